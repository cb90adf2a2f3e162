/*
 * Carries the result of one API call as a plain mutable bean with no logic of its own: a status
 * flag, a message, a result code, a failure message, two profile IDs, a card-found flag and four
 * card fields. The two argument constructors split these fields into a success set and a failure
 * set. Each constructor leaves the other set at Java defaults. A reader should check the status
 * flag before choosing which group of getters to trust.
 */
package com.galletia.ffpcandroidapp;

public class AddFundsSettingsViewModel {
    /**
     * Every boolean and int field here starts false or 0, and every String field starts null,
     * until a constructor or setter assigns it.
     */
    private boolean mAPICallResponseStatus;
    private String mAPICallResponseMessage;
    private int mAPICallResponseResultCode;
    private String mFailureMessage;
    private String mCustomerProfileID;
    private String mCustomerPaymentProfileID;
    /**
     * Only the ten-argument constructor or its setter assigns this flag. The four-argument
     * constructor leaves it false, so a failure result also reads as no card found.
     */
    private boolean mCCInfoFound;
    /**
     * The card fields are all kept as strings, so nothing here parses or range-checks the number,
     * type, expiry month or expiry year.
     */
    private String mCardNumber;
    private String mCardType;
    private String mCardExpiryMonth;
    private String mCardExpiryYear;


    public boolean isAPICallResponseStatus() {
        return mAPICallResponseStatus;
    }

    public void setAPICallResponseStatus(boolean APICallResponseStatus) {
        mAPICallResponseStatus = APICallResponseStatus;
    }

    public String getAPICallResponseMessage() {
        return mAPICallResponseMessage;
    }

    public void setAPICallResponseMessage(String APICallResponseMessage) {
        mAPICallResponseMessage = APICallResponseMessage;
    }

    public int getAPICallResponseResultCode() {
        return mAPICallResponseResultCode;
    }

    public void setAPICallResponseResultCode(int APICallResponseResultCode) {
        mAPICallResponseResultCode = APICallResponseResultCode;
    }

    public String getFailureMessage() {
        return mFailureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        mFailureMessage = failureMessage;
    }

    public String getCustomerProfileID() {
        return mCustomerProfileID;
    }

    public void setCustomerProfileID(String customerProfileID) {
        mCustomerProfileID = customerProfileID;
    }

    public String getCustomerPaymentProfileID() {
        return mCustomerPaymentProfileID;
    }

    public void setCustomerPaymentProfileID(String customerPaymentProfileID) {
        mCustomerPaymentProfileID = customerPaymentProfileID;
    }

    public boolean isCCInfoFound() {
        return mCCInfoFound;
    }

    public void setCCInfoFound(boolean CCInfoFound) {
        mCCInfoFound = CCInfoFound;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public String getCardExpiryMonth() {
        return mCardExpiryMonth;
    }

    public void setCardExpiryMonth(String cardExpiryMonth) {
        mCardExpiryMonth = cardExpiryMonth;
    }

    public String getCardExpiryYear() {
        return mCardExpiryYear;
    }

    public void setCardExpiryYear(String cardExpiryYear) {
        mCardExpiryYear = cardExpiryYear;
    }

    /**
     * Leaves every field at its default (false, 0 or null), so all values must come from the
     * setters afterwards.
     */
    public AddFundsSettingsViewModel() {
    }


    /**
     * Success-path constructor: it assigns every field except the failure message, which stays
     * null.
     */
    public AddFundsSettingsViewModel(boolean APICallResponseStatus, String APICallResponseMessage, int APICallResponseResultCode, String customerProfileID, String customerPaymentProfileID, boolean CCInfoFound, String cardNumber, String cardType, String cardExpiryMonth, String cardExpiryYear) {
        mAPICallResponseStatus = APICallResponseStatus;
        mAPICallResponseMessage = APICallResponseMessage;
        mAPICallResponseResultCode = APICallResponseResultCode;
        mCustomerProfileID = customerProfileID;
        mCustomerPaymentProfileID = customerPaymentProfileID;
        mCCInfoFound = CCInfoFound;
        mCardNumber = cardNumber;
        mCardType = cardType;
        mCardExpiryMonth = cardExpiryMonth;
        mCardExpiryYear = cardExpiryYear;
    }

    /**
     * Failure-path constructor: it assigns only the three response fields and the failure message.
     * The profile IDs and card fields stay null, so code reading them from a failure result needs
     * a null check.
     */
    public AddFundsSettingsViewModel(boolean APICallResponseStatus, String APICallResponseMessage, int APICallResponseResultCode, String failureMessage) {
        mAPICallResponseStatus = APICallResponseStatus;
        mAPICallResponseMessage = APICallResponseMessage;
        mAPICallResponseResultCode = APICallResponseResultCode;
        mFailureMessage = failureMessage;
    }
}
