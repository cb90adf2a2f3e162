/*
 * Value holder for one roster position: the position name, how many players are drafted there, and
 * the most allowed. The setters store values as given and do not compare the two counts.
 */
package com.galletia.ffpcandroidapp;

public class TeamRosterComposition {

    private String mPosition;
    private int mNumPlayersDraftedAtPosition;
    private int mMaxAllowedAtPosition;

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public int getNumPlayersDraftedAtPosition() {
        return mNumPlayersDraftedAtPosition;
    }

    public void setNumPlayersDraftedAtPosition(int mNumPlayersDraftedAtPosition) {
        this.mNumPlayersDraftedAtPosition = mNumPlayersDraftedAtPosition;
    }

    public int getMaxAllowedAtPosition() {
        return mMaxAllowedAtPosition;
    }

    public void setMaxAllowedAtPosition(int mMaxAllowedAtPosition) {
        this.mMaxAllowedAtPosition = mMaxAllowedAtPosition;
    }

    /**
     * Leaves the position null and both counts 0 until the setters are called.
     */
    public TeamRosterComposition() {

    }

    /**
     * Arguments are stored as given, for example ("QB", 2, 3) records two of three allowed
     * quarterback slots as filled.
     */
    public TeamRosterComposition(String position, int numPlayersDraftedAtPosition, int maxAllowedAtPosition) {
        mPosition = position;
        mNumPlayersDraftedAtPosition = numPlayersDraftedAtPosition;
        mMaxAllowedAtPosition = maxAllowedAtPosition;
    }
}
