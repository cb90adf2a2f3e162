/*
 * Bundles one page of FAABFreeAgent results with a result-set record count and a page number. The
 * fields are public and also reachable through getters and setters.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class AvailablePlayersPage {
    /**
     * These fields are public, so other code can change them without going through the setters.
     * The setter and constructor keep the caller's list by reference.
     */
    public ArrayList<FAABFreeAgent> mPlayers;
    public int mResultSetRecordCount;
    public int mPageNumber;

    public ArrayList<FAABFreeAgent> getPlayers() {
        return mPlayers;
    }

    public void setPlayers(ArrayList<FAABFreeAgent> players) {
        mPlayers = players;
    }

    public int getResultSetRecordCount() {
        return mResultSetRecordCount;
    }

    public void setResultSetRecordCount(int resultSetRecordCount) {
        mResultSetRecordCount = resultSetRecordCount;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    /**
     * Leaves the player list null and both numbers 0.
     */
    public AvailablePlayersPage() {
    }

    public AvailablePlayersPage(ArrayList<FAABFreeAgent> players, int resultSetRecordCount, int pageNumber) {
        mPlayers = players;
        mResultSetRecordCount = resultSetRecordCount;
        mPageNumber = pageNumber;
    }
}
