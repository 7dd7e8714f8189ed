/*
 * Gson request body sending a unit id, the bHastrafficLoc and bHasEvenoddb flags and a credit id,
 * with keys that match Car's fields. Public fields and setters both write the same values, and the
 * flags default to false.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class CreditSetRequest {

    @SerializedName("strUnitId")
    public String strUnitId;

    @SerializedName("bHastrafficLoc")
    public boolean bHastrafficLoc;

    @SerializedName("bHasEvenoddb")
    public boolean bHasEvenoddb;

    @SerializedName("strCreditID")
    public String strCreditID;

    public void setStrUnitId(String strUnitId) {
        this.strUnitId = strUnitId;
    }

    public void setbHastrafficLoc(boolean bHastrafficLoc) {
        this.bHastrafficLoc = bHastrafficLoc;
    }

    public void setbHasEvenoddb(boolean bHasEvenoddb) {
        this.bHasEvenoddb = bHasEvenoddb;
    }

    public void setStrCreditID(String strCreditID) {
        this.strCreditID = strCreditID;
    }
}
