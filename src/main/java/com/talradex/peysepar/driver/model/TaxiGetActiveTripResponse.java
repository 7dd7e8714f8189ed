/*
 * Reply parsed by Gson into a trip code, a seat count, a start time and a comment.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiGetActiveTripResponse {

    /**
     * The Java field name differs from the JSON key iTaxi, so Gson relies on this annotation to
     * fill it; the same holds for seat and tiSeat.
     */
    @SerializedName("iTaxi")
    private int iTaxiId;   //کد سفر
    @SerializedName("tiSeat")   // بلیط شمار
    private int seat;
    @SerializedName("strSTime")
    public String strSTime; // زمان آغاز سفر
    @SerializedName("strComment")
    public String strComment;

    public int getSeat() {
        return seat;
    }

    public int getiTaxiId() {
        return iTaxiId;
    }

    public String getStrComment() {
        return strComment;
    }

    public String getStrSTime() {
        return strSTime;
    }

}
