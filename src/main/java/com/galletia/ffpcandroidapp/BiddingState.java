/*
 * Holds one snapshot of bidding: a numeric status, whether bidding is open and a day-of-week
 * number, filled by setters or by the three-argument constructor.
 */
package com.galletia.ffpcandroidapp;

public class BiddingState {

    /**
     * Status and day are raw ints with no range checks here, so callers decide what each value
     * means.
     */
    public int mBiddingStatus;
    public boolean mBiddingOpen;
    public int mDayOfWeek;

    public int getBiddingStatus() {
        return mBiddingStatus;
    }

    public void setBiddingStatus(int biddingStatus) {
        mBiddingStatus = biddingStatus;
    }

    public boolean isBiddingOpen() {
        return mBiddingOpen;
    }

    public void setBiddingOpen(boolean biddingOpen) {
        mBiddingOpen = biddingOpen;
    }

    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        mDayOfWeek = dayOfWeek;
    }

    public BiddingState() {}

    public BiddingState(int biddingStatus,
                        boolean biddingOpen,
                        int dayOfWeek) {
        mBiddingStatus = biddingStatus;
        mBiddingOpen = biddingOpen;
        mDayOfWeek = dayOfWeek;
    }
}
