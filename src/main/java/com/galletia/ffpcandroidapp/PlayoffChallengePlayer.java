/*
 * Holds one player available for a playoff-challenge lineup: identity, position, team, next
 * opponent and kickoff text, an averaged score, two ranks, a foreign key and an injury status.
 * Unlike the trade player class, every field is private and reached only through getters and
 * setters. The class is Parcelable, so instances can cross Intent or Bundle boundaries.
 * writeToParcel and the private Parcel constructor share one field order, which here puts first
 * name before last name.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayoffChallengePlayer implements Parcelable {

    private String mPlayerID;
    private String mLastName;
    private String mFirstName;
    private String mPosition;
    private String mNFLTeam;
    private String mNextGameOpponent;
    /**
     * The kickoff is kept as display text. Nothing here parses it, so it is stored in whatever
     * format it arrives.
     */
    private String mNextGameKickoff;
    private double mAvgFP;
    /**
     * Both ranks are ints, and the no-argument constructor leaves them at 0.
     */
    private int mPositionRank;
    private int mOpponentPositionRank;
    /**
     * This class only stores the key and carries it through the parcel.
     */
    private String mSportsDataForeignKey;
    private String mInjuryStatus;

    // Getters/Setters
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
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getNFLTeam() {
        return mNFLTeam;
    }

    public void setNFLTeam(String NFLTeam) {
        this.mNFLTeam = NFLTeam;
    }

    public String getNextGameOpponent() {
        return mNextGameOpponent;
    }

    public void setNextGameOpponent(String nextGameOpponent) {
        this.mNextGameOpponent = nextGameOpponent;
    }

    public String getNextGameKickoff() {
        return mNextGameKickoff;
    }

    public void setNextGameKickoff(String nextGameKickoff) {
        this.mNextGameKickoff = nextGameKickoff;
    }

    public double getAvgFP() {
        return mAvgFP;
    }

    public void setAvgFP(double avgFP) {
        this.mAvgFP = avgFP;
    }

    public int getPositionRank() {
        return mPositionRank;
    }

    public void setPositionRank(int positionRank) {
        this.mPositionRank = positionRank;
    }

    public int getOpponentPositionRank() {
        return mOpponentPositionRank;
    }

    public void setOpponentPositionRank(int opponentPositionRank) {
        this.mOpponentPositionRank = opponentPositionRank;
    }

    public String getSportsDataForeignKey() {
        return mSportsDataForeignKey;
    }

    public void setSportsDataForeignKey(String sportsDataForeignKey) {
        this.mSportsDataForeignKey = sportsDataForeignKey;
    }

    public String getInjuryStatus() {
        return mInjuryStatus;
    }

    public void setInjuryStatus(String injuryStatus) {
        this.mInjuryStatus = injuryStatus;
    }

    public String getFullName() {
        // Unlike the trade player's version, a null position returns an empty string instead of
        // throwing. Otherwise the same rules apply: "DF" gives the team plus " DST", e.g. "ABC
        // DST". An empty first name gives the last name alone, and "Sam" with "Lee" gives "S Lee".
        // Once a position is set, the first name must be non-null.
        if (mPosition == null) {
            return "";
        }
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

    // Constructor
    public PlayoffChallengePlayer() {}

    /**
     * The arguments put the first name before the last name, the reverse of PlayerForTrade's
     * constructor. Both are Strings, so mixing them up compiles and silently swaps the names.
     */
    public PlayoffChallengePlayer(String mPlayerID, String mFirstName, String mLastName,
                                  String mPosition, String mNFLTeam,
                                  String mNextGameOpponent, String mNextGameKickoff, double mAvgFP,
                                  int mPositionRank, int mOpponentPositionRank, String mSportsDataForeignKey,
                                  String mInjuryStatus) {
        this.mPlayerID = mPlayerID;
        this.mFirstName = mFirstName;
        this.mLastName = mLastName;
        this.mPosition = mPosition;
        this.mNFLTeam = mNFLTeam;
        this.mNextGameOpponent = mNextGameOpponent;
        this.mNextGameKickoff = mNextGameKickoff;
        this.mAvgFP = mAvgFP;
        this.mPositionRank = mPositionRank;
        this.mOpponentPositionRank = mOpponentPositionRank;
        this.mSportsDataForeignKey = mSportsDataForeignKey;
        this.mInjuryStatus = mInjuryStatus;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private constructor below mirrors these writes one for one. Adding, removing or
        // reordering a field here without the same change there shifts every later read.
        dest.writeString(mPlayerID);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mPosition);
        dest.writeString(mNFLTeam);
        dest.writeString(mNextGameOpponent);
        dest.writeString(mNextGameKickoff);
        dest.writeDouble(mAvgFP);
        // The ranks use writeInt and readInt, and the average uses writeDouble and readDouble, so
        // the types must also match on both sides.
        dest.writeInt(mPositionRank);
        dest.writeInt(mOpponentPositionRank);
        dest.writeString(mSportsDataForeignKey);
        dest.writeString(mInjuryStatus);
    }

    private PlayoffChallengePlayer(Parcel in) {
        mPlayerID = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mPosition = in.readString();
        mNFLTeam = in.readString();
        mNextGameOpponent = in.readString();
        mNextGameKickoff = in.readString();
        mAvgFP = in.readDouble();
        mPositionRank = in.readInt();
        mOpponentPositionRank = in.readInt();
        mSportsDataForeignKey = in.readString();
        mInjuryStatus = in.readString();
    }

    /**
     * Parcelable requires this exact name. newArray only allocates a typed array of nulls.
     */
    public static final Creator<PlayoffChallengePlayer> CREATOR =
            new Creator<PlayoffChallengePlayer>() {

                @Override
                public PlayoffChallengePlayer createFromParcel(Parcel source) {
                    return new PlayoffChallengePlayer(source);
                }

                @Override
                public PlayoffChallengePlayer[] newArray(int size) {
                    return new PlayoffChallengePlayer[size];
                }
            };
}
