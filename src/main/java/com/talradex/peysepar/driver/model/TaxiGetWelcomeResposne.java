/*
 * Reply parsed by Gson into the strWelcome and strGoodbay strings, each left null when its key is
 * missing.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiGetWelcomeResposne {
    @SerializedName("strWelcome")
    public String strWelcome;
    @SerializedName("strGoodbay")
    public String strGoodbay;

    public String getStrWelcome() {
        return strWelcome;
    }

    public String getStrGoodbay() {
        return strGoodbay;
    }
}
