/*
 * Request body of unit ID, session and a float latitude/longitude pair, all private and written by
 * Gson under the annotated keys.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiGetAdsWaveRequest {
    // {"TaxiGetAdsWave":[{"strUnitID":"AA", "strSession":"SS", "fLat":0.00, "fLon":0.00}]}

    @SerializedName("strUnitID")
    private String strUnitID;
    @SerializedName("strSession")
    private String strSession;
    /**
     * Gson writes this object on its own, so the outer named array in the sample above is not
     * produced by this class and has to be built around it.
     */
    @SerializedName("fLat")
    private float fLat;
    @SerializedName("fLon")
    private float fLon;

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setfLat(float fLat) {
        this.fLat = fLat;
    }

    public void setfLon(float fLon) {
        this.fLon = fLon;
    }
}
