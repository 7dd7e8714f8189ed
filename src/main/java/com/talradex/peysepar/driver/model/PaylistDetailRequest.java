/*
 * Carries the user id, session and chosen pay slip id that Gson serialises to ask for one slip's
 * details.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class PaylistDetailRequest {
    @SerializedName("iSystemUser")
    private int iSystemUser;
    @SerializedName("strSession")
    private String strSession;
    /**
     * Set this from PayListResponse.getiPaySlip to identify the slip to fetch.
     */
    @SerializedName("iPaySlip")
    private int iPaySlip;

    public void setiSystemUser(int iSystemUser) {
        this.iSystemUser = iSystemUser;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setiPaySlip(int iPaySlip) {
        this.iPaySlip = iPaySlip;
    }
}
