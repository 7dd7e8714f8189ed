/*
 * Request body holding only the unit ID and session, filled by setters and serialized by Gson;
 * TaxiGetWelcomeWaveRequest has the same pair of keys.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiGetActiveTrip {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;


    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }
}
