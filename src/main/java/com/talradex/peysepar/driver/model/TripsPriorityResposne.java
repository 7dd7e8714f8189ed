/*
 * Holds one entry of a trip-priority response read from JSON: an official-trip id, a comment, a
 * distance and a time from the Google API, and the passenger, source and destination names. Fields
 * are public, and all of them except strComment also have getters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TripsPriorityResposne {
    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    @SerializedName("iOfficialTrip")

    public int iOfficialTrip;

    @SerializedName("strComment")

    public String strComment;

    public float getfKMGoogleAPI() {
        return fKMGoogleAPI;
    }

    /**
     * A float, while TimeGoogleAPI below is an int. Gson fills each from its own key, and this
     * class does no conversion between them.
     */
    @SerializedName("fKMGoogleAPI")

    public float fKMGoogleAPI;

    public int getTimeGoogleAPI() {
        return TimeGoogleAPI;
    }

    @SerializedName("TimeGoogleAPI")

    public int TimeGoogleAPI;

    public String getStrPassengersName() {
        return strPassengersName;
    }

    @SerializedName("strPassengersName")

    public String strPassengersName;


    public String getStrSource() {
        return strSource;
    }

    @SerializedName("strSource")

    public String strSource;


    public String getStrDestination() {
        return strDestination;
    }

    @SerializedName("strDestination")

    public String strDestination;




}
