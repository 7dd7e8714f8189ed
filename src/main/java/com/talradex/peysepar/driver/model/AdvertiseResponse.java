/*
 * Read-only Gson mapping of a reply carrying the iTaxiADS and iTaxiADSReport numbers, a wave file
 * name, a passenger flag and a duration. It has no setters, so only deserialization fills it.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class AdvertiseResponse {

    @SerializedName("iTaxiADS")
    private int iTaxiADS;

    @SerializedName("strWaveFileName")
    private String strWaveFileName;

    @SerializedName("iTaxiADSReport")
    private int iTaxiADSReport;

    @SerializedName("bHasPassenger")
    private boolean bHasPassenger;

    @SerializedName("iDuration")
    private int iDuration;

    public int getiTaxiADS() {
        return iTaxiADS;
    }

    public String getStrWaveFileName() {
        return strWaveFileName;
    }

    public int getiDuration() {
        return iDuration;
    }

    public boolean isbHasPassenger() {
        return bHasPassenger;
    }

    public int getiTaxiADSReport() {
        return iTaxiADSReport;
    }
}
