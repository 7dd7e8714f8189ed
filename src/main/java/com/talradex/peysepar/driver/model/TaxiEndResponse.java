/*
 * Reply parsed by Gson that describes a finished trip. It holds the trip code and unit; the start
 * and end date, time and coordinates; the length, stop, movement and total trip time, each as a
 * string and as an integer; money amounts; a comment; a wave string; and a paid flag. Getters
 * expose only some of these, and the rest are read from the public fields. When a key is absent,
 * an int stays 0, a float 0.0, a boolean false and a string null.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TaxiEndResponse {

    @SerializedName("iResult")
    public  int iResult;
    @SerializedName("strUnitID")
    public String strUnitID;
    @SerializedName("iTaxi")
    public int iTaxi;
    @SerializedName("tiHow2Get")
    public int tiHow2Get;
    @SerializedName("tiSeat")
    public int tiSeat;
    @SerializedName("iRent")
    public int iRent;
    @SerializedName("strSTime")
    public String strSTime;
    @SerializedName("strSDate")
    public String strSDate;
    /**
     * These coordinates are floats, while TaxiTripHistoryResponse uses doubles for the same keys,
     * so values copied from there into here are rounded to float precision.
     */
    @SerializedName("fSLon")
    public float fSLon;
    @SerializedName("fSLat")
    public float fSLat;

    @SerializedName("strETime")
    public String strETime;
    @SerializedName("strEDate")
    public String strEDate;
    @SerializedName("fELon")
    public float fELon;
    @SerializedName("fELat")
    public float fELat;

    /**
     * Each measure arrives twice, as a display string and as an integer; the getters below return
     * only the string forms of length, stop, movement and time.
     */
    @SerializedName("strTripLength")
    public String strTripLength;
    @SerializedName("iTripLength")
    public int iTripLength;
    @SerializedName("strStopTime")
    public String strStopTime;
    @SerializedName("iStopTime")
    public int iStopTime;
    @SerializedName("strTripMovie")
    public String strTripMovie;
    @SerializedName("iTripMovie")
    public int iTripMovie;
    @SerializedName("strTripTime")
    public String strTripTime;
    @SerializedName("iTripTime")
    public int iTripTime;
    @SerializedName("iService")
    public int iService;
    @SerializedName("iShipping")
    public int iShipping;
    @SerializedName("strComment")
    public String strComment;
    @SerializedName("strPayWave")
    public String strPayWave;
    @SerializedName("bPaid")
    public boolean bPaid;   //تسویه شده
    @SerializedName("iTransaction")
    public int iTransaction;




    public int getiResult() {
        return iResult;
    }

    public int getiTaxi() {
        return iTaxi;
    }

    public String getStrUnitID() {
        return strUnitID;
    }


    public String getStrSTime() {
        return strSTime;
    }

    public String getStrETime() {
        return strETime;
    }

    public String getStrTripLength() {
        return strTripLength;
    }

    public String getStrStopTime() {
        return strStopTime;
    }

    public String getStrTripMovie() {
        return strTripMovie;
    }

    public String getStrTripTime() {
        return strTripTime;
    }

    public int getiRent() {
        return iRent;
    }

    public int getiService() {
        return iService;
    }

    public int getiShipping() {
        return iShipping;
    }

    public String getStrPayWave() {
        return strPayWave;
    }


}
