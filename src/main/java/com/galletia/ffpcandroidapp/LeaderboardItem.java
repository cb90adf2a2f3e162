/*
 * One leaderboard row: rank, team name, current-week points, season points through the last
 * completed week, total points, and an integer mPMR. Every value is stored and returned exactly as
 * given, with no checks or calculations.
 */
package com.galletia.ffpcandroidapp;

public class LeaderboardItem {

    /**
     * Named without the m prefix, so the setter and constructor assign it with no "this."; the
     * parameter rank differs in case, so it does not shadow the field.
     */
    private int Rank;
    private String mTeamName;
    private double mCurrentWeekPoints;
    /**
     * Season points through the last completed week only, kept separate from mCurrentWeekPoints.
     */
    private double mLastCompletedWeekSeasonPoints;
    private double mTotalPoints;
    /**
     * Stored as an int and returned unchanged by getPMR.
     */
    private int mPMR;

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }

    public double getCurrentWeekPoints() {
        return mCurrentWeekPoints;
    }

    public void setCurrentWeekPoints(double mCurrentWeekPoints) {
        this.mCurrentWeekPoints = mCurrentWeekPoints;
    }

    public double getLastCompletedWeekSeasonPoints() {
        return mLastCompletedWeekSeasonPoints;
    }

    public void setLastCompletedWeekSeasonPoints(double mLastCompletedWeekSeasonPoints) {
        this.mLastCompletedWeekSeasonPoints = mLastCompletedWeekSeasonPoints;
    }

    public double getTotalPoints() {
        return mTotalPoints;
    }

    public void setTotalPoints(double mTotalPoints) {
        this.mTotalPoints = mTotalPoints;
    }

    public int getPMR() {
        return mPMR;
    }

    public void setPMR(int mPMR) {
        this.mPMR = mPMR;
    }

    public LeaderboardItem() {
    }

    /**
     * Copies every argument into its field in parameter order; Rank is set directly from rank.
     */
    public LeaderboardItem(int rank, String mTeamName, double mCurrentWeekPoints, double mLastCompletedWeekSeasonPoints, double mTotalPoints, int mPMR) {
        Rank = rank;
        this.mTeamName = mTeamName;
        this.mCurrentWeekPoints = mCurrentWeekPoints;
        this.mLastCompletedWeekSeasonPoints = mLastCompletedWeekSeasonPoints;
        this.mTotalPoints = mTotalPoints;
        this.mPMR = mPMR;
    }
}
