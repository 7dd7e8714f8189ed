/*
 * Groups a mobile number, rent and trip id into one plain value object, set once in the
 * constructor and read through getters.
 */
package com.talradex.peysepar.driver.model;

public class QrcodeData {
    private String mobile;
    private int rent;
    private int tripId;
    /**
     * No field has a setter, so the three values stay as given at construction, and a null mobile
     * is kept.
     */
    public QrcodeData(String mobile, int rent, int tripId){
        this.mobile=mobile;
        this.rent=rent;
        this.tripId=tripId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRent() {
        return rent;
    }

    public int getTripId() {
        return tripId;
    }
}
