/*
 * Request body filled through setters and serialized by Gson under the annotated keys, pairing a
 * system user and a session with a ticket number and the status to save for it.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class SaveUserActionRequest {

    @SerializedName("iSystemUser")
    public  int iSystemUser;
    /**
     * Stays null if never set, and Gson's default settings then leave the key out of the JSON.
     */
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("iTiket")
    public int iTiket;
    @SerializedName("tiTiketStatus")
    public int tiTiketStatus;

    public void setiSystemUser(int iSystemUser) {
        this.iSystemUser = iSystemUser;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiTiket(int iTiket) {
        this.iTiket = iTiket;
    }

    public void setTiTiketStatus(int tiTiketStatus) {
        this.tiTiketStatus = tiTiketStatus;
    }
}
