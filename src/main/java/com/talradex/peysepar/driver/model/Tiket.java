/*
 * Holds one support ticket read from JSON through Gson: its id, system user, unit id, save time
 * and date, status and subject codes with their comment texts, a detail text and a session-expired
 * flag. Fields are public and bound to JSON keys by @SerializedName. Some of them have getters and
 * others do not.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class Tiket  {


    public int getiTiket() {
        return iTiket;
    }

    @SerializedName("iTiket")
    public int iTiket;


    public int getiSystemUser() {
        return iSystemUser;
    }

    @SerializedName("iSystemUser")
    public int iSystemUser;

    @SerializedName("strUnitID")
    public String strUnitID;

    public String getStrSaveTime() {
        return strSaveTime;
    }

    @SerializedName("strSaveTime")
    public String strSaveTime;


    public String getStrSaveDate() {
        return strSaveDate;
    }

    @SerializedName("strSaveDate")
    public String strSaveDate;


    public int getTiTiketStatus() {
        return tiTiketStatus;
    }

    @SerializedName("tiTiketStatus")
    public int tiTiketStatus;



    @SerializedName("tiTiketSubject")
    public int tiTiketSubject;


    public String getStrDetail() {
        return strDetail;
    }

    @SerializedName("strDetail")
    public String strDetail;


    public String getStrTiketSubject_strComment() {
        return strTiketSubject_strComment;
    }

    @SerializedName("strTiketSubject_strComment")
    public String strTiketSubject_strComment;




    public String getStrTiketStatus_strComment() {
        return strTiketStatus_strComment;
    }

    @SerializedName("strTiketStatus_strComment")
    public String strTiketStatus_strComment;



    /**
     * Public boolean with no initializer, so it reads false when the JSON omits the
     * ISSessionExpired key.
     */
    @SerializedName("ISSessionExpired")
    public boolean ISSessionExpired;

}
