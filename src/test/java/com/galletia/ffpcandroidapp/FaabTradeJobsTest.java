/*
 * Exercises the FAAB and Trade pages of team 3011's management screen. Each test signs in, opens
 * one page, taps through its lists and dialogs, then checks both the screen and what the action
 * wrote into league 301 in the shared data: BidGroups for bids, TradeOffers for offers and each
 * team's Roster for players. Rows are located by finding a visible text and climbing to its list
 * row with listRow, so assertions on a row check values that are shown together. Screens started
 * by a tap are taken with follow, and a save is awaited by waiting until that screen is finishing
 * before the toast and data are read. The helpers at the end look records up by ID and return null
 * when none matches, which lets a deletion be asserted.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistandin.ApiStandIn;

/**
 * FAAB bids and trades of the dynasty team 3011 in league 301. A tall screen lets
 * every list lay out all its rows.
 */
@Config(qualifiers = "h2000dp")
public class FaabTradeJobsTest extends AppTestCase {

    @Test
    public void faabShowsTheBalanceAndThePendingBidGroups() throws Exception {
        // The balance field shows the bare number 87, while the league balances dialog prefixes
        // amounts with a dollar sign.
        Activity faab = openTeamScreen(4);

        waitForText(faab, "Luke Warren");
        assertEquals("87", ((TextView) faab.findViewById(R.id.tv_faabBalance_fragFAAB)).getText().toString());
        assertTrue(faab.findViewById(R.id.btn_createNewBidGroup_fragFAAB).isEnabled());
        // Within Luke Warren's group row, the bid of 15 and two further players sit together, so
        // one pending group shows its bid and its other requested players. Dean Porter belongs to
        // another pending group on the same page.
        View group = listRow(findText(faab.getWindow().getDecorView(), "Luke Warren"));
        assertNotNull(findText(group, "15"));
        assertNotNull(findText(group, "Omar Reese"));
        assertNotNull(findText(group, "Bo Kendrick"));
        assertNotNull(findText(faab.getWindow().getDecorView(), "Dean Porter"));
    }

    @Test
    public void bidGroupReportTabShowsWhoWonWhatForHowMuch() throws Exception {
        Activity faab = openTeamScreen(4);
        waitForText(faab, "Luke Warren");

        // The report tab replaces the pending list, which is why Luke Warren must no longer show.
        click(faab, R.id.btn_bidGroupsReport_fragFAAB);

        waitForText(faab, "Chris Nolan");
        // The Bo Kendrick row carries the award date, the winning team and the winning bid of 13
        // together.
        View won = listRow(findText(faab.getWindow().getDecorView(), "Bo Kendrick"));
        assertNotNull(findText(won, "9/25/2024"));
        assertNotNull(findText(won, "Pat's Dynasty"));
        assertNotNull(findText(won, "13"));
        assertFalse(shows(faab, "Luke Warren"));
    }

    @Test
    public void leagueBalancesDialogListsEveryTeamsBalance() throws Exception {
        Activity faab = openTeamScreen(4);
        waitForText(faab, "Luke Warren");

        click(faab, R.id.ib_showFAABBalances_fragFAAB);

        // The dialog fills its list after it opens, so the wait holds until Taxi Squad is present
        // and not merely until a dialog exists.
        waitUntil(() -> latestDialog() != null && findText(decor(latestDialog()), "Taxi Squad") != null);
        View keeperKings = listRow(findText(decor(latestDialog()), "Keeper Kings"));
        assertNotNull(findText(keeperKings, "$100"));
        assertNotNull(findText(listRow(findText(decor(latestDialog()), "Rebuild Rangers")), "$64"));
    }

