/*
 * Holds one relief service record exchanged with Gson: rescuer, costs, vehicle identification,
 * road and weather conditions, repair and cancellation details. Numeric codes such as
 * tiReliefRequestType, tiReason4Request, tiGPSType and tiGPSTypeStyle each sit next to a matching
 * _strComment text field. Some fields have only setters, some only getters, and some neither, so a
 * given value may be written by the app and never read back here, or read from JSON and never set.
 * No method computes or checks anything.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class ReliefServices {

    /**
     * iTransportCost and iTransportationCost are separate JSON keys with separate getters; nothing
     * here ties one value to the other.
     */
    @SerializedName("iRescuerCode")
    private int iRescuerCode;
    @SerializedName("strRescuerName")
    private String strRescuerName;
    @SerializedName("iTransportCost")
    private int iTransportCost;
    @SerializedName("iTransportationCost")
    private int  iTransportationCost;
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;
    @SerializedName("strInsuranceCode")
    private String strInsuranceCode;
    @SerializedName("iBuildYear")
    private int iBuildYear;
    @SerializedName("strChassis")
    private String strChassis;
    @SerializedName("strEshterak")
    private String strEshterak;
    @SerializedName("strPlak")
    private String strPlak;
    @SerializedName("strColor")
    private String strColor;
    /**
     * These flags use boxed Boolean, so a key that is missing from the JSON leaves them null.
     * Unboxing a getter result into a boolean then throws NullPointerException, so check for null
     * first.
     */
    @SerializedName("bPublicHoliday")
    public Boolean bPublicHoliday;
    @SerializedName("bMountainRoad")
    public Boolean bMountainRoad;
    @SerializedName("bBadWeather")
    public Boolean bBadWeather;
    @SerializedName("bEvenOdd")
    public Boolean bEvenOdd;
    @SerializedName("bSpecialConditions")
    public Boolean bSpecialConditions;
    /**
     * iFixCost has only a getter, so its value comes from the JSON alone.
     */
    @SerializedName("iFixCost")
    private int iFixCost;
    /**
     * This is public and has a setter but no getter, and it defaults to 0 when the JSON omits it.
     */
    @SerializedName("fMountainRoadKM")
    public float fMountainRoadKM;
    /**
     * Despite the ti prefix, this is a String. Gson reads either a JSON string or a JSON number
     * into it as text, so any numeric use needs parsing by the caller.
     */
    @SerializedName("tiPercentageIncrease")
    private String tiPercentageIncrease;
    @SerializedName("iRepairCost")
    private int iRepairCost;
    @SerializedName("iUsedPartsCost")
    private int iUsedPartsCost;
    @SerializedName("strUsedParts")
    private String strUsedParts;
    @SerializedName("strDescriptionRepairs")
    private String strDescriptionRepairs;
    @SerializedName("iCancelCost")
    private int iCancelCost;
    @SerializedName("strCancelReason")
    private String strCancelReason;
    /**
     * bTranfer2RepairShop and bCancel are boxed like the condition flags, so they stay null unless
     * the JSON or the setter sets them. bCancel has no accessor at all.
     */
    @SerializedName("bTranfer2RepairShop")
    private Boolean bTranfer2RepairShop;
    @SerializedName("strRepairShopName")
    private String strRepairShopName;
    @SerializedName("strRepairETime")
    private String strRepairETime;
    @SerializedName("strRepairSTime")
    private String strRepairSTime;
    @SerializedName("strReasonStopping")
    private String strReasonStopping;
    @SerializedName("bCancel")
    private Boolean bCancel;

    /**
     * Each ti code below is paired with a _strComment text; in this class only their texts have
     * getters, and the codes have no accessors.
     */
    @SerializedName("tiReliefRequestType")
    private int tiReliefRequestType;
    @SerializedName("strReliefRequestType_strComment")
    private String strReliefRequestType_strComment;

    @SerializedName("tiReason4Request")
    private int tiReason4Request;
    @SerializedName("strReason4Request_strComment")
    private String strReason4Request_strComment;

    @SerializedName("strGPSType_strComment")
    private String strGPSType_strComment;
    @SerializedName("tiGPSType")
    private int tiGPSType;

    @SerializedName("strGPSTypeStyle_strComment")
    private String strGPSTypeStyle_strComment;
    @SerializedName("tiGPSTypeStyle")
    private int tiGPSTypeStyle;

    public Boolean getbPublicHoliday() {
        return bPublicHoliday;
    }

    public void setbPublicHoliday(Boolean bPublicHoliday) {
        this.bPublicHoliday = bPublicHoliday;
    }
    public Boolean getbMountainRoad() {
        return bMountainRoad;
    }

    public void setbMountainRoad(Boolean bMountainRoad) {
        this.bMountainRoad = bMountainRoad;
    }

    public Boolean getbBadWeather() {
        return bBadWeather;
    }

    public void setbBadWeather(Boolean bBadWeather) {
        this.bBadWeather = bBadWeather;
    }
    public Boolean getbEvenOdd() {
        return bEvenOdd;
    }

    public void setbEvenOdd(Boolean bEvenOdd) {
        this.bEvenOdd = bEvenOdd;
    }
    /**
     * Unlike the other condition flags, bSpecialConditions has a getter but no setter, so outside
     * code changes it only through the public field.
     */
    public Boolean getbSpecialConditions() {
        return bSpecialConditions;
    }

    public void setfMountainRoadKM(float fMountainRoadKM) {
        this.fMountainRoadKM = fMountainRoadKM;
    }

    public String getTiPercentageIncrease() {
        return tiPercentageIncrease;
    }

    public void setTiPercentageIncrease(String tiPercentageIncrease) {
        this.tiPercentageIncrease = tiPercentageIncrease;
    }

    public int getiFixCost() {
        return iFixCost;
    }

    public String getStrChassis() {
        return strChassis;
    }

    public void setStrChassis(String strChassis) {
        this.strChassis = strChassis;
    }

    public String getStrEshterak() {
        return strEshterak;
    }

    public void setStrEshterak(String strEshterak) {
        this.strEshterak = strEshterak;
    }


    public String getStrPlak() {
        return strPlak;
    }

    public String getStrInsuranceCode() {
        return strInsuranceCode;
    }

    public void setStrInsuranceCode(String strInsuranceCode) {
        this.strInsuranceCode = strInsuranceCode;
    }

    /**
     * The repair and parts setters have no matching getters, so these values are set in order to
     * be serialised out rather than read back.
     */
    public void setiRepairCost(int iRepairCost) {
        this.iRepairCost = iRepairCost;
    }

    public void setiUsedPartsCost(int iUsedPartsCost) {
        this.iUsedPartsCost = iUsedPartsCost;
    }

    public void setStrUsedParts(String strUsedParts) {
        this.strUsedParts = strUsedParts;
    }

    public void setStrDescriptionRepairs(String strDescriptionRepairs) {
        this.strDescriptionRepairs = strDescriptionRepairs;
    }

    public int getiTransportCost(){
        return iTransportCost;
    }
    public int getiTransportationCost(){
        return iTransportationCost;
    }
    public String getStrColor() {
        return strColor;
    }

    public void setStrColor(String strColor) {
        this.strColor = strColor;
    }

    public void setiCancelCost(int iCancelCost) {
        this.iCancelCost = iCancelCost;
    }

    public void setStrCancelReason(String strCancelReason) {
        this.strCancelReason = strCancelReason;
    }

    public void setbTranfer2RepairShop(Boolean bTranfer2RepairShop) {
        this.bTranfer2RepairShop = bTranfer2RepairShop;
    }

    public void setStrRepairShopName(String strRepairShopName) {
        this.strRepairShopName = strRepairShopName;
    }

    public void setStrRepairETime(String strRepairETime) {
        this.strRepairETime = strRepairETime;
    }

    /**
     * The repair start time has a getter and setter, while the end time has only a setter, so
     * reading the end time requires Gson output.
     */
    public String getStrRepairSTime() {
        return strRepairSTime;
    }

    public void setStrRepairSTime(String strRepairSTime) {
        this.strRepairSTime = strRepairSTime;
    }

    public String getStrReasonStopping() {
        return strReasonStopping;
    }

    public int getiBuildYear() {
        return iBuildYear;
    }

    public void setiBuildYear(int iBuildYear) {
        this.iBuildYear = iBuildYear;
    }

    public String getStrGPSType_strComment() {
        return strGPSType_strComment;
    }

    /**
     * This is the only _strComment field with a setter; the reason and request type texts can be
     * read but not set through accessors.
     */
    public void setStrGPSType_strComment(String strGPSType_strComment) {
        this.strGPSType_strComment = strGPSType_strComment;
    }

    public String getStrReason4Request_strComment() {
        return strReason4Request_strComment;
    }

    public String getStrReliefRequestType_strComment() {
        return strReliefRequestType_strComment;
    }


}
