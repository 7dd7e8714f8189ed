/*
 * Carries one request as a flat Gson object: applicant details, position, vehicle details, request
 * codes and a boolean flag. Each field has a public setter that only assigns the value, with no
 * checks. The fields are also public, so callers can set them directly. Setting a field twice
 * keeps the last value.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class EmdadRequest
{

	/**
	 * Each SerializedName string is the JSON key used for this field, so changing it changes the
	 * wire format, while renaming the Java field does not.
	 */
	@SerializedName("iSystemUser")
	public int iSystemUser;
	
	@SerializedName("strSession")
	public String strSession;
	
	@SerializedName("strApplicantMobile")
	public String strApplicantMobile;
	
	@SerializedName("strApplicantName")
	public String strApplicantName;
	
	@SerializedName("strApplicantFamily")
	public String strApplicantFamily;
	
	@SerializedName("strSourceAddress")
	public String strSourceAddress;
	
	/**
	 * Stored as float, which keeps about seven significant digits, so a coordinate like 35.123456
	 * may lose its last digit when stored.
	 */
	@SerializedName("fsLat")
	public float fsLat;
	
	@SerializedName("fsLon")
	public float fsLon;
	
	@SerializedName("strComment")
	public String strComment;
	
	/**
	 * Fields that are never set are still sent: ints as 0 and booleans as false. Null strings are
	 * left out unless the Gson instance is built with serializeNulls.
	 */
	@SerializedName("tiReliefRequestType")
	public int tiReliefRequestType;
	
	@SerializedName("tiReason4Request")
	public int tiReason4Request;
	
	@SerializedName("tiGPSType")
	public int tiGPSType;
	
	@SerializedName("strColor")
	public String strColor;
	
	@SerializedName("strPlak")
	public String strPlak;
	
	@SerializedName("bGive2MySelf")
	public boolean bGive2MySelf;
	


	public void setiSystemUser(int iSystemUser)
	{
		this.iSystemUser = iSystemUser;	
	}

	public void setStrSession(String strSession)
	{
		this.strSession = strSession;	
	}

	public void setStrApplicantMobile(final String strApplicantMobile)
	{
		this.strApplicantMobile = strApplicantMobile;	
	}


	public void setStrApplicantName(final String strApplicantName)
	{
		this.strApplicantName = strApplicantName;	
	}


	public void setStrApplicantFamily(final String strApplicantFamily)
	{
		this.strApplicantFamily = strApplicantFamily;	
	}

	public void setStrSourceAddress(final String strSourceAddress)
	{
		this.strSourceAddress = strSourceAddress;	
	}

	public void setFsLat(final float fsLat)
	{
		this.fsLat = fsLat;	
	}

	public void setFsLon(final float fsLon)
	{
		this.fsLon = fsLon;	
	}

	public void setStrComment(final String strComment)
	{
		this.strComment = strComment;	
	}

	public void setTiReliefRequestType(final int tiReliefRequestType)
	{
		this.tiReliefRequestType = tiReliefRequestType;	
	}

	public void setTiReason4Request(final int tiReason4Request)
	{
		this.tiReason4Request = tiReason4Request;	
	}

	public void setTiGPSType(final int tiGPSType)
	{
		this.tiGPSType = tiGPSType;	
	}

	public void setStrColor(final String strColor)
	{
		this.strColor = strColor;	
	}

	public void setStrPlak(final String strPlak)
	{
		this.strPlak = strPlak;	
	}

	public void setbGive2MySelf(final boolean bGive2MySelf)
	{
		this.bGive2MySelf = bGive2MySelf;	
	}
}
