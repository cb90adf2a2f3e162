/*
 * Holds the outcome of a user-profile update as mutable fields: a status flag, a result code and a
 * message. All three are filled through setters and only the message has a getter.
 */
package com.galletia.ffpcandroidapp;

/**
 * Outcome of a WebAPI update: the reply's Status, ResultCode and Message.
 */
public class UpdateUserProfileReturnValue {

    private boolean mStatus;
    private int mResultCode;
    private String mMessage;

    public UpdateUserProfileReturnValue() {}

    public void setStatus(boolean status) {
        mStatus = status;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
