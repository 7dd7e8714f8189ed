/*
 * Holds one official trip record that Gson maps to and from JSON through the @SerializedName keys,
 * with nested TripDriverLog, Car, ArrivalsAndDepartures and Trip objects next to flat applicant,
 * timing, distance, cost and status fields. Several setters pass their value through
 * Converter.valueChecked before storing it, while the rest assign the argument directly. The
 * nested objects start as fresh instances, so their getters return a live object that callers can
 * change in place. No method reads or combines two fields, and each accessor touches exactly one
 * field.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.helper.Converter;

import java.util.List;

/**
 * The class declares no constructor, so Gson can use the implicit no-argument one, and the field
 * defaults below apply to any key that is absent from the JSON.
 */
public class OfficialTrip {
    /**
     * A new TripDriverLog is created for each OfficialTrip, and no setter replaces it, so
     * getTripDriverLog always returns this same instance.
     */
    @SerializedName("TripDriverLog")
    private TripDriverLog tripDriverLog= new TripDriverLog();
    @SerializedName("Car")
    private Car car= new Car();
    @SerializedName("arrivalsAndDepartures")
    private ArrivalsAndDepartures arrivalsAndDepartures= new ArrivalsAndDepartures();
    /**
     * The field is named Trip, with a capital letter, which is the same as its type name, so
     * inside this class the bare word Trip in setTrip means the field.
     */
    @SerializedName("Trip")
    private Trip Trip= new Trip();
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;
    /**
     * This defaults to true, while every other boolean here defaults to false, and no accessor
     * reads or writes it.
     */
    @SerializedName("bTypeTrip")
    private boolean bTypeTrip=true;
    @SerializedName("tiOfficialStatus")
    private int tiOfficialStatus;
    @SerializedName("strApplicantMobile")
    private String strApplicantMobile;
    @SerializedName("strApplicantName")
    private String strApplicantName;
    @SerializedName("strApplicantFamily")
    private String strApplicantFamily;
    @SerializedName("strRequestDate")
    private String strRequestDate;
    @SerializedName("strRequestTime")
    private String strRequestTime;
    @SerializedName("iDuration")
    private int iDuration;
    @SerializedName("iTripStop")
    private int iTripStop;
    @SerializedName("strTripDate")
    private String strTripDate;
    @SerializedName("iTripTim")
    private int iTripTim;
    @SerializedName("strTripTime")
    private String strTripTime;
    @SerializedName("fDistance")
    private float fDistance;
    @SerializedName("fTripKm")
    private float fTripKm;
    @SerializedName("iCost")
    private int iCost;
    /**
     * This starts false, and because no accessor exists, only a JSON value can change it.
     */
    @SerializedName("bFarePaid")
    private boolean bFarePaid=false;
    @SerializedName("iFare")
    private int iFare;
    /**
     * This is a String, unlike the int iFare and iCost, so the value is passed through as text and
     * never converted here.
     */
    @SerializedName("PriceInput")
    private String PriceInput;
    @SerializedName("tiCashOrCreditOnline")
    private int tiCashOrCreditOnline;
    @SerializedName("tiTripStatus")
    private int tiTripStatus;
    @SerializedName("fDistancePassenger")
    private float fDistancePassenger;
    @SerializedName("strTrimTimeEstimate")
    private String strTrimTimeEstimate;
    @SerializedName("strEstRedy4TrimpTime")
    private String strEstRedy4TrimpTime;
    @SerializedName("strRedy4TrimpTime")
    private String strRedy4TrimpTime;
    @SerializedName("strTrimpStartTime")
    private String strTrimpStartTime;
    @SerializedName("strTrimpFinishTime")
    private String strTrimpFinishTime;
    @SerializedName("strTrimpFinishDate")
    private String strTrimpFinishDate;
    @SerializedName("iTripSADSource")
    private int iTripSADSource;
    @SerializedName("iTripSADDestination")
    private int iTripSADDestination;
    @SerializedName("tiTripImportance")
    private int tiTripImportance;
    @SerializedName("tiTripReason")
    private int tiTripReason;
    @SerializedName("strPassengersName")
    private String strPassengersName;
    @SerializedName("fScore")
    private float fScore;
    @SerializedName("bHaveReturn")
    private boolean bHaveReturn;
    @SerializedName("bExclusive")
    private boolean bExclusive;
    @SerializedName("strImageSign")
    private String strImageSign;
    @SerializedName("strCommentEndTrip")
    private String strCommentEndTrip;
    /**
     * Gson fills this with the JSON array under the key iOfficialTripList; it stays null when the
     * key is missing.
     */
    @SerializedName("iOfficialTripList")
    private List<String> iOfficialTripList;
    /**
     * These three flags default to false when the JSON omits them, and each has a plain getter and
     * setter with no checks.
     */
    @SerializedName("bService")
    private boolean bService=false;
    @SerializedName("bCargo")
    private boolean bCargo=false;
    @SerializedName("bInTrafficZone")
    private boolean bInTrafficZone =false;


