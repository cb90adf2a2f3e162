/*
 * A data holder for one NFL player: identity, position and team, bye week, site ranking,
 * year-to-date fantasy points, news items and weekly stats for the current and previous seasons.
 * The fields are public and also have getters and setters, and both can be used to read and change
 * the same state.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class NFLPlayer {
    /**
     * The fields are public, so code can change them directly without going through the setters,
     * which themselves only assign.
     */
    public String mPlayerID;
    public String mFirstName;
    public String mLastName;
    public String mPosition;
    public String mNFLTeam;
    public String mSportsDataForeignKey;
    public String mOwnedByFantasyTeamName;
    public int mByeWeek;
    public int mSiteRanking;
    public double mYtdAvgFP;
    public double mYtdTotalFP;
    public ArrayList<PlayerNewsItem> news;
    public ArrayList<PlayerWeekStats> currentSeasonWeeklyStats;
    public ArrayList<PlayerWeekStats> previousSeasonWeeklyStats;

    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String mPlayerID) {
        this.mPlayerID = mPlayerID;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getNFLTeam() {
        return mNFLTeam;
    }

    public void setNFLTeam(String mNFLTeam) {
        this.mNFLTeam = mNFLTeam;
    }

    public String getSportsDataForeignKey() {
        return mSportsDataForeignKey;
    }

    public void setSportsDataForeignKey(String mSportsDataForeignKey) {
        this.mSportsDataForeignKey = mSportsDataForeignKey;
    }

    public String getOwnedByFantasyTeamName() {
        return mOwnedByFantasyTeamName;
    }

    public void setOwnedByFantasyTeamName(String mOwnedByFantasyTeamName) {
        this.mOwnedByFantasyTeamName = mOwnedByFantasyTeamName;
    }

    public int getByeWeek() {
        return mByeWeek;
    }

    public void setByeWeek(int mByeWeek) {
        this.mByeWeek = mByeWeek;
    }

    public int getSiteRanking() {
        return mSiteRanking;
    }

    public void setSiteRanking(int mSiteRanking) {
        this.mSiteRanking = mSiteRanking;
    }

    /**
     * Leaves every string and list null and every number zero until the setters or direct field
     * writes fill them.
     */
    public NFLPlayer() {
    }

    /**
     * Joins the first and last name with one space; if either name is null, the word "null"
     * appears in its place.
     */
    public String getFullName() {
        return this.mFirstName + " " + this.mLastName;
    }

    public double getYtdAvgFP() {
        return mYtdAvgFP;
    }

    public void setYtdAvgFP(double ytdAvgFP) {
        this.mYtdAvgFP = ytdAvgFP;
    }

    public double getYtdTotalFP() {
        return mYtdTotalFP;
    }

    public void setYtdTotalFP(double ytdTotalFP) {
        this.mYtdTotalFP = ytdTotalFP;
    }

    public ArrayList<PlayerNewsItem> getNews() {
        return news;
    }

    public void setNews(ArrayList<PlayerNewsItem> news) {
        this.news = news;
    }

    public ArrayList<PlayerWeekStats> getCurrentSeasonWeeklyStats() {
        return currentSeasonWeeklyStats;
    }

    public void setCurrentSeasonWeeklyStats(ArrayList<PlayerWeekStats> currentSeasonWeeklyStats) {
        this.currentSeasonWeeklyStats = currentSeasonWeeklyStats;
    }

    public ArrayList<PlayerWeekStats> getPreviousSeasonWeeklyStats() {
        return previousSeasonWeeklyStats;
    }

    public void setPreviousSeasonWeeklyStats(ArrayList<PlayerWeekStats> previousSeasonWeeklyStats) {
        this.previousSeasonWeeklyStats = previousSeasonWeeklyStats;
    }


    /**
     * Stores every argument as given, including the three list references, so later changes the
     * caller makes to those lists also show through this player.
     */
    public NFLPlayer(String playerID, String firstName, String lastName, String position, String NFLTeam, String sportsDataForeignKey, String OwnedByFantasyTeamName, int byeWeek, int siteRanking, double YtdAvgFP, double YtdTotalFP, ArrayList<PlayerNewsItem> news, ArrayList<PlayerWeekStats> currentSeasonWeeklyStats,  ArrayList<PlayerWeekStats> previousSeasonWeeklyStats) {
        mPlayerID = playerID;
        mFirstName = firstName;
        mLastName = lastName;
        mPosition = position;
        mNFLTeam = NFLTeam;
        mSportsDataForeignKey = sportsDataForeignKey;
        mOwnedByFantasyTeamName = OwnedByFantasyTeamName;
        mByeWeek = byeWeek;
        mSiteRanking = siteRanking;
        mYtdAvgFP = YtdAvgFP;
        mYtdTotalFP = YtdTotalFP;
        this.news = news;
        this.currentSeasonWeeklyStats = currentSeasonWeeklyStats;
        this.previousSeasonWeeklyStats = previousSeasonWeeklyStats;
    }
}
