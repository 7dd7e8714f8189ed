/*
 * Pairs a terminal id with a bank name, both public strings bound to JSON keys by @SerializedName
 * and also exposed through getters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TreminalBankName {


    public String getStrTerminalID() {
        return strTerminalID;
    }

    @SerializedName("strTerminalID")
    public String strTerminalID;

    public String getStrBankName() {
        return strBankName;
    }

    @SerializedName("strBankName")
    public String strBankName;


}
