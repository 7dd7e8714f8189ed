/*
 * Request body of the unit ID and session only, set through setters and serialized by Gson; a
 * string left unset is omitted under Gson's default settings.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiGetWelcomeWaveRequest {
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
