/*
 * Describes one available free agent with an identifier, name, position, NFL team, next opponent
 * and two fantasy-point figures, and builds a display name that handles defense entries
 * differently. The fields are public and also have getters and setters, so callers can read and
 * write them either way.
 */
package com.galletia.ffpcandroidapp;

public class FAABFreeAgent {
    public String mPlayerID;
    public String mLastName;
    public String mFirstName;
    public String mPosition;
    public String mNFLTeam;
    public String mNextGameOpponent;
    /**
     * Projected and average points are doubles, so fractional scores are kept as given.
     */
    public double mProjectedFantasyPoints;
    public double mAvgFantasyPoints;

    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String mPlayerID) {
        this.mPlayerID = mPlayerID;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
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

    public String getNextGameOpponent() {
        return mNextGameOpponent;
    }

    public void setNextGameOpponent(String mNextGameOpponent) {
        this.mNextGameOpponent = mNextGameOpponent;
    }

    public double getProjectedFantasyPoints() {
        return mProjectedFantasyPoints;
    }

    public void setProjectedFantasyPoints(double mProjectedFantasyPoints) {
        this.mProjectedFantasyPoints = mProjectedFantasyPoints;
    }

    public double getAvgFantasyPoints() {
        return mAvgFantasyPoints;
    }

    public void setAvgFantasyPoints(double mAvgFantasyPoints) {
        this.mAvgFantasyPoints = mAvgFantasyPoints;
    }

    public FAABFreeAgent() {
    }

    public FAABFreeAgent(String mPlayerID, String mLastName, String mFirstName, String mPosition, String mNFLTeam, String mNextGameOpponent, double mProjectedFantasyPoints, double mAvgFantasyPoints) {
        this.mPlayerID = mPlayerID;
        this.mLastName = mLastName;
        this.mFirstName = mFirstName;
        this.mPosition = mPosition;
        this.mNFLTeam = mNFLTeam;
        this.mNextGameOpponent = mNextGameOpponent;
        this.mProjectedFantasyPoints = mProjectedFantasyPoints;
        this.mAvgFantasyPoints = mAvgFantasyPoints;
    }

    /**
     * When the position is exactly "DF", returns the trimmed NFL team plus " DST", so team "NYJ "
     * gives "NYJ DST"; any other position gives first and last name joined by a space. mPosition
     * must not be null or equals throws a NullPointerException, and "DF" entries also need a
     * non-null mNFLTeam. The check is case-sensitive, so "df" takes the name branch.
     */
    public String getPlayerName(){
        return (this.mPosition.equals("DF")) ? this.mNFLTeam.trim() + " DST" : this.mFirstName + " " + mLastName;
    }
}
