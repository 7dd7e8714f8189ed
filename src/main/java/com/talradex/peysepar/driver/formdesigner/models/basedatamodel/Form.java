/*
 * Gson-mapped form with a title, an integer iForm key and a position flag, and every field stays
 * null when its key is missing.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Form implements Serializable {

    @SerializedName("strTitle")
    @Expose
    public String strTitle;
    @SerializedName("iForm")
    @Expose
    public Integer iForm;
    /**
     * A Boolean wrapper, so a missing key makes getBToHasPosition return null rather than false.
     */
    @SerializedName("bToHasPosition")
    @Expose
    public Boolean bToHasPosition;

    public String getStrTitle() {
        return strTitle;
    }


    public Integer getIForm() {
        return iForm;
    }


    public Boolean getBToHasPosition() {
        return bToHasPosition;
    }
}
