/*
 * Describes one starting slot in a playoff-challenge lineup: its label, whether it is a flex slot,
 * whether it is filled, and the player in it. The filled flag is stored apart from the player
 * reference and nothing here keeps the two in step, so callers must update both together.
 */
package com.galletia.ffpcandroidapp;

public class PlayoffChallengeStartingSlotViewModel {

    private String mSlotLabel;
    private boolean mFlexPosition;
    private boolean mSlotFilled;
    private PlayoffChallengePlayer mPlayer;


    public String getSlotLabel() {
        return mSlotLabel;
    }

    public void setSlotLabel(String slotLabel) {
        mSlotLabel = slotLabel;
    }

    public boolean isFlexPosition() {
        return mFlexPosition;
    }

    public void setFlexPosition(boolean flexPosition) {
        mFlexPosition = flexPosition;
    }

    public boolean isSlotFilled() {
        return mSlotFilled;
    }

    public void setSlotFilled(boolean slotFilled) {
        mSlotFilled = slotFilled;
    }

    public PlayoffChallengePlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(PlayoffChallengePlayer player) {
        mPlayer = player;
    }



    public PlayoffChallengeStartingSlotViewModel() {
    }

    public PlayoffChallengeStartingSlotViewModel(String slotLabel, boolean flexPosition, boolean slotFilled, PlayoffChallengePlayer player) {
        mSlotLabel = slotLabel;
        mFlexPosition = flexPosition;
        mSlotFilled = slotFilled;
        mPlayer = player;
    }
}
