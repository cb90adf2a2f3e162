/*
 * Holds one generic API response: a message, a success flag, a data payload as a string, and a
 * numeric result code. The setters seStatus and setRestultCode are spelled differently from their
 * getters, and callers must use those exact names.
 */
package com.galletia.ffpcandroidapp;

public class GenericAPIResult {
    private String mMessage;
    private boolean mStatus;
    /**
     * The payload is a raw string; any parsing into other types happens elsewhere.
     */
    private String mData;
    private int mResultCode;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public void seStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setRestultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public GenericAPIResult() {
    }

    public GenericAPIResult(String mMessage, boolean mStatus, String mData, int mResultCode) {
        this.mMessage = mMessage;
        this.mStatus = mStatus;
        this.mData = mData;
        this.mResultCode = mResultCode;
    }
}
