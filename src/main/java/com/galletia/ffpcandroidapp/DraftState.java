/*
 * Holds a snapshot of a draft in progress: the current round and pick, the teams on the clock and
 * next, timing values, and the last player drafted. The empty constructor leaves every field at
 * its default. A second constructor fills the object from a DraftRoomDetailsViewModel, and a third
 * takes every field explicitly. The view-model constructor copies only part of the state, so the
 * fields it skips stay at 0 or null until a setter changes them.
 */
package com.galletia.ffpcandroidapp;

public class DraftState {

    private int mDraftRound;
    private int mDraftRoundPick;
    private int mDraftState;
    private int mDraftPickState;
    /**
     * Kept apart from mOnClockTeamName; the view-model constructor sets the name but leaves this
     * ID at 0.
     */
    private int mOnClockTeamID;
    private String mOnClockTeamName;
    private int mNextOnClockTeamID;
    private String mNextOnClockTeamName;
    private int mSecondsUntilDraftStarts;
    private int mLastDraftOrderUpdateCounter;
    private int mLastDraftRoomEventID;
    /**
     * The view-model constructor fills this from getTimeElapsedForCurrentPick, so it holds time
     * for the current pick, not for the whole draft.
     */
    private int mTimeElapsed;
    private int mTimePerPick;
    private int mLastDraftedRoundNumber;
    private int mLastDraftedRoundPickNumber;
    private String mLastDraftedFantasyTeamName;
    private String mLastDraftedLastName;
    private String mLastDraftedFirstName;
    private String mLastDraftedPosition;
    private String mLastDraftedNFLTeam;

    /* GETTERS and SETTERS */
    public int getDraftRound() {
        return mDraftRound;
    }

    public void setDraftRound(int draftRound) {
        mDraftRound = draftRound;
    }

    public int getDraftRoundPick() {
        return mDraftRoundPick;
    }

    public void setDraftRoundPick(int draftRoundPick) {
        mDraftRoundPick = draftRoundPick;
    }

    public int getDraftState() {
        return mDraftState;
    }

    public void setDraftState(int draftState) {
        mDraftState = draftState;
    }

    public int getDraftPickState() {
        return mDraftPickState;
    }

    public void setDraftPickState(int draftPickState) {
        mDraftPickState = draftPickState;
    }

    public int getOnClockTeamID() {
        return mOnClockTeamID;
    }

    public void setOnClockTeamID(int onClockTeamID) {
        mOnClockTeamID = onClockTeamID;
    }

    public String getOnClockTeamName() {
        return mOnClockTeamName;
    }

    public void setOnClockTeamName(String onClockTeamName) {
        mOnClockTeamName = onClockTeamName;
    }

    public int getNextOnClockTeamID() {
        return mNextOnClockTeamID;
    }

    public void setNextOnClockTeamID(int nextOnClockTeamID) {
        mNextOnClockTeamID = nextOnClockTeamID;
    }

    public String getNextOnClockTeamName() {
        return mNextOnClockTeamName;
    }

    public void setNextOnClockTeamName(String nextOnClockTeamName) {
        mNextOnClockTeamName = nextOnClockTeamName;
    }

    public int getSecondsUntilDraftStarts() {
        return mSecondsUntilDraftStarts;
    }

    public void setSecondsUntilDraftStarts(int secondsUntilDraftStarts) {
        mSecondsUntilDraftStarts = secondsUntilDraftStarts;
    }

    public int getLastDraftOrderUpdateCounter() {
        return mLastDraftOrderUpdateCounter;
    }

    public void setLastDraftOrderUpdateCounter(int lastDraftOrderUpdateCounter) {
        mLastDraftOrderUpdateCounter = lastDraftOrderUpdateCounter;
    }

    public int getLastDraftRoomEventID() {
        return mLastDraftRoomEventID;
    }

    public void setLastDraftRoomEventID(int lastDraftRoomEventID) {
        mLastDraftRoomEventID = lastDraftRoomEventID;
    }

    public int getTimeElapsed() {
        return mTimeElapsed;
    }

    public void setTimeElapsed(int timeElapsed) {
        mTimeElapsed = timeElapsed;
    }

    public int getTimePerPick() {
        return mTimePerPick;
    }

    public void setTimePerPick(int timePerPick) {
        mTimePerPick = timePerPick;
    }

    public int getLastDraftedRoundNumber() {
        return mLastDraftedRoundNumber;
    }

    public void setLastDraftedRoundNumber(int lastDraftedRoundNumber) {
        mLastDraftedRoundNumber = lastDraftedRoundNumber;
    }

    public int getLastDraftedRoundPickNumber() {
        return mLastDraftedRoundPickNumber;
    }

    public void setLastDraftedRoundPickNumber(int lastDraftedRoundPickNumber) {
        mLastDraftedRoundPickNumber = lastDraftedRoundPickNumber;
    }

    public String getLastDraftedFantasyTeamName() {
        return mLastDraftedFantasyTeamName;
    }

