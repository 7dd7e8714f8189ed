/*
 * Request body naming a trip by its integer code, with the unit ID, the session and end
 * coordinates as floats; its keys match those of TaxiEndRequest one for one.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiCancelEndTrip {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("iTaxi")
    public int iTaxi;
    /**
     * If these are never set they go out as 0.0, because primitive floats are never omitted by
     * Gson.
     */
    @SerializedName("fELat")
    public float fELat;
    @SerializedName("fELon")
    public float fELon;

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiTaxi(int iTaxi) {
        this.iTaxi = iTaxi;
    }

    public void setfELat(float fELat) {
        this.fELat = fELat;
    }

    public void setfELon(float fELon) {
        this.fELon = fELon;
    }
}
