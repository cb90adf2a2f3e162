/*
 * Holds the outcome of a create-and-offer trade call: a numeric result code, a validity flag and a
 * message. All three are set through setters after construction and read back through getters.
 */
package com.galletia.ffpcandroidapp;

/**
 * Outcome of a trade call. The valid flag comes from the reply's Data.
 */
public class CreateAndOfferTradeReturnValue {

    private int mResultCode;
    /**
     * False until setValid is called, so a value that is never filled reads as not valid.
     */
    private boolean mIsValid;
    private String mMessage;

    public CreateAndOfferTradeReturnValue() {}

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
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
}
