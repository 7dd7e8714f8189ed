/*
 * Holds one pay slip row read from JSON by Gson: the slip id, salary, insurance, tax, iLon, other
 * and net amounts, plus a comment, exposed only through getters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class PayListResponse {

    /**
     * iPaySlip is the key that PaylistDetailRequest sends back when it asks for the details of
     * this slip.
     */
    @SerializedName("iPaySlip")
    private int iPaySlip;
    @SerializedName("iSalary")
    private int iSalary;
    @SerializedName("iInsurance")
    private int iInsurance;
    @SerializedName("iTax")
    private int iTax;
    @SerializedName("iLon")
    private int iLon;

    @SerializedName("iOther")
    private int iOther;

    /**
     * The net amount is taken from the JSON as given; nothing in this class computes it from the
     * other amounts.
     */
    @SerializedName("iNetSalary")
    private int iNetSalary;

    @SerializedName("strComment")
    private String strComment;

    public int getiPaySlip() {
        return iPaySlip;
    }

    public int getiSalary() {
        return iSalary;
    }

    public int getiInsurance() {
        return iInsurance;
    }

    public int getiTax() {
        return iTax;
    }

    public int getiLon() {
        return iLon;
    }

    public int getiOther() {
        return iOther;
    }

    public int getiNetSalary() {
        return iNetSalary;
    }

    public String getStrComment() {
        return strComment;
    }
}
