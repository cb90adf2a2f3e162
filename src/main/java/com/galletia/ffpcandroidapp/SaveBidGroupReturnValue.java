/*
 * Carries the outcome of a bid group save: a result code, the bid group ID, a validity flag and a
 * message, reachable both as public fields and through the accessors.
 */
package com.galletia.ffpcandroidapp;

public class SaveBidGroupReturnValue {

    public int mResultCode;
    public int mBidGroupID;
    public boolean mIsValid;
    public String mMessage;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public int getBidGroupID() {
        return mBidGroupID;
    }

    public void setBidGroupID(int bidGroupID) {
        mBidGroupID = bidGroupID;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }


    public SaveBidGroupReturnValue() {}

    /**
     * Sets validity, code and message only; mBidGroupID stays 0 until setBidGroupID is called.
     */
    public SaveBidGroupReturnValue(boolean isValid, int resultCode, String message) {
        mIsValid = isValid;
        mResultCode = resultCode;
        mMessage = message;
    }

}
