/*
 * Request body with the unit ID, the session, a seat count and the start coordinates, serialized
 * by Gson under the annotated keys.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiStartRequest {

    @SerializedName("strUnitID")
     public    String  strUnitID;
    @SerializedName("strSession")
    public   String     strSession;
    @SerializedName("tiSeat")
    public    int   tiSeat;
    /**
     * Held as double here, while the end-of-trip requests use float, so start coordinates go out
     * at full double precision of about fifteen significant digits.
     */
    @SerializedName("fSLat")
    public    double      fSLat;// =0.00 - یک عدد حقیقی
    @SerializedName("fSLon")
    public    double     fSLon;// =0.00 - یک عدد حقیقی

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }


    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setTiSeat(int tiSeat) {
        this.tiSeat = tiSeat;
    }

    public void setfSLat(double fSLat) {
        this.fSLat = fSLat;
    }

    public void setfSLon(double fSLon) {
        this.fSLon = fSLon;
    }
}
