/*
 * Trip filter sent as JSON with a Type code, a unit id, a date and a second date, edate, each
 * bound to its own key. The no-argument constructor leaves Type at 0 and all three strings null.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TripListFilterHistory {

    @SerializedName("Type")
    private int Type;
    @SerializedName("strUnitId")
    private String strUnitId;
    @SerializedName("date")
    private String date;
    @SerializedName("edate")
    private String edate;

    public TripListFilterHistory(int type, String strUnitId, String date, String edate) {
        Type = type;
        this.strUnitId = strUnitId;
        this.date = date;
        this.edate = edate;
    }
    public TripListFilterHistory() {

    }

}
