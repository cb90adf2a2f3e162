/*
 * Gathers the values used when making a side-action offer: an availability status, an available
 * balance, the bet amount, favorite flag and underdog points of an original offer, and two lists,
 * one of Team and one of WagerAmount. It is filled through the seven-argument constructor or
 * through setters after the no-argument constructor. Every getter returns its stored field
 * unchanged.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class CreateSideActionOfferVM {
    private int mAvailabilityStatus;
    private int mAvailableBalance;
    /**
     * These three original-offer fields are stored separately, and nothing here keeps them
     * consistent with one another.
     */
    private int mOriginalOfferBetAmountPerTeam;
    private boolean mOriginalOfferOfferingTeamIsFavorite;
    private double mOriginalOfferPointsStartForUnderdog;
    /**
     * Both lists start as null after the no-argument constructor, so a caller that iterates them
     * must check for null first.
     */
    private ArrayList<Team> mUsersTeamsEligibleToMakeOffer;
    private ArrayList<WagerAmount> mWagerAmounts;

    public int getAvailabilityStatus() {
        return mAvailabilityStatus;
    }
    public void setAvailabilityStatus(int AvailabilityStatus) {
        mAvailabilityStatus = AvailabilityStatus;
    }

    public int getAvailableBalance() {
        return mAvailableBalance;
    }
    public void setAvailableBalance(int AvailableBalance) {
        mAvailableBalance = AvailableBalance;
    }

    public int getOriginalOfferBetAmountPerTeam() {
        return mOriginalOfferBetAmountPerTeam;
    }
    public void setOriginalOfferBetAmountPerTeam(int OriginalOfferBetAmountPerTeam) {
        mOriginalOfferBetAmountPerTeam = OriginalOfferBetAmountPerTeam;
    }

    public boolean isOriginalOfferOfferingTeamIsFavorite() {
        return mOriginalOfferOfferingTeamIsFavorite;
    }
    public void setOriginalOfferOfferingTeamIsFavorite(boolean OriginalOfferOfferingTeamIsFavorite) {
        mOriginalOfferOfferingTeamIsFavorite = OriginalOfferOfferingTeamIsFavorite;
    }

    public double getOriginalOfferPointsStartForUnderdog() {
        return mOriginalOfferPointsStartForUnderdog;
    }
    public void setOriginalOfferPointsStartForUnderdog(double OriginalOfferPointsStartForUnderdog) {
        mOriginalOfferPointsStartForUnderdog = OriginalOfferPointsStartForUnderdog;
    }

    public ArrayList<Team> getUsersTeamsEligibleToMakeOffer() {
        return mUsersTeamsEligibleToMakeOffer;
    }
    public void setUsersTeamsEligibleToMakeOffer(ArrayList<Team> UsersTeamsEligibleToMakeOffer) {
        // Stores the caller's list reference itself, not a copy, so later changes to that list, or
        // to the list returned by the getter, show up in this object.
        mUsersTeamsEligibleToMakeOffer = UsersTeamsEligibleToMakeOffer;
    }

    public ArrayList<WagerAmount> getWagerAmounts() {
        return mWagerAmounts;
    }
    public void setWagerAmounts(ArrayList<WagerAmount> WagerAmounts) {
        mWagerAmounts = WagerAmounts;
    }

    public CreateSideActionOfferVM() {
    }

    /**
     * The two lists are kept by reference, as in the setters, while the primitive arguments are
     * copied by value.
     */
    public CreateSideActionOfferVM(int AvailabilityStatus, int AvailableBalance, int OriginalOfferBetAmountPerTeam, boolean OriginalOfferOfferingTeamIsFavorite, double OriginalOfferPointsStartForUnderdog, ArrayList<Team> UsersTeamsEligibleToMakeOffer, ArrayList<WagerAmount> WagerAmounts) {
        mAvailabilityStatus = AvailabilityStatus;
        mAvailableBalance = AvailableBalance;
        mOriginalOfferBetAmountPerTeam = OriginalOfferBetAmountPerTeam;
        mOriginalOfferOfferingTeamIsFavorite = OriginalOfferOfferingTeamIsFavorite;
        mOriginalOfferPointsStartForUnderdog = OriginalOfferPointsStartForUnderdog;
        mUsersTeamsEligibleToMakeOffer = UsersTeamsEligibleToMakeOffer;
        mWagerAmounts = WagerAmounts;
    }
}
