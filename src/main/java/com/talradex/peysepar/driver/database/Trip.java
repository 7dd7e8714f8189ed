/*
 * Holds one trip: source and destination coordinates as floats, trip date and time strings, an
 * importance label and two nullable integer codes. Every field is public and has a getter and
 * setter, except `tid`.
 */
package com.talradex.peysepar.driver.database;

public class Trip {
    /**
     * No accessor exists; callers use the public field directly.
     */
    public int tid; // ID
    /**
     * Primitive floats default to 0, so an unset coordinate reads the same as 0.0.
     */
    public float flatSource, flonSource,flatDestination,fLonDestination;
    public String tripTime;
    public String strRedy4TrimpTime;
    public String tripDate;
    public String importance;
    /**
     * Boxed, so null means no value; unboxing a null into an int throws NullPointerException.
     */
    public Integer iOfficialTrip;
    public Integer itripStatus;

    public Integer getiOfficialTrip() {
        return iOfficialTrip;
    }

    public void setiOfficialTrip(Integer iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public float getFlatDestination() {
        return flatDestination;
    }

    public void setFlatDestination(float flatDestination) {
        this.flatDestination = flatDestination;
    }

    public float getfLonDestination() {
        return fLonDestination;
    }

    public void setfLonDestination(float fLonDestination) {
        this.fLonDestination = fLonDestination;
    }

    public float getFlatSource() {
        return flatSource;
    }

    public void setFlatSource(float flatSource) {
        this.flatSource = flatSource;
    }

    public float getFlonSource() {
        return flonSource;
    }

    public void setFlonSource(float flonSource) {
        this.flonSource = flonSource;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public Integer getItripStatus() {
        return itripStatus;
    }

    public void setItripStatus(Integer itripStatus) {
        this.itripStatus = itripStatus;
    }

    public String getStrRedy4TrimpTime() {
        return strRedy4TrimpTime;
    }

    /**
     * The parameter name is spelled differently from the field, but the value lands in
     * strRedy4TrimpTime, which getStrRedy4TrimpTime returns.
     */
    public void setStrRedy4TrimpTime(String strReady4TrimpTime) {
        this.strRedy4TrimpTime = strReady4TrimpTime;
    }
}
