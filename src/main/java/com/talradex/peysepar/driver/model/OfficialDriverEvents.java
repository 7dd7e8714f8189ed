/*
 * Records one driver event with its type, unit id, position, date and time. The typed constructor
 * fills these from Cache and Time at the moment it is called.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.Expose;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;

public class OfficialDriverEvents
{

    public int id;

    /**
     * Expose only filters fields when Gson is built with excludeFieldsWithoutExposeAnnotation, and
     * then id is left out of the JSON.
     */
    @Expose
    public int tiOfficialDriverEventsType;
    @Expose public String strUnitID;
    @Expose public float fLat;
    @Expose public float fLon;
    @Expose public String strDate;
    @Expose public String strTime;


    public  OfficialDriverEvents()
    {

    }

    public  OfficialDriverEvents( int type)
    {

        tiOfficialDriverEventsType = type;
        strUnitID = Cache.getString(Cache.id);
        // The cached doubles are narrowed to float, which can drop trailing coordinate digits.
        fLat = (float)Cache.getDouble(Cache.lat);
        fLon = (float)Cache.getDouble(Cache.lng);
        strDate = Time.getNowPersianDate();
        strTime = Time.getNowTime();

    }

}
