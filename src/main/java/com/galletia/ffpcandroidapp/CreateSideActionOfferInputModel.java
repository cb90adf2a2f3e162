/*
 * Carries the values for creating a side-action offer: a session string, two pairs of team
 * identifiers, a favorite flag, an underdog points start, a per-team bet amount, a viewing
 * context, an original offer ID and a latitude/longitude pair. Callers fill it either through the
 * twelve-argument constructor or through the no-argument constructor followed by setters, and read
 * it back through the matching getters. No method checks or transforms a value; each setter and
 * the full constructor only store what they receive.
 */
package com.galletia.ffpcandroidapp;

public class CreateSideActionOfferInputModel {
    /**
     * Stays null after the no-argument constructor until setSessionID runs, so callers of
     * getSessionID must allow for null.
     */
    private String mSessionID;
    /**
     * The offering team's LID/TID pair and the other team's pair are stored independently; nothing
     * here checks that the two pairs differ.
     */
    private int mOfferingTeamLID;
    private int mOfferingTeamTID;
    private int mOtherTeamLID;
    private int mOtherTeamTID;
    private boolean mOfferingTeamIsFavorite;
    /**
     * Kept as a double, so a fractional value such as 3.5 is stored as passed, with no rounding or
     * sign check.
     */
    private double mPointsStartForUnderdog;
    /**
     * No range check: a zero or negative amount is stored unchanged.
     */
    private int mBetAmountPerTeam;
    private int mViewingContext;
    /**
     * Defaults to 0 after the no-argument constructor, so 0 is what getOriginalSideActionOfferID
     * returns if this is never set.
     */
    private int mOriginalSideActionOfferID;
    private double mLatitude;
    private double mLongitude;

    public String getSessionID() {
        return mSessionID;
    }
    public void setSessionID(String SessionID) {
        mSessionID = SessionID;
    }

    public int getOfferingTeamLID() {
        return mOfferingTeamLID;
    }
    public void setOfferingTeamLID(int OfferingTeamLID) {
        mOfferingTeamLID = OfferingTeamLID;
    }

    public int getOfferingTeamTID() {
        return mOfferingTeamTID;
    }
    public void setOfferingTeamTID(int OfferingTeamTID) {
        mOfferingTeamTID = OfferingTeamTID;
    }

    public int getOtherTeamLID() {
        return mOtherTeamLID;
    }
    public void setOtherTeamLID(int OtherTeamLID) {
        mOtherTeamLID = OtherTeamLID;
    }

    public int getOtherTeamTID() {
        return mOtherTeamTID;
    }
    public void setOtherTeamTID(int OtherTeamTID) {
        mOtherTeamTID = OtherTeamTID;
    }

    public boolean isOfferingTeamIsFavorite() {
        return mOfferingTeamIsFavorite;
    }
    public void setOfferingTeamIsFavorite(boolean OfferingTeamIsFavorite) {
        mOfferingTeamIsFavorite = OfferingTeamIsFavorite;
    }

    public double getPointsStartForUnderdog() {
        return mPointsStartForUnderdog;
    }
    public void setPointsStartForUnderdog(double PointsStartForUnderdog) {
        mPointsStartForUnderdog = PointsStartForUnderdog;
    }

    public int getBetAmountPerTeam() {
        return mBetAmountPerTeam;
    }
    public void setBetAmountPerTeam(int BetAmountPerTeam) {
        mBetAmountPerTeam = BetAmountPerTeam;
    }

    public int getViewingContext() {
        return mViewingContext;
    }
    public void setViewingContext(int ViewingContext) {
        mViewingContext = ViewingContext;
    }

    public int getOriginalSideActionOfferID() {
        return mOriginalSideActionOfferID;
    }
    public void setOriginalSideActionOfferID(int OriginalSideActionOfferID) {
        mOriginalSideActionOfferID = OriginalSideActionOfferID;
    }

    public double getLatitude() {
        return mLatitude;
    }
    public void setLatitude(double Latitude) {
        mLatitude = Latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
    public void setLongitude(double Longitude) {
        mLongitude = Longitude;
    }

    public CreateSideActionOfferInputModel() {
    }

    /**
     * Argument order matters because neighbours share a type: the four team IDs are all int, so
     * swapping OfferingTeamTID and OtherTeamLID still compiles but stores each value in the wrong
     * field.
     */
    public CreateSideActionOfferInputModel(String SessionID, int OfferingTeamLID, int OfferingTeamTID, int OtherTeamLID, int OtherTeamTID, boolean OfferingTeamIsFavorite, double PointsStartForUnderdog, int BetAmountPerTeam, int ViewingContext, int OriginalSideActionOfferID, double Latitude, double Longitude) {
        mSessionID = SessionID;
        mOfferingTeamLID = OfferingTeamLID;
        mOfferingTeamTID = OfferingTeamTID;
        mOtherTeamLID = OtherTeamLID;
        mOtherTeamTID = OtherTeamTID;
        mOfferingTeamIsFavorite = OfferingTeamIsFavorite;
        mPointsStartForUnderdog = PointsStartForUnderdog;
        mBetAmountPerTeam = BetAmountPerTeam;
        mViewingContext = ViewingContext;
        mOriginalSideActionOfferID = OriginalSideActionOfferID;
        mLatitude = Latitude;
        mLongitude = Longitude;
    }
}
