/*
 * Builds a request body from the unit id, session, taxi id, rent and QR code text, which Gson
 * serialises under the keys shown.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class PayRequest {
    @SerializedName("strUnitID")
    private String strUnitID;
    @SerializedName("strSession")
    private String strSession;
    @SerializedName("iTaxi")
    private int iTaxi;
    @SerializedName("iRent")
    private int iRent;
    @SerializedName("strQRCode")
    private String strQRCode;

    /**
     * With no setters or getters, these five values are fixed when the object is built, and null
     * strings are stored as given.
     */
    public PayRequest(String strUnitID, String strSession, int iTaxi, int iRent, String strQRCode){
        this.strUnitID=strUnitID;
        this.strSession=strSession;
        this.iTaxi=iTaxi;
        this.iRent=iRent;
        this.strQRCode=strQRCode;
    }
}
