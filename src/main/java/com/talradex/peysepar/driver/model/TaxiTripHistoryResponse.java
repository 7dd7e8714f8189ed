package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * Coordinates here are double, but TaxiEndResponse reads the same keys as float, which drops
 * digits past about the seventh. Only five fields have getters. A missing key leaves the field at
 * 0, 0.0, false or null.
 */
public class TaxiTripHistoryResponse {
    @SerializedName("iTaxi")
    public int iTaxi;   // =0 - کد سفر
    @SerializedName("strUnitID")
    public String strUnitID;    // ="" - شماره فنی یا شماره دستگاه وسیله نقلیه
    @SerializedName("iSystemUser")
    public int iSystemUser; // =0 - کد مسافر - عضو حقیقی یا حقوقی سامانه
    @SerializedName("tiHow2Get")
    public int tiHow2Get;   // =0 - نحوه معرفی تاکسی برای مسافر: تلفنی، ثبت عارضه در موبایل، ثبت در فرماندار
    @SerializedName("tiSeat")
    public int tiSeat;   // = 0 - تعداد بلیط صادر شده برای مسافران
    @SerializedName("iRent")
    public int iRent;       // = 0 - کرایه - درآمد
    @SerializedName("strSTime")
    public String strSTime;     // - زمان آغاز سفر
    @SerializedName("strSDate")
    public String strSDate;         // - تاریخ شروع سفر
    @SerializedName("fSLon")
    public double fSLon;            // = 0.00 - یک عدد حقیقی
    @SerializedName("fSLat")
    public double fSLat;        // = 0.00 - یک عدد حقیقی
    @SerializedName("strETime")
    public String strETime;     //- زمان پایان سفر
    @SerializedName("strEDate")
    public String strEDate;     //- تاریخ پایان سفر
    @SerializedName("fELon")
    public double fELon;        // = 0.00 - یک عدد حقیقی
    @SerializedName("fELat")
    public double fELat;        // = 0.00 - یک عدد حقیقی
    @SerializedName("iTripLength")
    public int iTripLength;
    /**
     * Counted in whole minutes, so 90 here means 1 h 30 min.
     */
    @SerializedName("iTripTime")
    public int iTripTime;       // = 0 - زمان مسافرکشی بر حسب دقیقه
    @SerializedName("iMobileDomain")
    public int iMobileDomain;   // = 0 - حوزه تحت امر وسیله نقلیه
    @SerializedName("tiMobileGroup")
    public int tiMobileGroup;// = 0 - گروه خاص وسیله نقلیه
    @SerializedName("tiMobileType")
    public int tiMobileType;     // = 0 - نوع وسیله نقلیه
    @SerializedName("bExclusive")
    public boolean bExclusive;  // - رزور بست؟
    @SerializedName("bHourly")
    public boolean bHourly;     // - کرایه ساعتی؟
    @SerializedName("tiGPSType")
    public  int  tiGPSType;     //  0 - نوع دستگاه موقعیت‌یاب
    @SerializedName("strComment")
    public String strComment;


    @SerializedName("strFullName")
    public String strFullName;
    /**
     * These keys contain an underscore and must be matched exactly; an absent key reads as null.
     */
    @SerializedName("strGPSType_strComment")
    public  String strGPSType_strComment;
    @SerializedName("strMobileGroup_strComment")
    public  String strMobileGroup_strComment;
    @SerializedName("strMobileDomain_strComment")
    public  String strMobileDomain_strComment;


    public String getStrSDate() {
        return strSDate;
    }

    public String getStrSTime() {
        return strSTime;
    }

    public int getiRent() {
        return iRent;
    }

    public String getStrComment() {
        return strComment;
    }

    public int getTiSeat() {
        return tiSeat;
    }
}
