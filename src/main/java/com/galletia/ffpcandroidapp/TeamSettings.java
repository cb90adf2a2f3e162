/*
 * Mutable record of one team's settings: name, email visibility, co-manager details, notification
 * choices, and whether the primary owner is the one viewing. Each field is public and also has a
 * getter and setter, so code that writes a field directly and code that uses the setter change the
 * same value. Nothing here validates or relates the fields to each other.
 */
package com.galletia.ffpcandroidapp;

public class TeamSettings {

    public String mTeamName;
    public boolean mHideEmail;
    /**
     * Flag only: the co-manager name and email are stored separately and are left as they are when
     * this is false.
     */
    public boolean mCoManager;
    public String mCoManagerName;
    public String mCoManagerEmailAddress;
    public boolean mNotifyWeeklyResults;
    public boolean mNotifyTrade;
    public boolean mNotifyLineupReminder;
    public boolean mDisableSlowDraftPickEmails;
    /**
     * Records whether the primary owner, rather than another viewer, is looking at these settings.
     */
    public boolean mPrimaryOwnerViewing;

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String teamName) {
        mTeamName = teamName;
    }

    public boolean isHideEmail() {
        return mHideEmail;
    }

    public void setHideEmail(boolean hideEmail) {
        mHideEmail = hideEmail;
    }

    /**
     * Named hasCoManager rather than isCoManager, but it returns the same mCoManager flag set by
     * setCoManager and the constructor.
     */
    public boolean hasCoManager() {
        return mCoManager;
    }

    public void setCoManager(boolean coManager) {
        mCoManager = coManager;
    }

    public String getCoManagerName() {
        return mCoManagerName;
    }

    public void setCoManagerName(String coManagerName) {
        mCoManagerName = coManagerName;
    }

    public String getCoManagerEmailAddress() {
        return mCoManagerEmailAddress;
    }

    public void setCoManagerEmailAddress(String coManagerEmailAddress) {
        mCoManagerEmailAddress = coManagerEmailAddress;
    }

    public boolean isNotifyWeeklyResults() {
        return mNotifyWeeklyResults;
    }

    public void setNotifyWeeklyResults(boolean notifyWeeklyResults) {
        mNotifyWeeklyResults = notifyWeeklyResults;
    }

    public boolean isNotifyTrade() {
        return mNotifyTrade;
    }

    public void setNotifyTrade(boolean notifyTrade) {
        mNotifyTrade = notifyTrade;
    }

    public boolean isNotifyLineupReminder() {
        return mNotifyLineupReminder;
    }

    public void setNotifyLineupReminder(boolean notifyLineupReminder) {
        mNotifyLineupReminder = notifyLineupReminder;
    }

    public boolean isDisableSlowDraftPickEmails() {
        return mDisableSlowDraftPickEmails;
    }

    public void setDisableSlowDraftPickEmails(boolean disableSlowDraftPickEmails) {
        mDisableSlowDraftPickEmails = disableSlowDraftPickEmails;
    }

    public boolean isPrimaryOwnerViewing() {
        return mPrimaryOwnerViewing;
    }

    public void setPrimaryOwnerViewing(boolean primaryOwnerViewing) {
        mPrimaryOwnerViewing = primaryOwnerViewing;
    }

    /**
     * All booleans start false and both strings start null.
     */
    public TeamSettings() {

    }

    /**
     * Arguments map one to one onto the fields in declaration order. Eight of the ten are
     * booleans, several of them in a row, so swapping two at a call site still compiles and stores
     * the wrong settings.
     */
    public TeamSettings(String teamName,
                        boolean hideEmail,
                        boolean hasCoManager,
                        String coManagerName,
                        String coManagerEmailAddress,
                        boolean notifyWeeklyResults,
                        boolean notifyTrade,
                        boolean notifyLineupReminder,
                        boolean disableSlowDraftPickEmails,
                        boolean primaryOwnerViewing) {
        mTeamName = teamName;
        mHideEmail = hideEmail;
        mCoManager = hasCoManager;
        mCoManagerName = coManagerName;
        mCoManagerEmailAddress = coManagerEmailAddress;
        mNotifyWeeklyResults = notifyWeeklyResults;
        mNotifyTrade = notifyTrade;
        mNotifyLineupReminder = notifyLineupReminder;
        mDisableSlowDraftPickEmails = disableSlowDraftPickEmails;
        mPrimaryOwnerViewing = primaryOwnerViewing;
    }
}
