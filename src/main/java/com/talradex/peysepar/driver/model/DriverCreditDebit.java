/*
 * Read-only Gson mapping of one trip record: trip number, debit and credit, fare, driver account
 * and names, date and times, distance, addresses, stop count and payment kind. Nine fields have
 * getters; the rest are filled by deserialization and not read through this class.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class DriverCreditDebit {

    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;

    @SerializedName("iDebit")
    private int iDebit;

    @SerializedName("iCredit")
    private int iCredit;

    @SerializedName("strAccountDriver")
    private String strAccountDriver;

    @SerializedName("iFare")
    private int iFare;

    @SerializedName("strNameFamily")
    private String strNameFamily;

    @SerializedName("strTripDate")
    private String strTripDate;

    @SerializedName("strTripTime")
    private String strTripTime;

    /**
     * The key is spelled strUnitID with a capital ID, and Gson keys are case-sensitive, so only
     * that spelling fills this field.
     */
    @SerializedName("strUnitID")
    private String strUnitID;

    @SerializedName("strFullName")
    private String strFullName;

    @SerializedName("strVehicleNo")
    private String strVehicleNo;

    @SerializedName("iTripTim")
    private int iTripTim;

    @SerializedName("strTrimpStartTime")
    private String strTrimpStartTime;

    @SerializedName("strTrimpFinishTime")
    private String strTrimpFinishTime;

    /**
     * This field and iTripStop are Strings, so Gson accepts a JSON number or string here and keeps
     * its text form.
     */
    @SerializedName("fTripKm")
    private String fTripKm;

    @SerializedName("strSourceAddress")
    private String strSourceAddress;

    @SerializedName("strDestinationAddress")
    private String strDestinationAddress;

    @SerializedName("iTripStop")
    private String iTripStop;

    @SerializedName("iDriverCreditDebit")
    private int iDriverCreditDebit;

    @SerializedName("strComment")
    private String strComment;

    /**
     * The payment kind arrives both as text and as the tiCashOrCreditOnline number, and only the
     * text form has a getter.
     */
    @SerializedName("CashOrCreditOnline")
    private String CashOrCreditOnline;

    @SerializedName("tiCashOrCreditOnline")
    private int tiCashOrCreditOnline;

    /**
     * Mapped from the lowercase key result, unlike Car's Result.
     */
    @SerializedName("result")
    private int result;

    public String getStrAccountDriver() {
        return strAccountDriver;
    }

    public int getiDebit() {
        return iDebit;
    }

    public int getiCredit() {
        return iCredit;
    }

    public int getiFare() {
        return iFare;
    }

    public String getStrNameFamily() {
        return strNameFamily;
    }

    public String getStrTripDate() {
        return strTripDate;
    }

    public String getStrTripTime() {
        return strTripTime;
    }

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    public String getCashOrCreditOnline() {
        return CashOrCreditOnline;
    }
}
