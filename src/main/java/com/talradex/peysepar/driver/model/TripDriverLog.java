/*
 * Records a trip log for JSON: Lat and Log values for the confirmation, ready-for-trip and finish
 * points, plus the confirmation time and an official-trip id. Each setter passes its value through
 * Converter.valueChecked before storing it. The class has no getters, so the fields leave the
 * object only through serialization.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.helper.Converter;

public class TripDriverLog {

    /**
     * iTripDriverLog and iOfficialTrip have no setters, so they remain 0 unless Gson fills them
     * during deserialization.
     */
    @SerializedName("iTripDriverLog")
    private int iTripDriverLog;
    @SerializedName("fConfirmationLat")
    private double fConfirmationLat;
    @SerializedName("fConfirmationLog")
    private double fConfirmationLog;
    @SerializedName("strTripConfirmationTime")
    private String strTripConfirmationTime;
    @SerializedName("fReady4TripLat")
    private double fReady4TripLat;
    @SerializedName("fReady4TripLog")
    private double fReady4TripLog;
    @SerializedName("fFinishTripLat")
    private double fFinishTripLat;
    @SerializedName("fFinishTripLog")
    private double fFinishTripLog;
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;


    public void setfConfirmationLat(double fConfirmationLat) {
        this.fConfirmationLat = Converter.valueChecked(fConfirmationLat);
    }


    public void setfConfirmationLog(double fConfirmationLog) {
        this.fConfirmationLog = Converter.valueChecked(fConfirmationLog);
    }


    public void setStrTripConfirmationTime(String strTripConfirmationTime) {
        this.strTripConfirmationTime = Converter.valueChecked(strTripConfirmationTime);
    }


    public void setfReady4TripLat(double fReady4TripLat) {
        this.fReady4TripLat = Converter.valueChecked(fReady4TripLat);
    }

    public void setfReady4TripLog(double fReady4TripLog) {
        this.fReady4TripLog = Converter.valueChecked(fReady4TripLog);
    }


    public void setfFinishTripLat(double fFinishTripLat) {
        this.fFinishTripLat = Converter.valueChecked(fFinishTripLat);
    }

    public void setfFinishTripLog(double fFinishTripLog) {
        this.fFinishTripLog = Converter.valueChecked(fFinishTripLog);
    }




}
