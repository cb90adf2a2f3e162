package com.galletia.ffpcandroidapp;

/**
 * Outcome of a trade call. The valid flag comes from the reply's Data.
 */
public class TradeActionReturnValue {

    private int mResultCode;
    private boolean mIsValid;
    private String mMessage;

    public TradeActionReturnValue() {}

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
