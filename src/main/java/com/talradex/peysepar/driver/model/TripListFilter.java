/*
 * Filter sent as JSON with a Type code, a unit id and a date. The no-argument constructor leaves
 * Type at 0 and both strings null.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TripListFilter {

    @SerializedName("Type")
    private int Type;
    @SerializedName("strUnitId")
    private String strUnitId;
    @SerializedName("date")
    private String date;

    public TripListFilter(int type, String strUnitId, String date) {
        Type = type;
        this.strUnitId = strUnitId;
        this.date = date;
    }
    public TripListFilter() {

    }



}
