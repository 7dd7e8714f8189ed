/*
 * Gson-mapped request group holding a tiRequestGroup key, the same key name Request carries, and a
 * comment string; both stay null when the JSON omits them.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestGroup implements Serializable {

    @SerializedName("tiRequestGroup")
    @Expose
    public Integer tiRequestGroup;
    @SerializedName("strComment")
    @Expose
    public String strComment;

    public Integer getTiRequestGroup() {
        return tiRequestGroup;
    }


    public String getStrComment() {
        return strComment;
    }


}
