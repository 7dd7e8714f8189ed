/*
 * Gson-mapped record of departure and arrival coordinates plus exit and presence time strings,
 * keyed by iAttendanceDriver. Each setter passes its value through Converter.valueChecked before
 * storing it. The class has no getters, so its values leave only through serialization.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.helper.Converter;

public class ArrivalsAndDepartures {

    /**
     * This field has no setter, so it stays 0 unless deserialization fills it.
     */
    @SerializedName("iAttendanceDriver")
    private int iAttendanceDriver;

    @SerializedName("fDeparturesLat")
    private double fDeparturesLat;

    @SerializedName("fDeparturesLon")
    private double fDeparturesLon;

    @SerializedName("fArrivalLat")
    private double fArrivalLat;

    @SerializedName("fArrivalLon")
    private double fArrivalLon;

    @SerializedName("strExitTime")
    private String strExitTime;

    @SerializedName("strPresenceTime")
    private String strPresenceTime;

    public void setStrExitTime(String strExitTime) {
        this.strExitTime = Converter.valueChecked(strExitTime);
    }

    public void setStrPresenceTime(String strPresenceTime) {
        this.strPresenceTime = Converter.valueChecked(strPresenceTime);
    }

    public void setfDeparturesLat(double fDeparturesLat) {
        this.fDeparturesLat = Converter.valueChecked(fDeparturesLat);
    }

    public void setfDeparturesLon(double fDeparturesLon) {
        this.fDeparturesLon = Converter.valueChecked(fDeparturesLon);
    }

    public void setfArrivalLat(double fArrivalLat) {
        this.fArrivalLat = Converter.valueChecked(fArrivalLat);
    }

    public void setfArrivalLon(double fArrivalLon) {
        this.fArrivalLon = Converter.valueChecked(fArrivalLon);
    }

}
