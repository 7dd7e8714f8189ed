/*
 * Gson request body for a crash report: error text, activity name, app and Android versions,
 * device model and mobile number. Each field is public and also has a setter, and both write the
 * same value. None has a default, so an unset field stays null.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class CrashRequest {

    @SerializedName("strError")
    public String strError;

    @SerializedName("strActivityName")
    public String strActivityName;

    /**
     * The JSON key keeps the capital A used by the field name.
     */
    @SerializedName("AppVersion")
    public String AppVersion;

    @SerializedName("strAndroidVersion")
    public String strAndroidVersion;

    @SerializedName("strCellModel")
    public String strCellModel;

    @SerializedName("strMobile")
    public String strMobile;

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public void setStrCellModel(String strCellModel) {
        this.strCellModel = strCellModel;
    }

    public void setStrAndroidVersion(String strAndroidVersion) {
        this.strAndroidVersion = strAndroidVersion;
    }

    public void setStrError(String strError) {
        this.strError = strError;
    }

    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }

    public void setStrActivityName(String strActivityName) {
        this.strActivityName = strActivityName;
    }
}
