/*
 * Holds one side-action offer between the viewing user's team and an opposing team, and moves it
 * between Android components as a Parcelable. Values come in either through the all-fields
 * constructor or through the setters after the no-argument constructor. Only getOfferDateLabel
 * derives anything: it formats the stored date. writeToParcel and the private Parcel constructor
 * make up one serialization contract. The private constructor reads the fields back in exactly the
 * order they were written, so a field added to one method must be added at the same position in
 * the other.
 */
package com.galletia.ffpcandroidapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SideActionOffer implements Parcelable {
    private int mSideActionOfferID;
    /**
     * Source for getOfferDateLabel and parceled as a Serializable. It must be non-null before
     * getOfferDateLabel is called.
     */
    private Date mOfferDateTime;
    private String mViewingUsersTeamName;
    private String mViewingUsersTeamLeagueName;
    private String mViewingUsersOpponentsTeamName;
    private String mViewingUsersOpponentsTeamLeagueName;
    private int mViewingUsersOpponentsLID;
    private int mViewingUsersOpponentsTID;
    private int mBetAmountPerTeam;
    /**
     * The only fractional amount in the offer, carried with writeDouble/readDouble so values such
     * as 3.5 keep their fraction.
     */
    private double mPointsStartForUnderdog;
    private int mPayoutForWinningTeam;
    private String mStatusLabel;
    /**
     * Stored independently of mStatusLabel. Nothing in this class maps one to the other, so
     * callers must keep the two consistent.
     */
    private int mOfferStatus;
    private boolean mUsersTeamIsOfferingTeam;
    private boolean mUsersTeamIsFavorite;

    public int getSideActionOfferID() {
        return mSideActionOfferID;
    }
    public void setSideActionOfferID(int sideActionID) {
        mSideActionOfferID = sideActionID;
    }
    public Date getOfferDateTime() {
        return mOfferDateTime;
    }
    public void setOfferDateTime(Date offerDateTime) {
        mOfferDateTime = offerDateTime;
    }

    public String getOfferDateLabel() {
        String result;
        // A new formatter is built on every call because SimpleDateFormat keeps internal state and
        // is not thread-safe. It uses the device's default time zone and locale, so 5 March
        // becomes "03/05" with no year and no time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");

        result = sdf.format(mOfferDateTime);
        return result;
    }

    public String getViewingUsersTeamName() {
        return mViewingUsersTeamName;
    }
    public void setViewingUsersTeamName(String name) {
        mViewingUsersTeamName = name;
    }
    public String getViewingUsersTeamLeagueName() {
        return mViewingUsersTeamLeagueName;
    }
    public void setViewingUsersTeamLeagueName(String name) {
        mViewingUsersTeamLeagueName = name;
    }

    public String getViewingUsersOpponentsTeamName() {
        return mViewingUsersOpponentsTeamName;
    }
    public void setViewingUsersOpponentsTeamName(String name) {
        mViewingUsersOpponentsTeamName = name;
    }
    public String getViewingUsersOpponentsTeamLeagueName() {
        return mViewingUsersOpponentsTeamLeagueName;
    }
    public void setViewingUsersOpponentsTeamLeagueName(String name) {
        mViewingUsersOpponentsTeamLeagueName = name;
    }

    public int getViewingUsersOpponentsLID() {
        return mViewingUsersOpponentsLID;
    }
    public void setViewingUsersOpponentsLID(int LID) {
        mViewingUsersOpponentsLID = LID;
    }
    public int getViewingUsersOpponentsTID() {
        return mViewingUsersOpponentsTID;
    }
    public void setViewingUsersOpponentsTID(int TID) {
        mViewingUsersOpponentsTID = TID;
    }

    public int getBetAmountPerTeam() {
        return mBetAmountPerTeam;
    }
    public void setBetAmountPerTeam(int betAmount) {
        mBetAmountPerTeam = betAmount;
    }

    public double getPointsStartForUnderdog() {
        return mPointsStartForUnderdog;
    }
    public void setPointsStartForUnderdog(double pointsStart) {
        mPointsStartForUnderdog = pointsStart;
    }

    public int getPayoutForWinningTeam() {
        return mPayoutForWinningTeam;
    }
    public void setPayoutForWinningTeam(int payout) {
        mPayoutForWinningTeam = payout;
    }

    public String getStatusLabel() {
        return mStatusLabel;
    }
    public void setStatusLabel(String statLabel) {
        mStatusLabel = statLabel;
    }

    public int getOfferStatus() {
        return mOfferStatus;
    }
    public void setOfferStatus(int offerStatus) {
        mOfferStatus = offerStatus;
    }

    public boolean isUsersTeamIsOfferingTeam() {
        return mUsersTeamIsOfferingTeam;
    }
    public void setUsersTeamIsOfferingTeam(boolean offeringTeam) {
        mUsersTeamIsOfferingTeam = offeringTeam;
    }

    public boolean isUsersTeamIsFavorite() {
        return mUsersTeamIsFavorite;
    }
    public void setUsersTeamIsFavorite(boolean isFavorite) {
        mUsersTeamIsFavorite = isFavorite;
    }

    /**
     * Leaves every field at its Java default (0, 0.0, false or null). Set the date before asking
     * for the date label.
     */
    public SideActionOffer() {
    }

    /**
     * Copies each argument straight into its field with no validation, so nulls and negative
     * amounts are kept as given.
     */
    public SideActionOffer(int sideActionOfferID,
                           Date offerDateTime,
                           String viewingUsersTeamName,
                           String viewingUsersTeamLeagueName,
                           String viewingUsersOpponentsTeamName,
                           String viewingUsersOpponentsTeamLeagueName,
                           int viewingUsersOpponentsLID,
                           int viewingUsersOpponentsTID,
                           int betAmountPerTeam,
                           double pointsStartForUnderdog,
                           int payoutForWinningTeam,
                           String statusLabel,
                           int offerStatus,
                           boolean usersTeamIsOfferingTeam,
                           boolean usersTeamIsFavorite) {
        mSideActionOfferID = sideActionOfferID;
        mOfferDateTime = offerDateTime;
        mViewingUsersTeamName = viewingUsersTeamName;
        mViewingUsersTeamLeagueName = viewingUsersTeamLeagueName;
        mViewingUsersOpponentsTeamName = viewingUsersOpponentsTeamName;
        mViewingUsersOpponentsTeamLeagueName = viewingUsersOpponentsTeamLeagueName;
        mViewingUsersOpponentsLID = viewingUsersOpponentsLID;
        mViewingUsersOpponentsTID = viewingUsersOpponentsTID;
        mBetAmountPerTeam = betAmountPerTeam;
        mPointsStartForUnderdog = pointsStartForUnderdog;
        mPayoutForWinningTeam = payoutForWinningTeam;
        mStatusLabel = statusLabel;
        mOfferStatus = offerStatus;
        mUsersTeamIsOfferingTeam = usersTeamIsOfferingTeam;
        mUsersTeamIsFavorite = usersTeamIsFavorite;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the private Parcel constructor. Reordering either
     * side shifts every later field and corrupts the rebuilt object.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSideActionOfferID);
        // Date is not a primitive Parcel type, so it travels as a Java Serializable. The read side
        // casts it back.
        dest.writeSerializable(mOfferDateTime);
        dest.writeString(mViewingUsersTeamName);
        dest.writeString(mViewingUsersTeamLeagueName);
        dest.writeString(mViewingUsersOpponentsTeamName);
        dest.writeString(mViewingUsersOpponentsTeamLeagueName);
        dest.writeInt(mViewingUsersOpponentsLID);
        dest.writeInt(mViewingUsersOpponentsTID);
        dest.writeInt(mBetAmountPerTeam);
        dest.writeDouble(mPointsStartForUnderdog);
        dest.writeInt(mPayoutForWinningTeam);
        dest.writeString(mStatusLabel);
        dest.writeInt(mOfferStatus);
        // Parcel has no boolean writer in this form, so each flag goes out as byte 1 for true and
        // 0 for false.
        dest.writeByte((byte)(mUsersTeamIsOfferingTeam ? 1 : 0));
        dest.writeByte((byte)(mUsersTeamIsFavorite ? 1 : 0));
    }

    /**
     * Android looks up this public static field to rebuild offers and arrays of offers from a
     * Parcel.
     */
    public static final Parcelable.Creator<SideActionOffer> CREATOR = new Parcelable.Creator<SideActionOffer>() {
        public SideActionOffer createFromParcel(Parcel in) {
            return new SideActionOffer(in);
        }
        public SideActionOffer[] newArray(int size) {
            return new SideActionOffer[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field. It is private so that Parcels are only consumed
     * through CREATOR.
     */
    private SideActionOffer(Parcel in) {
        mSideActionOfferID = in.readInt();
        mOfferDateTime = (Date) in.readSerializable();
        mViewingUsersTeamName = in.readString();
        mViewingUsersTeamLeagueName = in.readString();
        mViewingUsersOpponentsTeamName = in.readString();
        mViewingUsersOpponentsTeamLeagueName = in.readString();
        mViewingUsersOpponentsLID = in.readInt();
        mViewingUsersOpponentsTID = in.readInt();
        mBetAmountPerTeam = in.readInt();
        mPointsStartForUnderdog = in.readDouble();
        mPayoutForWinningTeam = in.readInt();
        mStatusLabel = in.readString();
        mOfferStatus = in.readInt();
        // Any nonzero byte reads as true, matching the 1/0 encoding used when writing.
        mUsersTeamIsOfferingTeam = in.readByte() != 0;
        mUsersTeamIsFavorite = in.readByte() != 0;
    }
}
