/*
 * Holds the state of one draft room screen: league settings, the current pick, the team on the
 * clock, the most recently drafted player, and three player lists. It is a plain data holder with
 * a getter and setter per field and no logic of its own, so nothing checks that the values agree
 * with each other. It is built either empty, to be filled through setters, or all at once through
 * the full constructor, whose parameters map one to one onto the fields in declaration order.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class DraftRoomDetailsViewModel {

    /**
     * League identity and draft settings; the int codes such as league type, auto-draft status and
     * draft state are stored as given, and their meanings are not defined here.
     */
    private int mLeagueID;
    private int mFFPCLeagueTypeID;
    private boolean mSlowDraft;
    private boolean mDraftOrderNotificationSent;
    private String mLeagueName;
    private int mTeamAutoDraftStatus;
    private int mDraftState;
    private String mDraftCountdownLabel;

    /**
     * Position of the pick now being made, counted by round, by pick within the round, and
     * overall.
     */
    private int mDraftRound;
    private int mDraftRoundPick;
    private int mDraftOverallPick;

    /**
     * Names of the team currently picking and the one after it, plus the time already used on the
     * current pick, in whatever unit the source supplies.
     */
    private String mOnClockTeamName;
    private String mNextOnClockTeamName;
    private int mTimeElapsedForCurrentPick;

    /**
     * Describes the most recent pick; the name is kept as separate last and first parts, so any
     * display has to join them.
     */
    private String mLastDraftedPlayerFantasyTeamName;
    private int mLastDraftedPlayerRoundNumber;
    private int mLastDraftedPlayerRoundPickNumber;
    private String mLastDraftedPlayerLastName;
    private String mLastDraftedPlayerFirstName;
    private String mLastDraftedPlayerNFLTeam;
    private String mLastDraftedPlayerPosition;

    /**
     * Lists are stored by reference and may be null when built with the empty constructor.
     */
    private ArrayList<DraftRankedPlayer> mDraftRankedPlayers;
    private ArrayList<RosteredPlayer> mRosteredPlayers;
    private ArrayList<QueuedPlayer> mQueuedPlayers;

    public int getLeagueID() {
        return mLeagueID;
    }

    public void setLeagueID(int leagueID) {
        mLeagueID = leagueID;
    }

    public int getFFPCLeagueTypeID() {
        return mFFPCLeagueTypeID;
    }

    public void setFFPCLeagueTypeID(int FFPCLeagueTypeID) {
        mFFPCLeagueTypeID = FFPCLeagueTypeID;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools see the properties as slowDraft and
     * draftOrderNotificationSent.
     */
    public boolean isSlowDraft() {
        return mSlowDraft;
    }

    public void setSlowDraft(boolean slowDraft) {
        mSlowDraft = slowDraft;
    }

    public boolean isDraftOrderNotificationSent() {
        return mDraftOrderNotificationSent;
    }

    public void setDraftOrderNotificationSent(boolean draftOrderNotificationSent) {
        mDraftOrderNotificationSent = draftOrderNotificationSent;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public void setLeagueName(String leagueName) {
        mLeagueName = leagueName;
    }

    public int getTeamAutoDraftStatus() {
        return mTeamAutoDraftStatus;
    }

    public void setTeamAutoDraftStatus(int teamAutoDraftStatus) {
        mTeamAutoDraftStatus = teamAutoDraftStatus;
    }

    /**
     * Any int is accepted; nothing here limits the value to known draft states.
     */
    public int getDraftState() {
        return mDraftState;
    }

    public void setDraftState(int draftState) {
        mDraftState = draftState;
    }

    public String getDraftCountdownLabel() {
        return mDraftCountdownLabel;
    }

    public void setDraftCountdownLabel(String draftCountdownLabel) {
        mDraftCountdownLabel = draftCountdownLabel;
    }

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

    public int getDraftOverallPick() {
        return mDraftOverallPick;
    }

    public void setDraftOverallPick(int draftOverallPick) {
        mDraftOverallPick = draftOverallPick;
    }

    public String getOnClockTeamName() {
        return mOnClockTeamName;
    }

    public void setOnClockTeamName(String onClockTeamName) {
        mOnClockTeamName = onClockTeamName;
    }

    public String getNextOnClockTeamName() {
        return mNextOnClockTeamName;
    }

    public void setNextOnClockTeamName(String nextOnClockTeamName) {
        mNextOnClockTeamName = nextOnClockTeamName;
    }

    /**
     * No range check, so negative or very large values pass through unchanged.
     */
    public int getTimeElapsedForCurrentPick() {
        return mTimeElapsedForCurrentPick;
    }

    public void setTimeElapsedForCurrentPick(int timeElapsedForCurrentPick) {
        mTimeElapsedForCurrentPick = timeElapsedForCurrentPick;
    }

    public String getLastDraftedPlayerFantasyTeamName() {
        return mLastDraftedPlayerFantasyTeamName;
    }

    public void setLastDraftedPlayerFantasyTeamName(String lastDraftedPlayerFantasyTeamName) {
        mLastDraftedPlayerFantasyTeamName = lastDraftedPlayerFantasyTeamName;
    }

    public int getLastDraftedPlayerRoundNumber() {
        return mLastDraftedPlayerRoundNumber;
    }

    public void setLastDraftedPlayerRoundNumber(int lastDraftedPlayerRoundNumber) {
        mLastDraftedPlayerRoundNumber = lastDraftedPlayerRoundNumber;
    }

    public int getLastDraftedPlayerRoundPickNumber() {
        return mLastDraftedPlayerRoundPickNumber;
    }

    public void setLastDraftedPlayerRoundPickNumber(int lastDraftedPlayerRoundPickNumber) {
        mLastDraftedPlayerRoundPickNumber = lastDraftedPlayerRoundPickNumber;
    }

    public String getLastDraftedPlayerLastName() {
        return mLastDraftedPlayerLastName;
    }

    public void setLastDraftedPlayerLastName(String lastDraftedPlayerLastName) {
        mLastDraftedPlayerLastName = lastDraftedPlayerLastName;
    }

    public String getLastDraftedPlayerFirstName() {
        return mLastDraftedPlayerFirstName;
    }

    public void setLastDraftedPlayerFirstName(String lastDraftedPlayerFirstName) {
        mLastDraftedPlayerFirstName = lastDraftedPlayerFirstName;
    }

    public String getLastDraftedPlayerNFLTeam() {
        return mLastDraftedPlayerNFLTeam;
    }

    public void setLastDraftedPlayerNFLTeam(String lastDraftedPlayerNFLTeam) {
        mLastDraftedPlayerNFLTeam = lastDraftedPlayerNFLTeam;
    }

    public String getLastDraftedPlayerPosition() {
        return mLastDraftedPlayerPosition;
    }

    public void setLastDraftedPlayerPosition(String lastDraftedPlayerPosition) {
        mLastDraftedPlayerPosition = lastDraftedPlayerPosition;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this model.
     */
    public ArrayList<DraftRankedPlayer> getDraftRankedPlayers() {
        return mDraftRankedPlayers;
    }

    /**
     * Keeps the caller's list rather than a copy; later edits to that list show up here.
     */
    public void setDraftRankedPlayers(ArrayList<DraftRankedPlayer> draftRankedPlayers) {
        mDraftRankedPlayers = draftRankedPlayers;
    }

    /**
     * Shared the same way as the other lists; a caller that edits it also edits the model's
     * roster.
     */
    public ArrayList<RosteredPlayer> getRosteredPlayers() {
        return mRosteredPlayers;
    }

    public void setRosteredPlayers(ArrayList<RosteredPlayer> rosteredPlayers) {
        mRosteredPlayers = rosteredPlayers;
    }

    public ArrayList<QueuedPlayer> getQueuedPlayers() {
        return mQueuedPlayers;
    }

    public void setQueuedPlayers(ArrayList<QueuedPlayer> queuedPlayers) {
        mQueuedPlayers = queuedPlayers;
    }

    /**
     * Leaves ints at 0, booleans false and Strings and lists null until setters are called.
     */
    public DraftRoomDetailsViewModel() {

    }

    /**
     * Twenty-four parameters in field order; several adjacent ones share a type, such as the
     * round, round pick and overall pick ints, so swapped arguments compile without error.
     */
    public DraftRoomDetailsViewModel(int leagueID, int FFPCLeagueTypeID, boolean slowDraft, boolean draftOrderNotificationSent,
                                     String leagueName, int teamAutoDraftStatus, int draftState, String draftCountdownLabel,
                                     int draftRound, int draftRoundPick, int draftOverallPick, String onClockTeamName, String nextOnClockTeamName,
                                     int timeElapsedForCurrentPick, String lastDraftedPlayerFantasyTeamName, int lastDraftedPlayerRoundNumber,
                                     int lastDraftedPlayerRoundPickNumber, String lastDraftedPlayerLastName, String lastDraftedPlayerFirstName,
                                     String lastDraftedPlayerNFLTeam,
                                     String lastDraftedPlayerPosition, ArrayList<DraftRankedPlayer> draftRankedPlayers, ArrayList<RosteredPlayer> rosteredPlayers,
                                     ArrayList<QueuedPlayer> queuedPlayers) {
        mLeagueID = leagueID;
        mFFPCLeagueTypeID = FFPCLeagueTypeID;
        mSlowDraft = slowDraft;
        mDraftOrderNotificationSent = draftOrderNotificationSent;
        mLeagueName = leagueName;
        mTeamAutoDraftStatus = teamAutoDraftStatus;
        mDraftState = draftState;
        mDraftCountdownLabel = draftCountdownLabel;
        mDraftRound = draftRound;
        mDraftRoundPick = draftRoundPick;
        mDraftOverallPick = draftOverallPick;
        mOnClockTeamName = onClockTeamName;
        mNextOnClockTeamName = nextOnClockTeamName;
        mTimeElapsedForCurrentPick = timeElapsedForCurrentPick;
        mLastDraftedPlayerFantasyTeamName = lastDraftedPlayerFantasyTeamName;
        mLastDraftedPlayerRoundNumber = lastDraftedPlayerRoundNumber;
        mLastDraftedPlayerRoundPickNumber = lastDraftedPlayerRoundPickNumber;
        mLastDraftedPlayerLastName = lastDraftedPlayerLastName;
        mLastDraftedPlayerFirstName = lastDraftedPlayerFirstName;
        mLastDraftedPlayerNFLTeam = lastDraftedPlayerNFLTeam;
        mLastDraftedPlayerPosition = lastDraftedPlayerPosition;
        // The three lists are kept by reference, like the setters do.
        mDraftRankedPlayers = draftRankedPlayers;
        mRosteredPlayers = rosteredPlayers;
        mQueuedPlayers = queuedPlayers;
    }

}
