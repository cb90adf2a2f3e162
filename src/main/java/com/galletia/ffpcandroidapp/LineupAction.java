/*
 * Pairs an integer action type with a target player and a target starting slot, as a mutable
 * holder with direct getters and setters and a constructor that fills all three. The class gives
 * no meaning to the action type values and does not check that the player or slot is present.
 */
package com.galletia.ffpcandroidapp;

public class LineupAction {

    private int mActionType;
    private RosteredPlayer mTargetPlayer;
    private StartingLineupSlot mTargetStartingSlot;

    public int getActionType() {
        return mActionType;
    }

    public void setActionType(int pActionType) {
        this.mActionType = pActionType;
    }

    public RosteredPlayer getTargetPlayer() {
        return mTargetPlayer;
    }

    public void setTargetPlayer(RosteredPlayer pTargetPlayer) {
        this.mTargetPlayer = pTargetPlayer;
    }

    public StartingLineupSlot getTargetStartingSlot() {
        return mTargetStartingSlot;
    }

    public void setTargetStartingSlot(StartingLineupSlot pTargetStartingSlot) {
        mTargetStartingSlot = pTargetStartingSlot;
    }

    /**
     * Leaves the type at 0 and both targets null.
     */
    public LineupAction() {

    }

    public LineupAction (int pActionType,
                         RosteredPlayer pTargetPlayer,
                         StartingLineupSlot pTargetStartingSlot)
    {
        this.mActionType = pActionType;
        this.mTargetPlayer = pTargetPlayer;
        this.mTargetStartingSlot = pTargetStartingSlot;
    }
}
