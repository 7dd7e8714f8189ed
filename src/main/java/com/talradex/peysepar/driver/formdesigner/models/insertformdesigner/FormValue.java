/*
 * Header for one filled-in form: which form, who submitted it, date and time strings, request
 * number, coordinates, contact expert and a nested Mobile user. All of these are mapped to JSON
 * keys for Gson.
 */
package com.talradex.peysepar.driver.formdesigner.models.insertformdesigner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.formdesigner.models.Mobile;

import java.io.Serializable;

public class FormValue implements Serializable {

    @Expose
    @SerializedName("iForm")
    public int iForm;

    /**
     * Held as a String, though the other i-prefixed ids here are ints, and only a setter is given
     * for it.
     */
    @Expose
    @SerializedName("iSystemUser")
    public String iSystemUser;

    @Expose
    @SerializedName("strDate")
    public String strDate;

    @Expose
    @SerializedName("strTime")
    public String strTime;

    @Expose
    @SerializedName("siRequest")
    public int siRequest = 0;

    /**
     * Boxed Doubles stay null until set, so Gson leaves them out by default rather than sending 0.
     */
    @Expose
    @SerializedName("fLon")
    public Double fLon;

    @Expose
    @SerializedName("flat")
    public Double flat;


    /**
     * Nested Mobile object, written and read under the key User.
     */
    @Expose
    @SerializedName("User")
    public Mobile mobile;

    /**
     * Primitive int, so it reads 0 when the key is absent.
     */
    @Expose
    @SerializedName("iContactExpert")
    public int iContactExpert;


    public int siRequestGroup = 0;




    public void setiSystemUser(String iSystemUser) {
        this.iSystemUser = iSystemUser;
    }

    public int getIContactExpert() {
        return iContactExpert;
    }

    public void setIContactExpert(int iContactExpert) {
        this.iContactExpert = iContactExpert;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public Double getFlat() {
        return flat;
    }

    public void setFlat(Double flat) {
        this.flat = flat;
    }

    public Double getfLon() {
        return fLon;
    }

    public void setfLon(Double fLon) {
        this.fLon = fLon;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public int getiForm() {
        return iForm;
    }

    public void setiForm(int iForm) {
        this.iForm = iForm;
    }

    public int getSiRequest() {
        return siRequest;
    }

    public void setSiRequest(int siRequest) {
        this.siRequest = siRequest;
    }
}
