/*
 * Carries a new ticket as a Gson request: a user id, a subject code, the detail text and a unit
 * id.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public  class NewTicketModel
{

	@SerializedName("iSystemUser") public int iSystemUser;
	/**
	 * The JSON key is spelled tiTiketSubject, and it must match the server's key exactly.
	 */
	@SerializedName("tiTiketSubject") public int tiTiketSubject;
	@SerializedName("strDetail") public String  strDetail;
	@SerializedName("strUnitID") public String  strUnitID;



	public void setiSystemUser(int iSystemUser)
	{
		this.iSystemUser = iSystemUser;
	}


	public void setTiTiketSubject(int tiTiketSubject)
	{
		this.tiTiketSubject = tiTiketSubject;
	}

	public void setStrDetail(final String  strDetail)
	{
		this.strDetail = strDetail;
	}
	public void setStrUnitID(final String strUnitID)
	{
		this.strUnitID = strUnitID;
	}

}
