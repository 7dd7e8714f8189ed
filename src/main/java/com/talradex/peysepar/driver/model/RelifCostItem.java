/*
 * Holds one relief cost line that pairs an item id and a tiGPSTypeStyle code with a comment and an
 * item cost, all set once by the constructor and serialised by Gson under these keys.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class RelifCostItem {
    @SerializedName("iRelifCostItem")
    private int iRelifCostItem;
    /**
     * This uses the same key as ReliefServices.tiGPSTypeStyle, but no getter exposes it here, so
     * it is only written out.
     */
    @SerializedName("tiGPSTypeStyle")
    private int tiGPSTypeStyle;
    @SerializedName("strComment")
    private String strComment;
    @SerializedName("iItemCost")
    private int iItemCost;

    /**
     * The arguments are stored unchanged in declaration order; nothing checks the cost for a
     * negative value or the comment for null.
     */
    public RelifCostItem(int iRelifCostItem,int tiGPSTypeStyle, String strComment,int iItemCost){
        this.iRelifCostItem=iRelifCostItem;
        this.tiGPSTypeStyle=tiGPSTypeStyle;
        this.strComment=strComment;
        this.iItemCost=iItemCost;
    }

    /**
     * The getters use a capital I, as in getIRelifCostItem, which differs from the getiX style
     * used by the other classes.
     */
    public int getIRelifCostItem() {
        return iRelifCostItem;
    }

    public String getStrComment() {
        return strComment;
    }

    public int getIItemCost() {
        return iItemCost;
    }
}
