/*
 * Holds one relief request type option from JSON: its numeric code tiReliefRequestType and the
 * text strComment shown for it.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class ReliefRequestTypeResponse {
    @SerializedName("tiReliefRequestType")
    public int tiReliefRequestType;
    @SerializedName("strComment")
    public String strComment;

    public int getTiReliefRequestType() {
        return tiReliefRequestType;
    }

    public String getStrComment() {
        return strComment;
    }
}
