/*
 * Pairs two LeaderboardItem lists, the whole contest leaderboard and the user's own teams, so that
 * one screen can read both together.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class ContestLeaderboardVM {

    /**
     * Both lists stay null until they are set. Setters and the constructor store the caller's list
     * references without copying, so later changes by the caller show through here.
     */
    private ArrayList<LeaderboardItem> mContestLeaderboard;
    private ArrayList<LeaderboardItem> mUsersTeams;

    public ArrayList<LeaderboardItem> getContestLeaderboard() {
        return mContestLeaderboard;
    }

    public void setContestLeaderboard(ArrayList<LeaderboardItem> contestLeaderboard) {
        mContestLeaderboard = contestLeaderboard;
    }

    public ArrayList<LeaderboardItem> getUsersTeams() {
        return mUsersTeams;
    }

    public void setUsersTeams(ArrayList<LeaderboardItem> usersTeams) {
        mUsersTeams = usersTeams;
    }

    public ContestLeaderboardVM() {}

    public ContestLeaderboardVM(ArrayList<LeaderboardItem> contestLeaderboard,
                                ArrayList<LeaderboardItem> usersTeams) {
        mContestLeaderboard = contestLeaderboard;
        mUsersTeams = usersTeams;
    }

}
