/*
 * Describes one league type category: its ID, title, description, primary league type, open-team
 * count and display flag, maximum teams sold and rules page URL. It implements Parcelable so
 * Android can flatten it into a Parcel and rebuild it. writeToParcel and the private Parcel
 * constructor must write and read the same fields in the same order and with the same types.
 * CREATOR links Android's unparceling to that constructor.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class FFPCLeagueTypeCategory implements Parcelable {

    public int mFFPCLeagueTypeCategoryID;
    public String mTitle;
    public String mDescription;
    public int mPrimaryFFPCLeagueTypeID;
    /**
     * Parceled as a single byte because this code writes and reads booleans through writeByte and
     * readByte.
     */
    public boolean mShowOpenTeamsCount;
    public int mOpenTeamsCount;
    public int mMaxTeamsSold;
    /**
     * Stored as a plain string; nothing here checks its format.
     */
    public String mRulesPageUrl;

    public int getFFPCLeagueTypeCategoryID() {
        return mFFPCLeagueTypeCategoryID;
    }

    public void setFFPCLeagueTypeCategoryID(int mFFPCLeagueTypeCategoryID) {
        this.mFFPCLeagueTypeCategoryID = mFFPCLeagueTypeCategoryID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getPrimaryFFPCLeagueTypeID() {
        return mPrimaryFFPCLeagueTypeID;
    }

    public void setPrimaryFFPCLeagueTypeID(int mPrimaryFFPCLeagueTypeID) {
        this.mPrimaryFFPCLeagueTypeID = mPrimaryFFPCLeagueTypeID;
    }

    public boolean isShowOpenTeamsCount() {
        return mShowOpenTeamsCount;
    }

    public void setShowOpenTeamsCount(boolean mShowOpenTeamsCount) {
        this.mShowOpenTeamsCount = mShowOpenTeamsCount;
    }

    public int getOpenTeamsCount() {
        return mOpenTeamsCount;
    }

    public void setOpenTeamsCount(int mOpenTeamsCount) {
        this.mOpenTeamsCount = mOpenTeamsCount;
    }

    public int getMaxTeamsSold() {
        return mMaxTeamsSold;
    }

    public void setMaxTeamsSold(int mMaxTeamsSold) {
        this.mMaxTeamsSold = mMaxTeamsSold;
    }

    public String getRulesPageUrl() {
        return mRulesPageUrl;
    }

    public void setRulesPageUrl(String mRulesPageUrl) {
        this.mRulesPageUrl = mRulesPageUrl;
    }

    public FFPCLeagueTypeCategory(){

    }

    public FFPCLeagueTypeCategory(int mFFPCLeagueTypeCategoryID, String mTitle, String mDescription, int mPrimaryFFPCLeagueTypeID, boolean mShowOpenTeamsCount, int mOpenTeamsCount, int mMaxTeamsSold, String mRulesPageUrl) {
        this.mFFPCLeagueTypeCategoryID = mFFPCLeagueTypeCategoryID;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mPrimaryFFPCLeagueTypeID = mPrimaryFFPCLeagueTypeID;
        this.mShowOpenTeamsCount = mShowOpenTeamsCount;
        this.mOpenTeamsCount = mOpenTeamsCount;
        this.mMaxTeamsSold = mMaxTeamsSold;
        this.mRulesPageUrl = mRulesPageUrl;

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, string, int, byte, int, int, string; any added or reordered field
        // must change the Parcel constructor the same way, or every later read takes the wrong
        // value.
        dest.writeInt(mFFPCLeagueTypeCategoryID);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeInt(mPrimaryFFPCLeagueTypeID);
        // Encodes true as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mShowOpenTeamsCount ? 1 : 0));
        dest.writeInt(mOpenTeamsCount);
        dest.writeInt(mMaxTeamsSold);
        dest.writeString(mRulesPageUrl);
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild parceled objects, so
     * the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<FFPCLeagueTypeCategory> CREATOR = new Parcelable.Creator<FFPCLeagueTypeCategory>() {
        @Override
        public FFPCLeagueTypeCategory createFromParcel(Parcel source) {
            return new FFPCLeagueTypeCategory(source);
        }

        @Override
        public FFPCLeagueTypeCategory[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Android to fill.
            return new FFPCLeagueTypeCategory[size];
        }
    };

    /**
     * Parcelable constructor
     */
    private FFPCLeagueTypeCategory(Parcel inObject) {
        // Reads follow exactly the write order in writeToParcel; one read out of place shifts
        // every read after it.
        mFFPCLeagueTypeCategoryID = inObject.readInt();
        mTitle = inObject.readString();
        mDescription = inObject.readString();
        mPrimaryFFPCLeagueTypeID = inObject.readInt();
        // Any nonzero byte decodes as true, matching the 1 or 0 written by writeToParcel.
        mShowOpenTeamsCount = inObject.readByte() != 0;
        mOpenTeamsCount = inObject.readInt();
        mMaxTeamsSold = inObject.readInt();
        mRulesPageUrl = inObject.readString();
    }

}
