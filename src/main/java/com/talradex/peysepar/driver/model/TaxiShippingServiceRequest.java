/*
 * Request body describing a trip's service options: the unit ID, the session and the trip code,
 * four boolean flags, a rent amount with a fixed-rent flag, and the same four seat keys as
 * TaxiSeatCollection. Every field is public with a setter. Gson writes them all, false flags and
 * zero amounts included, because primitives are never omitted.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiShippingServiceRequest {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("iTaxi")
    public int iTaxi;
    /**
     * The four flags are independent booleans, so nothing here prevents more than one of them from
     * being set at once.
     */
    @SerializedName("bService")
    public  boolean bService;
    @SerializedName("bShipping")
    public boolean bShipping;
    @SerializedName("bHourly")
    public  boolean bHourly;
    @SerializedName("bExclusive")
    public  boolean bExclusive;
    /**
     * Sent as an int, so a rent with fractional units cannot be represented; bFixRent is a
     * separate flag and does not change how iRent is serialized.
     */
    @SerializedName("iRent")
    public int iRent;
    @SerializedName("bFixRent")
    public boolean bFixRent;
    @SerializedName("iTaxiSit1")
    public int iTaxiSit1;
    @SerializedName("iTaxiSit2")
    public int iTaxiSit2;
    @SerializedName("iTaxiSit3")
    public int iTaxiSit3;
    @SerializedName("iTaxiSit4")
    public int iTaxiSit4;


    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiTaxi(int iTaxi) {
        this.iTaxi = iTaxi;
    }

    public void setbService(boolean bService) {
        this.bService = bService;
    }

    public void setbShipping(boolean bShipping) {
        this.bShipping = bShipping;
    }

    public void setbHourly(boolean bHourly) {
        this.bHourly = bHourly;
    }

    public void setbExclusive(boolean bExclusive) {
        this.bExclusive = bExclusive;
    }

    public void setiRent(int iRent) {
        this.iRent = iRent;
    }

    public void setbFixRent(boolean bFixRent) {
        this.bFixRent = bFixRent;
    }

    public void setiTaxiSit1(int iTaxiSit1) {
        this.iTaxiSit1 = iTaxiSit1;
    }

    public void setiTaxiSit2(int iTaxiSit2) {
        this.iTaxiSit2 = iTaxiSit2;
    }

    public void setiTaxiSit3(int iTaxiSit3) {
        this.iTaxiSit3 = iTaxiSit3;
    }

    public void setiTaxiSit4(int iTaxiSit4) {
        this.iTaxiSit4 = iTaxiSit4;
    }
}
