/*
 * Reply parsed by Gson into a result code, a session-expired flag, the session and user, a message
 * and a coordinate pair. Only the result code has a getter; the other values are read from the
 * public fields.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class SosResponse {


    @SerializedName("iResult")
    public  int iResult;
    @SerializedName("ISSessionExpired")
     public  boolean ISSessionExpired;
    @SerializedName("strSession")
    public  String strSession;
    @SerializedName("iSystemUser")
    public int iSystemUser;
    @SerializedName("strMessage")
    public String strMessage;
    @SerializedName("fLon")
    public  float fLon;
    @SerializedName("fLat")
    public  float fLat;

    public int getiResult() {
        return iResult;
    }
}
