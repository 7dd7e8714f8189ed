/*
 * Holds the download paths and the latest and minimum valid version strings for the driver and
 * passenger apps, mapped from JSON. All six fields are private and have no accessors, so in this
 * class only Gson's reflection sets or reads them.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class MobileVersionCntrol {


    @SerializedName("strDriverPath")     private String strDriverPath;
    @SerializedName("strLastDriverVersion") private String strLastDriverVersion;
    @SerializedName("strMinValidDriverVersion") private String strMinValidDriverVersion;

    @SerializedName("strPassengerPath") private String strPassengerPath;
    @SerializedName("strLastPassengerVersion") private String strLastPassengerVersion;
    @SerializedName("strMinValidPassengerVersion") private String strMinValidPassengerVersion;

}
