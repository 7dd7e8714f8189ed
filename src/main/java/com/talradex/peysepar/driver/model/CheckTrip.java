/*
 * Gson request body that pairs an iOfficialTrip number with a unit id; the one-argument and empty
 * constructors leave the number at 0.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class CheckTrip {

    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;

    @SerializedName("strUnitId")
    private String strUnitId;

    public CheckTrip( int iOfficialTrip, String strUnitId) {

        this.iOfficialTrip = iOfficialTrip;
        this.strUnitId = strUnitId;

    }

    public CheckTrip(String strUnitId) {
        this.strUnitId = strUnitId;
    }

    public CheckTrip() {}
}
