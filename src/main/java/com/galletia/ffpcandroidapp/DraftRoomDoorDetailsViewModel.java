/*
 * Holds the league and draft-timing details shown before a user enters a draft room, as one
 * mutable bean with a getter and setter per field. DraftRoomDoorFragment gets an instance from
 * FFPCWebAPI.getDraftRoomDoorDetails on a background task and reads it in updateUI. That method
 * picks between the countdown labels and the formatted dates. The object enforces no rules of its
 * own. Under the empty constructor every field starts at Java's default of 0, false or null, and
 * each setter changes one field on its own.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;
import java.util.Date;

public class DraftRoomDoorDetailsViewModel {

    private int mLeagueID;
    private String mLeagueName;
    private int mFFPCLeagueTypeID;
    private Date mDraftStartDateTime;
    /**
     * updateUI formats this Date and mDraftStartDateTime with the pattern "MMM d, h:mm a", but
     * only when the draft countdown label is not the "starts when full" text.
     */
    private Date mDraftRoomOpensDateTime;
    private boolean mSlowDraft;
    private boolean mDraftOrderNotificationSent;
    private int mDraftCurrentState;
    private int mDraftOverallPick;
    /**
     * updateUI lowercases this label and compares it with "draft starts when full". On a match,
     * neither Date is formatted; otherwise both dates and both labels are shown. The label must be
     * non-null by then, since toLowerCase is called on it directly.
     */
    private String mDraftCountdownLabel;
    private String mDraftRoomOpensCountdownLabel;
    /**
     * Stored by reference, and the getter returns this same list, so the fragment's adapter built
     * from it sees any later change made to the list.
     */
    private ArrayList<TeamAndOwner> mTeamsAndOwners;

    /* GETTERS and SETTERS */
    public int getLeagueID() {
        return mLeagueID;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public int getFFPCLeagueTypeID() {
        return mFFPCLeagueTypeID;
    }

    public Date getDraftStartDateTime() {
        return mDraftStartDateTime;
    }

    public Date getDraftRoomOpensDateTime() {
        return mDraftRoomOpensDateTime;
    }

    public boolean isSlowDraft() {
        return mSlowDraft;
    }

    public boolean isDraftOrderNotificationSent() {
        return mDraftOrderNotificationSent;
    }

    public int getDraftCurrentState() {
        return mDraftCurrentState;
    }

    public int getDraftOverallPick() {
        return mDraftOverallPick;
    }

    public String getDraftCountdownLabel() {
        return mDraftCountdownLabel;
    }

    public String getDraftRoomOpensCountdownLabel() {
        return mDraftRoomOpensCountdownLabel;
    }

    public ArrayList<TeamAndOwner> getTeamsAndOwners() {
        return mTeamsAndOwners;
    }

    public void setLeagueID(int mLeagueID) {
        this.mLeagueID = mLeagueID;
    }

    public void setLeagueName(String mLeagueName) {
        this.mLeagueName = mLeagueName;
    }

    public void setFFPCLeagueTypeID(int mFFPCLeagueTypeID) {
        this.mFFPCLeagueTypeID = mFFPCLeagueTypeID;
    }

    public void setDraftStartDateTime(Date mDraftStartDateTime) {
        this.mDraftStartDateTime = mDraftStartDateTime;
    }

    public void setDraftRoomOpensDateTime(Date mDraftRoomOpensDateTime) {
        this.mDraftRoomOpensDateTime = mDraftRoomOpensDateTime;
    }

    public void setSlowDraft(boolean mSlowDraft) {
        this.mSlowDraft = mSlowDraft;
    }

    public void setDraftOrderNotificationSent(boolean mDraftOrderNotificationSent) {
        this.mDraftOrderNotificationSent = mDraftOrderNotificationSent;
    }

    public void setDraftCurrentState(int mDraftCurrentState) {
        this.mDraftCurrentState = mDraftCurrentState;
    }

    public void setDraftOverallPick(int mDraftOverallPick) {
        this.mDraftOverallPick = mDraftOverallPick;
    }

    public void setDraftCountdownLabel(String mDraftCountdownLabel) {
        this.mDraftCountdownLabel = mDraftCountdownLabel;
    }

    public void setDraftRoomOpensCountdownLabel(String mDraftRoomOpensCountdownLabel) {
        this.mDraftRoomOpensCountdownLabel = mDraftRoomOpensCountdownLabel;
    }

    public void setTeamsAndOwners(ArrayList<TeamAndOwner> mTeamsAndOwners) {
        this.mTeamsAndOwners = mTeamsAndOwners;
    }

    /* CONSTRUCTORS */
    public DraftRoomDoorDetailsViewModel() {}

    /**
     * Assigns every field straight from its argument, with no checks and no copies. The two Dates
     * and the list therefore stay shared with the caller.
     */
    public DraftRoomDoorDetailsViewModel(int mLeagueID, String mLeagueName, int mFFPCLeagueTypeID, Date mDraftStartDateTime, Date mDraftRoomOpensDateTime, boolean mSlowDraft, boolean mDraftOrderNotificationSent, int mDraftCurrentState, int mDraftOverallPick, String mDraftCountdownLabel, String mDraftRoomOpensCountdownLabel, ArrayList<TeamAndOwner> mTeamsAndOwners) {
        this.mLeagueID = mLeagueID;
        this.mLeagueName = mLeagueName;
        this.mFFPCLeagueTypeID = mFFPCLeagueTypeID;
        this.mDraftStartDateTime = mDraftStartDateTime;
        this.mDraftRoomOpensDateTime = mDraftRoomOpensDateTime;
        this.mSlowDraft = mSlowDraft;
        this.mDraftOrderNotificationSent = mDraftOrderNotificationSent;
        this.mDraftCurrentState = mDraftCurrentState;
        this.mDraftOverallPick = mDraftOverallPick;
        this.mDraftCountdownLabel = mDraftCountdownLabel;
        this.mDraftRoomOpensCountdownLabel = mDraftRoomOpensCountdownLabel;
        this.mTeamsAndOwners = mTeamsAndOwners;
    }
}
