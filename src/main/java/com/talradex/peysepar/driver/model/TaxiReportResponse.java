/*
 * Reply parsed by Gson into one date string with two integers for that date, a count and a rent
 * amount, each read through its getter.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiReportResponse {
    @SerializedName("strDate")
    public   String  strDate;
    @SerializedName("iCount")
    public   int  iCount;
    @SerializedName("iRent")
    public  int iRent;

    public String getStrDate() {
        return strDate;
    }

    public int getiCount() {
        return iCount;
    }

    public int getiRent() {
        return iRent;
    }
}
