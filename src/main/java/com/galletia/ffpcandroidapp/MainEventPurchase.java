/*
 * Holds one main event purchase: league ID and name, team name, draft start date and time, and
 * whether the purchase is complete. Values are set only through the five-argument constructor; the
 * empty constructor leaves them at Java defaults (0, null, false), and there are no setters.
 */
package com.galletia.ffpcandroidapp;

import java.util.Date;

public class MainEventPurchase {

    private int mLeagueID;

    private String mLeagueName;
    private String mTeamName;

    private Date mDraftStartDateTime;

    private boolean mPurchaseComplete;

    public int getLeagueID() {
        return mLeagueID;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public Date getDraftStartDateTime() {
        return mDraftStartDateTime;
    }

    public boolean isPurchaseComplete() {
        return mPurchaseComplete;
    }

    public MainEventPurchase() { }

    public MainEventPurchase(int id, String leagueName, String teamName, Date draftDateTime, boolean purchased) {
        this.mLeagueID = id;
        this.mLeagueName = leagueName;
        this.mTeamName = teamName;
        this.mDraftStartDateTime = draftDateTime;
        this.mPurchaseComplete = purchased;
    }
}
