/*
 * Gson and Java-serializable model of a vehicle account: identity and login values, live position
 * and speed, trip and attendance counters, version and feature flags, and the Message and Result
 * strings of a server reply. Initializers give most fields empty or zero defaults, which stay in
 * place when a JSON key is absent. Some setters filter values through Converter.valueChecked,
 * others assign directly, and many fields have no accessor at all.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.helper.Converter;

import java.io.Serializable;

/**
 * Every field is a primitive or String, so Java serialization of the whole object works; a field
 * of a non-serializable type would break it.
 */
public class Car implements Serializable{

    /**
     * The SerializedName keys fix the wire format, so renaming a Java field does not change the
     * JSON key.
     */
    @SerializedName("Id")
    private int Id = 0;

    /**
     * Private fields with neither getter nor setter, like strComment or bActive below, are
     * reachable only through reflection such as Gson's mapping.
     */
    @SerializedName("strUnitId")
    private String strUnitId = "";

    @SerializedName("strPassword")
    private String strPassword = "";

    @SerializedName("strMobile")
    private String strMobile = "";

    @SerializedName("strFullName")
    private String strFullName = "";

    @SerializedName("strVehicleNo")
    private String strVehicleNo = "";

    @SerializedName("strComment")
    private String strComment = "";

    @SerializedName("bActive")
    private boolean bActive = false;

    @SerializedName("strMobileIcon")
    private String strMobileIcon = "";

    /**
     * This is the only short field, so its JSON value is read into a 16-bit type.
     */
    @SerializedName("tiMaxSpeed")
    private short tiMaxSpeed = 0;

    @SerializedName("strMobileType_strComment")
    private String strMobileType_strComment = "";

    @SerializedName("strMobileGroup_strComment")
    private String strMobileGroup_strComment = "";

    @SerializedName("strMobileIcon_strComment")
    private String strMobileIcon_strComment = "";

    @SerializedName("strMobileDomain_strComment")
    private String strMobileDomain_strComment = "";

    /**
     * fLat and fLon start at 0 and change only through their setters or deserialization.
     */
    @SerializedName("fLat")
    private double fLat = 0;

    @SerializedName("fLon")
    private double fLon = 0;

    @SerializedName("siAngle")
    private int siAngle = 0;

    @SerializedName("iSpeed")
    private int iSpeed = 0;

    @SerializedName("strTime")
    private String strTime = "";

    @SerializedName("strDate")
    private String strDate = "";

    @SerializedName("strAddress")
    private String strAddress = "";

    @SerializedName("bOnline")
    private boolean bOnline = false;

    @SerializedName("bACC")
    private boolean bACC = false;

    @SerializedName("bKey")
    private boolean bKey = false;

    /**
     * The reply status travels in the same object as vehicle data, so a login or status answer can
     * be read through getMessage and getResult.
     */
    @SerializedName("Message")
    private String Message = "";

    @SerializedName("Result")
    private String Result = "";

    @SerializedName("strGPSType_strComment")
    private String strGPSType_strComment = "";

    @SerializedName("strDateNow")
    private String strDateNow = "";

    @SerializedName("strIMEI")
    private String strIMEI = "";

    @SerializedName("strPursuit")
    private String strPursuit = "";

    @SerializedName("siMoveTime")
    private int siMoveTime = 0;

    @SerializedName("siStopTime")
    private int siStopTime = 0;

    @SerializedName("fKm")
    private double fKm = 0;

    @SerializedName("tiTripCount")
    private int tiTripCount = 0;

    @SerializedName("strExitTime")
    private String strExitTime = "";

    @SerializedName("strPresenceTime")
    private String strPresenceTime = "";

    @SerializedName("tiGPA")
    private int tiGPA = 0;

    @SerializedName("iType")
    private int iType = 0;

    /**
     * strToken has a setter but no getter, while strSession below has a getter but no setter.
     */
    @SerializedName("strToken")
    private String strToken = "";

    @SerializedName("strSession")
    private String strSession = "";

    @SerializedName("tiOfficialStatus")
    private int tiOfficialStatus = 0;

    @SerializedName("Status")
    private int Status = 0;

