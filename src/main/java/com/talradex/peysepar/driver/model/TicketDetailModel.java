/*
 * Reply row parsed by Gson for one ticket action: a session-expired flag, the ticket and action
 * numbers, an action detail text, time and date strings, and a status code.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TicketDetailModel {

 /**
  * Only the ticket number, detail, time and date have getters; the flag, the action number and the
  * status are read from the public fields.
  */
 @SerializedName("ISSessionExpired")
    public   boolean  ISSessionExpired;
 @SerializedName("iTiket")
 public   int iTiket;
 @SerializedName("iTiketActions")
 public    int iTiketActions;
 @SerializedName("strActionDetail")
 public    String strActionDetail;
 @SerializedName("strTime")
 public   String strTime;
 @SerializedName("strDate")
 public   String strDate;
 @SerializedName("tiTiketStatus")
    public  int tiTiketStatus;

    public int getiTiket() {
        return iTiket;
    }

    public String getStrActionDetail() {
        return strActionDetail;
    }

    public String getStrTime() {
        return strTime;
    }

    public String getStrDate() {
        return strDate;
    }
}
