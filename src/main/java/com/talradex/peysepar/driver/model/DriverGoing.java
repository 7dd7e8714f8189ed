/*
 * Gson body that reports a driver's float position for a trip, with estimated times and distances
 * to source and destination. Every field carries @Expose, so a Gson built to require it still
 * writes them all under their field names. strUnitId is read from Cache when the object is built.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.Expose;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;

public class DriverGoing {

    @SuppressWarnings("ALL")

    @Expose
    private int iOfficialTrip;

    @Expose
    private float fLat;

    @Expose
    private float fLon;

    @Expose
    private int iGoogleStimateTime2Source;

    @Expose
    private float fGoogleStimateKM2Source;

    @Expose
    private int iGoogleStimateTime2Des;

    @Expose
    private float fGoogleStimateKM2Des;

    /**
     * This runs once per instance at construction, so a later change to the cached id does not
     * reach objects already built.
     */
    @Expose
    private String strUnitId = Cache.getString(Cache.id);

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = Converter.valueChecked(iOfficialTrip);
    }

    public void setfLat(float fLat) {
        this.fLat = Converter.valueChecked(fLat);
    }

    public void setfLon(float fLon) {
        this.fLon = Converter.valueChecked(fLon);
    }

    public void setiGoogleStimateTime2Source(int iGoogleStimateTime2Source) {
        this.iGoogleStimateTime2Source = Converter.valueChecked(iGoogleStimateTime2Source);
    }

    public void setfGoogleStimateKM2Source(float fGoogleStimateKM2Source) {
        this.fGoogleStimateKM2Source = Converter.valueChecked(fGoogleStimateKM2Source);
    }

    /**
     * The two destination setters store their argument directly, while the other setters pass it
     * through Converter.valueChecked.
     */
    public void setiGoogleStimateTime2Des(int iGoogleStimateTime2Des) {
        this.iGoogleStimateTime2Des = iGoogleStimateTime2Des;
    }

    public void setfGoogleStimateKM2Des(float fGoogleStimateKM2Des) {
        this.fGoogleStimateKM2Des = fGoogleStimateKM2Des;
    }

}
