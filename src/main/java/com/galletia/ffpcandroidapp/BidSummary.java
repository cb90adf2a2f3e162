/*
 * Plain holder for one completed bid's outcome: the date, the player won, the player dropped, the
 * winning fantasy team and the winning amount. Every field is public and also has a getter and a
 * setter. It can be filled through the no-argument constructor plus setters, or all at once
 * through the five-argument constructor.
 */
package com.galletia.ffpcandroidapp;

public class BidSummary {

    /**
     * The date is kept as a string and never parsed, so whatever format the source supplies stays
     * unchanged.
     */
    public String mBidDate;
    public String mPlayerWon;
    public String mDroppedPlayer;
    public String mWinningFantasyTeam;
    public int mWinningBidAmount;

    public String getBidDate() {
        return mBidDate;
    }

    public void setBidDate(String bidDate) {
        mBidDate = bidDate;
    }

    public String getPlayerWon() {
        return mPlayerWon;
    }

    public void setPlayerWon(String playerWon) {
        mPlayerWon = playerWon;
    }

    public String getDroppedPlayer() {
        return mDroppedPlayer;
    }

    public void setDroppedPlayer(String droppedPlayer) {
        mDroppedPlayer = droppedPlayer;
    }

    public String getWinningFantasyTeam() {
        return mWinningFantasyTeam;
    }

    public void setWinningFantasyTeam(String winningFantasyTeam) {
        mWinningFantasyTeam = winningFantasyTeam;
    }

    public int getWinningBidAmount() {
        return mWinningBidAmount;
    }

    public void setWinningBidAmount(int winningBidAmount) {
        mWinningBidAmount = winningBidAmount;
    }

    public BidSummary() { }

    public BidSummary(String bidDate,
                      String playerWon,
                      String droppedPlayer,
                      String winningFantasyTeam,
                      int winningBidAmount) {
        mBidDate = bidDate;
        mPlayerWon = playerWon;
        mDroppedPlayer = droppedPlayer;
        mWinningFantasyTeam = winningFantasyTeam;
        mWinningBidAmount = winningBidAmount;
    }
}
