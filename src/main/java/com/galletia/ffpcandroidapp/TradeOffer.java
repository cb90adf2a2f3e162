/*
 * Holds one trade offer: summary fields shown in a list row, plus four lists of players and draft
 * picks on each side of the deal. getTradingInDetails and getTradingAwayDetails flatten the
 * requested and offered lists into single display strings for the row. Fields are public and set
 * either by the full constructor or by the setters.
 */
package com.galletia.ffpcandroidapp;

import java.util.ArrayList;

public class TradeOffer {
    private static final String TAG = "JGS";

    // these are the core properties needed to support the fragment list
    public int mTradeOfferID;
    /**
     * True when the viewing team made the offer; TradeFragment uses it to choose the list and the
     * row's buttons.
     */
    public boolean mOfferedByTeam;
    public String mOtherTeamName;
    public String mTradeStatus;
    public String mTradeExpiryDateTime;
    public String mTradeMessage;

    // these are used to populate the full details of the trade offer, including what players/picks are being traded
    public ArrayList<PlayerForTrade> mPlayersOffered;
    public ArrayList<DraftPickForTrade> mDraftPicksOffered;
    public ArrayList<PlayerForTrade> mPlayersRequested;
    public ArrayList<DraftPickForTrade> mDraftPicksRequested;

    public int getTradeOfferID() { return mTradeOfferID; }
    public void setTradeOfferID(int tradeOfferID) { mTradeOfferID = tradeOfferID; }

    public boolean isOfferedByTeam() { return mOfferedByTeam; }
    public void setOfferedByTeam(boolean offeredByTeamID) { mOfferedByTeam = offeredByTeamID; }

    public String getOtherTeamName() { return mOtherTeamName; }
    public void setOtherTeamName(String otherTeamName) { mOtherTeamName = otherTeamName; }

    public String getTradeStatus() { return mTradeStatus; }
    public void setTradeStatus(String status) { mTradeStatus = status; }

    public String getTradeExpiryDateTime() { return mTradeExpiryDateTime; }
    public void setTradeExpiryDateTime(String expiryDateTime) { mTradeExpiryDateTime = expiryDateTime; }

    public String getTradeMessage() { return mTradeMessage; }
    public void setTradeMessage(String message) { mTradeMessage = message; }

    public ArrayList<PlayerForTrade> getPlayersOffered() { return mPlayersOffered; }
    public void setPlayersOffered(ArrayList<PlayerForTrade> playersOffered) { mPlayersOffered = playersOffered; }

    public ArrayList<DraftPickForTrade> getDraftPicksOffered() { return mDraftPicksOffered; }
    public void setDraftPicksOffered(ArrayList<DraftPickForTrade> draftPicksOffered) { mDraftPicksOffered = draftPicksOffered; }

    public ArrayList<PlayerForTrade> getPlayersRequested() { return mPlayersRequested; }
    public void setPlayersRequested(ArrayList<PlayerForTrade> playersRequested) { mPlayersRequested = playersRequested; }

    public ArrayList<DraftPickForTrade> getDraftPicksRequested() { return mDraftPicksRequested; }
    public void setDraftPicksRequested(ArrayList<DraftPickForTrade> draftPicksRequested) { mDraftPicksRequested = draftPicksRequested; }

    /**
     * Builds the text for what the team receives: each requested player as "name, position (NFL
     * team) " followed by each requested draft pick's description and a space. One player and one
     * pick give two entries each ending in a space, and empty lists give an empty string. Both
     * requested lists must be set, since the loops iterate over them directly.
     */
    public String getTradingInDetails() {
        String players = "";
        for(PlayerForTrade p : getPlayersRequested()) {
            String details = p.getFullName() + ", " + p.getPosition() + " (" + p.getNFLTeam() + ") ";
            players += details;
        }
        for(DraftPickForTrade d : getDraftPicksRequested()){
            String details = d.getDraftPickDescription() + " ";
            players += details;
        }
        return players;
    }

    /**
     * Same format as getTradingInDetails but built from the offered players and picks, so it
     * describes what the team gives away; both offered lists must be set.
     */
    public String getTradingAwayDetails() {
        String players = "";
        for(PlayerForTrade p : getPlayersOffered()) {
            String details = p.getFullName() + ", " + p.getPosition() + " (" + p.getNFLTeam() + ") ";
            players += details;
        }
        for(DraftPickForTrade d : getDraftPicksOffered()){
            String details = d.getDraftPickDescription() + " ";
            players += details;
        }

        return players;
    }

    /**
     * Leaves every list null, so the setters must fill all four before either detail method is
     * called.
     */
    public TradeOffer() {

    }

    /**
     * Keeps references to the given lists rather than copies, so later changes to those lists show
     * through this offer.
     */
    public TradeOffer(int tradeOfferID, boolean offeredByTeamID, String otherTeamName, String status,
                      String expiryDateTime, String tradeMessage, ArrayList<PlayerForTrade> playersOffered,
                      ArrayList<DraftPickForTrade>draftPicksOffered, ArrayList<PlayerForTrade> playersRequested,
                      ArrayList<DraftPickForTrade> draftPicksRequested) {
        mTradeOfferID = tradeOfferID;
        mOfferedByTeam = offeredByTeamID;
        mOtherTeamName = otherTeamName;
        mTradeStatus = status;
        mTradeExpiryDateTime = expiryDateTime;
        mTradeMessage = tradeMessage;
        mPlayersOffered = playersOffered;
        mDraftPicksOffered = draftPicksOffered;
        mPlayersRequested = playersRequested;
        mDraftPicksRequested = draftPicksRequested;
    }
}
