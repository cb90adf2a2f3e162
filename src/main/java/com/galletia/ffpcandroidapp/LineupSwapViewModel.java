/*
 * Holds, for one player, whether the player was found, whether it is a starter, the label of its
 * starting slot, the player itself and a list of lineup actions. Each accessor reads or writes one
 * field directly with no checks between them. For example, the starter flag and the slot label
 * agree only if whoever fills the object keeps them so.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class LineupSwapViewModel {

    private boolean mPlayerFound;
    private boolean mStarter;
    private String mStartingSlotLabel;
    private RosteredPlayer mPlayerForAction;
    /**
     * The list is stored and returned by reference, not copied, and it is null after the
     * no-argument constructor.
     */
    private ArrayList<LineupAction> mLineupActions;

    public boolean isPlayerFound() {
        return mPlayerFound;
    }

    public void setPlayerFound(boolean pPlayerFound) {
        mPlayerFound = pPlayerFound;
    }

    public boolean isStarter() {
        return mStarter;
    }

    public void setStarter(boolean pStarter) {
        mStarter = pStarter;
    }

    public String getStartingSlotLabel() {
        return mStartingSlotLabel;
    }

    public void setStartingSlotLabel(String pStartingSlotLabel) {
        mStartingSlotLabel = pStartingSlotLabel;
    }

    public RosteredPlayer getPlayerForAction() {
        return mPlayerForAction;
    }

    public void setPlayerForAction(RosteredPlayer pPlayerForAction) {
        mPlayerForAction = pPlayerForAction;
    }

    public ArrayList<LineupAction> getLineupActions() {
        return mLineupActions;
    }

    public void setLineupActions(ArrayList<LineupAction> pLineupActions) {
        mLineupActions = pLineupActions;
    }

    public LineupSwapViewModel() {

    }

    /**
     * Assigns all five arguments as given. A false found flag does not clear the player or the
     * actions passed alongside it.
     */
    public LineupSwapViewModel(boolean pPlayerFound,
                               boolean pStarter,
                               String pStartingSlotLabel,
                               RosteredPlayer pPlayerForAction,
                               ArrayList<LineupAction> pLineupActions)
    {
        mPlayerFound = pPlayerFound;
        mStarter = pStarter;
        mStartingSlotLabel = pStartingSlotLabel;
        mPlayerForAction = pPlayerForAction;
        mLineupActions = pLineupActions;
    }
}
