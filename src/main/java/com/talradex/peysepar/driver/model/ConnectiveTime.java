/*
 * Gson-mapped pair of connect and disconnect time strings, both starting empty and with no
 * accessors.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class ConnectiveTime {

    @SerializedName("connectTime")
    private String connectTime = "";

    @SerializedName("disConnectTime")
    private String disConnectTime = "";

}
