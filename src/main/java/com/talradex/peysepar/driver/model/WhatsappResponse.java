/*
 * Holds a reply read from JSON with a comment, a URL, a result code, two store URLs and a caption.
 * All fields are public, and all of them except strCaption have getters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class WhatsappResponse {


    public String getStrComment() {
        return strComment;
    }

    @SerializedName("strComment")

    public String strComment;

    public String getStrURL() {
        return strURL;
    }


    @SerializedName("strURL")

    public String strURL;

    public Integer getiResult() {
        return iResult;
    }

    /**
     * A boxed Integer, so it stays null when the JSON has no iResult key. Unboxing that null into
     * an int throws NullPointerException.
     */
    @SerializedName("iResult")

    public Integer iResult;

    public String getStrGooglePlayURL() {
        return strGooglePlayURL;
    }

    @SerializedName("strGooglePlayURL")

    public String strGooglePlayURL;

    public String getStrCafebazarURL() {
        return strCafebazarURL;
    }

    @SerializedName("strCafebazarURL")

    public String strCafebazarURL;


    @SerializedName("strCaption")

    public String strCaption;





}
