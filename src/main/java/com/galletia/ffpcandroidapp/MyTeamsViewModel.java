/*
 * Holds the data for the my teams screen as one server response: account balance, latest Android
 * app version, teams, main event purchases and team filters. getFilteredTeams combines the filters
 * with the teams. It first reads each filter into a hide flag, then keeps a team only if none of
 * the hidden groups match it. The fields are plain references with getters and setters, so a list
 * passed in or returned is the same list this object holds.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class MyTeamsViewModel {
    private double mUserAccountBalance;
    private double mAndroidAppVersion;
    private ArrayList<Team> mTeams;
    private ArrayList<MainEventPurchase> mMainEventPurchases;
    private ArrayList<MyTeamsFilter> mFilters;

    /**
     * Defaults to a zero balance, version 1.0 and three empty lists, so getFilteredTeams on this
     * object returns an empty list.
     */
    public MyTeamsViewModel() {
        mUserAccountBalance = 0.0;
        mAndroidAppVersion = 1.0;
        mTeams = new ArrayList<Team>();
        mMainEventPurchases = new ArrayList<MainEventPurchase>();
        mFilters = new ArrayList<MyTeamsFilter>();
    }

    /**
     * Keeps the given lists as they are; a null list here would make getFilteredTeams fail when it
     * reads the list's size.
     */
    public MyTeamsViewModel(double userAccountBalance, double androidAppVersion, ArrayList<Team> teams, ArrayList<MainEventPurchase> mEPurchases, ArrayList<MyTeamsFilter> filters) {
        mUserAccountBalance = userAccountBalance;
        mAndroidAppVersion = androidAppVersion;
        mTeams = teams;
        mMainEventPurchases = mEPurchases;
        mFilters = filters;
    }

    public double getUserAccountBalance() {
        return mUserAccountBalance;
    }

    public void setUserAccountBalance(double mUserAccountBalance) {
        this.mUserAccountBalance = mUserAccountBalance;
    }

    public double getAndroidAppVersion() {
        return mAndroidAppVersion;
    }

    public void setAndroidAppVersion(double mAndroidAppVersion) {
        this.mAndroidAppVersion = mAndroidAppVersion;
    }

    public ArrayList<Team> getTeams() {
        return mTeams;
    }

    public void setTeams(ArrayList<Team> mTeams) {
        this.mTeams = mTeams;
    }

    public ArrayList<MainEventPurchase> getMainEventPurchases() {
        return mMainEventPurchases;
    }

    public void setMainEventPurchases(ArrayList<MainEventPurchase> mMainEventPurchases) {
        this.mMainEventPurchases = mMainEventPurchases;
    }

    public ArrayList<MyTeamsFilter> getFilters () {
        return mFilters;
    }

    public void setFilters(ArrayList<MyTeamsFilter> mFilters) {
        this.mFilters = mFilters;
    }

    /**
     * Returns a new list each time and keeps the teams in their original order; mTeams and
     * mFilters are not changed.
     */
    public ArrayList<Team> getFilteredTeams() {
        ArrayList<Team> FilterdTeams = new ArrayList<Team>();
        // All flags start false, so with an empty filter list every team is kept.
        boolean hideLeagueType1 = false;
        boolean hideLeagueType2 = false;
        boolean hideLeagueType3 = false;
        boolean hideLeagueType4 = false;
        boolean hideLeagueType5 = false;
        boolean hideLeagueType6 = false;
        boolean hideLeagueType7 = false;
        boolean hideLeagueType8 = false;
        boolean hidePreDraft = false;
        boolean hideInDraft = false;
        boolean hidePostDraft = false;

        // IDs 1-8 are league types, 9 and 10 are draft stages and 11 is the playoff challenge
        // leagues (the dialog's Playoffs switch). A filter value of true means show, so a group
        // with no filter stays shown. Unknown IDs are ignored, and with duplicate IDs the last one
        // wins.
        for (int f = 0; f < mFilters.size(); f++) {
            MyTeamsFilter filter = mFilters.get(f);
            switch (filter.getMyTeamsLeagueFilterID()) {
                case 1:
                    hideLeagueType1 = !filter.isFilterValue();
                    break;
                case 2:
                    hideLeagueType2 = !filter.isFilterValue();
                    break;
                case 3:
                    hideLeagueType3 = !filter.isFilterValue();
                    break;
                case 4:
                    hideLeagueType4 = !filter.isFilterValue();
                    break;
                case 5:
                    hideLeagueType5 = !filter.isFilterValue();
                    break;
                case 6:
                    hideLeagueType6 = !filter.isFilterValue();
                    break;
                case 7:
                    hideLeagueType7 = !filter.isFilterValue();
                    break;
                case 8:
                    hideLeagueType8 = !filter.isFilterValue();
                    break;
                case 9:
                    hidePreDraft = !filter.isFilterValue();
                    break;
                case 10:
                    hideInDraft = !filter.isFilterValue();
                    break;
                case 11:
                    hidePostDraft = !filter.isFilterValue();
                    break;
            }
        }

        // A team can match several groups, and hiding any one of them drops it. For example, a
        // high stakes team in league type 1, with filter 1 true and filter 6 false, is left out.
        for (int t = 0; t < mTeams.size(); t++) {
            Team team = mTeams.get(t);
            boolean addLeague = true;
            // Types 1 and 2 compare the team's league type ID directly, while types 3 to 8 ask the
            // team's own predicates, so one team can match more than one of them.
            if (team.getFFPCLeagueTypeID() == 1 && hideLeagueType1) {
                addLeague = false;
            }
            if (team.getFFPCLeagueTypeID() == 2 && hideLeagueType2) {
                addLeague = false;
            }
            if (team.isBestBallCashLeague() && hideLeagueType3) {
                addLeague = false;
            }
            if (team.isNonBestBallCashLeague() && hideLeagueType4) {
                addLeague = false;
            }
            if (team.isDynastyLeagueForFilters() && hideLeagueType5) {
                addLeague = false;
            }
            if (team.isHighStakesLeague() && hideLeagueType6) {
                addLeague = false;
            }
            if (team.isTerminatorLeague() && hideLeagueType7) {
                addLeague = false;
            }
            if (team.isSuperBracketLeague() && hideLeagueType8) {
                addLeague = false;
            }
            // The draft flags split on status 3: with hidePreDraft set, every team whose status is
            // not 3 is dropped, and with hideInDraft set, every status-3 team is dropped.
            if (team.getDraftStatus() != 3 && hidePreDraft) {
                addLeague = false;
            }
            if (team.getDraftStatus() == 3 && hideInDraft) {
                addLeague = false;
            }
            if (team.isPlayoffChallengeLeague() && hidePostDraft) {
                addLeague = false;
            }
            if (addLeague)
            FilterdTeams.add(team);
        }
        return FilterdTeams;
    }

}
