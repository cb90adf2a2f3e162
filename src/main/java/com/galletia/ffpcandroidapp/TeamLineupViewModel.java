/*
 * Bundles what one team's lineup screen needs: the starting slots, the bench, injured reserves, a
 * bye-week warning flag, and terminator-league state. That state is whether a drop is required and
 * which player was terminated this week. Everything is stored by reference in mutable fields, and
 * the getters return those same lists.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class TeamLineupViewModel {

    private boolean mTerminatorLeague;
    public boolean isTerminatorLeague() {
        return mTerminatorLeague;
    }
    public void setTerminatorLeague(boolean value) {
        mTerminatorLeague = value;
    }

    private boolean mTerminatorDropPlayerRequired;
    public boolean isTerminatorDropPlayerRequired() {
        return mTerminatorDropPlayerRequired;
    }
    public void setTerminatorDropPlayerRequired(boolean value) { mTerminatorDropPlayerRequired = value; }

    /**
     * This field may be null; the constructor stores whatever it is given.
     */
    private RosteredPlayer mPlayerTerminatedThisWeek;
    public RosteredPlayer getPlayerTerminatedThisWeek() {
        return mPlayerTerminatedThisWeek;
    }
    public void setPlayerTerminatedThisWeek(RosteredPlayer value) {
        mPlayerTerminatedThisWeek = value;
    }

    private boolean mStartingLineupHasByeWeekPlayers;
    public boolean isStartingLineupHasByeWeekPlayers() {
        return mStartingLineupHasByeWeekPlayers;
    }
    public void setStartingLineupHasByeWeekPlayers(boolean value) {
        mStartingLineupHasByeWeekPlayers = value;
    }

    /**
     * The getter returns the stored list itself, not a copy, so adding to or removing from it
     * changes this model.
     */
    private ArrayList<StartingLineupSlot> mStarters;
    public ArrayList<StartingLineupSlot> getStarters() {
        return mStarters;
    }
    public void setStarters(ArrayList<StartingLineupSlot> starters) {
        mStarters = starters;
    }

    private ArrayList<RosteredPlayer> mBench;
    public ArrayList<RosteredPlayer> getBench() {
        return mBench;
    }
    public void setBench(ArrayList<RosteredPlayer> bench) {
        mBench = bench;
    }


    /**
     * The constructor fills this field from its final parameter, ir.
     */
    private ArrayList<RosteredPlayer> mInjuredReserves;
    public ArrayList<RosteredPlayer> getInjuredReserves() {
        return mInjuredReserves;
    }
    public void setInjuredReserves(ArrayList<RosteredPlayer> injuredReserves) {
        mInjuredReserves = injuredReserves;
    }
    

    
    /**
     * Leaves every list and the terminated player null, so callers must set them before iterating.
     */
    public TeamLineupViewModel() { }

    /**
     * The lists are kept as passed, so later changes the caller makes to starters, bench or ir
     * also show up in this model.
     */
    public TeamLineupViewModel(boolean startingLineupHasByeWeekPlayers, boolean terminatorLeague, boolean terminatorDropPlayerRequired, RosteredPlayer playerTerminatedThisWeek,
                               ArrayList<StartingLineupSlot> starters, ArrayList<RosteredPlayer> bench, ArrayList<RosteredPlayer> ir) {

        mStartingLineupHasByeWeekPlayers = startingLineupHasByeWeekPlayers;
        mTerminatorLeague = terminatorLeague;
        mTerminatorDropPlayerRequired = terminatorDropPlayerRequired;
        mPlayerTerminatedThisWeek = playerTerminatedThisWeek;
        mStarters = starters;
        mBench = bench;
        mInjuredReserves = ir;
    }
}
