/*
 * Request body with the unit ID, the session, an integer trip code and four integer seat codes,
 * one field per seat, each filled through its own setter and serialized by Gson.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiSeatCollection {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("iTaxi")
    public int iTaxi;// =0 - کد سفر
    /**
     * The seats are fixed fields rather than a list, so adding a seat means adding a field, a key
     * and a setter here and in TaxiShippingServiceRequest, which uses the same four keys.
     */
    @SerializedName("iTaxiSit1")
    public int iTaxiSit1;// =0 - کد صندلی اول
    @SerializedName("iTaxiSit2")
    public int iTaxiSit2;// =0 - کد صندلی دوم
    @SerializedName("iTaxiSit3")
    public int iTaxiSit3;// =0 - کد صندلی سوم
    @SerializedName("iTaxiSit4")
    public int iTaxiSit4;// =0 - کد صندلی چهارم


    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiTaxi(int iTaxi) {
        this.iTaxi = iTaxi;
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
