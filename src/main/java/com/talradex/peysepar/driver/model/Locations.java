/*
 * Holds one location log entry: ids, coordinates, speed, steps, accuracy, date, time, battery
 * level, distances and tracking flags, exchanged through Gson. The setters for the first twelve
 * fields pass each value through Converter.valueChecked before storing it. The remaining setters
 * for the flags, distance_c, iInterval and iLastSpeed assign directly. Getters exist only for the
 * unit id, coordinates, speed, steps and accuracy.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;
import com.talradex.peysepar.driver.helper.Converter;

public class Locations {


	@SerializedName("id") public int id;
	@SerializedName("strIMEI") public String strIMEI = "";
	@SerializedName("strUnitId") public String strUnitId = "";
	/**
	 * Boxed Double fields start at 0.0, but Gson sets them to null when the JSON holds an explicit
	 * null, so getLat and getLon can return null.
	 */
	@SerializedName("Lat") public Double Lat= 0.0;
	@SerializedName("Lon") public Double Lon= 0.0;
	/**
	 * Speed, steps, accuracy and battery level are kept as strings, so JSON carries them as
	 * strings rather than numbers.
	 */
	@SerializedName("viSpeed") public String viSpeed = "";
	@SerializedName("steps") public String steps = "";
	@SerializedName("Accurecy") public String Accurecy = "";
	@SerializedName("LogDate") public String LogDate = "";
	@SerializedName("LogTime") public String LogTime = "";
	@SerializedName("batteryLevel") public String batteryLevel = "";
	@SerializedName("distance") public float distance = 0.0f;
	@SerializedName("bConnected") public boolean bConnected;
	@SerializedName("bChangeInterval") public boolean bChangeInterval;
	@SerializedName("bChangeDirection") public boolean bChangeDirection;
	@SerializedName("distance_c") public float distance_c;
	@SerializedName("iInterval") public int iInterval;
	@SerializedName("iLastSpeed") public int iLastSpeed;
	@SerializedName("bPowerSaveingOn") public boolean bPowerSaveingOn;


	public String getStrUnitId()
	{
		return strUnitId;
	}

	public Double getLat()
	{
		return Lat;
	}
	public Double getLon()
	{
		return Lon;
	}
	public String getViSpeed()
	{
		return viSpeed;
	}
	public String getSteps()
	{
		return steps;
	}
	public String getAccurecy()
	{
		return Accurecy;
	}


	/**
	 * id has a setter but no getter, so other code reads it from the public field.
	 */
	public void setId(int id)
	{
		this.id = Converter.valueChecked(id);
	}
	public void setStrIMEI(String strIMEI)
	{
		this.strIMEI = Converter.valueChecked(strIMEI);
	}
	public void setStrUnitId(String strUnitId)
	{
		this.strUnitId = Converter.valueChecked(strUnitId);
	}
	/**
	 * Lat.doubleValue() unboxes before the check, so passing null throws a NullPointerException
	 * here and Lat is left unchanged.
	 */
	public void setLat(Double Lat)
	{
		this.Lat = Converter.valueChecked(Lat.doubleValue());
	}
	public void setLon(Double Lon)
	{
		this.Lon = Converter.valueChecked(Lon.doubleValue());
	}
	public void setViSpeed(String viSpeed)
	{
		this.viSpeed = Converter.valueChecked(viSpeed);
	}
	public void setSteps(String steps)
	{
		this.steps = Converter.valueChecked(steps);
	}
	public void setAccurecy(String Accurecy)
	{
		this.Accurecy = Converter.valueChecked(Accurecy);
	}
	public void setLogDate(String LogDate)
	{
		this.LogDate = Converter.valueChecked(LogDate);
	}
	public void setLogTime(String LogTime)
	{
		this.LogTime = Converter.valueChecked(LogTime);
	}
	public void setBatteryLevel(String batteryLevel)
	{
		this.batteryLevel = Converter.valueChecked(batteryLevel);
	}
	/**
	 * distance goes through Converter.valueChecked, but distance_c below does not, so the two can
	 * be treated differently for the same input.
	 */
	public void setDistance(float distance)
	{
		this.distance = Converter.valueChecked(distance);
	}

	/**
	 * The boolean flags and the interval and speed ints are stored exactly as given.
	 */
	public void setbConnected(boolean bConnected)
	{
		this.bConnected = bConnected;
	}

	public void setbChangeInterval(boolean bChangeInterval)
	{
		this.bChangeInterval = bChangeInterval;
	}

	public void setbChangeDirection(boolean bChangeDirection)
	{
		this.bChangeDirection = bChangeDirection;
	}

	public void setDistance_c(float distance_c)
	{
		this.distance_c = distance_c;
	}
	
	public void setiInterval(int iInterval)
	{
		this.iInterval = iInterval;
	}
	public void setiLastSpeed(int iLastSpeed)
	{
		this.iLastSpeed = iLastSpeed;
	}

	public void setbPowerSaveingOn(boolean bPowerSaveingOn)
	{
		this.bPowerSaveingOn = bPowerSaveingOn;
	}

}
