/*
 * Holds a team's league type ID, whether bidding is disabled with a numeric reason code, and
 * whether its league allows IR.
 */
package com.galletia.ffpcandroidapp;

public class TeamBiddingState {

    public TeamBiddingState() {   }

    public TeamBiddingState(int ffpcLeagueTypeID, boolean biddingDisabled, int disabledReasonCode, boolean leagueAllowsIR) {
        mFFPCLeagueTypeID = ffpcLeagueTypeID;
        mBiddingDisabled = biddingDisabled;
        mDisabledReasonCode = disabledReasonCode;
        mLeagueAllowsIR = leagueAllowsIR;
    }

    /**
     * The fields are public as well as wrapped by getters and setters, so code can change them
     * either way with the same effect.
     */
    public int mFFPCLeagueTypeID;
    public int getFFPCLeagueTypeID() { return mFFPCLeagueTypeID; }
    public void setFFPCLeagueTypeID(int value) { mFFPCLeagueTypeID = value; }


    public boolean mBiddingDisabled;
    public boolean isBiddingDisabled() { return mBiddingDisabled; }
    public void setBiddingDisabled(boolean value) { mBiddingDisabled = value; }

    /**
     * The meaning of each code is not defined here; this class only stores and returns it.
     */
    public int mDisabledReasonCode;
    public int getDisabledReasonCode() { return mDisabledReasonCode; }
    public void setDisabledReasonCode(int value) { mDisabledReasonCode = value; }

    public boolean mLeagueAllowsIR;
    public boolean isLeagueAllowsIR() { return mLeagueAllowsIR; }
    public void setLeagueAllowsIR(boolean value) { mLeagueAllowsIR = value; }
}
