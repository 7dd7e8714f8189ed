/*
 * Request body carrying a unit ID, a session and a latitude/longitude pair as floats, set through
 * setters and written by Gson under the annotated keys.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class SosRequest {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("fLat")
    public float fLat;
    @SerializedName("fLon")
    public float fLon;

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
