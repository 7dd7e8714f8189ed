/*
 * Request body of unit ID, session and two date strings, strSDate and strEDate, which are passed
 * through unchanged; nothing here checks their format or their order, so any such rule must be
 * kept by the code that fills them.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiReportRequest {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("strSDate")
    public String strSDate;
    @SerializedName("strEDate")
    public  String strEDate;

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setStrSDate(String strSDate) {
        this.strSDate = strSDate;
    }

    public void setStrEDate(String strEDate) {
        this.strEDate = strEDate;
    }
}
