/*
 * Request body of three strings (unit ID, session and wave), filled through setters and serialized
 * by Gson under the same key names; any string left unset stays null and Gson's default settings
 * omit it.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class SaveVoice {

    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("strSession")
    public String strSession;
    @SerializedName("strWave")
    public  String strWave;

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public void setStrSession(String strSession) {
        this.strSession = strSession;
    }

    public void setStrWave(String strWave) {
        this.strWave = strWave;
    }

}