    @SerializedName("strOfficialIMEI")
    private String strOfficialIMEI = "";

    @SerializedName("Durationofattendance")
    private String Durationofattendance = "";

    @SerializedName("ProfileImg")
    private String ProfileImg = "";

    @SerializedName("ProfileCar")
    private String ProfileCar = "";

    /**
     * VersionCode and VersionName default to 1 rather than zero or empty, and VersionCodeMin
     * defaults to 0.
     */
    @SerializedName("VersionCode")
    private int VersionCode = 1;

    @SerializedName("VersionCodeMin")
    private int VersionCodeMin = 0;

    @SerializedName("VersionName")
    private String VersionName = "1";

    @SerializedName("DownloadLinkApp")
    private String DownloadLinkApp = "";


    /**
     * Both of these flags default to true, so a reply that omits them makes their getters report
     * true.
     */
    @SerializedName("bCheckLocationForReady")
    private boolean bCheckLocationForReady = true;

    @SerializedName("bDistributionMode")
    private boolean bDistributionMode = true;

    @SerializedName("bHasGPS")
    private boolean bHasGPS = false;

    @SerializedName("tiAppUsage")
    private int tiAppUsage = 0;

    @SerializedName("bEnableGoogleAPI")
    private boolean bEnableGoogleAPI = false;

    @SerializedName("strGoogleAPIKey")
    private String strGoogleAPIKey = "";


    /**
     * These two flags carry the same JSON keys as CreditSetRequest, so values can be copied
     * between the two classes by name.
     */
    @SerializedName("bHastrafficLoc")
    private boolean bHastrafficLoc = false;

    @SerializedName("bHasEvenoddb")
    private boolean bHasEvenoddb = false;

    /**
     * Gson uses the annotated key exactly as written, which is spelled differently from the field;
     * getStrComment_strMobileDomain returns it.
     */
    @SerializedName("strComment_strMbileDomain")
    private String strComment_strMobileDomain = "";

    /**
     * The Java name differs from the DriverHelpURL key; the initializer is the value when the key
     * is absent.
     */
    @SerializedName("DriverHelpURL")
    private String driverHelpUrl = "http://company.example/help/driver.html";

    @SerializedName("bGetSignature")
    private boolean bGetSignature = false;

    /**
     * strMobileInfo, iADSTimer, strCreditID and TimeTrip have no initializer, so the reference
     * fields start as null and iADSTimer as 0.
     */
    @SerializedName("strMobileInfo")
    private String strMobileInfo;

    @SerializedName("iLocationCourseSending")
    private int iLocationCourseSending = 0;

    @SerializedName("iPeriodSendingLoc")
    private int iPeriodSendingLoc = 0;

    @SerializedName("iADSTimer")
    private int iADSTimer;

    @SerializedName("strCreditID")
    private String strCreditID;

    /**
     * Both location-sending settings default to 0 when the reply does not supply them.
     */
    public int getiLocationCourseSending() {
        return iLocationCourseSending;
    }

    public int getiPeriodSendingLoc() {
        return iPeriodSendingLoc;
    }

    @SerializedName("TimeTrip")
    private String TimeTrip;

    public String getTimeTrip() {
        return TimeTrip;
    }

    public int getId() {
        return Id;
    }

