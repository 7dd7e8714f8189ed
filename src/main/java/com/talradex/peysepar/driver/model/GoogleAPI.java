/*
 * Holds driver and trip coordinates, a unit id and the distance and time results under Google API
 * keys, all exchanged as JSON through Gson. Some fields have only setters, some only getters, and
 * strComment and Result have neither.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class GoogleAPI {


    /**
     * Each field starts at 0 or an empty string. When Gson builds this class through its implicit
     * no-argument constructor, keys missing from the JSON keep these defaults instead of turning
     * null.
     */
    @SerializedName("fLatDriver")
    private double fLatDriver = 0;

    @SerializedName("fLonDriver")
    private double fLonDriver = 0;

    @SerializedName("strUnitID")
    private String strUnitID = "";

    @SerializedName("iOfficialTrip")
    private int iOfficialTrip = 0;

    @SerializedName("fLoniOfficialTrip")
    private double fLoniOfficialTrip = 0;

    @SerializedName("flatiOfficialTrip")
    private double flatiOfficialTrip = 0;

    /**
     * These two are read only through getters and have no setters, so in this class they are
     * filled only from parsed JSON.
     */
    @SerializedName("fKMGoogleAPI")
    private double fKMGoogleAPI = 0;

    @SerializedName("TimeGoogleAPI")
    private int TimeGoogleAPI = 0;

    @SerializedName("strComment")
    private String strComment = "";

    @SerializedName("Result")
    private int Result = 0;

    public double getfLatDriver() {
        return fLatDriver;
    }
    public void setfLatDriver(double fLatDriver) {
        this.fLatDriver = fLatDriver;
    }


    public double getfLonDriver() {
        return fLonDriver;
    }
    public void setfLonDriver(double fLonDriver) {
        this.fLonDriver = fLonDriver;
    }


    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }


    public int getiOfficialTrip() {
        return iOfficialTrip;
    }
    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }


    public void setfLoniOfficialTrip(double fLoniOfficialTrip) {
        this.fLoniOfficialTrip = fLoniOfficialTrip;
    }


    public void setFlatiOfficialTrip(double flatiOfficialTrip) {
        this.flatiOfficialTrip = flatiOfficialTrip;
    }



    public double getfKMGoogleAPI() {
        return fKMGoogleAPI;
    }

    public int getTimeGoogleAPI() {
        return TimeGoogleAPI;
    }

}
