/*
 * Holds a help entry with the same first five JSON keys as HelpResponse, but with bPublic and bORG
 * flags and no accessors.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public  class Helps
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
	
	@SerializedName("bPublic")
	public boolean bPublic; 
	
	@SerializedName("bORG")
	public boolean bORG;
	
}
