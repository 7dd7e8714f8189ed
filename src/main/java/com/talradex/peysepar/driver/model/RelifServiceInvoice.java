/*
 * Holds three integer values that Gson maps to and from the JSON keys named in the annotations;
 * Gson reads and writes the private fields directly through reflection, so the accessors matter
 * only to Java callers, and any value left unset goes out as 0.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class RelifServiceInvoice {
        @SerializedName("iOfficialTrip")
        private int iOfficialTrip;
        @SerializedName("iRelifCostItem")
        private int iRelifCostItem;
        @SerializedName("iCost")
        private  int iCost;

    public int getIOfficialTrip() {
        return iOfficialTrip;
    }

    public void setIOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public int getIRelifCostItem() {
        return iRelifCostItem;
    }

    public void setIRelifCostItem(int iRelifCostItem) {
        this.iRelifCostItem = iRelifCostItem;
    }

    public void setICost(int iCost) {
        this.iCost = iCost;
    }


}
