/*
 * Describes one player offered for dropping in a bid group. It holds identity and display fields,
 * a priority, and status fields for dropped, cancelled, validation failure, roster status and
 * lock. An instance can be built from a RosteredPlayer plus a priority, and it formats itself
 * through getPlayerName and getDescriptionForFAAB. It saves as just its player ID and passes
 * between components as a Parcelable. Only the group ID, player ID, names, position, team and
 * priority go into a parcel, so a parcelled copy has its status fields at defaults (false, 0 or
 * null).
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class BidGroupDropPlayer implements Parcelable {
    public int mBidGroupID;
    public String mPlayerID;
    public String mFirstName;
    public String mLastName;
    public String mPosition;
    public String mNFLTeam;
    public int mPriority;
    public boolean mDropped;
    public boolean mCancelled;
    public int mCancelledReasonCode;
    public int mCancelledBidGroupID;
    public int mValidationFailureCode;
    public String mValidationFailureReason;
    public int mRosterStatus;
    public boolean mIsLocked;

    /**
     * Joins the two names with a single space. A null name appears as the text "null" through
     * string concatenation.
     */
    public String getPlayerName()
    {
        return mFirstName + " " + mLastName;
    }

    /**
     * BidGroup.getDropPlayersSerialized prefixes this with the 1-based position, so the saved form
     * of each drop entry is the bare player ID.
     */
    public String getStringInfoForSave()
    {
        return mPlayerID;
    }

    /**
     * Trims the position and team but not the names. For example, position "RB " and team " ABC"
     * give "<first> <last> RB ABC". A null position or team throws.
     */
    public String getDescriptionForFAAB()
    {
        String positionToUse = mPosition.trim();
        String teamToUse = mNFLTeam.trim();

        return mFirstName + " " + mLastName + " " + positionToUse + " " + teamToUse;
    }

    public int getBidGroupID() {
        return mBidGroupID;
    }

    public void setBidGroupID(int bidGroupID) {
        mBidGroupID = bidGroupID;
    }

    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String playerID) {
        mPlayerID = playerID;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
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

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public boolean isDropped() {
        return mDropped;
    }

    public void setDropped(boolean dropped) {
        mDropped = dropped;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void setCancelled(boolean cancelled) {
        mCancelled = cancelled;
    }

    public int getCancelledReasonCode() {
        return mCancelledReasonCode;
    }

    public void setCancelledReasonCode(int cancelledReasonCode) {
        mCancelledReasonCode = cancelledReasonCode;
    }

    public int getCancelledBidGroupID() {
        return mCancelledBidGroupID;
    }

    public void setCancelledBidGroupID(int cancelledBidGroupID) {
        mCancelledBidGroupID = cancelledBidGroupID;
    }

    public int getValidationFailureCode() {
        return mValidationFailureCode;
    }

    public void setValidationFailureCode(int validationFailureCode) {
        mValidationFailureCode = validationFailureCode;
    }

    public String getValidationFailureReason() {
        return mValidationFailureReason;
    }

    public void setValidationFailureReason(String validationFailureReason) {
        mValidationFailureReason = validationFailureReason;
    }

    public int getRosterStatus() {
        return mRosterStatus;
    }

    public void setRosterStatus(int rosterStatus) {
        mRosterStatus = rosterStatus;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
    }

    /**
     * Every field starts at its Java default: null strings, 0 ints and false flags.
     */
    public BidGroupDropPlayer() {

    }

    /**
     * Full constructor that also sets the status fields, but only the first seven values survive
     * writeToParcel.
     */
    public BidGroupDropPlayer(int bidGroupID, String playerID, String firstName, String lastName, String position, String NFLTeam, int priority, boolean dropped, boolean cancelled, int cancelledReasonCode, int cancelledBidGroupID, int validationFailureCode, String validationFailureReason, int rosterStatus, boolean isLocked) {
        mBidGroupID = bidGroupID;
        mPlayerID = playerID;
        mFirstName = firstName;
        mLastName = lastName;
        mPosition = position;
        mNFLTeam = NFLTeam;
        mPriority = priority;
        mDropped = dropped;
        mCancelled = cancelled;
        mCancelledReasonCode = cancelledReasonCode;
        mCancelledBidGroupID = cancelledBidGroupID;
        mValidationFailureCode = validationFailureCode;
        mValidationFailureReason = validationFailureReason;
        mRosterStatus = rosterStatus;
        mIsLocked = isLocked;
    }

    /**
     * Sets the identity, display and priority fields only, so every status flag starts false and
     * every code starts 0.
     */
    public BidGroupDropPlayer(int bidGroupID, String playerID, String firstName, String lastName, String position, String NFLTeam, int priority) {
        mBidGroupID = bidGroupID;
        mPlayerID = playerID;
        mFirstName = firstName;
        mLastName = lastName;
        mPosition = position;
        mNFLTeam = NFLTeam;
        mPriority = priority;
    }

    /**
     * Copies the display fields from the roster entry and leaves the bid group ID at 0. Callers
     * that need a specific group must set it afterwards. A null rosteredPlayer throws.
     */
    public BidGroupDropPlayer(RosteredPlayer rosteredPlayer, int priority)
    {
        mPlayerID = rosteredPlayer.getPlayerID();
        mFirstName = rosteredPlayer.getFirstName();
        mLastName = rosteredPlayer.getLastName();
        mPosition = rosteredPlayer.getPosition();
        mNFLTeam = rosteredPlayer.getNFLTeam();
        mPriority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor must read these back in the same order and types, so adding a
        // field means changing both places.
        dest.writeInt(mBidGroupID);
        dest.writeString(mPlayerID);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mPosition);
        dest.writeString(mNFLTeam);
        dest.writeInt(mPriority);
    }

    public static final Creator<BidGroupDropPlayer> CREATOR = new Creator<BidGroupDropPlayer>()
    {
        public BidGroupDropPlayer createFromParcel(Parcel in)
        {
            return new BidGroupDropPlayer(in);
        }

        public BidGroupDropPlayer[] newArray(int size)
        {
            return new BidGroupDropPlayer[size];
        }
    };

    /**
     * Mirrors writeToParcel exactly. Fields not written there, such as mDropped or mIsLocked, keep
     * their defaults.
     */
    private BidGroupDropPlayer(Parcel in)
    {
        mBidGroupID = in.readInt();
        mPlayerID = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mPosition = in.readString();
        mNFLTeam = in.readString();
        mPriority = in.readInt();
    }
}
