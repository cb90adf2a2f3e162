/*
 * Describes one discount by item code, item description and discount amount. Each field has a
 * plain getter and setter, and one constructor sets all three at once.
 */
package com.galletia.ffpcandroidapp;

public class DiscountForLeaguePurchase {
    /**
     * These fields are public, so other code can assign them directly without going through the
     * setters.
     */
    public int mItemCode;
    public String mItemDescription;
    public int mDiscountAmount;

    public int getItemCode() {
        return mItemCode;
    }
    public void setItemCode(int ItemCode) {
        mItemCode = ItemCode;
    }

    public String getItemDescription() {
        return mItemDescription;
    }
    public void setItemDescription(String ItemDescription) {
        mItemDescription = ItemDescription;
    }

    public int getDiscountAmount() {
        return mDiscountAmount;
    }
    public void setDiscountAmount(int DiscountAmount) {
        mDiscountAmount = DiscountAmount;
    }

    public DiscountForLeaguePurchase() {
    }

    public DiscountForLeaguePurchase(int ItemCode, String ItemDescription, int DiscountAmount) {
        mItemCode = ItemCode;
        mItemDescription = ItemDescription;
        mDiscountAmount = DiscountAmount;
    }
}