    @Test
    public void createBidGroupWithAContingencyAndADropSavesIt() throws Exception {
        Activity faab = openTeamScreen(4);
        // The create button is waited on until enabled, since it is only tapped once the page has
        // loaded.
        waitUntil(() -> faab.findViewById(R.id.btn_createNewBidGroup_fragFAAB).isEnabled());
        click(faab, R.id.btn_createNewBidGroup_fragFAAB);
        Activity bid = follow(faab);

        // With the WR filter on, Kai Fisher shows and Dean Porter does not, so the tap only
        // happens on the filtered list.
        click(bid, R.id.btn_WRPositionsFilter_fragBidGroupRequestedPlayers);
        waitUntil(() -> shows(bid, "Kai Fisher") && !shows(bid, "Dean Porter"));
        clickText(listRow(findText(decor(bid), "Kai Fisher")), "Add");
        assertEquals("Added Kai Fisher to bid group", latestToast());
        // The first player added is the primary, whose bid goes in the fixed amount field. The
        // second added player gets its own bid field in its row, which appears only after the add,
        // hence the wait.
        type(bid, R.id.et_primaryPlayerBidAmount_fragBidGroupRequestedPlayers, "20");
        clickText(listRow(findText(decor(bid), "Omar Reese")), "Add");
        waitUntil(() -> firstEditText(listRow(findText(decor(bid), "Omar Reese"))) != null);
        firstEditText(listRow(findText(decor(bid), "Omar Reese"))).setText("10");
        // The drop page is reached only after the requested players are set; its Add to drop list
        // button is awaited before it is used.
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);

        waitForText(bid, "Add to drop list");
        clickText(listRow(findText(decor(bid), "Cole Harper")), "Add to drop list");
        assertEquals("Set Cole Harper as drop player", latestToast());
        click(bid, R.id.btn_SaveBidGroup_fragBidGroupDropPlayers);

