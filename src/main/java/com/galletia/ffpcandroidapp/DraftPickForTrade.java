/*
 * Describes one draft pick that can be offered in a trade, plus a flag for whether it is chosen
 * for the trade. It implements Parcelable so it can be carried in a Bundle or Intent.
 * writeToParcel and the private Parcel constructor must keep the same field order, because a
 * Parcel is read back by position.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class DraftPickForTrade implements Parcelable {

    public int mDraftRoundNumber;
    public int mDraftSeason;
    public int mDraftPickTeamID;
    public String mDraftPickTeamName;
    public String mDraftPickDescription;
    /**
     * Starts false for both constructors; the no-argument one leaves it at Java's default. It
     * changes only through the setter or the public field.
     */
    public boolean mAddToTrade;

    //region properties
    public int getDraftRoundNumber() {
        return mDraftRoundNumber;
    }

    public void setDraftRoundNumber(int mDraftRoundNumber) {
        this.mDraftRoundNumber = mDraftRoundNumber;
    }

    public int getDraftSeason() {
        return mDraftSeason;
    }

    public void setDraftSeason(int mDraftSeason) {
        this.mDraftSeason = mDraftSeason;
    }

    public int getDraftPickTeamID() {
        return mDraftPickTeamID;
    }

    public void setDraftPickTeamID(int mDraftPickTeamID) {
        this.mDraftPickTeamID = mDraftPickTeamID;
    }

    public String getDraftPickTeamName() {
        return mDraftPickTeamName;
    }

    public void setDraftPickTeamName(String mDraftPickTeamName) {
        this.mDraftPickTeamName = mDraftPickTeamName;
    }

    public String getDraftPickDescription() {
        return mDraftPickDescription;
    }

    public void setDraftPickDescription(String mDraftPickDescription) {
        this.mDraftPickDescription = mDraftPickDescription;
    }

    public boolean isAddToTrade() {
        return mAddToTrade;
    }

    public void setAddToTrade(boolean mAddToTrade) {
        this.mAddToTrade = mAddToTrade;
    }
    //endregion

    public DraftPickForTrade() {}

    public DraftPickForTrade(int draftRoundNumber, int draftSeason, int draftPickTeamID, String draftPickTeamName, String draftPickDescription) {
        this.mDraftRoundNumber = draftRoundNumber;
        this.mDraftSeason = draftSeason;
        this.mDraftPickTeamID = draftPickTeamID;
        this.mDraftPickTeamName = draftPickTeamName;
        this.mDraftPickDescription = draftPickDescription;
        this.mAddToTrade = false;
    }

    /**
     * Parcelable requires this public static field named CREATOR so the framework can rebuild
     * single objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DraftPickForTrade> CREATOR = new Parcelable.Creator<DraftPickForTrade>()
    {
        @Override
        public DraftPickForTrade createFromParcel(Parcel source) {
            return new DraftPickForTrade(source);
        }

        @Override
        public DraftPickForTrade[] newArray(int size) {
            return new DraftPickForTrade[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;// no file descriptors
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is three ints, then two strings, then one byte standing for the boolean: 1
        // for true, 0 for false.
        dest.writeInt(mDraftRoundNumber);
        dest.writeInt(mDraftSeason);
        dest.writeInt(mDraftPickTeamID);
        dest.writeString(mDraftPickTeamName);
        dest.writeString(mDraftPickDescription);
        dest.writeByte((byte) (mAddToTrade ? 1 : 0));
    }

    private DraftPickForTrade(Parcel in) {
        // Reads the fields back in exactly the order writeToParcel wrote them; any nonzero byte
        // becomes true.
        mDraftRoundNumber = in.readInt();
        mDraftSeason = in.readInt();
        mDraftPickTeamID = in.readInt();
        mDraftPickTeamName = in.readString();
        mDraftPickDescription = in.readString();
        mAddToTrade = in.readByte() != 0;
    }
}
