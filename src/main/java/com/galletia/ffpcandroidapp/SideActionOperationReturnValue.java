/*
 * Bundles the outcome of a side-action operation as a result code, two independent boolean flags
 * and a message, set through the constructor or the setters.
 */
package com.galletia.ffpcandroidapp;

public class SideActionOperationReturnValue {
    private int mResultCode;
    private boolean mSuccess;
    /**
     * Kept separate from mSuccess. Nothing in this class derives one flag from the other, so each
     * must be set on its own.
     */
    private boolean mStatus;
    private String mMsg;

    public int getResultCode() {
        return mResultCode;
    }
    public void setResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }
    public boolean isSuccess() {
        return mSuccess;
    }
    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }
    public boolean isStatus() {
        return mStatus;
    }
    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }
    public String getMsg() {
        return mMsg;
    }
    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    /**
     * Leaves the code at 0, both flags false and the message null.
     */
    public SideActionOperationReturnValue() {
    }

    public SideActionOperationReturnValue(int resultCode,
                                          boolean success,
                                          boolean status,
                                          String msg) {
        mResultCode = resultCode;
        mSuccess = success;
        mStatus = status;
        mMsg = msg;
    }
}
