/*
 * Pairs a team's ID and name with its owner's display name and two flags. Values are set once
 * through the full constructor and exposed only through getters.
 */
package com.galletia.ffpcandroidapp;

public class TeamAndOwner {

    private int mTeamID;
    public int getTeamID() {
        return mTeamID;
    }

    private String mTeamName;
    public String getTeamName() {
        return mTeamName;
    }

    private String mOwnerDisplayName;
    public String getOwnerDisplayName() {
        return mOwnerDisplayName;
    }

    private boolean mExperiencedUser;
    public boolean isExperiencedUser() {
        return mExperiencedUser;
    }

    private boolean mTeamIsOwned;
    public boolean isTeamIsOwned() {
        return mTeamIsOwned;
    }



    /**
     * Leaves the strings null, the ID zero and both flags false; with no setters, these values
     * cannot change afterwards.
     */
    public TeamAndOwner() { }

    public TeamAndOwner(int teamID, String teamName, String ownerDisplayName, boolean userIsExperienced, boolean teamIsOwned){
        mTeamID = teamID;
        mTeamName = teamName;
        mOwnerDisplayName = ownerDisplayName;
        mExperiencedUser = userIsExperienced;
        mTeamIsOwned = teamIsOwned;
    }
}
