/*
 * Holds one player requested in a FAAB bid group: who the player is and the bid placed, plus
 * result fields (won, cancellation, validation failure, tie-breaker, rostered count) that are
 * filled by setters or by the full constructor. An instance is built from a FAABFreeAgent when a
 * bid is made, or from stored values. It travels between components as a Parcelable, so
 * writeToParcel and the private Parcel constructor must keep the same field order. Only the first
 * nine fields cross a parcel, so the result fields come back at Java defaults.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class BidGroupRequestedPlayer implements Parcelable {

    // FAAB bidding
    public int mBidGroupID;
    /**
     * Forms the second half of the key that getStringInfoForSave builds.
     */
    public String mPlayerID;
    public String mFirstName;
    public String mLastName;
    public String  mPosition;
    public String mNFLTeam;
    public int mBidAmount;
    /**
     * Crosses a parcel as a single byte, 1 or 0, because no boolean is written directly.
     */
    public boolean mPrimaryPlayer;
    public int mPriority;
    /**
     * This field and every field after it is left out of writeToParcel, so a parcelled copy reads
     * false, 0 or null here.
     */
    public boolean mWon;
    public int mCancelledReasonCode;
    public int mCancelledBidGroupID;
    public int mValidationFailureCode;
    public String mValidationFailureReason;
    public boolean mTieBreakerWinner;
    public int mTieBreakerReasonCode;
    public int mNumRosteredPlayersAtPosition;

    /**
     * Reads in exactly the order writeToParcel writes: int, five strings, int, byte, int. A change
     * on one side must be mirrored on the other, or every later field is read from the wrong
     * bytes.
     */
    private BidGroupRequestedPlayer(Parcel in) {
        mBidGroupID = in.readInt();
        mPlayerID = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mPosition = in.readString();
        mNFLTeam = in.readString();
        mBidAmount = in.readInt();
        // Any nonzero byte counts as true, which matches the 1 written for a primary player.
        mPrimaryPlayer = in.readByte() != 0;
        mPriority = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates the array, so
     * its slots start out null.
     */
    public static final Creator<BidGroupRequestedPlayer> CREATOR = new Creator<BidGroupRequestedPlayer>() {
        @Override
        public BidGroupRequestedPlayer createFromParcel(Parcel in) {
            return new BidGroupRequestedPlayer(in);
        }

        @Override
        public BidGroupRequestedPlayer[] newArray(int size) {
            return new BidGroupRequestedPlayer[size];
        }


    };

    public int getNumRosteredPlayersAtPosition() {
        return mNumRosteredPlayersAtPosition;
    }

    public void setNumRosteredPlayersAtPosition(int numRosteredPlayersAtPosition) {
        mNumRosteredPlayersAtPosition = numRosteredPlayersAtPosition;
    }

    /**
     * Joins first and last name with one space. A null part is printed as the text "null" by
     * string concatenation.
     */
    public String getPlayerName() {
        return mFirstName + " " + mLastName;
    }

    /**
     * Trims position and team but not the names, and calls trim on both, so mPosition and mNFLTeam
     * must be non-null. For example, bid 12, "Joe", "Smith", " RB " and "ABC" give "$12 Joe Smith
     * RB ABC".
     */
    public String getDescriptionForFAAB() {
        String position = mPosition.trim();
        String NFLTeam = mNFLTeam.trim();
        return "$" + String.valueOf(mBidAmount) + " " + mFirstName + " " + mLastName + " " + position + " " + NFLTeam;
    }

    public int getTieBreakerReasonCode() {
        return mTieBreakerReasonCode;
    }

    public void setTieBreakerReasonCode(int tieBreakerReasonCode) {
        mTieBreakerReasonCode = tieBreakerReasonCode;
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

    public int getBidAmount() {
        return mBidAmount;
    }

    public void setBidAmount(int bidAmount) {
        mBidAmount = bidAmount;
    }

    public boolean isPrimaryPlayer() {
        return mPrimaryPlayer;
    }

    public void setPrimaryPlayer(boolean primaryPlayer) {
        mPrimaryPlayer = primaryPlayer;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public boolean isWon() {
        return mWon;
    }

    public void setWon(boolean won) {
        mWon = won;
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

    public boolean isTieBreakerWinner() {
        return mTieBreakerWinner;
    }

    public void setTieBreakerWinner(boolean tieBreakerWinner) {
        mTieBreakerWinner = tieBreakerWinner;
    }

    /**
     * Builds a compact save key as amount, underscore, player ID. For example, 25 and "P7" give
     * "25_P7".
     */
    public String getStringInfoForSave() {
        return mBidAmount + "_" + mPlayerID;
    }

    /**
     * Copies identity from the free agent and takes the bid details from the caller. mBidGroupID
     * stays 0 and the result fields stay at defaults until they are set.
     */
    public BidGroupRequestedPlayer(FAABFreeAgent faabFreeAgent, int bidAmount, boolean primaryPlayer, int priority) {
        this.mPlayerID = faabFreeAgent.getPlayerID();
        this.mFirstName = faabFreeAgent.getFirstName();
        this.mLastName = faabFreeAgent.getLastName();
        this.mPosition = faabFreeAgent.getPosition();
        this.mNFLTeam = faabFreeAgent.getNFLTeam();
        this.mBidAmount = bidAmount;
        this.mPrimaryPlayer = primaryPlayer;
        this.mPriority = priority;
    }

    public BidGroupRequestedPlayer() {}

    /**
     * Sets every field, including the result fields, so that a bid can be restored with its
     * outcome.
     */
    public BidGroupRequestedPlayer(int bitGroupID,
                                   String playerID,
                                   String firstName,
                                   String lastName,
                                   String position,
                                   String NFLTeam,
                                   int bidAmount,
                                   boolean primaryPlayer,
                                   int priority,
                                   boolean won,
                                   int cancelledReasonCode,
                                   int cancelledBitGroupID,
                                   int validationFailureCode,
                                   String validationFailureReason,
                                   boolean tieBreakerWinner,
                                   int tieBreakerReasonCode,
                                   int numRosteredPlayersAtPosition) {
        this.mBidGroupID = bitGroupID;
        this.mPlayerID = playerID;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPosition = position;
        this.mNFLTeam = NFLTeam;
        this.mBidAmount = bidAmount;
        this.mPrimaryPlayer = primaryPlayer;
        this.mPriority = priority;
        this.mWon = won;
        this.mCancelledReasonCode = cancelledReasonCode;
        this.mCancelledBidGroupID = cancelledBitGroupID;
        this.mValidationFailureCode = validationFailureCode;
        this.mValidationFailureReason = validationFailureReason;
        this.mTieBreakerWinner = tieBreakerWinner;
        this.mTieBreakerReasonCode = tieBreakerReasonCode;
        this.mNumRosteredPlayersAtPosition = numRosteredPlayersAtPosition;
    }

    /**
     * Sets only the same nine fields that a parcel carries, and leaves the result fields at
     * defaults.
     */
    public BidGroupRequestedPlayer(int bitGroupID,
                                   String playerID,
                                   String firstName,
                                   String lastName,
                                   String position,
                                   String NFLTeam,
                                   int bidAmount,
                                   boolean primaryPlayer,
                                   int priority) {
        this.mBidGroupID = bitGroupID;
        this.mPlayerID = playerID;
        this.mFirstName = firstName;
        this.mLastName = lastName;
        this.mPosition = position;
        this.mNFLTeam = NFLTeam;
        this.mBidAmount = bidAmount;
        this.mPrimaryPlayer = primaryPlayer;
        this.mPriority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor, and the two must stay
        // in step.
        dest.writeInt(mBidGroupID);
        dest.writeString(mPlayerID);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mPosition);
        dest.writeString(mNFLTeam);
        dest.writeInt(mBidAmount);
        dest.writeByte((byte) (mPrimaryPlayer ? 1 : 0));
        dest.writeInt(mPriority);
    }
}
