/*
 * Request body naming a system user, a session and a unit ID. The fields are public and bound to
 * JSON keys, and the setters only assign them, so setting a field directly or through its setter
 * fills the same data.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TripsPriorityRequest {

    @SerializedName("iSystemUser")
    public int iSystemUser;


    public void setiSystemUser(int iSystemUser) {
        this.iSystemUser = iSystemUser;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    @SerializedName("strSession")

    public String strSession;


    @SerializedName("strUnitID")

    public String strUnitID;
}
