/*
 * Request body reporting on an ad with the unit ID and session plus three integers; each value is
 * set through its setter, and Gson writes it from the private field even though there are no
 * getters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiAdsDone {
    @SerializedName("strUnitID")
    private String strUnitID;
    @SerializedName("strSession")
    private String strSession;
    @SerializedName("iTaxiADS")
    private int iTaxiADS;   // Integer=0 - کد آگهی ارسال شده
    /**
     * The JSON key is spelled iValume while the field is iVolume; Gson follows the annotation, so
     * renaming the field leaves the wire key unchanged, and changing the annotation changes what
     * the server receives.
     */
    @SerializedName("iValume")
    private int iVolume;    // Integer=0 - درصد کارکرد (درصد پخش)
    @SerializedName("iTaxiADSReport")
    private int iTaxiADSReport; // Integer=0 - شماره گزارش ذخیره وضعیت تاکسی در فرمانده

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiTaxiADS(int iTaxiADS) {
        this.iTaxiADS = iTaxiADS;
    }

    public void setiVolume(int iVolume) {
        this.iVolume = iVolume;
    }

    public void setiTaxiADSReport(int iTaxiADSReport) {
        this.iTaxiADSReport = iTaxiADSReport;
    }
}
