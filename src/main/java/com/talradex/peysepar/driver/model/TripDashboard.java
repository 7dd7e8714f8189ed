/*
 * Summarises trips from one JSON payload: the trip list, a distance, move and stop times, a trip
 * count, a GPA score and an attendance duration. Every field has an initializer, so any key
 * missing from the JSON leaves zero, an empty list or "00:00" in place.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TripDashboard {

    public List<Trip> getTrips() {
        return trips;
    }

    /**
     * Stores the given list reference itself, replacing the default empty list.
     */
    public void setTrips(List<Trip> trips) {
        this.trips = trips;
    }

    @SerializedName("Trip")
    private List<Trip> trips = new ArrayList<>();

    public double getDistance() {
        return distance;
    }

    @SerializedName("fkm")
    private double distance = 0.0;

    public int getMoveTime() {
        return moveTime;
    }

    @SerializedName("siMoveTime")
    private int moveTime = 0;

    public int getStopTime() {
        return stopTime;
    }

    @SerializedName("siStopTime")
    private int stopTime = 0;

    @SerializedName("tiTripCount")
    private int tripCount = 0;

    public int getGpa() {
        return gpa;
    }

    @SerializedName("tiGPA")
    private int gpa = 0;


    public String getDurationofattendance() {
        return durationofattendance;
    }

    @SerializedName("Durationofattendance")
    private String durationofattendance = "00:00";

}
