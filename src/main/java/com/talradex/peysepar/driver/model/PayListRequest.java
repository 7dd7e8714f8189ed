/*
 * Carries the user id, session, unit id, year and month fields that Gson serialises into one pay
 * list request, set through public fields or their setters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class PayListRequest {

    @SerializedName("iSystemUser")
    public int iSystemUser;

    @SerializedName("strSession")
    public String strSession;
    @SerializedName("strUnitID")
    public String strUnitID;

    /**
     * The year and month are plain ints with no range check, so a caller must supply a valid pair,
     * for example iYear and tiMonth between 1 and 12.
     */
    @SerializedName("iYear")
    public int iYear;

    @SerializedName("tiMonth")
    public int tiMonth;

    public void setiSystemUser(int iSystemUser) {
        this.iSystemUser = iSystemUser;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setiYear(int iYear) {
        this.iYear = iYear;
    }

    public void setTiMonth(int tiMonth) {
        this.tiMonth = tiMonth;
    }
}
