/*
 * Gson-mapped submitted value with its own key, the iForm key, coordinates, and a date and a time
 * kept as strings; missing keys stay null.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormValue implements Serializable {
    @SerializedName("iFormValue")
    @Expose
    public Integer iFormValue;
    @SerializedName("iForm")
    @Expose
    public Integer iForm;
    /**
     * These coordinates are Float, unlike the Double ones in Mobile, so getFLat and getFLon return
     * single-precision values.
     */
    @SerializedName("fLat")
    @Expose
    public Float fLat;
    @SerializedName("fLon")
    @Expose
    public Float fLon;
    /**
     * Because these are strings, compareTo orders them by character, not by time.
     */
    @SerializedName("strTime")
    @Expose
    public String strTime;
    @SerializedName("strDate")
    @Expose
    public String strDate;

    public Float getFLat() {
        return fLat;
    }


    public Float getFLon() {
        return fLon;
    }


    public String getStrTime() {
        return strTime;
    }


    public String getStrDate() {
        return strDate;
    }


    public Integer getIFormValue() {
        return iFormValue;
    }


    public Integer getIForm() {
        return iForm;
    }


}
