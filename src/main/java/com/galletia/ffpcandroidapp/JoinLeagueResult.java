/*
 * Carries the outcome of a join-league request as a success flag, a result code and a message. The
 * fields are public and also have getters and setters.
 */
package com.galletia.ffpcandroidapp;

public class JoinLeagueResult {
    public boolean mStatus;
    public int mResultCode;
    public String mMsg;

    /**
     * The boolean getter here is named isStatus, whereas GenericAPIResult uses getStatus.
     */
    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean mStatus) {
        this.mStatus = mStatus;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public JoinLeagueResult() {}

    public JoinLeagueResult(boolean mStatus, int mResultCode, String mMsg) {
        this.mStatus = mStatus;
        this.mResultCode = mResultCode;
        this.mMsg = mMsg;
    }
}
