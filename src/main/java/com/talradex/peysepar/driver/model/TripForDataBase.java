/*
 * Plain holder for an official-trip id with a date, time, importance, source and destination
 * coordinates and status, without Gson annotations.
 */
package com.talradex.peysepar.driver.model;

public class TripForDataBase {

    public Integer iOfficialTrip;


    private String tripDate;
    private String tripTime;
    private String importance;
    private float flatDestination;
    private float fLonDestination;
    private float flatSource;

    private float flonSource;


    private Integer  itripStatus;
}
