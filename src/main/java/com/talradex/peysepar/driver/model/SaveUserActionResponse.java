/*
 * Reply read by Gson into an integer result code and an error string, each left at 0 or null when
 * its key is absent from the JSON.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class SaveUserActionResponse {
    @SerializedName("iResult")
    public  int iResult;
    @SerializedName("strError")
    public String strError;

    public int getiResult() {
        return iResult;
    }

    public String getStrError() {
        return strError;
    }
}
