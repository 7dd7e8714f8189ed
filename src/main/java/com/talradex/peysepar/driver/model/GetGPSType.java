/*
 * Holds a parsed reply with a tiGPSType code and a comment, both read through getters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public  class GetGPSType
{

	
	@SerializedName("tiGPSType")
	public int tiGPSType;
	
	
	@SerializedName("strComment")
	public String strComment;
	

	public int getTiGPSType()
	{
		return tiGPSType;
	}


	public String getStrComment()
	{
		return strComment;
	}

}
