/*
 * Holds one lobby league as public fields with matching getters and setters, plus two
 * constructors: one sets every field, and the other takes only the two IDs and fills in defaults.
 * It implements Parcelable so a league can travel in an Intent or a Bundle, as
 * JoinLeagueFragment.newInstance receives it. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order and with the same types, and CREATOR joins the two.
 * isHighStakesLeague derives a flag from the league type ID alone.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class LobbyLeague implements Parcelable {

    public int getLeagueID() {
        return mLeagueID;
    }

    public void setLeagueID(int leagueID) {
        this.mLeagueID = leagueID;
    }

    public int getFFPCLeagueTypeID() {
        return mFFPCLeagueTypeID;
    }

    public void setFFPCLeagueTypeID(int FFPCLeagueTypeID) {
        this.mFFPCLeagueTypeID = FFPCLeagueTypeID;
    }

    public String getLeagueName() {
        return mLeagueName;
    }

    public void setLeagueName(String leagueName) {
        this.mLeagueName = leagueName;
    }

    public int getEntryFee() {
        return mEntryFee;
    }

    public void setEntryFee(int entryFee) {
        this.mEntryFee = entryFee;
    }

    public int getInitialDepositAmount() {
        return mInitialDepositAmount;
    }

    public void setInitialDepositAmount(int initialDepositAmount) {
        this.mInitialDepositAmount = initialDepositAmount;
    }

    public int getNumberOfTeams() {
        return mNumberOfTeams;
    }

    public void setNumberOfTeams(int numberOfTeams) {
        this.mNumberOfTeams = numberOfTeams;
    }

    public int getNumberOfUnownedTeams() {
        return mNumberOfUnownedTeams;
    }

    public void setNumberOfUnownedTeams(int numberOfUnownedTeams) {
        this.mNumberOfUnownedTeams = numberOfUnownedTeams;
    }

    public Date getDraftStartDateTime() {
        return mDraftStartDateTime;
    }

    public void setDraftStartDateTime(Date draftStartDateTime) {
        this.mDraftStartDateTime = draftStartDateTime;
    }

    public boolean isCommishLessDraftRoom() {
        return mCommishLessDraftRoom;
    }

    public void setCommishLessDraftRoom(boolean commishLessDraftRoom) {
        this.mCommishLessDraftRoom = commishLessDraftRoom;
    }

    public boolean isDraftStartsWhenFull() {
        return mDraftStartsWhenFull;
    }

    public void setDraftStartsWhenFull(boolean draftStartsWhenFull) {
        this.mDraftStartsWhenFull = draftStartsWhenFull;
    }

    public boolean isUserOwnsTeamInLeague() {
        return mUserOwnsTeamInLeague;
    }

    public void setUserOwnsTeamInLeague(boolean userOwnsTeamInLeague) {
        this.mUserOwnsTeamInLeague = userOwnsTeamInLeague;
    }

    public String getLeagueFormat() {
        return mLeagueFormat;
    }

    public void setLeagueFormat(String leagueFormat) {
        this.mLeagueFormat = leagueFormat;
    }

    public String getDraftStartTimeZone() {
        return mDraftStartTimeZone;
    }

    public void setDraftStartTimeZone(String draftStartTimeZone) {
        this.mDraftStartTimeZone = draftStartTimeZone;
    }

    public String getRulesPageUrl() {
        return mRulesPageUrl;
    }

    public void setRulesPageUrl(String rulesPageUrl) {
        this.mRulesPageUrl = rulesPageUrl;
    }

    // League types 15 through 21 are the high stakes ones
    public boolean isHighStakesLeague() {
        // Same as testing 15 <= id <= 21; for example, type 21 gives true and type 22 gives false.
        if (
                mFFPCLeagueTypeID == 15
                        || mFFPCLeagueTypeID == 16
                        || mFFPCLeagueTypeID == 17
                        || mFFPCLeagueTypeID == 18
                        || mFFPCLeagueTypeID == 19
                        || mFFPCLeagueTypeID == 20
                        || mFFPCLeagueTypeID == 21
                )
            return true;
        else
            return false;
    }

    /**
     * The fields are public as well as exposed through accessors, so code can change them directly
     * without the setters; both paths change the same state.
     */
    public int mLeagueID;
    public int mFFPCLeagueTypeID;
    public String mLeagueName;
    public int mEntryFee;
    public int mInitialDepositAmount;
    public int mNumberOfTeams;
    public int mNumberOfUnownedTeams;
    /**
     * The getter returns this same mutable Date object, so a caller that changes it also changes
     * this league's draft start.
     */
    public Date mDraftStartDateTime;
    public boolean mCommishLessDraftRoom;
    public boolean mDraftStartsWhenFull;
    public boolean mUserOwnsTeamInLeague;
    public String mLeagueFormat;

    public String mDraftStartTimeZone;
    public String mRulesPageUrl;

    public LobbyLeague() {}

    /**
     * userOwnsTeamInLeague is a boxed Boolean that is unboxed when assigned, so passing null
     * throws NullPointerException.
     */
    public LobbyLeague(int leagueID, int FFPCLeagueTypeID, String leagueName, int entryFee, int initialDepositAmount, int numberOfTeams, int numberOfUnownedTeams, Date draftStartDateTime, boolean commishLessDraftRoom, boolean draftStartsWhenFull, Boolean userOwnsTeamInLeague, String leagueFormat, String draftStartTimeZone, String rulesPageUrl) {
        this.mLeagueID = leagueID;
        this.mFFPCLeagueTypeID = FFPCLeagueTypeID;
        this.mLeagueName = leagueName;

        this.mEntryFee = entryFee;
        this.mInitialDepositAmount = initialDepositAmount;

        this.mNumberOfTeams = numberOfTeams;
        this.mNumberOfUnownedTeams = numberOfUnownedTeams;

        this.mDraftStartDateTime = draftStartDateTime;
        this.mCommishLessDraftRoom = commishLessDraftRoom;
        this.mDraftStartsWhenFull = draftStartsWhenFull;
        this.mUserOwnsTeamInLeague = userOwnsTeamInLeague;

        this.mLeagueFormat = leagueFormat;
        this.mDraftStartTimeZone = draftStartTimeZone;
        this.mRulesPageUrl = rulesPageUrl;

    }

    /**
     * Defaults are empty strings, zero amounts and counts, false flags, a time zone of "ET", and a
     * draft start of the current time at construction.
     */
    public LobbyLeague(int leagueID, int FFPCLeagueTypeID) {
        this.mLeagueID = leagueID;
        this.mFFPCLeagueTypeID = FFPCLeagueTypeID;
        this.mLeagueName = "";

        this.mEntryFee = 0;
        this.mInitialDepositAmount = 0;

        this.mNumberOfTeams = 0;
        this.mNumberOfUnownedTeams = 0;

        this.mDraftStartDateTime = new Date();
        this.mCommishLessDraftRoom = false;
        this.mDraftStartsWhenFull = false;
        this.mUserOwnsTeamInLeague = false;

        this.mLeagueFormat = "";
        this.mDraftStartTimeZone = "ET";
        this.mRulesPageUrl = "";

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The order of these writes is the parcel format; the Parcel constructor reads the values
        // back in exactly this order.
        out.writeInt(mLeagueID);
        out.writeInt(mFFPCLeagueTypeID);
        out.writeString(mLeagueName);
        out.writeInt(mEntryFee);
        out.writeInt(mInitialDepositAmount);
        out.writeInt(mNumberOfTeams);
        out.writeInt(mNumberOfUnownedTeams);
        // Written as a Serializable, so a null date is written as null and read back as null.
        out.writeSerializable(mDraftStartDateTime);
        // Each boolean takes one byte, 1 for true and 0 for false, and the read side treats any
        // non-zero value as true.
        out.writeByte((byte) (mCommishLessDraftRoom ? 1 : 0));
        out.writeByte((byte) (mDraftStartsWhenFull ? 1 : 0));
        out.writeByte((byte) (mUserOwnsTeamInLeague ? 1 : 0));
        out.writeString(mLeagueFormat);
        out.writeString(mDraftStartTimeZone);
        out.writeString(mRulesPageUrl);

    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds LobbyLeague
     * objects from a parcel.
     */
    public static final Parcelable.Creator<LobbyLeague> CREATOR
            = new Parcelable.Creator<LobbyLeague>() {
        public LobbyLeague createFromParcel(Parcel in) {
            return new LobbyLeague(in);
        }

        // Used when a whole array of leagues is unparceled.
        public LobbyLeague[] newArray(int size) {
            return new LobbyLeague[size];
        }
    };

    //the order needs to be the same as in writeToParcel() method
    private LobbyLeague(Parcel in) {
        // Private, so only CREATOR builds a league from a parcel. Types must line up as well as
        // order: swapping the entry fee and deposit reads would go unnoticed, because both are
        // ints.
        mLeagueID = in.readInt();
        mFFPCLeagueTypeID = in.readInt();
        mLeagueName = in.readString();

        mEntryFee = in.readInt();
        mInitialDepositAmount = in.readInt();

        mNumberOfTeams = in.readInt();
        mNumberOfUnownedTeams = in.readInt();
        // readSerializable returns a Serializable, so the value is cast back to Date.
        mDraftStartDateTime = (Date) in.readSerializable();
        mCommishLessDraftRoom = in.readByte() != 0;
        mDraftStartsWhenFull = in.readByte() != 0;
        mUserOwnsTeamInLeague = in.readByte() != 0;

        mLeagueFormat = in.readString();
        mDraftStartTimeZone = in.readString();
        mRulesPageUrl = in.readString();

    }

}