    public void setLastDraftedFantasyTeamName(String lastDraftedFantasyTeamName) {
        mLastDraftedFantasyTeamName = lastDraftedFantasyTeamName;
    }

    public String getLastDraftedLastName() {
        return mLastDraftedLastName;
    }

    public void setLastDraftedLastName(String lastDraftedLastName) {
        mLastDraftedLastName = lastDraftedLastName;
    }

    public String getLastDraftedFirstName() {
        return mLastDraftedFirstName;
    }

    public void setLastDraftedFirstName(String lastDraftedFirstName) {
        mLastDraftedFirstName = lastDraftedFirstName;
    }

    public String getLastDraftedPosition() {
        return mLastDraftedPosition;
    }

    public void setLastDraftedPosition(String lastDraftedPosition) {
        mLastDraftedPosition = lastDraftedPosition;
    }

    public String getLastDraftedNFLTeam() {
        return mLastDraftedNFLTeam;
    }

    public void setLastDraftedNFLTeam(String lastDraftedNFLTeam) {
        mLastDraftedNFLTeam = lastDraftedNFLTeam;
    }

    /* CONSTRUCTORS */
    public DraftState() {}

    /**
     * Copies 13 of the 20 fields. The pick state, both team IDs, seconds until the draft starts,
     * the draft order update counter, the last draft room event ID and the time per pick stay 0.
     * For example, getOnClockTeamID() returns 0 while getOnClockTeamName() holds a name. vm must
     * be non-null, since its getters are called directly.
     */
    public DraftState(DraftRoomDetailsViewModel vm) {
        mDraftRound = vm.getDraftRound();
        mDraftRoundPick = vm.getDraftRoundPick();
        mDraftState = vm.getDraftState();
        // Only the names of the on-clock and next teams are taken from vm. A lookup by team ID
        // needs setOnClockTeamID or setNextOnClockTeamID first.
        mOnClockTeamName = vm.getOnClockTeamName();
        mNextOnClockTeamName = vm.getNextOnClockTeamName();
        mTimeElapsed = vm.getTimeElapsedForCurrentPick();
        // The last-drafted fields map one to one from the view model's LastDraftedPlayer getters.
        mLastDraftedRoundNumber = vm.getLastDraftedPlayerRoundNumber();
        mLastDraftedRoundPickNumber = vm.getLastDraftedPlayerRoundPickNumber();
        mLastDraftedFantasyTeamName = vm.getLastDraftedPlayerFantasyTeamName();
        mLastDraftedLastName = vm.getLastDraftedPlayerLastName();
        mLastDraftedFirstName = vm.getLastDraftedPlayerFirstName();
        mLastDraftedPosition = vm.getLastDraftedPlayerPosition();
        mLastDraftedNFLTeam = vm.getLastDraftedPlayerNFLTeam();
    }

    /**
     * Takes all 20 values in the same order as the field declarations and assigns each directly,
     * with no range checks. Many of the arguments are ints next to other ints, so swapped
     * arguments still compile. Callers must match the order exactly.
     */
    public DraftState(int draftRound, int draftRoundPick, int draftState, int draftPickState, int onClockTeamID, String onClockTeamName, int nextOnClockTeamID, String nextOnClockTeamName, int secondsUntilDraftStarts, int lastDraftOrderUpdateCounter, int lastDraftRoomEventID, int timeElapsed, int timePerPick, int lastDraftedRoundNumber, int lastDraftedRoundPickNumber, String lastDraftedFantasyTeamName, String lastDraftedLastName, String lastDraftedFirstName, String lastDraftedPosition, String lastDraftedNFLTeam) {
        mDraftRound = draftRound;
        mDraftRoundPick = draftRoundPick;
        mDraftState = draftState;
        mDraftPickState = draftPickState;
        mOnClockTeamID = onClockTeamID;
        mOnClockTeamName = onClockTeamName;
        // Unlike the view-model constructor, this one sets both team IDs as well as the names.
        mNextOnClockTeamID = nextOnClockTeamID;
        mNextOnClockTeamName = nextOnClockTeamName;
        mSecondsUntilDraftStarts = secondsUntilDraftStarts;
        mLastDraftOrderUpdateCounter = lastDraftOrderUpdateCounter;
        mLastDraftRoomEventID = lastDraftRoomEventID;
        mTimeElapsed = timeElapsed;
        mTimePerPick = timePerPick;
        mLastDraftedRoundNumber = lastDraftedRoundNumber;
        mLastDraftedRoundPickNumber = lastDraftedRoundPickNumber;
        mLastDraftedFantasyTeamName = lastDraftedFantasyTeamName;
        mLastDraftedLastName = lastDraftedLastName;
        mLastDraftedFirstName = lastDraftedFirstName;
        mLastDraftedPosition = lastDraftedPosition;
        mLastDraftedNFLTeam = lastDraftedNFLTeam;
    }
}
