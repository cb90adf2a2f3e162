/*
 * Holds one team's standings row: its division, team identity, win-loss-tie record, total points,
 * victory points, playoff seeding and whether it is currently a playoff team. Fields are private,
 * and each getter and setter reads or writes one field directly, with no derived values or checks.
 */
package com.galletia.ffpcandroidapp;

public class LeagueStandingsRecord {

    private int mDivisionID;
    private String mDivisionName;
    private int mTeamID;
    private String mTeamName;
    private int mWins;
    private int mLosses;
    private int mTies;
    /**
     * The only fractional field; the counts around it are ints. The class computes neither this
     * nor victory points from wins, losses or ties.
     */
    private double mTotalPoints;
    private int mVictoryPoints;
    /**
     * Stored as given. Nothing here ties the seeding to the playoff flag below or checks that
     * seeds are unique across records.
     */
    private int mPlayoffsSeeding;
    private boolean mCurrentPlayoffsTeam;

    public int getDivisionID() {
        return mDivisionID;
    }

    public void setDivisionID(int pDivisionID) {
        mDivisionID = pDivisionID;
    }

    public String getDivisionName() {
        return mDivisionName;
    }

    public void setDivisionName(String pDivisionName) {
        mDivisionName = pDivisionName;
    }

    public int getTeamID() {
        return mTeamID;
    }

    public void setTeamID(int pTeamID) {
        mTeamID = pTeamID;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String pTeamName) {
        mTeamName = pTeamName;
    }

    public int getWins() {
        return mWins;
    }

    public void setWins(int pWins) {
        mWins = pWins;
    }

    public int getLosses() {
        return mLosses;
    }

    public void setLosses(int pLosses) {
        mLosses = pLosses;
    }

    public int getTies() {
        return mTies;
    }

    public void setTies(int pTies) {
        mTies = pTies;
    }

    public double getTotalPoints() {
        return mTotalPoints;
    }

    public void setTotalPoints(double pTotalPoints) {
        mTotalPoints = pTotalPoints;
    }

    public int getVictoryPoints() {
        return mVictoryPoints;
    }

    public void setVictoryPoints(int pVictoryPoints) {
        mVictoryPoints = pVictoryPoints;
    }

    public int getPlayoffsSeeding() {
        return mPlayoffsSeeding;
    }

    public void setPlayoffsSeeding(int pPlayoffsSeeding) {
        mPlayoffsSeeding = pPlayoffsSeeding;
    }

    public boolean isCurrentPlayoffsTeam() {
        return mCurrentPlayoffsTeam;
    }

    public void setCurrentPlayoffsTeam(boolean pCurrentPlayoffsTeam) {
        mCurrentPlayoffsTeam = pCurrentPlayoffsTeam;
    }

    /**
     * Leaves ints at zero, total points at 0.0, the flag false and both names null.
     */
    public LeagueStandingsRecord() {

    }

    /**
     * Assigns each argument to its field in parameter order with no validation, so a record with
     * negative wins or a null team name is accepted as is.
     */
    public LeagueStandingsRecord(int pDivisionID,
                                 String pDivisionName,
                                 int pTeamID,
                                 String pTeamName,
                                 int pWins,
                                 int pLosses,
                                 int pTies,
                                 double pTotalPoints,
                                 int pVictoryPoints,
                                 int pPlayoffsSeeding,
                                 boolean pCurrentPlayoffsTeam)
    {
        this.mDivisionID = pDivisionID;
        this.mDivisionName = pDivisionName;
        this.mTeamID = pTeamID;
        this.mTeamName = pTeamName;
        this.mWins = pWins;
        this.mLosses = pLosses;
        this.mTies = pTies;
        this.mTotalPoints = pTotalPoints;
        this.mVictoryPoints = pVictoryPoints;
        this.mPlayoffsSeeding = pPlayoffsSeeding;
        this.mCurrentPlayoffsTeam = pCurrentPlayoffsTeam;
    }
}
