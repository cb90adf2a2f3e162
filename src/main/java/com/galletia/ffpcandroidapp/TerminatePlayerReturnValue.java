/*
 * Carries the outcome of terminating a player: a numeric result code, separate success and status
 * flags, and a message, with getters and setters but no logic of its own.
 */
package com.galletia.ffpcandroidapp;

public class TerminatePlayerReturnValue {

    public int mResultCode;
    public boolean mSuccess;
    public boolean mStatus;
    public String mMessage;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int mResultCode) {
        this.mResultCode = mResultCode;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean Success) {
        this.mSuccess = Success;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean Status) {
        this.mStatus = Status;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String Message) {
        this.mMessage = Message;
    }

    /**
     * Leaves the code at 0, both flags false and the message null until the setters run.
     */
    public TerminatePlayerReturnValue(){

    }

    public TerminatePlayerReturnValue(int ResultCode, boolean Success, boolean Status, String Message) {
        this.mSuccess = Success;
        this.mResultCode = ResultCode;
        this.mStatus = Status;
        this.mMessage = Message;
    }
}
