/*
 * Represents one starting-lineup position: a label, a flex flag, and either one player or a
 * separate player and filled flag for each of two teams. All state sits in plain mutable fields
 * behind getters and setters. Which of these fields are populated depends on the constructor used.
 */
package com.galletia.ffpcandroidapp;

public class StartingLineupSlot {

    private String mSlotLabel;

    public String getSlotLabel() {
        return mSlotLabel;
    }

    public void setSlotLabel(String slotLabel) {
        mSlotLabel = slotLabel;
    }

    private boolean mFlexPosition;

    public boolean isFlexPosition() {
        return mFlexPosition;
    }

    public void setFlexPosition(boolean flexPosition) {
        mFlexPosition = flexPosition;
    }

    private RosteredPlayer mPlayer;

    public RosteredPlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(RosteredPlayer player) {
        mPlayer = player;
    }


    private boolean mSlotFilledForTeam1;

    public boolean isSlotFilledForTeam1() {
        return mSlotFilledForTeam1;
    }

    public void setSlotFilledForTeam1(boolean slotFilled) {
        mSlotFilledForTeam1 = slotFilled;
    }

    private RosteredPlayer mTeam1Player;

    public RosteredPlayer getTeam1Player() {
        return mTeam1Player;
    }

    public void setTeam1Player(RosteredPlayer player) {
        mTeam1Player = player;
    }

    private boolean mSlotFilledForTeam2;

    public boolean isSlotFilledForTeam2() {
        return mSlotFilledForTeam2;
    }

    public void setSlotFilledForTeam2(boolean slotFilled) {
        mSlotFilledForTeam2 = slotFilled;
    }

    private RosteredPlayer mTeam2Player;

    public RosteredPlayer getTeam2Player() {
        return mTeam2Player;
    }

    public void setTeam2Player(RosteredPlayer player) {
        mTeam2Player = player;
    }



    /**
     * Leaves the label and every player null and both filled flags false until the setters run.
     */
    public StartingLineupSlot() { }

    /**
     * Single-player form: each team gets an empty RosteredPlayer and an unfilled flag, so
     * getTeam1Player and getTeam2Player return placeholders instead of null.
     */
    public StartingLineupSlot(String slotLabel, boolean flexPosition, RosteredPlayer newPlayer) {
        mSlotLabel = slotLabel;
        mFlexPosition = flexPosition;
        mPlayer = newPlayer;

        mSlotFilledForTeam1 = false;
        mSlotFilledForTeam2 = false;
        mTeam1Player = new RosteredPlayer();
        mTeam2Player = new RosteredPlayer();
    }

    /**
     * Two-team form: mPlayer stays null, so getPlayer returns null for slots built this way. The
     * filled flags are stored as given and are not derived from the players passed in.
     */
    public StartingLineupSlot(String slotLabel, boolean flexPosition, boolean slotFilled,
                              RosteredPlayer team1Player, boolean slotFilled2, RosteredPlayer team2Player) {
        mSlotLabel = slotLabel;
        mFlexPosition = flexPosition;

        mSlotFilledForTeam1 = slotFilled;
        mTeam1Player = team1Player;

        mSlotFilledForTeam2 = slotFilled2;
        mTeam2Player = team2Player;
    }

}
