/*
 * Holds one cost line of an invoice: a trip id, a cost item id, an integer amount and a comment.
 * It has no SerializedName keys and no setters.
 */
package com.talradex.peysepar.driver.model;

public class InvoiceCostItemDataModel {

    private int iOfiicialTrip;
    private int iRelifCostItem;
    private int iItemCost;
    private String strComment;

    public int getiRelifCostItem() {
        return iRelifCostItem;
    }

    public int getiItemCost() {
        return iItemCost;
    }

    public String getStrComment() {
        return strComment;
    }

    /**
     * Arguments go in the same order as the fields. The values are fixed after construction
     * because all fields are private and have no setters.
     */
    public InvoiceCostItemDataModel(int iOfiicialTrip, int iRelifCostItem, int iItemCost, String strComment) {
        this.iOfiicialTrip = iOfiicialTrip;
        this.iRelifCostItem = iRelifCostItem;
        this.iItemCost = iItemCost;
        this.strComment = strComment;
    }

    public int getiOfiicialTrip() {
        return iOfiicialTrip;
    }
}
