/*
 * Pairs a league filter ID with an on-off value and makes the pair Parcelable, so it can travel in
 * an Intent or Bundle between Android components. writeToParcel and the private Parcel constructor
 * must handle the same fields in the same order.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTeamsFilter implements Parcelable {

    private int mMyTeamsLeagueFilterID;
    private boolean mFilterValue;

    public int getMyTeamsLeagueFilterID() {
        return mMyTeamsLeagueFilterID;
    }

    public void setMyTeamsLeagueFilterID(int myTeamsLeagueFilterID) {
        mMyTeamsLeagueFilterID = myTeamsLeagueFilterID;
    }

    public boolean isFilterValue() {
        return mFilterValue;
    }

    public void setFilterValue(boolean filterValue) {
        mFilterValue = filterValue;
    }

    public MyTeamsFilter() {
    }

    public MyTeamsFilter(int myTeamsLeagueFilterID, boolean filterValue) {
        mMyTeamsLeagueFilterID = myTeamsLeagueFilterID;
        mFilterValue = filterValue;
    }

    @Override
    public int describeContents() {
            return 0;
    }

    //below is for Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mMyTeamsLeagueFilterID);
        // The flag is written as one byte, 1 for true and 0 for false. The reading constructor
        // treats any nonzero byte as true.
        dest.writeByte((byte) (this.mFilterValue ? 1 : 0));
    }

    /**
     * Reads the int, then the byte, matching the write order. Reading them in another order would
     * shift the data and give wrong values.
     */
    private MyTeamsFilter(Parcel in) {
        mMyTeamsLeagueFilterID = in.readInt();
        mFilterValue = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild objects from a Parcel; newArray
     * supplies typed arrays of the given size.
     */
    public static final Parcelable.Creator<MyTeamsFilter> CREATOR = new Parcelable.Creator<MyTeamsFilter>() {
        @Override
        public MyTeamsFilter createFromParcel(Parcel source) {
            return new MyTeamsFilter(source);
        }

        @Override
        public MyTeamsFilter[] newArray(int size) {
            return new MyTeamsFilter[size];
        }
    };

}
