/*
 * Holds one ranked player's data for the draft room ranking list: identity, position and NFL team,
 * bye week, ADP, fantasy point figures and two flags. It is a plain value holder whose only logic
 * is getFullName, which builds the label shown in each row. Instances are filled either by the
 * all-field constructor or by the empty constructor followed by setters.
 */
package com.galletia.ffpcandroidapp;

public class DraftRankedPlayer {
    //*****
    //POJO to populate Draft Ranking List in DraftRoomActivity
    //*****

    private int mRank;
    /**
     * This id is what the available-players list sends to the web API when queuing or drafting,
     * and what it matches against queued players' ids.
     */
    private String mPlayerID;
    private String mLastName;
    private String mFirstName;
    private String mPosition;
    private String mNFLTeam;
    private int mByeWeek;
    private double mADP;

    private double mProjectedFP;
    private double mPreviousSeasonFP;

    private boolean mRookie;
    private boolean mIsFreeAgent;

    //Getters/Setters
    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String id) {
        this.mPlayerID = id;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getNFLTeam() {
        return mNFLTeam;
    }

    public void setNFLTeam(String nflTeam) {
        this.mNFLTeam = nflTeam;
    }

    public int getByeWeek() {
        return mByeWeek;
    }

    public void setByeWeek(int byeWeek) {
        this.mByeWeek = byeWeek;
    }

    public double getADP() {
        return mADP;
    }

    public void setADP(double adp) {
        this.mADP = adp;
    }

    public double getProjectedFP() {
        return mProjectedFP;
    }

    public void setProjectedFP(double projectedFP) {
        this.mProjectedFP = projectedFP;
    }

    public double getPreviousSeasonFP() {
        return mPreviousSeasonFP;
    }

    public void setPreviousSeasonFP(double previousSeasonFP) {
        this.mPreviousSeasonFP = previousSeasonFP;
    }

    public boolean isRookie() {
        return mRookie;
    }

    public void setRookie(boolean rookie) {
        this.mRookie = rookie;
    }

    public boolean isFreeAgent() {
        return mIsFreeAgent;
    }

    public void setFreeAgent(boolean freeAgent) {
        this.mIsFreeAgent = freeAgent;
    }

    //Method to return player name, or team name for a defense
    public String getFullName() {
        // The position is compared case-sensitively with "DF", so mPosition must be non-null or
        // this throws NullPointerException; for "DF" the team is trimmed and suffixed, e.g. team
        // "ABC " gives "ABC DST".
        if (mPosition.equals("DF"))
            return (mNFLTeam.trim() + " DST");

        // Any other position joins first and last name with one space, e.g. "Jo" and "Smith" give
        // "Jo Smith"; a null part appears as the text "null".
        return (mFirstName + " " + mLastName);
    }

    //Constructors
    public DraftRankedPlayer() {
    }

    public DraftRankedPlayer(int rank, String playerID, String lastName, String firstName, String position,
                             String nflTeam, int byeWeek, double adp,
                             double projectedFP, double previousSeasonFP, boolean rookie, boolean isFreeAgent) {
        // Every field is assigned straight from its argument with no checks, so null strings are
        // stored as given.
        this.mRank = rank;
        this.mPlayerID = playerID;
        this.mLastName = lastName;
        this.mFirstName = firstName;
        this.mPosition = position;
        this.mNFLTeam = nflTeam;
        this.mByeWeek = byeWeek;
        this.mADP = adp;
        this.mProjectedFP = projectedFP;
        this.mPreviousSeasonFP = previousSeasonFP;
        this.mRookie = rookie;
        this.mIsFreeAgent = isFreeAgent;
    }
}
