/*
 * Carries the data for one week's matchup scoreboard: the week number, each team's ID, logo, name
 * and projected and actual points, plus two lists of lineup slots, one for starters and one for
 * the bench. Like the summary class it only stores and returns values. Unlike it, the point totals
 * here are boxed Double and may be null, and the lists are held by reference.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class MatchupScoreboardVM {

    /**
     * The week number is stored as given with no range limit; the empty constructor leaves it at
     * 0.
     */
    private int mWeekNum;

    private int mHomeTeamID;
    private String mHomeTeamLogo;
    private String mHomeTeamName;
    /**
     * Boxed Double lets a missing score stay null. Assigning a null result from one of these
     * getters to a primitive double throws NullPointerException, so callers should check before
     * unboxing.
     */
    private Double mHomeTeamProjectedFantasyPoints;
    private Double mHomeTeamFantasyPoints;

    private int mAwayTeamID;
    private String mAwayTeamLogo;
    private String mAwayTeamName;
    private Double mAwayTeamProjectedFantasyPoints;
    private Double mAwayTeamFantasyPoints;

    /**
     * Both lists hold StartingLineupSlot items, so an item is marked as a starter or a bench slot
     * only by which list it sits in, not by its type.
     */
    private ArrayList<StartingLineupSlot> mStartingSlots;
    private ArrayList<StartingLineupSlot> mBenchSlots;

    public int getWeekNum() {
        return mWeekNum;
    }

    public void setWeekNum(int weekNum) {
        mWeekNum = weekNum;
    }

    public int getHomeTeamID() {
        return mHomeTeamID;
    }

    public void setHomeTeamID(int homeTeamID) {
        mHomeTeamID = homeTeamID;
    }

    public int getAwayTeamID() {
        return mAwayTeamID;
    }

    public void setAwayTeamID(int awayTeamID) {
        mAwayTeamID = awayTeamID;
    }

    public String getHomeTeamLogo() {
        return mHomeTeamLogo;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        mHomeTeamLogo = homeTeamLogo;
    }

    public String getHomeTeamName() {
        return mHomeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        mHomeTeamName = homeTeamName;
    }

    public Double getHomeTeamProjectedFantasyPoints() {
        return mHomeTeamProjectedFantasyPoints;
    }

    public void setHomeTeamProjectedFantasyPoints(Double homeTeamProjectedFantasyPoints) {
        mHomeTeamProjectedFantasyPoints = homeTeamProjectedFantasyPoints;
    }

    public Double getHomeTeamFantasyPoints() {
        return mHomeTeamFantasyPoints;
    }

    public void setHomeTeamFantasyPoints(Double homeTeamFantasyPoints) {
        mHomeTeamFantasyPoints = homeTeamFantasyPoints;
    }

    public String getAwayTeamLogo() {
        return mAwayTeamLogo;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        mAwayTeamLogo = awayTeamLogo;
    }

    public String getAwayTeamName() {
        return mAwayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        mAwayTeamName = awayTeamName;
    }

    public Double getAwayTeamProjectedFantasyPoints() {
        return mAwayTeamProjectedFantasyPoints;
    }

    public void setAwayTeamProjectedFantasyPoints(Double awayTeamProjectedFantasyPoints) {
        mAwayTeamProjectedFantasyPoints = awayTeamProjectedFantasyPoints;
    }

    public Double getAwayTeamFantasyPoints() {
        return mAwayTeamFantasyPoints;
    }

    public void setAwayTeamFantasyPoints(Double awayTeamFantasyPoints) {
        mAwayTeamFantasyPoints = awayTeamFantasyPoints;
    }

    public ArrayList<StartingLineupSlot> getStartingSlots() {
        return mStartingSlots;
    }

    /**
     * Keeps the caller's list itself, not a copy. Later changes to that list show through
     * getStartingSlots, and changes made through the getter show in the caller's list.
     */
    public void setStartingSlots(ArrayList<StartingLineupSlot> startingSlots) {
        mStartingSlots = startingSlots;
    }

    public ArrayList<StartingLineupSlot> getBenchSlots() {
        return mBenchSlots;
    }

    public void setBenchSlots(ArrayList<StartingLineupSlot> benchSlots) {
        mBenchSlots = benchSlots;
    }

    /**
     * Leaves both slot lists null, so callers must set them before iterating.
     */
    public MatchupScoreboardVM() {
    }

    /**
     * Arguments follow the field order: week first, then home, then away, then starters and bench.
     * The two lists share one type, so passing them swapped compiles and shows bench players as
     * starters.
     */
    public MatchupScoreboardVM(int weekNum, int homeTeamID, String homeTeamLogo, String homeTeamName, Double homeTeamProjectedFantasyPoints, Double homeTeamFantasyPoints, int awayTeamID, String awayTeamLogo, String awayTeamName, Double awayTeamProjectedFantasyPoints, Double awayTeamFantasyPoints, ArrayList<StartingLineupSlot> startingSlots, ArrayList<StartingLineupSlot> benchSlots) {
        mWeekNum = weekNum;
        mHomeTeamID = homeTeamID;
        mHomeTeamLogo = homeTeamLogo;
        mHomeTeamName = homeTeamName;
        mHomeTeamProjectedFantasyPoints = homeTeamProjectedFantasyPoints;
        mHomeTeamFantasyPoints = homeTeamFantasyPoints;
        mAwayTeamID = awayTeamID;
        mAwayTeamLogo = awayTeamLogo;
        mAwayTeamName = awayTeamName;
        mAwayTeamProjectedFantasyPoints = awayTeamProjectedFantasyPoints;
        mAwayTeamFantasyPoints = awayTeamFantasyPoints;
        mStartingSlots = startingSlots;
        mBenchSlots = benchSlots;
    }

}
