/*
 * Holds one draft room event as a mutable bean: its ID, timestamp, event type code, league ID and
 * a player ID kept as a String. Under the empty constructor the fields start at 0 or null, and
 * each setter changes one field.
 */
package com.galletia.ffpcandroidapp;

import java.util.Date;

public class DraftRoomEvent {

    private int mDraftRoomEventID;
    private Date mEventTimestamp;
    private int mEventTypeID;
    private int mLeagueID;
    /**
     * Stored as a String, unlike the other IDs here, which are ints.
     */
    private String mPlayerID1;

    public int getDraftRoomEventID() {
        return mDraftRoomEventID;
    }

    public void setDraftRoomEventID(int draftRoomEventID) {
        mDraftRoomEventID = draftRoomEventID;
    }

    public Date getEventTimestamp() {
        return mEventTimestamp;
    }

    public void setEventTimestamp(Date eventTimestamp) {
        mEventTimestamp = eventTimestamp;
    }

    public int getEventTypeID() {
        return mEventTypeID;
    }

    public void setEventTypeID(int eventTypeID) {
        mEventTypeID = eventTypeID;
    }

    public int getLeagueID() {
        return mLeagueID;
    }

    public void setLeagueID(int leagueID) {
        mLeagueID = leagueID;
    }

    public String getPlayerID1() {
        return mPlayerID1;
    }

    public void setPlayerID1(String playerID1) {
        mPlayerID1 = playerID1;
    }

    /* CONSTRUCTORS */
    public DraftRoomEvent() {}

    /**
     * Copies each argument into its field without checks. The Date is shared with the caller, not
     * copied.
     */
    public DraftRoomEvent(int mDraftRoomEventID, Date mEventTimestamp, int mEventTypeID, int mLeagueID, String mPlayerID1) {
        this.mDraftRoomEventID = mDraftRoomEventID;
        this.mEventTimestamp = mEventTimestamp;
        this.mEventTypeID = mEventTypeID;
        this.mLeagueID = mLeagueID;
        this.mPlayerID1 = mPlayerID1;
    }
}
