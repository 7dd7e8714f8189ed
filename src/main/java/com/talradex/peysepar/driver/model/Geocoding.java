package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sent to Rest/ReverseGeocoding with the point filled, and returned with strAddress, the
 * readable address of that point.
 */
public class Geocoding {

    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;
    @SerializedName("strAddress")
    private String strAddress;

    public void setfLat(double fLat) {
        this.fLat = fLat;
    }

    public void setfLon(double fLon) {
        this.fLon = fLon;
    }

    public String getStrAddress() {
        return strAddress;
    }
}