    public int getiFare() {
        return iFare;
    }

    public void setiFare(int iFare) {
        this.iFare = iFare;
    }

    public void setTiCashOrCreditOnline(int tiCashOrCreditOnline) {
        this.tiCashOrCreditOnline = tiCashOrCreditOnline;
    }

    public int getiCost() {
        return iCost;
    }

    public void setiCost(int iCost) {
        this.iCost = iCost;
    }

    /**
     * This returns the stored text unchanged, which may be null if the JSON had no PriceInput key.
     */
    public String getPriceInput() {
        return PriceInput;
    }

    public void setStrCommentEndTrip(String strCommentEndTrip) {
        this.strCommentEndTrip = strCommentEndTrip;
    }

    public int getiTripStop() {
        return iTripStop;
    }

    public float getfTripKm() {
        return fTripKm;
    }

    public int getiTripTim() {
        return iTripTim;
    }

    public TripDriverLog getTripDriverLog() {
        return tripDriverLog;
    }

    public Car getCar() {
        return car;
    }

    public ArrivalsAndDepartures getArrivalsAndDepartures() {
        return arrivalsAndDepartures;
    }

    public Trip getTrip() {
        return Trip;
    }


    /**
     * The id goes through Converter.valueChecked before it is stored, so the field may hold the
     * converter's result and not the raw argument.
     */
    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = Converter.valueChecked(iOfficialTrip);
    }

    public void setTiTripStatus(int tiTripStatus) {
        this.tiTripStatus = Converter.valueChecked(tiTripStatus);
    }

    public void setStrEstRedy4TrimpTime(String strEstRedy4TrimpTime) {
        this.strEstRedy4TrimpTime = Converter.valueChecked(strEstRedy4TrimpTime);
    }

    public void setStrRedy4TrimpTime(String strRedy4TrimpTime) {
        this.strRedy4TrimpTime = Converter.valueChecked(strRedy4TrimpTime);
    }

    public void setStrTrimpStartTime(String strTrimpStartTime) {
        this.strTrimpStartTime = Converter.valueChecked(strTrimpStartTime);
    }

    public void setStrTrimpFinishTime(String strTrimpFinishTime) {
        this.strTrimpFinishTime = Converter.valueChecked(strTrimpFinishTime);
    }

    public void setStrTrimpFinishDate(String strTrimpFinishDate) {
        this.strTrimpFinishDate = Converter.valueChecked(strTrimpFinishDate);
    }

    public void setStrTripTime(String strTripTime) {
        this.strTripTime = Converter.valueChecked(strTripTime);
    }

    public void setfScore(float fScore) {
        this.fScore = Converter.valueChecked(fScore);
    }

    public void setStrImageSign(String strImageSign) {
        this.strImageSign = Converter.valueChecked(strImageSign);
    }

    /**
     * The argument replaces the default Car, and null is accepted, so getCar can return null after
     * setCar(null).
     */
    public void setCar(Car car) {
        this.car = car;
    }

    /**
     * The field and parameter differ only in case, which is why no this. prefix is needed; null is
     * stored as given.
     */
    public void setTrip(Trip trip) {
        Trip = trip;
    }

    /**
     * This takes the same Converter.valueChecked path as the other status setter, setTiTripStatus.
     */
    public void setTiOfficialStatus(int tiOfficialStatus) {
        this.tiOfficialStatus =  Converter.valueChecked(tiOfficialStatus);
    }
    /**
     * This is stored directly without going through Converter.valueChecked, so any int, including
     * negative ones, is kept as given.
     */
    public void setiDuration(int iDuration) {
        this.iDuration = iDuration;
    }

    public void setfDistance(float fDistance) {
        this.fDistance = fDistance;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to the list show up
     * in this object.
     */
    public void setiOfficialTripList(List<String> iOfficialTripList) {
        this.iOfficialTripList = iOfficialTripList;
    }
    public boolean getbService() {
        return bService;
    }

    public void setbService(boolean bService) {
        this.bService = bService;
    }

    public boolean getbCargo() {
        return bCargo;
    }

    public void setbCargo(boolean bCargo) {
        this.bCargo = bCargo;
    }
    public boolean getbInTrafficZone() {
        return bInTrafficZone;
    }

    public void setbInTrafficZone(boolean bInTrafficZone) {
        this.bInTrafficZone = bInTrafficZone;
    }
}
