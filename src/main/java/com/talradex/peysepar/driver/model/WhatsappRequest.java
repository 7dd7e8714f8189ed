/*
 * Request body carrying the app version, full name and unit ID. Each is a public string bound by
 * @SerializedName and can be filled through its setter or set directly.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class WhatsappRequest {

    public void setStrAppVersion(String strAppVersion) {
        this.strAppVersion = strAppVersion;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    @SerializedName("strAppVersion")

    public String strAppVersion;

    @SerializedName("strFullName")

    public String strFullName;



    @SerializedName("strUnitID")

    public String strUnitID;
}
