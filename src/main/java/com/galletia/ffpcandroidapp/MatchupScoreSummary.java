/*
 * Holds one matchup's summary for display: each team's ID, logo, name, win-loss record, owner
 * display name, and projected and actual fantasy points, once for the home team and once for the
 * away team. The class only stores and returns values; it computes nothing, checks nothing and
 * links no home field to any away field. Callers either fill it in one step through the
 * sixteen-argument constructor or start from the empty constructor and call the setters in any
 * order.
 */
package com.galletia.ffpcandroidapp;

public class MatchupScoreSummary {

    /**
     * Home-side fields come first and mirror the away-side block below one for one. The full
     * constructor takes its arguments in this same order.
     */
    private int mHomeTeamID;
    private String mHomeTeamLogo;
    private String mHomeTeamName;
    /**
     * Wins and losses are kept as separate counts with no check, so a setter given -1 stores -1.
     * Nothing here derives a record string or a win percentage from them.
     */
    private int mHomeTeamWins;
    private int mHomeTeamLosses;
    private String mHomeTeamOwnerDisplayName;
    /**
     * Projected and actual points are primitive doubles, so an object built with the empty
     * constructor reports 0.0 for both rather than null. A caller cannot tell that apart from a
     * real score of zero.
     */
    private double mHomeTeamProjectedFantasyPoints;
    private double mHomeTeamFantasyPoints;

    private int mAwayTeamID;
    private String mAwayTeamLogo;
    private String mAwayTeamName;
    private int mAwayTeamWins;
    private int mAwayTeamLosses;
    private String mAwayTeamOwnerDisplayName;
    private double mAwayTeamProjectedFantasyPoints;
    private double mAwayTeamFantasyPoints;

    public int getHomeTeamID() {
        return mHomeTeamID;
    }

    public void setHomeTeamID(int homeTeamID) {
        mHomeTeamID = homeTeamID;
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

    public int getHomeTeamWins() {
        return mHomeTeamWins;
    }

    public void setHomeTeamWins(int homeTeamWins) {
        mHomeTeamWins = homeTeamWins;
    }

    public int getHomeTeamLosses() {
        return mHomeTeamLosses;
    }

    public void setHomeTeamLosses(int homeTeamLosses) {
        mHomeTeamLosses = homeTeamLosses;
    }

    public String getHomeTeamOwnerDisplayName() {
        return mHomeTeamOwnerDisplayName;
    }

    public void setHomeTeamOwnerDisplayName(String homeTeamOwnerDisplayName) {
        mHomeTeamOwnerDisplayName = homeTeamOwnerDisplayName;
    }

    public double getHomeTeamProjectedFantasyPoints() {
        return mHomeTeamProjectedFantasyPoints;
    }

    public void setHomeTeamProjectedFantasyPoints(double homeTeamProjectedFantasyPoints) {
        mHomeTeamProjectedFantasyPoints = homeTeamProjectedFantasyPoints;
    }

    public double getHomeTeamFantasyPoints() {
        return mHomeTeamFantasyPoints;
    }

    public void setHomeTeamFantasyPoints(double homeTeamFantasyPoints) {
        mHomeTeamFantasyPoints = homeTeamFantasyPoints;
    }

    public int getAwayTeamID() {
        return mAwayTeamID;
    }

    public void setAwayTeamID(int awayTeamID) {
        mAwayTeamID = awayTeamID;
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

    public int getAwayTeamWins() {
        return mAwayTeamWins;
    }

    public void setAwayTeamWins(int awayTeamWins) {
        mAwayTeamWins = awayTeamWins;
    }

    public int getAwayTeamLosses() {
        return mAwayTeamLosses;
    }

    public void setAwayTeamLosses(int awayTeamLosses) {
        mAwayTeamLosses = awayTeamLosses;
    }

    public String getAwayTeamOwnerDisplayName() {
        return mAwayTeamOwnerDisplayName;
    }

    public void setAwayTeamOwnerDisplayName(String awayTeamOwnerDisplayName) {
        mAwayTeamOwnerDisplayName = awayTeamOwnerDisplayName;
    }

    public double getAwayTeamProjectedFantasyPoints() {
        return mAwayTeamProjectedFantasyPoints;
    }

    public void setAwayTeamProjectedFantasyPoints(double awayTeamProjectedFantasyPoints) {
        mAwayTeamProjectedFantasyPoints = awayTeamProjectedFantasyPoints;
    }

    public double getAwayTeamFantasyPoints() {
        return mAwayTeamFantasyPoints;
    }

    public void setAwayTeamFantasyPoints(double awayTeamFantasyPoints) {
        mAwayTeamFantasyPoints = awayTeamFantasyPoints;
    }

    /**
     * Leaves every int at 0, every double at 0.0 and every String at null until a setter runs.
     */
    public MatchupScoreSummary() {
    }

    /**
     * Assigns each argument to its field with no validation. Adjacent parameters share types, so
     * swapping homeTeamWins and homeTeamLosses, or a home value with an away value, still
     * compiles: a 3-5 record is then stored as 5-3.
     */
    public MatchupScoreSummary(int homeTeamID, String homeTeamLogo, String homeTeamName, int homeTeamWins, int homeTeamLosses, String homeTeamOwnerDisplayName, double homeTeamProjectedFantasyPoints, double homeTeamFantasyPoints, int awayTeamID, String awayTeamLogo, String awayTeamName, int awayTeamWins, int awayTeamLosses, String awayTeamOwnerDisplayName, double awayTeamProjectedFantasyPoints, double awayTeamFantasyPoints) {
        mHomeTeamID = homeTeamID;
        mHomeTeamLogo = homeTeamLogo;
        mHomeTeamName = homeTeamName;
        mHomeTeamWins = homeTeamWins;
        mHomeTeamLosses = homeTeamLosses;
        mHomeTeamOwnerDisplayName = homeTeamOwnerDisplayName;
        mHomeTeamProjectedFantasyPoints = homeTeamProjectedFantasyPoints;
        mHomeTeamFantasyPoints = homeTeamFantasyPoints;
        mAwayTeamID = awayTeamID;
        mAwayTeamLogo = awayTeamLogo;
        mAwayTeamName = awayTeamName;
        mAwayTeamWins = awayTeamWins;
        mAwayTeamLosses = awayTeamLosses;
        mAwayTeamOwnerDisplayName = awayTeamOwnerDisplayName;
        mAwayTeamProjectedFantasyPoints = awayTeamProjectedFantasyPoints;
        mAwayTeamFantasyPoints = awayTeamFantasyPoints;
    }
}
