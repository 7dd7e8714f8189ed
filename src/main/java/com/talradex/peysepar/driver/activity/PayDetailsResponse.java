/*
 * Holds a driver's pay and work summary as Gson fills it from JSON through the @SerializedName
 * keys. Presence, overtime, total hours and travel time are kept as strings, the navigation
 * figures as doubles, and the trip count as an int. There are only getters, so the values are
 * read-only after parsing. A missing key leaves a string null and a number 0.
 */
package com.talradex.peysepar.driver.activity;

import com.google.gson.annotations.SerializedName;

public class PayDetailsResponse {

    public String getStrPresence() {
        return strPresence;
    }

    @SerializedName("strPresence")
    private String strPresence;

    public String getStrOvertime() {
        return strOvertime;
    }

    @SerializedName("strOvertime")
    private String strOvertime;

    public String getStrTotalHours() {
        return strTotalHours;
    }

    @SerializedName("strTotalHours")
    private String strTotalHours;

    public double getfCityNavigation() {
        return fCityNavigation;
    }

    @SerializedName("fCityNavigation")
    private double fCityNavigation;

    public double getfMissionNavigation() {
        return fMissionNavigation;
    }

    @SerializedName("fMissionNavigation")
    private double fMissionNavigation;

    public double getfTotalNavigation() {
        return fTotalNavigation;
    }

    /**
     * The total is taken as sent; nothing here checks it against the city and mission values.
     */
    @SerializedName("fTotalNavigation")
    private double fTotalNavigation;

    public String getStrTravelTime() {
        return strTravelTime;
    }

    @SerializedName("strTravelTime")
    private String strTravelTime;

    public int getiNumberTrips() {
        return iNumberTrips;
    }

    @SerializedName("iNumberTrips")
    private int iNumberTrips;

}
