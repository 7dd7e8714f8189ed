/*
 * Carries a user id and a type code as a Gson request, set through plain setters.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public  class HelpRequest
{

	@SerializedName("iSystemUser")
	public int iSystemUser;
	
	@SerializedName("iType")
	public int iType;
	

	public void setiSystemUser(int iSystemUser)
	{
		this.iSystemUser = iSystemUser;	
	}

	public void setiType(int iType)
	{
		this.iType = iType;	
	}

}
