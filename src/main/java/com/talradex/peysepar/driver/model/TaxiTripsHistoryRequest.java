/*
 * Request body of unit ID, session and a system user number; the user number is sent as 0 unless
 * setiSystemUser is called, because an int field cannot be omitted.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiTripsHistoryRequest {

    @SerializedName("strUnitID")
    public String strUnitID;

    @SerializedName("strSession")
    public String strSession;

    @SerializedName("iSystemUser")
    public int iSystemUser; // =0

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiSystemUser(int iSystemUser) {
        this.iSystemUser = iSystemUser;
    }
}
