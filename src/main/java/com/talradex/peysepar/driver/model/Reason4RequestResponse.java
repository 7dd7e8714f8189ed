/*
 * Holds one request-reason option read from JSON: its numeric code tiReason4Request and its
 * descriptive text strComment.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class Reason4RequestResponse {
    @SerializedName("tiReason4Request")
    public int tiReason4Request;
    @SerializedName("strComment")
    public String strComment;

    public int getTiReason4Request() {
        return tiReason4Request;
    }

    public String getStrComment() {
        return strComment;
    }
}
