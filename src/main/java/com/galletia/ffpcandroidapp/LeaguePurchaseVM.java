/*
 * Holds one league-purchase result as a plain mutable record. It carries a result code, message
 * and status, the league's identity and fees, credit and promo-code options, deposit and
 * co-manager options, the totals and a list of discounts. Every field is public and also has a
 * getter and setter, and each accessor reads or writes its field directly, so both paths reach the
 * same state. No method computes or checks anything, so totals and flags hold exactly what the
 * caller put in.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class LeaguePurchaseVM {
    /**
     * The three-argument constructor takes only these first three values from its caller and gives
     * every later field a fixed blank value.
     */
    public int mResultCode;
    public String mMessage;
    public boolean mStatus;
    public int mLeagueID;
    public int mFFPCLeagueTypeID;
    public String mLeagueName;
    /**
     * Amounts in this class are plain ints with no unit or scaling applied; any formatting is left
     * to whoever reads them.
     */
    public int mLeagueEntryFee;
    public int mInitialDepositAmount;
    /**
     * Nothing here ties this flag to the credit fields that follow: setting it true does not
     * require a transaction ID or fee, and the class itself never reads it.
     */
    public boolean mApplyAvailableCreditToPurchase;
    public int mCreditTranID;
    public String mCreditDescription;
    public int mCreditEntryFee;
    /**
     * Like the credit flag, this flag is independent of the promo fields, and the class does not
     * check that a code is present when it is true.
     */
    public boolean mApplyAvailablePromoCodeToPurchase;
    public String mPromoCode;
    public int mPromoCodePrice;
    /**
     * Stored as given. The class does not derive it from the promo code price or the entry fee, so
     * keeping them consistent is up to whoever fills the object.
     */
    public int mPromoPriceAfterPromoCodeApplied;
    public boolean mDepositOptionAvailable;
    public int mDepositOnlyFee;
    public boolean mCoManagerAtVegasDraftOptionAvailable;
    public int mCoManagerAtVegasDraftFee;
    /**
     * Not computed from the entry fee, deposit, credit, promo, co-manager or discount fields. It
     * stays whatever the constructor or setter supplied, so an object built with entry fee 100 and
     * promo price 80 still reports exactly the total that was passed in.
     */
    public int mPurchaseTotalFee;
    /**
     * This class never compares the balance with the purchase total or any fee.
     */
    public int mUserAvailableBalance;
    public String mPromoCodeDescription;
    public int mPromoCodeType;
    /**
     * Null after the no-argument constructor, an empty list after the three-argument one, and
     * otherwise whatever list was passed in.
     */
    public ArrayList<DiscountForLeaguePurchase> mDiscounts;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int pResultCode) {
        mResultCode = pResultCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String pMessage) {
        mMessage = pMessage;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean pStatus) {
        mStatus = pStatus;
    }

    public int getLeagueID() {
        return mLeagueID;
    }

    public void setLeagueID(int pLeagueID) {
        mLeagueID = pLeagueID;
    }

    public int getFFPCLeagueTypeID() {
        return mFFPCLeagueTypeID;
    }

    public void setFFPCLeagueTypeID(int pFFPCLeagueTypeID) {
        mFFPCLeagueTypeID = pFFPCLeagueTypeID;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public void setLeagueName(String pLeagueName) {
        mLeagueName = pLeagueName;
    }

    public int getLeagueEntryFee() {
        return mLeagueEntryFee;
    }

    public void setLeagueEntryFee(int pLeagueEntryFee) {
        mLeagueEntryFee = pLeagueEntryFee;
    }

    public int getInitialDepositAmount() {
        return mInitialDepositAmount;
    }

    public void setInitialDepositAmount(int pInitialDepositAmount) {
        mInitialDepositAmount = pInitialDepositAmount;
    }

    public boolean isApplyAvailableCreditToPurchase() {
        return mApplyAvailableCreditToPurchase;
    }

    public void setApplyAvailableCreditToPurchase(boolean pApplyAvailableCreditToPurchase) {
        mApplyAvailableCreditToPurchase = pApplyAvailableCreditToPurchase;
    }

    public int getCreditTranID() {
        return mCreditTranID;
    }

    public void setCreditTranID(int pCreditTranID) {
        mCreditTranID = pCreditTranID;
    }

    public String getCreditDescription() {
        return mCreditDescription;
    }

    public void setCreditDescription(String pCreditDescription) {
        mCreditDescription = pCreditDescription;
    }

    public int getCreditEntryFee() {
        return mCreditEntryFee;
    }

    public void setCreditEntryFee(int pCreditEntryFee) {
        mCreditEntryFee = pCreditEntryFee;
    }

    public boolean isApplyAvailablePromoCodeToPurchase() {
        return mApplyAvailablePromoCodeToPurchase;
    }

    public void setApplyAvailablePromoCodeToPurchase(boolean pApplyAvailablePromoCodeToPurchase) {
        mApplyAvailablePromoCodeToPurchase = pApplyAvailablePromoCodeToPurchase;
    }

    public String getPromoCode() {
        return mPromoCode;
    }

    public void setPromoCode(String pPromoCode) {
        mPromoCode = pPromoCode;
    }

    public int getPromoCodePrice() {
        return mPromoCodePrice;
    }

    public void setPromoCodePrice(int pPromoCodePrice) {
        mPromoCodePrice = pPromoCodePrice;
    }

    public int getPromoPriceAfterPromoCodeApplied() {
        return mPromoPriceAfterPromoCodeApplied;
    }

    public void setPromoPriceAfterPromoCodeApplied(int pPromoPriceAfterPromoCodeApplied) {
        mPromoPriceAfterPromoCodeApplied = pPromoPriceAfterPromoCodeApplied;
    }

    public boolean isDepositOptionAvailable() {
        return mDepositOptionAvailable;
    }

    public void setDepositOptionAvailable(boolean pDepositOptionAvailable) {
        mDepositOptionAvailable = pDepositOptionAvailable;
    }

    public int getDepositOnlyFee() {
        return mDepositOnlyFee;
    }

    public void setDepositOnlyFee(int pDepositOnlyFee) {
        mDepositOnlyFee = pDepositOnlyFee;
    }

    public boolean isCoManagerAtVegasDraftOptionAvailable() {
        return mCoManagerAtVegasDraftOptionAvailable;
    }

    public void setCoManagerAtVegasDraftOptionAvailable(boolean pCoManagerAtVegasDraftOptionAvailable) {
        mCoManagerAtVegasDraftOptionAvailable = pCoManagerAtVegasDraftOptionAvailable;
    }

    public int getCoManagerAtVegasDraftFee() {
        return mCoManagerAtVegasDraftFee;
    }

    public void setCoManagerAtVegasDraftFee(int pCoManagerAtVegasDraftFee) {
        mCoManagerAtVegasDraftFee = pCoManagerAtVegasDraftFee;
    }

    public int getPurchaseTotalFee() {
        return mPurchaseTotalFee;
    }

    public void setPurchaseTotalFee(int pPurchaseTotalFee) {
        mPurchaseTotalFee = pPurchaseTotalFee;
    }

    public int getUserAvailableBalance() {
        return mUserAvailableBalance;
    }

    public void setUserAvailableBalance(int pUserAvailableBalance) {
        mUserAvailableBalance = pUserAvailableBalance;
    }

    public String getPromoCodeDescription() {
        return mPromoCodeDescription;
    }

    public void setPromoCodeDescription(String pPromoCodeDescription) {
        mPromoCodeDescription = pPromoCodeDescription;
    }

    public int getPromoCodeType() {
        return mPromoCodeType;
    }

    public void setPromoCodeType(int pPromoCodeType) {
        mPromoCodeType = pPromoCodeType;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the returned
     * list changes this object's discounts.
     */
    public ArrayList<DiscountForLeaguePurchase> getDiscounts() {
        return mDiscounts;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list show up
     * here. Passing null makes getDiscounts return null.
     */
    public void setDiscounts(ArrayList<DiscountForLeaguePurchase> pDiscounts) {
        mDiscounts = pDiscounts;
    }

    /**
     * Leaves every field at its Java default: zero for ints, false for booleans, and null for the
     * strings and the discount list. Readers of such an object must null-check those before use.
     */
    public LeaguePurchaseVM() {

    }

    /**
     * Copies each argument into the matching field in declaration order with no checks. The
     * discount list is stored by reference, as with setDiscounts.
     */
    public LeaguePurchaseVM(int pResultCode,
                            String pMessage,
                            boolean pStatus,
                            int pLeagueID,
                            int pFFPCLeagueTypeID,
                            String pLeagueName,
                            int pLeagueEntryFee,
                            int pInitialDepositAmount,
                            boolean pApplyAvailableCreditToPurchase,
                            int pCreditTranID,
                            String pCreditDescription,
                            int pCreditEntryFee,
                            boolean pApplyAvailablePromoCodeToPurchase,
                            String pPromoCode,
                            int pPromoCodePrice,
                            int pPromoPriceAfterPromoCodeApplied,
                            boolean pDepositOptionAvailable,
                            int pDepositOnlyFee,
                            boolean pCoManagerAtVegasDraftOptionAvailable,
                            int pCoManagerAtVegasDraftFee,
                            int pPurchaseTotalFee,
                            int pUserAvailableBalance,
                            String pPromoCodeDescription,
                            int pPromoCodeType,
                            ArrayList<DiscountForLeaguePurchase> pDiscounts) {
        this.mResultCode = pResultCode;
        this.mMessage = pMessage;
        this.mStatus = pStatus;
        this.mLeagueID = pLeagueID;
        this.mFFPCLeagueTypeID = pFFPCLeagueTypeID;
        this.mLeagueName = pLeagueName;
        this.mLeagueEntryFee = pLeagueEntryFee;
        this.mInitialDepositAmount = pInitialDepositAmount;
        this.mApplyAvailableCreditToPurchase = pApplyAvailableCreditToPurchase;
        this.mCreditTranID = pCreditTranID;
        this.mCreditDescription = pCreditDescription;
        this.mCreditEntryFee = pCreditEntryFee;
        this.mApplyAvailablePromoCodeToPurchase = pApplyAvailablePromoCodeToPurchase;
        this.mPromoCode = pPromoCode;
        this.mPromoCodePrice = pPromoCodePrice;
        this.mPromoPriceAfterPromoCodeApplied = pPromoPriceAfterPromoCodeApplied;
        this.mDepositOptionAvailable = pDepositOptionAvailable;
        this.mDepositOnlyFee = pDepositOnlyFee;
        this.mCoManagerAtVegasDraftOptionAvailable = pCoManagerAtVegasDraftOptionAvailable;
        this.mCoManagerAtVegasDraftFee = pCoManagerAtVegasDraftFee;
        this.mPurchaseTotalFee = pPurchaseTotalFee;
        this.mUserAvailableBalance = pUserAvailableBalance;
        this.mPromoCodeDescription = pPromoCodeDescription;
        this.mPromoCodeType = pPromoCodeType;
        this.mDiscounts = pDiscounts;
    }

    /**
     * Fills only the code, message and status from arguments and blanks the rest. A reader of such
     * an object sees zeros, false flags, empty strings and an empty discount list instead of
     * nulls.
     */
    public LeaguePurchaseVM(int pResultCode,
                            String pMessage,
                            boolean pStatus) {
        this.mResultCode = pResultCode;
        this.mMessage = pMessage;
        this.mStatus = pStatus;
        this.mLeagueID = 0;
        this.mFFPCLeagueTypeID = 0;
        // Unlike after the no-argument constructor, these empty strings let callers use String
        // methods such as length or equals on the text fields without a null check.
        this.mLeagueName = "";
        this.mLeagueEntryFee = 0;
        this.mInitialDepositAmount = 0;
        this.mApplyAvailableCreditToPurchase = false;
        this.mCreditTranID = 0;
        this.mCreditDescription = "";
        this.mCreditEntryFee = 0;
        this.mApplyAvailablePromoCodeToPurchase = false;
        this.mPromoCode = "";
        this.mPromoCodePrice = 0;
        this.mPromoPriceAfterPromoCodeApplied = 0;
        this.mDepositOptionAvailable = false;
        this.mDepositOnlyFee = 0;
        this.mCoManagerAtVegasDraftOptionAvailable = false;
        this.mCoManagerAtVegasDraftFee = 0;
        this.mPurchaseTotalFee = 0;
        this.mUserAvailableBalance = 0;
        this.mPromoCodeDescription = "";
        this.mPromoCodeType = 0;
        // A fresh empty list per object, so adding discounts to one result never affects another.
        this.mDiscounts = new ArrayList<DiscountForLeaguePurchase>();
    }
}
