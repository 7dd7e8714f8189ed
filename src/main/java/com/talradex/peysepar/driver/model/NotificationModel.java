/*
 * Gson fills the fields by reflection under the keys in the annotations, while the setters let
 * code build the same object by hand. Getters cover only part of the fields: the coordinates,
 * name, bExclusive, bHaveReturn, bBusiness and important can be set but not read back through this
 * class.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A trip offer, from a push message or from GetTripDriverProgram/GetTripDriver. The keys are the
 * push payload's; "bMission" fills bBusiness. Text starts empty and the trip list empty, so a
 * message missing a key still reads safely.
 */
public class NotificationModel {

    /**
     * The "" default covers only a missing key; Gson writes an explicit JSON null into the field,
     * so callers such as showData can still receive null.
     */
    @SerializedName("title")
    private String title = "";
    @SerializedName("Type")
    private String type = "";
    @SerializedName("message")
    private String message = "";
    @SerializedName("name")
    private String name = "";
    /**
     * Trip ids as strings. The getter returns this live list and the setter keeps the caller's
     * list, so changes through either reference show up here.
     */
    @SerializedName("iOfficialTripList")
    private List<String> iOfficialTripList = new ArrayList<>();
    /**
     * 0 when the key is absent; TripAcceptActivity sends this id when accepting.
     */
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;
    /**
     * A missing coordinate stays 0.0, so an absent point reads as latitude 0, longitude 0 rather
     * than as unknown.
     */
    @SerializedName("DestinationLat")
    private double destinationLat;
    @SerializedName("DestinationLon")
    private double destinationLon;
    @SerializedName("OriginLat")
    private double originLat;
    @SerializedName("OriginLon")
    private double originLon;
    @SerializedName("OriginAddress")
    private String originAddress = "";
    @SerializedName("DestinationAddress")
    private String destinationAddress = "";
    /**
     * Capitalised to match the FName key; the accessors are getFName and setFName.
     */
    @SerializedName("FName")
    private String FName = "";
    /**
     * Primitive booleans read false when the key is missing, so absent and false cannot be told
     * apart.
     */
    @SerializedName("bExclusive")
    private boolean bExclusive;
    @SerializedName("bHaveReturn")
    private boolean bHaveReturn;
    @SerializedName("bMission")
    private boolean bBusiness;
    @SerializedName("bNeedConfirmByDriver")
    private boolean bNeedConfirmByDriver;
    /**
     * Kept as text, unlike the boolean flags around it.
     */
    @SerializedName("important")
    private String important = "";
    @SerializedName("bTypeTrip")
    private boolean bTypeTrip;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getiOfficialTripList() {
        return iOfficialTripList;
    }

    public void setiOfficialTripList(List<String> iOfficialTripList) {
        this.iOfficialTripList = iOfficialTripList;
    }

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public void setDestinationLon(double destinationLon) {
        this.destinationLon = destinationLon;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public void setOriginLon(double originLon) {
        this.originLon = originLon;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public void setbExclusive(boolean bExclusive) {
        this.bExclusive = bExclusive;
    }

    public void setbHaveReturn(boolean bHaveReturn) {
        this.bHaveReturn = bHaveReturn;
    }

    public void setbBusiness(boolean bBusiness) {
        this.bBusiness = bBusiness;
    }

    public boolean isbNeedConfirmByDriver() {
        return bNeedConfirmByDriver;
    }

    public void setbNeedConfirmByDriver(boolean bNeedConfirmByDriver) {
        this.bNeedConfirmByDriver = bNeedConfirmByDriver;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public boolean isbTypeTrip() {
        return bTypeTrip;
    }

    public void setbTypeTrip(boolean bTypeTrip) {
        this.bTypeTrip = bTypeTrip;
    }
}
