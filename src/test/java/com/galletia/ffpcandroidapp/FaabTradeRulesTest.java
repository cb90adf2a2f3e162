/*
 * Drives the bid-group, FAAB and trade-offer screens under Robolectric against the JSON world of
 * ApiStandIn, and checks the message or state the app shows when the input or the league's state
 * forbids an action. Each test signs in and opens a screen through openTeamScreen or
 * openNewBidGroup. Several tests edit league 301's JSON in place through league301, so each edit
 * has to land before the screen loads the data it should affect. The assertions also read that
 * same JSON afterwards to prove nothing was written.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistandin.ApiStandIn;

/** The bid checks, the FAAB screen's closed states and a trade action the league refuses. */
@Config(qualifiers = "h2000dp")
public class FaabTradeRulesTest extends AppTestCase {

    @Test
    public void continueRefusesNoPlayerABidOverTheBalanceAndAContingencyAboveThePrimary() throws Exception {
        // Bidding is open here, so every refusal below comes from the bid checks and not from a
        // closed bidding state.
        Activity bid = openNewBidGroup(true);

        // Continue with an empty group is refused before any bid amount matters.
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        assertEquals("Bid group must have at least one requested player.", latestToast());

        waitForText(bid, "Kai Fisher");
        clickText(listRow(findText(decor(bid), "Kai Fisher")), "Add");
        // The test expects 88 to be above the balance that getFAABBalance passed into the intent,
        // so the range check refuses it.
        type(bid, R.id.et_primaryPlayerBidAmount_fragBidGroupRequestedPlayers, "88");
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        assertEquals("Bid amount must be between 1 and your FAAB balance.", latestToast());

        // 20 is within range, so the next refusal can only come from the contingency rule.
        type(bid, R.id.et_primaryPlayerBidAmount_fragBidGroupRequestedPlayers, "20");
        clickText(listRow(findText(decor(bid), "Omar Reese")), "Add");
        // Adding a second player creates a contingency row, which the RecyclerView lays out later,
        // so contingencyBid is polled until it stops returning null.
        waitUntil(() -> contingencyBid(bid) != null);
        // 21 is above the primary's 20, which breaks the rule that the primary holds the highest
        // bid, so the form must stay on its first step.
        contingencyBid(bid).setText("21");
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        assertEquals("Primary player must have highest bid.", latestToast());
        assertFalse(shows(bid, "Save bid group"));

        // An equal bid of 20 is accepted, so the rule allows ties with the primary.
        contingencyBid(bid).setText("20");
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        waitForText(bid, "Save bid group");
    }

    @Test
    public void savingWhileBiddingIsClosedIsRefused() throws Exception {
        // With biddingOpen false the group still passes the first step; only the save on the
        // drop-player step is refused.
        Activity bid = openNewBidGroup(false);
        waitForText(bid, "Kai Fisher");
        clickText(listRow(findText(decor(bid), "Kai Fisher")), "Add");
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        waitForText(bid, "Save bid group");

        click(bid, R.id.btn_SaveBidGroup_fragBidGroupDropPlayers);

        assertEquals("Bidding closed.", latestToast());
        assertFalse(bid.isFinishing());
        // The league data already holds two bid groups, so a count of 2 proves the refused save
        // wrote nothing.
        assertEquals(2, league301().getJSONArray("BidGroups").length());
    }

    @Test
    public void faabScreenSaysWhyBiddingIsShutAndOffersNoNewBidGroup() throws Exception {
        // Set before openTeamScreen so that the FAAB screen loads the closed state when it fetches
        // the league.
        league301().getJSONObject("BiddingStateForSystem").put("BiddingOpen", false);
        Activity closed = openTeamScreen(4);
        waitForText(closed, "Bidding is currently closed.");
        assertFalse(closed.findViewById(R.id.btn_createNewBidGroup_fragFAAB).isEnabled());
        // A player from a pending bid group is expected to be absent while bidding is closed.
        assertFalse(shows(closed, "Luke Warren"));

        league301().getJSONObject("BiddingStateForSystem").put("BiddingOpen", true);
        JSONObject team = league301().getJSONArray("Teams").getJSONObject(0); // the user's 3011
        // The screen is expected to turn reason code 7 into the text checked below; the create
        // button must stay disabled here too.
        team.put("BiddingDisabled", true).put("DisabledReasonCode", 7);
        Activity disabled = openTeamScreen(4);
        waitForText(disabled, "Bidding is currently disabled for your team - Ineligible players on IR");
        assertFalse(disabled.findViewById(R.id.btn_createNewBidGroup_fragFAAB).isEnabled());
    }

