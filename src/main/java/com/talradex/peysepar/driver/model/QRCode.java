/*
 * Gson maps this QR code payload both ways: order, fare, taxi, source and destination coordinates
 * and addresses, applicant details, and a result and error pair. The fields are public and can
 * also be reached through accessors, but the accessors cover only some of them. For example,
 * strError, fSLat, fSLon and the source address have no accessor, and iResult and the source
 * address are read directly or only through getiResult. The class does no validation or
 * conversion, so every value passes through exactly as Gson or a caller supplied it.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class QRCode {

    /**
     * These ints default to 0 when the JSON omits them, so a 0 here cannot be told apart from a
     * missing value.
     */
    @SerializedName("iMobileDomain")
    public int iMobileDomain;

    @SerializedName("iOrderNum")
    public int iOrderNum;

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("iFare")
    public int iFare;

    @SerializedName("iDeliveryTaxi")
    public int iDeliveryTaxi;

    /**
     * Coordinates are floats, so they carry fewer significant digits than a double of the same
     * value would.
     */
    @SerializedName("fSLat")
    public float fSLat;
    @SerializedName("fSLon")
    public float fSLon;
    @SerializedName("fDLat")
    public float fDLat;
    @SerializedName("fDLon")
    public float fDLon;

    @SerializedName("strSourceAddress")
    public String strSourceAddress;
    @SerializedName("strDestinationAddress")
    public String strDestinationAddress;
    @SerializedName("strPassengerCode")
    public String strPassengerCode;

    @SerializedName("strApplicantName")
    public String strApplicantName;
    @SerializedName("strApplicantFamily")
    public String strApplicantFamily;
    @SerializedName("strApplicantMobile")
    public String strApplicantMobile;

    @SerializedName("strComment")
    public String strComment;
    /**
     * strError and iResult are filled from the response JSON, and strError has no accessor, so it
     * is read directly as a public field.
     */
    @SerializedName("strError")
    public String strError;
    @SerializedName("iResult")
    public int iResult;

    /**
     * Like the other setters, this stores the argument unchanged, so the field and the setter are
     * two equal ways to write the value.
     */
    public void setiMobileDomain(int iMobileDomain) {
        this.iMobileDomain = iMobileDomain;
    }

    public void setiOrderNum(int iOrderNum) {
        this.iOrderNum = iOrderNum;
    }

    public void setStrPassengerCode(String strPassengerCode) {
        this.strPassengerCode = strPassengerCode;
    }

    public String getStrApplicantMobile() {
        return strApplicantMobile;
    }

    public void setStrApplicantMobile(String strApplicantMobile) {
        this.strApplicantMobile = strApplicantMobile;
    }

    public String getStrApplicantName() {
        return strApplicantName;
    }

    public void setStrApplicantName(String strApplicantName) {
        this.strApplicantName = strApplicantName;
    }

    public String getStrApplicantFamily() {
        return strApplicantFamily;
    }

    public void setStrApplicantFamily(String strApplicantFamily) {
        this.strApplicantFamily = strApplicantFamily;
    }

    public String getStrDestinationAddress() {
        return strDestinationAddress;
    }

    public void setStrDestinationAddress(String strDestinationAddress) {
        this.strDestinationAddress = strDestinationAddress;
    }

    public float getfDLat() {
        return fDLat;
    }

    public void setfDLat(float fDLat) {
        this.fDLat = fDLat;
    }

    public float getfDLon() {
        return fDLon;
    }

    public void setfDLon(float fDLon) {
        this.fDLon = fDLon;
    }

    public int getiFare() {
        return iFare;
    }

    public void setiFare(int iFare) {
        this.iFare = iFare;
    }

    public int getiDeliveryTaxi() {
        return iDeliveryTaxi;
    }

    public void setiDeliveryTaxi(int iDeliveryTaxi) {
        this.iDeliveryTaxi = iDeliveryTaxi;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }


    /**
     * This is the only accessor for the result code, and there is no matching setter, so the code
     * normally comes from deserialised JSON.
     */
    public int getiResult() {
        return iResult;
    }

    /**
     * This is write-only through an accessor, because no getter exists and readers must use the
     * public field.
     */
    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }
}
