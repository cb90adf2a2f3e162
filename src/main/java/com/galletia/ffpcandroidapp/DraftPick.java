/*
 * Holds one draft pick: its round, its pick number within that round, and the ID and name of the
 * team that makes it. One constructor sets all four fields; the no-argument one leaves them to the
 * setters.
 */
package com.galletia.ffpcandroidapp;

/**
 * A plain mutable holder; the constructor and setters store values as given, with no checks.
 */
public class DraftPick {

    private int mDraftRound;
    private int mDraftRoundPick;
    private int mTeamID;
    private String mTeamName;

    //region properties
    public int getDraftRound() {
        return mDraftRound;
    }

    public void setDraftRound(int mDraftRound) {
        this.mDraftRound = mDraftRound;
    }

    public int getDraftRoundPick() {
        return mDraftRoundPick;
    }

    public void setDraftRoundPick(int mDraftRoundPick) {
        this.mDraftRoundPick = mDraftRoundPick;
    }

    public int getTeamID() {
        return mTeamID;
    }

    public void setTeamID(int mTeamID) {
        this.mTeamID = mTeamID;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }
    //endregion

    public DraftPick() {}

    public DraftPick(int draftRound, int draftRoundPick, int teamID, String teamName) {
        this.mDraftRound = draftRound;
        this.mDraftRoundPick = draftRoundPick;
        this.mTeamID = teamID;
        this.mTeamName = teamName;
    }
}
