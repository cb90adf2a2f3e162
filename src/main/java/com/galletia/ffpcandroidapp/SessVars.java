/*
 * Mutable holder for one user session: identity and login state, the chosen league and team, the
 * NFL week and an impersonation value, each with a plain getter and setter. The no-argument
 * constructor starts logged out, with every string empty and every number 0. The full constructor
 * takes all eleven values in field order.
 */
package com.galletia.ffpcandroidapp;

public class SessVars {
    private String mSessionID;
    private boolean mIsLoggedIn;
    private int mSiteUserID;
    private String mUserEmailAddress;
    private String mUserNickname;
    private String mDbID;
    private int mLeagueID;
    private int mTeamID;
    private String mTeamName;
    private int mNFLWeek;
    private String mImpersonatingUser;

    public SessVars() {
        mSessionID = "";
        mIsLoggedIn = false;
        mSiteUserID = 0;
        mUserEmailAddress = "";
        mUserNickname = "";
        mDbID = "";
        mLeagueID = 0;
        mTeamID = 0;
        mTeamName = "";
        mNFLWeek = 0;
        mImpersonatingUser = "";
    }

    /**
     * Values are stored exactly as given, with no checks, so a null string stays null, unlike with
     * the no-argument constructor.
     */
    public SessVars(String sessionID, boolean isLoggedIn, int siteUserID, String userEmailAddress, String userNickname, String dbID, int leagueID, int teamID, String teamName, int nflWeek, String impersonatingUser) {
        mSessionID = sessionID;
        mIsLoggedIn = isLoggedIn;
        mSiteUserID = siteUserID;
        mUserEmailAddress = userEmailAddress;
        mUserNickname = userNickname;
        mDbID = dbID;
        mLeagueID = leagueID;
        mTeamID = teamID;
        mTeamName = teamName;
        mNFLWeek = nflWeek;
        mImpersonatingUser = impersonatingUser;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        this.mSessionID = sessionID;
    }

    public boolean getLoggedIn() {
        return mIsLoggedIn;
    }

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setLoggedIn(Boolean isLoggedIn) {
        this.mIsLoggedIn = isLoggedIn;
    }

    public int getSiteUserID() {
        return mSiteUserID;
    }

    /**
     * Like setLeagueID, setTeamID and setNFLWeek, this takes a boxed Integer that is unboxed into
     * an int field, so a null argument throws NullPointerException.
     */
    public void setSiteUserID(Integer currentSiteUserID) {
        this.mSiteUserID = currentSiteUserID;
    }

    public String getUserEmailAddress() {
        return mUserEmailAddress;
    }

    public void setUserEmailAddress(String userEmailAddress) {
        this.mUserEmailAddress = userEmailAddress;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String userNickname) {
        this.mUserNickname = userNickname;
    }

    public String getDbID() {
        return mDbID;
    }

    public void setDbID(String dbID) {
        this.mDbID = dbID;
    }

    public int getLeagueID() {
        return mLeagueID;
    }

    public void setLeagueID(Integer leagueID) {
        this.mLeagueID = leagueID;
    }

    public int getTeamID() {
        return mTeamID;
    }

    public void setTeamID(Integer teamID) {
        this.mTeamID = teamID;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String teamName) {
        this.mTeamName = teamName;
    }

    public int getNFLWeek() {
        return mNFLWeek;
    }

    public void setNFLWeek(Integer nflWeek) {
        this.mNFLWeek = nflWeek;
    }

    public String getImpersonatingUser() {
        return mImpersonatingUser;
    }

    public void setImpersonatingUser(String impersonatingUser) {
        this.mImpersonatingUser = impersonatingUser;
    }
}
