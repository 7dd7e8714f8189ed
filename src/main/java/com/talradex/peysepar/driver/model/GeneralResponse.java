/*
 * Holds a parsed server reply with a result code, an error text and a session-expired flag.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public  class GeneralResponse
{
	@SerializedName("iResult")
	public int iResult;

	@SerializedName("strError")
	public String strError;
	
	@SerializedName("ISSessionExpired")
	public boolean ISSessionExpired;


	public int getiResult()
	{
		return iResult;
	}

}
