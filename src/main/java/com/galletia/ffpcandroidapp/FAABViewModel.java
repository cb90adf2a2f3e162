/*
 * Bundles the data one FAAB screen needs: the team's balance, the system and team bidding states,
 * the team's bid groups, bid report rows, a page of available players, the team roster, and FAAB
 * info for every team in the league. It only holds references: the constructor and setters store
 * the given lists themselves, so later changes made elsewhere to those lists show through the
 * getters. The no-argument constructor leaves the balance at 0 and every object field null, so
 * callers must set the fields they read before using them.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class FAABViewModel {
    /**
     * Whole-number balance; an int holds no fractional amounts.
     */
    public int mFAABBalance;
    public BiddingState mBiddingStateForSystem;
    public TeamBiddingState mBiddingStateForTeam;
    /**
     * The team's own bid groups; null until set.
     */
    public ArrayList<BidGroup> mBidGroupsForTeam;
    /**
     * Report rows as BidSummary objects, kept apart from the editable bid groups.
     */
    public ArrayList<BidSummary> mBidGroupReportInfo;
    public AvailablePlayersPage mAvailablePlayersPage;
    public ArrayList<RosteredPlayer> mTeamRoster;
    /**
     * One entry per team in the league, unlike mTeamRoster, which holds only this team's players.
     */
    public ArrayList<TeamFAABInfo> mFAABInfoForAllTeamsInLeague;

    public int getFAABBalance() {
        return mFAABBalance;
    }

    public void setFAABBalance(int mFAABBalance) {
        this.mFAABBalance = mFAABBalance;
    }

    public BiddingState getBiddingStateForSystem() {
        return mBiddingStateForSystem;
    }

    public void setBiddingStateForSystem(BiddingState mBiddingStateForSystem) {
        this.mBiddingStateForSystem = mBiddingStateForSystem;
    }

    public TeamBiddingState getBiddingStateForTeam() {
        return mBiddingStateForTeam;
    }

    public void setBiddingStateForTeam(TeamBiddingState mBiddingStateForTeam) {
        this.mBiddingStateForTeam = mBiddingStateForTeam;
    }

    public ArrayList<BidGroup> getBidGroupsForTeam() {
        return mBidGroupsForTeam;
    }

    public void setBidGroupsForTeam(ArrayList<BidGroup> mBidGroupsForTeam) {
        this.mBidGroupsForTeam = mBidGroupsForTeam;
    }

    public ArrayList<BidSummary> getBidGroupReportInfo() {
        return mBidGroupReportInfo;
    }

    public void setBidGroupReportInfo(ArrayList<BidSummary> mBidGroupReportInfo) {
        this.mBidGroupReportInfo = mBidGroupReportInfo;
    }

    public AvailablePlayersPage getAvailablePlayersPage() {
        return mAvailablePlayersPage;
    }

    public void setAvailablePlayersPage(AvailablePlayersPage mAvailablePlayersPage) {
        this.mAvailablePlayersPage = mAvailablePlayersPage;
    }

    public ArrayList<RosteredPlayer> getTeamRoster() {
        return mTeamRoster;
    }

    public void setTeamRoster(ArrayList<RosteredPlayer> mTeamRoster) {
        this.mTeamRoster = mTeamRoster;
    }

    public ArrayList<TeamFAABInfo> getFAABInfoForAllTeamsInLeague() {
        return mFAABInfoForAllTeamsInLeague;
    }

    public void setFAABInfoForAllTeamsInLeague(ArrayList<TeamFAABInfo> mFAABInfoForAllTeamsInLeague) {
        this.mFAABInfoForAllTeamsInLeague = mFAABInfoForAllTeamsInLeague;
    }

    public FAABViewModel() {

    }

    /**
     * Assigns each argument straight to its field in the same order as the parameter list, with no
     * null checks.
     */
    public FAABViewModel(int mFAABBalance, BiddingState mBiddingStateForSystem, TeamBiddingState mBiddingStateForTeam, ArrayList<BidGroup> mBidGroupsForTeam, ArrayList<BidSummary> mBidGroupReportInfo, AvailablePlayersPage mAvailablePlayersPage, ArrayList<RosteredPlayer> mTeamRoster, ArrayList<TeamFAABInfo> mFAABInfoForAllTeamsInLeague) {
        this.mFAABBalance = mFAABBalance;
        this.mBiddingStateForSystem = mBiddingStateForSystem;
        this.mBiddingStateForTeam = mBiddingStateForTeam;
        this.mBidGroupsForTeam = mBidGroupsForTeam;
        this.mBidGroupReportInfo = mBidGroupReportInfo;
        this.mAvailablePlayersPage = mAvailablePlayersPage;
        this.mTeamRoster = mTeamRoster;
        this.mFAABInfoForAllTeamsInLeague = mFAABInfoForAllTeamsInLeague;
    }
}
