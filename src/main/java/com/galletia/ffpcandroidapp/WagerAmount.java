/*
 * Holds one side-action wager option: an ID, a description, the amount each team invests and the
 * winner's payout. Values are set either through the four-argument constructor or through setters
 * after the no-argument one.
 */
package com.galletia.ffpcandroidapp;

public class WagerAmount {

    private int mSideActionWagerAmountID;

    public int getSideActionWagerAmountID() {
        return mSideActionWagerAmountID;
    }

    public void setSideActionWagerAmountID(int sideActionWagerAmountID) {
        mSideActionWagerAmountID = sideActionWagerAmountID;
    }

    private String mWagerAmountDescription;

    public String getWagerAmountDescription() {
        return mWagerAmountDescription;
    }

    public void setWagerAmountDescription(String wagerAmountDescription) {
        mWagerAmountDescription = wagerAmountDescription;
    }

    private int mInvestmentPerTeam;

    public int getInvestmentPerTeam() {
        return mInvestmentPerTeam;
    }

    public void setInvestmentPerTeam(int investmentPerTeam) {
        mInvestmentPerTeam = investmentPerTeam;
    }

    private int mPayoutForWinner;

    public int getPayoutForWinner() {
        return mPayoutForWinner;
    }

    public void setPayoutForWinner(int payoutForWinner) {
        mPayoutForWinner = payoutForWinner;
    }

    /**
     * The ints default to 0 and the description to null until the setters are called.
     */
    public WagerAmount() {
    }

    /**
     * Stores each argument exactly as given, with no checks. For example, 10 per team and a payout
     * of 18 are kept unchanged.
     */
    public WagerAmount(int SideActionWagerAmountID, String WagerAmountDescription,
                       int InvestmentPerTeam, int PayoutForWinner){
        mSideActionWagerAmountID = SideActionWagerAmountID;
        mWagerAmountDescription = WagerAmountDescription;
        mInvestmentPerTeam = InvestmentPerTeam;
        mPayoutForWinner = PayoutForWinner;
    }
}