        waitUntil(bid::isFinishing);
        assertEquals("Bid group successfully saved.", latestToast());
        // The new group is appended last. Requested keeps the order the players were added: the
        // primary with priority 1 and bid 20, then the contingency with priority 2 and bid 10. The
        // single drop gets priority 1 and has no bid.
        JSONObject saved = bidGroups().getJSONObject(bidGroups().length() - 1);
        assertEquals(3011, saved.getInt("TeamID"));
        assertEquals("[{\"PlayerID\":\"3009\",\"BidAmount\":20,\"Priority\":1},"
                + "{\"PlayerID\":\"3010\",\"BidAmount\":10,\"Priority\":2}]", saved.getJSONArray("Requested").toString());
        assertEquals("[{\"PlayerID\":\"1004\",\"Priority\":1}]", saved.getJSONArray("Drop").toString());
    }

    @Test
    public void editPendingBidGroupSavesTheNewBidUnderItsID() throws Exception {
        Activity faab = openTeamScreen(4);
        waitForText(faab, "Dean Porter");
        clickText(listRow(findText(decor(faab), "Dean Porter")), "Edit");
        Activity bid = follow(faab);

        // Editing opens the bid screen filled with the group's current primary bid of 5.
        assertEquals("5", ((TextView) bid.findViewById(R.id.et_primaryPlayerBidAmount_fragBidGroupRequestedPlayers)).getText().toString());
        // The group has no contingency, so moving its primary down leaves it as it is.
        click(bid, R.id.ib_movePrimaryPlayerDown_fragBidGroupRequestedPlayers);
        type(bid, R.id.et_primaryPlayerBidAmount_fragBidGroupRequestedPlayers, "12");
        click(bid, R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        waitForText(bid, "Add to drop list");
        click(bid, R.id.btn_SaveBidGroup_fragBidGroupDropPlayers);

        waitUntil(bid::isFinishing);
        assertEquals("Bid group successfully saved.", latestToast());
        // The edit is stored under the existing ID 8002, and BidGroups still holds 2 entries, so
        // an edit replaces the group rather than adding one.
        JSONObject edited = bidGroup(8002);
        assertNotNull(edited);
        assertEquals("[{\"PlayerID\":\"1005\",\"BidAmount\":12,\"Priority\":1}]", edited.getJSONArray("Requested").toString());
        assertEquals(2, bidGroups().length());
    }

    @Test
    public void deletePendingBidGroupAfterConfirmingRemovesIt() throws Exception {
        Activity faab = openTeamScreen(4);
        waitForText(faab, "Luke Warren");
        clickText(listRow(findText(decor(faab), "Luke Warren")), "Delete");

        // Deleting first asks for confirmation; nothing is removed until the positive button is
        // tapped.
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertNotNull(findText(decor(confirm), "Are you sure you want to delete this bid group?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> !shows(faab, "Luke Warren"));
        // Only the confirmed group goes: 8001 is gone, while 8002 and its Dean Porter row stay.
        assertNull(bidGroup(8001));
        assertNotNull(bidGroup(8002));
        assertTrue(shows(faab, "Dean Porter"));
    }

    @Test
    public void tradeScreenShowsOffersMadeAndReceivedInTheirTabs() throws Exception {
        Activity trade = openTeamScreen(7);

        // The page opens on the offers the team made. The Keeper Kings row shows status, deadline,
        // message and both sides' assets, players as initial, surname, position and team, and
        // picks as season, round and original team. It offers Withdraw but not Accept.
        waitForText(trade, "Keeper Kings");
        View offered = listRow(findText(decor(trade), "Keeper Kings"));
        assertNotNull(findText(offered, "Pending"));
        assertNotNull(findText(offered, "10/08/2024 11:59 PM"));
        assertNotNull(findText(offered, "Your WR for my depth and a pick?"));
        assertNotNull(findText(offered, "R Pike, WR (BAL) 2025 Round 2 (Pat's Dynasty)"));
        assertNotNull(findText(offered, "T Quinn, WR (KC)"));
        assertNotNull(findText(offered, "Withdraw"));
        assertNull(findText(offered, "Accept"));
        assertFalse(shows(trade, "Rebuild Rangers"));

        // The received tab swaps the list: Rebuild Rangers' offer appears with Accept and Reject,
        // and the made offer is hidden.
        click(trade, R.id.btn_ShowReceivedTradeOffers_fragTrades);

        waitForText(trade, "Rebuild Rangers");
        View received = listRow(findText(decor(trade), "Rebuild Rangers"));
        assertNotNull(findText(received, "E Carter, RB (DAL) 2025 Round 1 (Rebuild Rangers)"));
        assertNotNull(findText(received, "Accept"));
        assertNotNull(findText(received, "Reject"));
        assertFalse(shows(trade, "Keeper Kings"));
    }

    @Test
    public void acceptingAReceivedOfferAndWithdrawingAnOwnOneReachTheLeague() throws Exception {
        Activity trade = openTeamScreen(7);
        waitForText(trade, "Keeper Kings");
        click(trade, R.id.btn_ShowReceivedTradeOffers_fragTrades);
        waitForText(trade, "Rebuild Rangers");

        // Each action needs its dialog answered before the request is sent. The wait covers both
        // the toast and the row leaving the list.
        clickText(listRow(findText(decor(trade), "Rebuild Rangers")), "Accept");
        answerYes("Accept Trade Offer?");
        waitUntil(() -> "Trade offer accepted.".equals(latestToast()) && !shows(trade, "Rebuild Rangers"));
        // Accepting marks 7002 Accepted and moves the players between the two rosters: 3011 now
        // holds 2002 and 3013 holds 2004.
        assertEquals("Accepted", tradeOffer(7002).getString("TradeStatus"));
        assertTrue(ownedBy(3011, "2002"));
        assertTrue(ownedBy(3013, "2004"));

        click(trade, R.id.btn_ShowOfferedTrades_fragTrades);
        waitForText(trade, "Keeper Kings");
        clickText(listRow(findText(decor(trade), "Keeper Kings")), "Withdraw");
        answerYes("Withdraw Trade Offer?");
        waitUntil(() -> "Trade offer withdrawn.".equals(latestToast()) && !shows(trade, "Keeper Kings"));
        // Withdrawing the team's own offer marks 7001 Withdrawn.
        assertEquals("Withdrawn", tradeOffer(7001).getString("TradeStatus"));
    }

    @Test
    public void makeATradeOfferPicksBothSidesReviewsAndSendsIt() throws Exception {
        Activity trade = openTeamScreen(7);
        waitUntil(() -> trade.findViewById(R.id.btn_CreateTradeOffer_fragTrade).isEnabled());
        click(trade, R.id.btn_CreateTradeOffer_fragTrade);
        Activity offer = follow(trade);

        // Opponent roster rows load first; choosing index 2 in the spinner switches to the team
        // that the review later names as Future Stars, and its players then load.
        waitForText(offer, "T Quinn");
        ((Spinner) offer.findViewById(R.id.spinnner_OtherTeamInTrade_fragTradeOfferOpponentRoster)).setSelection(2);
        waitForText(offer, "S Ortiz");
        clickText(listRow(findText(decor(offer), "S Ortiz")), "Add");
        // Picks are added from the same list as players, by their season, round and team text.
        clickText(listRow(findText(decor(offer), "2025 Round 1 (Future Stars)")), "Add");
        click(offer, R.id.btn_ContinueToYourRoster_fragTradeOfferOpponentRoster);

        waitForText(offer, "Your draft picks");
        clickText(listRow(findText(decor(offer), "C Harper")), "Add");
        click(offer, R.id.btn_ContinueToReview_fragTradeOfferYourRoster);

        waitForText(offer, "Players you receive");
        assertEquals("Future Stars", ((TextView) offer.findViewById(R.id.tv_OtherTeamName_fragTradeOfferReview)).getText().toString());
        assertTrue(shows(offer, "S Ortiz"));
        assertTrue(shows(offer, "C Harper"));
        assertTrue(shows(offer, "2025 Round 1 (Future Stars)"));
        // The message is typed with padding on both sides and saved trimmed to QB for your RB?.
        type(offer, R.id.et_TradeMessage_fragTradeOfferReview, "  QB for your RB?  ");
        click(offer, R.id.btn_OfferTrade_fragTradeOfferReview);
        // A second tap while the offer is sent can't send it again.
        assertFalse(offer.findViewById(R.id.btn_OfferTrade_fragTradeOfferReview).isEnabled());

        waitUntil(offer::isFinishing);
        assertEquals("Trade offer sent to Future Stars.", latestToast());
        // The sent offer is the last one appended. Players on each side are stored as ID strings,
        // while a requested pick is stored as an object of its original team, round and season.
        // Nothing was offered from the team's own picks, so that array is empty.
        JSONArray offers = league301().getJSONArray("TradeOffers");
        JSONObject sent = offers.getJSONObject(offers.length() - 1);
        assertEquals(3011, sent.getInt("InitiatingTeamID"));
        assertEquals(3014, sent.getInt("OtherTeamID"));
        assertEquals("Pending", sent.getString("TradeStatus"));
        assertEquals("QB for your RB?", sent.getString("TradeMessage"));
        assertEquals("[\"1004\"]", sent.getJSONArray("PlayersOffered").toString());
        assertEquals("[\"2003\"]", sent.getJSONArray("PlayersRequested").toString());
        assertEquals(0, sent.getJSONArray("DraftPicksOffered").length());
        assertEquals("[{\"DraftPickTeamID\":3014,\"DraftRoundNumber\":1,\"DraftSeason\":2025}]",
                sent.getJSONArray("DraftPicksRequested").toString());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** TeamMgmtActivity on the dynasty team, opened on display item 4 (FAAB) or 7 (Trade). */
    private static Activity openTeamScreen(int displayItem) {
        // Signing in comes before launching, so the screen opens as the signed-in owner of team
        // 3011.
        signIn();
        return launch(TeamMgmtActivity.class,
                TeamMgmtActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(301), displayItem));
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Depth-first search in child order: the root itself counts if it is an EditText, and null
     * means the tree holds none.
     */
    private static EditText firstEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void answerYes(String title) {
        // The title is checked before the positive button is tapped, so a different dialog on top
        // fails the test instead of being confirmed.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertNotNull(findText(decor(dialog), title));
        Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        yes.performClick();
    }

    private static JSONObject league301() throws Exception {
        JSONArray leagues = ApiStandIn.shared().world().getJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            if (leagues.getJSONObject(i).getInt("LeagueID") == 301) {
                return leagues.getJSONObject(i);
            }
        }
        // A missing league fails the test at once, unlike withID, which returns null.
        throw new AssertionError("no league 301");
    }

    private static JSONArray bidGroups() throws Exception {
        return league301().getJSONArray("BidGroups");
    }

    private static JSONObject bidGroup(int id) throws Exception {
        return withID(bidGroups(), "BidGroupID", id);
    }

    private static JSONObject tradeOffer(int id) throws Exception {
        return withID(league301().getJSONArray("TradeOffers"), "TradeOfferID", id);
    }

    private static JSONObject withID(JSONArray array, String key, int id) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getInt(key) == id) {
                return array.getJSONObject(i);
            }
        }
        // Null, rather than an error, lets callers assert that a bid group or offer is gone.
        return null;
    }

    private static boolean ownedBy(int teamID, String playerID) throws Exception {
        // The team is looked up by TeamID, and each roster entry's PlayerID is compared as a
        // string.
        JSONArray roster = withID(league301().getJSONArray("Teams"), "TeamID", teamID).getJSONArray("Roster");
        for (int i = 0; i < roster.length(); i++) {
            if (roster.getJSONObject(i).getString("PlayerID").equals(playerID)) {
                return true;
            }
        }
        return false;
    }
}
