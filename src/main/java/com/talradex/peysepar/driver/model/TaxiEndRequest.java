/*
 * Request body with the unit ID, the session, an integer trip code and the end latitude/longitude
 * as floats, serialized by Gson under the keys shown. It matches TaxiCancelEndTrip key for key, so
 * either can be built from the same values.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiEndRequest {
    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("iTaxi")
    public int iTaxi;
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
