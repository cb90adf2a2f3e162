/*
 * Holds one player offered in a trade: identity, team, next opponent, two averaged numbers, and a
 * flag for whether the player is picked for the trade. The fields are public and also wrapped by
 * getters and setters, so both paths read and write the same state. The class is Parcelable, so
 * instances can travel in Intents or Bundles. writeToParcel and the private Parcel constructor
 * must handle the same fields in the same order, and CREATOR links the two.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerForTrade implements Parcelable {

    public String mPlayerID;
    public String mLastName;
    public String mFirstName;
    public String mPosition;
    public String mNFLTeam;
    public String mNextGameOpponent;
    public double mAvgFantasyPoints;
    public double mOwnedPercentage;

    /**
     * The value constructor never sets this selection flag, so it starts false there, but the
     * parcel still carries it.
     */
    public boolean mAddToTrade;

    // Getters/Setters
    public String getPlayerID() {
        return mPlayerID;
    }

    public void setPlayerID(String playerID) {
        mPlayerID = playerID;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getNFLTeam() {
        // Whitespace is trimmed only when reading, so the stored field keeps it, and getFullName
        // uses the untrimmed value. A null team throws here.
        return mNFLTeam.trim();
    }

    public void setNFLTeam(String NFLTeam) {
        mNFLTeam = NFLTeam;
    }

    public String getNextGameOpponent() {
        return mNextGameOpponent;
    }

    public void setNextGameOpponent(String nextGameOpponent) {
        mNextGameOpponent = nextGameOpponent;
    }

    public double getAvgFantasyPoints() {
        return mAvgFantasyPoints;
    }

    public void setAvgFantasyPoints(double avgFantasyPoints) {
        mAvgFantasyPoints = avgFantasyPoints;
    }

    public double getOwnedPercentage() {
        return mOwnedPercentage;
    }

    public void setOwnedPercentage(double ownedPercentage) {
        mOwnedPercentage = ownedPercentage;
    }

    public String getFullName() {
        // The position must be non-null. For position "DF" the result is the team plus " DST",
        // e.g. "ABC DST". Otherwise a first name of "Sam" and a last name of "Lee" give "S Lee",
        // and an empty first name gives the last name alone.
        if (mPosition.equals("DF")) {
            return mNFLTeam + " DST";
        }
        if (getFirstName().length() == 0) {
            return mLastName;
        }
        else {
            return mFirstName.charAt(0) + " " + mLastName;
        }
    }

    public boolean isAddToTrade() {
        return mAddToTrade;
    }

    public void setAddToTrade(boolean addToTrade) {
        mAddToTrade = addToTrade;
    }

    // Constructor
    public PlayerForTrade() {}

    /**
     * The arguments run id, last name, first name, the same order the parcel uses. The trade flag
     * stays false.
     */
    public PlayerForTrade(String mPlayerID, String mLastName, String mFirstName,
                          String mPosition, String mNFLTeam,
                          String mNextGameOpponent, double mAvgFantasyPoints,
                          double mOwnedPercentage) {
        this.mPlayerID = mPlayerID;
        this.mLastName = mLastName;
        this.mFirstName = mFirstName;
        this.mPosition = mPosition;
        this.mNFLTeam = mNFLTeam;
        this.mNextGameOpponent = mNextGameOpponent;
        this.mAvgFantasyPoints = mAvgFantasyPoints;
        this.mOwnedPercentage = mOwnedPercentage;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor must read these in exactly this order. Adding or moving a
        // field on one side only shifts every later read.
        dest.writeString(mPlayerID);
        dest.writeString(mLastName);
        dest.writeString(mFirstName);
        dest.writeString(mPosition);
        dest.writeString(mNFLTeam);
        dest.writeString(mNextGameOpponent);
        dest.writeDouble(mAvgFantasyPoints);
        dest.writeDouble(mOwnedPercentage);
        // The boolean is written as a single byte, 1 or 0. The reader treats any non-zero byte as
        // true.
        dest.writeByte((byte)(mAddToTrade ? 1 : 0));
    }

    private PlayerForTrade(Parcel in) {
        mPlayerID = in.readString();
        mLastName = in.readString();
        mFirstName = in.readString();
        mPosition = in.readString();
        mNFLTeam = in.readString();
        mNextGameOpponent = in.readString();
        mAvgFantasyPoints = in.readDouble();
        mOwnedPercentage = in.readDouble();
        mAddToTrade = in.readByte() != 0;
    }

    /**
     * Parcelable requires this exact name. The platform looks it up to rebuild instances and typed
     * arrays.
     */
    public static final Parcelable.Creator<PlayerForTrade> CREATOR =
            new Parcelable.Creator<PlayerForTrade>() {

                @Override
                public PlayerForTrade createFromParcel(Parcel source) {
                    return new PlayerForTrade(source);
                }

                @Override
                public PlayerForTrade[] newArray(int size) {
                    return new PlayerForTrade[size];
                }
            };
}
