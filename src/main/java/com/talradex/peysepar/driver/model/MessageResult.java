/*
 * Holds a server message reply with a code, a message text, a result number and an iADSTimer
 * value.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class MessageResult
{
    /**
     * code has no getter, so in this class only Gson reads or writes it.
     */
    @SerializedName("Code")
    private String code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Result")
    private int result;
    @SerializedName("iADSTimer")
    private int iADSTimer;


    public int getResult() {
        return result;
    }
    public String getMessage() {
        return message;
    }

    public int getiADSTimer()
    {
        return iADSTimer;
    }
}
