/*
 * Gson-mapped payload carrying a mobile number and password, contact fields, a movement log flag,
 * coordinates, a result code, an expert id and version details, each under the JSON key named in
 * its annotation.
 */
package com.talradex.peysepar.driver.formdesigner.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mobile implements Serializable {

    @SerializedName("strPassword")
    @Expose
    public String strPassword;
    @SerializedName("strMobileNo1")
    @Expose
    public String strMobileNo1;
    @SerializedName("iContact")
    @Expose
    public Integer iContact;
    @SerializedName("dtContactFinish")
    @Expose
    public String dtContactFinish;
    @SerializedName("iMoveMentLog")
    @Expose
    public int iMoveMentLog = 0;
    @SerializedName("fLat")
    @Expose
    public Double fLat;
    @SerializedName("fLon")
    @Expose
    public Double fLon = fLat = 0.0;
    @SerializedName("Result")
    @Expose
    public int result;
    @SerializedName("iExpert")
    @Expose
    public int iExpert;
    /**
     * When these keys are missing from the JSON, the no-arg constructor's initializers leave
     * VersionCode at 1, VersionCodeMin at 0 and VersionName at "1".
     */
    @SerializedName("VersionCode")
    @Expose
    public int VersionCode = 1;
    @SerializedName("VersionCodeMin")
    @Expose
    public int VersionCodeMin = 0;
    @SerializedName("VersionName")
    @Expose
    public String VersionName = "1";

    public Mobile() {
    }

    public void setDtContactFinish(String dtContactFinish) {
        this.dtContactFinish = dtContactFinish;
    }

    public void setIContact(Integer iContact) {
        this.iContact = iContact;
    }

    public String getStrMobileNo1() {
        return strMobileNo1;
    }

    public void setStrMobileNo1(String strMobileNo1) {
        this.strMobileNo1 = strMobileNo1;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setiExpert(int iExpert) {
        this.iExpert = iExpert;
    }

}
