/*
 * Holds one week of a player's game line: the week number, opponent, yardage and touchdown counts,
 * reception counts, kicking and defensive counts, and actual and projected fantasy points. It only
 * stores values. The fields are public and also exposed through getters and setters, so both paths
 * reach the same state. The no-argument constructor leaves every count at 0 and the opponent null,
 * so an unset count looks the same as a real zero.
 */
package com.galletia.ffpcandroidapp;

public class PlayerWeekStats {

    /**
     * The caller supplies the week number, and nothing here checks its range.
     */
    public int mWeekNum;
    public String mGameOpponent;
    /**
     * Every yardage and touchdown field is a plain int with no validation, so negative values are
     * stored as given.
     */
    public int mPassYds;
    public int mPassTDs;
    public int mRushYds;
    public int mRushTDs;
    public int mRecvYds;
    public int mRecvTDs;
    /**
     * Receptions and targets are stored separately, and no ratio is derived from them here.
     */
    public int mReceptions;
    public int mReceptionTargets;
    public int mPATs;
    public int mFGSMade;
    public int mFGSMissed;
    public int mSacks;
    public int mInterceptions;
    /**
     * Stored as an int like the other counts, with no bounds check.
     */
    public int mPointsAgainst;
    /**
     * Only the two point totals are doubles, so fractional scores are kept; every counting stat is
     * an int.
     */
    public double mFantasyPoints;
    public double mProjectedFantasyPoints;

    // Getters/Setters
    public int getWeekNum() {
        return mWeekNum;
    }

    public void setWeekNum(int weekNum) {
        this.mWeekNum = weekNum;
    }

    public String getGameOpponent() {
        return mGameOpponent;
    }

    public void setGameOpponent(String gameOpponent) {
        this.mGameOpponent = gameOpponent;
    }

    public int getPassYds() {
        return mPassYds;
    }

    public void setPassYds(int passYds) {
        this.mPassYds = passYds;
    }

    public int getPassTDs() {
        return mPassTDs;
    }

    public void setPassTDs(int passTDs) {
        this.mPassTDs = passTDs;
    }

    public int getRushYds() {
        return mRushYds;
    }

    public void setRushYds(int rushYds) {
        this.mRushYds = rushYds;
    }

    public int getRushTDs() {
        return mRushTDs;
    }

    public void setRushTDs(int rushTDs) {
        this.mRushTDs = rushTDs;
    }

    public int getRecvYds() {
        return mRecvYds;
    }

    public void setRecvYds(int recvYds) {
        this.mRecvYds = recvYds;
    }

    public int getRecvTDs() {
        return mRecvTDs;
    }

    public void setRecvTDs(int recvTDs) {
        this.mRecvTDs = recvTDs;
    }

    public int getReceptions() {
        return mReceptions;
    }

    public void setReceptions(int receptions) {
        this.mReceptions = receptions;
    }

    public int getReceptionTargets() {
        return mReceptionTargets;
    }

    public void setReceptionTargets(int receptionTargets) {
        this.mReceptionTargets = receptionTargets;
    }

    public int getPATs() {
        return mPATs;
    }

    public void setPATs(int PATs) {
        this.mPATs = PATs;
    }

    public int getFGSMade() {
        return mFGSMade;
    }

    public void setFGSMade(int FGSMade) {
        this.mFGSMade = FGSMade;
    }

    public int getFGSMissed() {
        return mFGSMissed;
    }

    public void setFGSMissed(int FGSMissed) {
        this.mFGSMissed = FGSMissed;
    }

    public int getSacks() {
        return mSacks;
    }

    public void setSacks(int sacks) {
        this.mSacks = sacks;
    }

    public int getInterceptions() {
        return mInterceptions;
    }

    public void setInterceptions(int interceptions) {
        this.mInterceptions = interceptions;
    }

    public int getPointsAgainst() {
        return mPointsAgainst;
    }

    public void setPointsAgainst(int pointsAgainst) {
        this.mPointsAgainst = pointsAgainst;
    }

    public double getFantasyPoints() {
        return mFantasyPoints;
    }

    public void setFantasyPoints(double fantasyPoints) {
        this.mFantasyPoints = fantasyPoints;
    }

    public double getProjectedFantasyPoints() {
        return mProjectedFantasyPoints;
    }

    public void setProjectedFantasyPoints(double projectedFantasyPoints) {
        this.mProjectedFantasyPoints = projectedFantasyPoints;
    }

    // Constructor
    public PlayerWeekStats() { }

    /**
     * The constructor takes eighteen positional arguments, fourteen of them consecutive ints,
     * assigned in declaration order. Swapping two of those ints still compiles and stores the
     * wrong stats, so callers must follow this exact order.
     */
    public PlayerWeekStats(int weekNum, String gameOpponent, int passYds, int passTDs, int rushYds,
                           int rushTDs, int recvYds, int recvTDs, int receptions, int receptionTargets,
                           int PATs, int FGSMade, int FGSMissed, int sacks, int interceptions,
                           int pointsAgainst, double fantasyPoints, double projectedFantasyPoints) {
        this.mWeekNum = weekNum;
        this.mGameOpponent = gameOpponent;
        this.mPassYds = passYds;
        this.mPassTDs = passTDs;
        this.mRushYds = rushYds;
        this.mRushTDs = rushTDs;
        this.mRecvYds = recvYds;
        this.mRecvTDs = recvTDs;
        this.mReceptions = receptions;
        this.mReceptionTargets = receptionTargets;
        this.mPATs = PATs;
        this.mFGSMade = FGSMade;
        this.mFGSMissed = FGSMissed;
        this.mSacks = sacks;
        this.mInterceptions = interceptions;
        this.mPointsAgainst = pointsAgainst;
        this.mFantasyPoints = fantasyPoints;
        this.mProjectedFantasyPoints = projectedFantasyPoints;
    }

}
