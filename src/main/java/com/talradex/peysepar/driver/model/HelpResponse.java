/*
 * Holds one help entry parsed from JSON: a title, a URL, a type and four boolean audience flags.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public  class HelpResponse
{

	@SerializedName("iIndex")
	public int iIndex;
	
	@SerializedName("iAppHelp")
	public int iAppHelp;
	
	@SerializedName("strTitle")
	public String strTitle;
	
	@SerializedName("strURL")
	public String strURL;
	
	@SerializedName("tiType")
	public int tiType;
	
	/**
	 * The four flags have no getters and default to false when their keys are missing.
	 */
	@SerializedName("bDriver")
	public boolean bDriver;    
    
	@SerializedName("bPassenger")
	public boolean bPassenger; 
	
	@SerializedName("bXenotak")
	public boolean bXenotak;   
	
	@SerializedName("bManager")
	public boolean bManager;	

	
	
	
	public String getStrTitle()
	{
		return strTitle;
	}


	public String getStrURL()
	{
		return strURL;
	}

	public int getTiType(){
		return tiType;
	}

}
