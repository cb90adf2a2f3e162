/*
 * Carries the outcome of creating a side-action offer as a result code, an offer ID, a status flag
 * and a message. These are set either all at once through the four-argument constructor or one by
 * one through setters.
 */
package com.galletia.ffpcandroidapp;

public class CreateSideActionOfferReturnValue {
    private int mResultCode;
    private int mOfferID;
    /**
     * Read through isStatus; it stays false, and mMsg stays null, until set.
     */
    private boolean mStatus;
    private String mMsg;

    public int getResultCode() {
        return mResultCode;
    }
    public void setResultCode(int ResultCode) {
        mResultCode = ResultCode;
    }

    public int getOfferID() {
        return mOfferID;
    }
    public void setOfferID(int OfferID) {
        mOfferID = OfferID;
    }

    public boolean isStatus() {
        return mStatus;
    }
    public void setStatus(boolean Status) {
        mStatus = Status;
    }

    public String getMsg() {
        return mMsg;
    }
    public void setMsg(String Msg) {
        mMsg = Msg;
    }

    public CreateSideActionOfferReturnValue() {
    }

    public CreateSideActionOfferReturnValue(int ResultCode, int OfferID, boolean Status, String Msg) {
        mResultCode = ResultCode;
        mOfferID = OfferID;
        mStatus = Status;
        mMsg = Msg;
    }
}
