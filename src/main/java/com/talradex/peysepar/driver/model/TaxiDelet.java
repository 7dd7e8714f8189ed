/*
 * Request body of unit ID, session and integer trip code, the same three keys that open
 * TaxiCancelEndTrip and TaxiEndRequest, but with no coordinates.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiDelet {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("iTaxi")
    public int iTaxi;

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiTaxi(int iTaxi) {
        this.iTaxi = iTaxi;
    }
}
