/*
 * Gson-mapped request with its siRequest key, the tiRequestGroup key that RequestGroup also uses,
 * two integer time limits and a comment.
 */
package com.talradex.peysepar.driver.formdesigner.models.basedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Request implements Serializable {

    @SerializedName("siRequest")
    @Expose
    public Integer siRequest;
    @SerializedName("tiRequestGroup")
    @Expose
    public Integer tiRequestGroup;
    /**
     * Both limits are Integer and stay null when absent, so unboxing a missing one into an int
     * throws NullPointerException.
     */
    @SerializedName("siMaxReciveTime")
    @Expose
    public Integer siMaxReciveTime;
    @SerializedName("siMaxResponseTime")
    @Expose
    public Integer siMaxResponseTime;
    @SerializedName("strComment")
    @Expose
    public String strComment;

    public Integer getSiRequest() {
        return siRequest;
    }


    public Integer getTiRequestGroup() {
        return tiRequestGroup;
    }


    public Integer getSiMaxReciveTime() {
        return siMaxReciveTime;
    }


    public Integer getSiMaxResponseTime() {
        return siMaxResponseTime;
    }


    public String getStrComment() {
        return strComment;
    }


}
