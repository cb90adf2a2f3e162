/*
 * Holds one drafted player's draft slot, the fantasy team that took the player, and the player's
 * name, position and NFL team. It also builds two display strings from those fields. Values come
 * either all at once through the eight-argument constructor, or one at a time through setters
 * after the no-argument constructor. Nothing checks or copies the values.
 */
package com.galletia.ffpcandroidapp;

public class DraftedPlayer {
    /**
     * The round number that getDraftPickDescription puts before the dot; the getter and setter use
     * the same spelling, so callers must too.
     */
    private int mDraftRouud;
    private int mDraftRoundPick;
    private int mTeamID;
    private String mTeamName;
    private String mLastName;
    private String mFirstName;
    private String mPosition;
    private String mNFLTeam;

    public int getDraftRouud() {
        return mDraftRouud;
    }

    public void setDraftRouud(int mDraftRouud) {
        this.mDraftRouud = mDraftRouud;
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

    public DraftedPlayer(){}

    public DraftedPlayer(int mDraftRouud, int mDraftRoundPick, int mTeamID, String mTeamName, String mLastName, String mFirstName, String mPosition, String mNFLTeam) {
        this.mDraftRouud = mDraftRouud;
        this.mDraftRoundPick = mDraftRoundPick;
        this.mTeamID = mTeamID;
        this.mTeamName = mTeamName;
        this.mLastName = mLastName;
        this.mFirstName = mFirstName;
        this.mPosition = mPosition;
        this.mNFLTeam = mNFLTeam;
    }

    /**
     * Joins round and pick with a dot with no padding, so round 3, pick 7 gives "3.7" and round 1,
     * pick 12 gives "1.12".
     */
    public String getDraftPickDescription(){
        return mDraftRouud + "." + mDraftRoundPick;
    }

    /**
     * First name, a space, then last name; a null part appears as the text "null" because string
     * concatenation converts it.
     */
    public String getFullName(){
        return mFirstName + " " + mLastName;
    }
}