    @Test
    public void theBidReportShowsItsRowsWhenNoBidGroupIsPending() throws Exception {
        // Emptying BidGroups gives the empty-list message, and the report button must still open
        // the report rows.
        league301().put("BidGroups", new JSONArray());
        Activity faab = openTeamScreen(4);
        waitForText(faab, "You have no pending bid groups.");

        click(faab, R.id.btn_bidGroupsReport_fragFAAB);

        waitForText(faab, "Chris Nolan");
    }

    @Test
    public void rejectingAnOfferThatIsNoLongerPendingSaysSoAndRefreshesTheList() throws Exception {
        Activity trade = openTeamScreen(7);
        waitForText(trade, "Keeper Kings");
        click(trade, R.id.btn_ShowReceivedTradeOffers_fragTrades);
        waitForText(trade, "Rebuild Rangers");
        // The status is changed after the list was drawn, so the row the user taps is stale when
        // Reject runs.
        JSONObject received = league301().getJSONArray("TradeOffers").getJSONObject(1); // offer 7002
        received.put("TradeStatus", "Withdrawn");

        clickText(listRow(findText(decor(trade), "Rebuild Rangers")), "Reject");
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "Reject Trade Offer?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both conditions are polled together: the refusal toast, and the list reloaded from the
        // world where the offer is no longer pending.
        waitUntil(() -> "Trade offer could not be rejected. Please contact support".equals(latestToast())
                && !shows(trade, "Rebuild Rangers"));
        // The failed reject must leave the status it found.
        assertEquals("Withdrawn", received.getString("TradeStatus"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static Activity openTeamScreen(int displayItem) {
        // The session must exist before TeamMgmtActivity starts, as the screen loads its data with
        // it.
        signIn();
        return launch(TeamMgmtActivity.class,
                TeamMgmtActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(301), displayItem));
    }

    /** BidGroupActivity for a new group, with the roster and balance the FAAB screen passes on. */
    private static Activity openNewBidGroup(boolean biddingOpen) throws Exception {
        signIn();
        Team team = myTeam(301);
        // The roster and balance come from the app's own FFPCWebAPI call with the signed-in
        // session, so the intent carries the values the FAAB screen would pass on.
        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
        FAABViewModel faab = new FFPCWebAPI().getFAABVM(sessionID, team.getLTUID());
        return launch(BidGroupActivity.class, BidGroupActivity.newIntent(RuntimeEnvironment.getApplication(),
                team, new BidGroup(), faab.getTeamRoster(), biddingOpen, faab.getFAABBalance()));
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The bid box of the first contingency row. */
    private static EditText contingencyBid(Activity bid) {
        RecyclerView contingencies = bid.findViewById(R.id.rv_contingencyPlayers_fragBidGroupRequestedPlayers);
        // Returns null while no contingency row is laid out, which is what the waitUntil in the
        // first test polls for.
        return contingencies.getChildCount() == 0 ? null
                : (EditText) ((ViewGroup) contingencies.getChildAt(0)).findViewById(
                        R.id.et_contingencyPlayerBidAmount_liBidGroupContingencyPlayerEditable);
    }

    private static JSONObject league301() throws Exception {
        JSONArray leagues = ApiStandIn.shared().world().getJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            if (leagues.getJSONObject(i).getInt("LeagueID") == 301) {
                return leagues.getJSONObject(i);
            }
        }
        // Failing with an AssertionError stops the test at once instead of letting a null reach a
        // put.
        throw new AssertionError("no league 301");
    }
}
