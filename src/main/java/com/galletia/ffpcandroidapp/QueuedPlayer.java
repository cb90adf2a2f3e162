/*
 * Holds one player in a ranked queue: rank, identity, position, team, bye week and the previous
 * season's fantasy points, with two ways to format the name. All fields are private, and nothing
 * here orders or validates the ranks.
 */
package com.galletia.ffpcandroidapp;

public class QueuedPlayer {

    private int mQueueRank;
    private String mPlayerID;
    private String mLastName;
    private String mFirstName;
    private String mPosition;
    private String mNFLTeam;
    private int mByeWeek;
    private double mPreviousSeasonFP;

    // Getters/Setters
    public int getQueueRank() {
        return mQueueRank;
    }

    public void setQueueRank(int queueRank) {
        mQueueRank = queueRank;
    }

    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String playerID) {
        mPlayerID = playerID;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getNFLTeam() {
        return mNFLTeam;
    }

    public void setNFLTeam(String NFLTeam) {
        mNFLTeam = NFLTeam;
    }

    public int getByeWeek() {
        return mByeWeek;
    }

    public void setByeWeek(int byeWeek) {
        mByeWeek = byeWeek;
    }

    public double getPreviousSeasonFP() {
        return mPreviousSeasonFP;
    }

    public void setPreviousSeasonFP(double previousSeasonFP) {
        mPreviousSeasonFP = previousSeasonFP;
    }

    /**
     * The position must be non-null, and outside the "DF" branch the first name needs at least one
     * character, since substring(0,1) throws on an empty string. "DF" trims the team, so " ABC "
     * gives "ABC DST". Otherwise "Sam" and "Lee" give "S Lee".
     */
    public String getPlayerDisplayName() {
        if (mPosition.equals("DF")) {
            return mNFLTeam.trim() + " DST";
        }
        return mFirstName.substring(0,1) + " " + mLastName;
    }

    public String getPlayerFullName() {
        // Joins the first and last name with one space. A null part appears as the text "null".
        return mFirstName + " " + mLastName;
    }

    // Constructor
    public QueuedPlayer() {
    }

    /**
     * The arguments run rank, id, last name, then first name. Both names are Strings, so swapping
     * them still compiles.
     */
    public QueuedPlayer(int queueRank, String playerID, String lastName, String firstName, String position, String NFLTeam, int byeWeek, double previousSeasonFP) {
        this.mQueueRank = queueRank;
        this.mPlayerID = playerID;
        this.mLastName = lastName;
        this.mFirstName = firstName;
        this.mPosition = position;
        this.mNFLTeam = NFLTeam;
        this.mByeWeek = byeWeek;
        this.mPreviousSeasonFP = previousSeasonFP;
    }

}
