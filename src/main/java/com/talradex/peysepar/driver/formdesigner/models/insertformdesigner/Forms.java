/*
 * Describes one available form: its numeric id, its title and the bToHasPosition flag, each mapped
 * to a JSON key for Gson.
 */
package com.talradex.peysepar.driver.formdesigner.models.insertformdesigner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Forms implements Serializable {
    @Expose
    @SerializedName("iForm")
    public int iForm;

    /**
     * Defaults to an empty string, so a title missing from the JSON yields an empty string rather
     * than null.
     */
    @Expose
    @SerializedName("strTitle")
    public String strTitle = "";


    /**
     * Primitive boolean, so it reads false when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("bToHasPosition")
    public boolean bToHasPosition;


    public boolean isBToHasPosition() {
        return bToHasPosition;
    }

    public void setBToHasPosition(boolean bToHasPosition) {
        this.bToHasPosition = bToHasPosition;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getIForm() {
        return iForm;
    }

    public void setIForm(int iForm) {
        this.iForm = iForm;
    }
}