    public String getStrUnitId() {
        return strUnitId;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public String getStrVehicleNo() {
        return strVehicleNo;
    }

    public String getStrMobileType_strComment() {
        return strMobileType_strComment;
    }

    public int getiSpeed() {
        return iSpeed;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }

    public String getStrGPSType_strComment() {
        return strGPSType_strComment;
    }

    public String getStrDateNow() {
        return strDateNow;
    }

    public String getStrIMEI() {
        return strIMEI;
    }

    public int getSiMoveTime() {
        return siMoveTime;
    }

    public int getSiStopTime() {
        return siStopTime;
    }

    public double getfKm() {
        return fKm;
    }

    public int getTiTripCount() {
        return tiTripCount;
    }

    public String getStrPresenceTime() {
        return strPresenceTime;
    }

    public int getTiGPA() {
        return tiGPA;
    }

    public int getStatus() {
        return Status;
    }

    public String getStrOfficialIMEI() {
        return strOfficialIMEI;
    }

    public String getDurationofattendance() {
        return Durationofattendance;
    }

    public String getProfileImg() {
        return ProfileImg;
    }

    public String getProfileCar() {
        return ProfileCar;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public int getVersionCodeMin() {
        return VersionCodeMin;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadLinkApp() {
        return DownloadLinkApp;
    }

    public boolean isbHasGPS() {
        return bHasGPS;
    }

    public void setStrUnitId(String strUnitId) {
        this.strUnitId = Converter.valueChecked(strUnitId);
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = Converter.valueChecked(strPassword);
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = Converter.valueChecked(strMobile);
    }

    /**
     * Position setters filter their argument through Converter.valueChecked before storing it.
     */
    public void setfLat(double fLat) {
        this.fLat = Converter.valueChecked(fLat);
    }

    public void setfLon(double fLon) {
        this.fLon = Converter.valueChecked(fLon);
    }

    public void setStrDate(String strDate) {
        this.strDate = Converter.valueChecked(strDate);
    }

    public void setStrDateNow(String strDateNow) {
        this.strDateNow = Converter.valueChecked(strDateNow);
    }

    public void setStrPursuit(String strPursuit) {
        this.strPursuit = Converter.valueChecked(strPursuit);
    }

    public void setStrPresenceTime(String strPresenceTime) {
        this.strPresenceTime = Converter.valueChecked(strPresenceTime);
    }

    public void setStrToken(String strToken) {
        this.strToken = Converter.valueChecked(strToken);
    }

    /**
     * The field is capitalized Status, so the assignment needs no this qualifier.
     */
    public void setStatus(int status) {
        Status = Converter.valueChecked(status);
    }

    public void setStrOfficialIMEI(String strOfficialIMEI) {
        this.strOfficialIMEI = Converter.valueChecked(strOfficialIMEI);
    }

    public void setProfileImg(String profileImg) {
        ProfileImg = Converter.valueChecked(profileImg);
    }

    public void setProfileCar(String profileCar) {
        ProfileCar = Converter.valueChecked(profileCar);
    }

    public void setVersionCode(int versionCode) {
        VersionCode = Converter.valueChecked(versionCode);
    }

    public void setVersionName(String versionName) {
        VersionName = Converter.valueChecked(versionName);
    }

    public boolean isbCheckLocationForReady() {
        return bCheckLocationForReady;
    }

    public boolean isbDistributionMode() {
        return bDistributionMode;
    }

    public String getDriverHelpUrl() {
        return driverHelpUrl;
    }

    public int getTiAppUsage() {
        return tiAppUsage;
    }

    /**
     * Unlike most setters here, this one and the flag, mobile-info and credit-id setters store the
     * argument without Converter.valueChecked.
     */
    public void setTiAppUsage(int tiAppUsage) {
        this.tiAppUsage = tiAppUsage;
    }

    public boolean isbEnableGoogleAPI() {
        return bEnableGoogleAPI;
    }

    public boolean isbHastrafficLoc() {
        return bHastrafficLoc;
    }

    public void setbHastrafficLoc(boolean bHastrafficLoc) {
        this.bHastrafficLoc = bHastrafficLoc;
    }

    public boolean isbHasEvenoddb() {
        return bHasEvenoddb;
    }

    public void setbHasEvenoddb(boolean bHasEvenoddb) {
        this.bHasEvenoddb = bHasEvenoddb;
    }

    public String getStrComment_strMobileDomain() {
        return strComment_strMobileDomain;
    }

    /**
     * Returns bGetSignature under a getter name built from the field's b prefix.
     */
    public boolean getBGetSignature() {
        return bGetSignature;
    }

    public String getStrSession() {
        return strSession;
    }

    public void setStrMobileInfo(String strMobileInfo) {
        this.strMobileInfo = strMobileInfo;
    }
    public String getStrCreditID() {
        return strCreditID;
    }

    public void setStrCreditID(String strCreditID) {
        this.strCreditID = strCreditID;
    }


}
