/*
 * Holds the outcome of setting the My Teams league filter: a result code, success and status
 * flags, and a message, filled either by the four-argument constructor or by setters after the
 * empty constructor.
 */
package com.galletia.ffpcandroidapp;

public class SetMyTeamsLeagueFilterReturnValue {
    private int mResultCode;
    private boolean mSuccess;
    private boolean mStatus;
    private String mMsg;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        this.mStatus = status;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }


    /**
     * Leaves the fields at Java defaults: 0, false, false and null.
     */
    public SetMyTeamsLeagueFilterReturnValue() {}

    public SetMyTeamsLeagueFilterReturnValue(int resultCode, boolean success, boolean status, String msg) {
        this.mResultCode = resultCode;
        this.mSuccess = success;
        this.mStatus = status;
        this.mMsg = msg;

    }
}
