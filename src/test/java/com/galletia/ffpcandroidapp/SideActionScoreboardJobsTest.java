/*
 * Runs the side action, scoreboard and playoff challenge screens under Robolectric against the
 * JSON world of ApiStandIn, and checks both what each screen shows and what the world holds after
 * the app's requests. Navigation is followed with next, which polls an activity's shadow for the
 * Intent it started and opens that activity by class name. The helpers row, answerYes,
 * addPlayerDialog and clickAdd each wait for a list or dialog to fill before touching it. The
 * helpers offer, lastOffer and rosterEntry read the world's JSON directly, so a test can confirm
 * what an action changed.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistandin.ApiStandIn;

/** A tall screen, so every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
public class SideActionScoreboardJobsTest extends AppTestCase {

    /** Waits for the activity to start another one, and opens that with the Intent given. */
    private Activity next(Activity from) throws Exception {
        // A one-element array lets the lambda store the Intent it finds, since a lambda cannot
        // assign a local variable.
        final Intent[] started = new Intent[1];
        // Robolectric's getNextStartedActivity removes the Intent it returns, so each call to next
        // consumes one started activity.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The target class comes from the Intent's component, so the same helper follows any
        // screen the app starts.
        return open(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
    }

    private Activity offersScreen() {
        signIn();
        return open(ManageSideActionOffersActivity.class,
                ManageSideActionOffersActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(101)));
    }

    private Activity teamMgmt(Team team, int item) {
        return open(TeamMgmtActivity.class, TeamMgmtActivity.newIntent(RuntimeEnvironment.getApplication(), team, item));
    }

    private Activity scoreboard(int leagueID) {
        signIn();
        return open(ScoreboardActivity.class, ScoreboardActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(leagueID)));
    }

    /** The list row (a RecyclerView child) that shows the given text. */
    static View row(Activity a, int listId, String text) throws Exception {
        // Waits for the list and then for the text, because adapters fill their rows after the
        // screen is created.
        waitUntil(() -> a.findViewById(listId) != null);
        RecyclerView list = a.findViewById(listId);
        waitUntil(() -> findText(list, text) != null);
        // Only direct children are checked, so the row returned is the whole item containing the
        // text, even when the text sits deeper inside it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void answerYes(String title) throws Exception {
        // Both checks are needed: latestDialog can return an earlier dialog that is no longer
        // showing.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The title is checked so that tapping the wrong dialog fails the test instead of
        // confirming another action.
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns null when no offer has the id; optInt reads a missing id as 0.
     */
    private static JSONObject offer(int id) {
        for (int i = 0; i < world().optJSONArray("SideActionOffers").length(); i++) {
            JSONObject o = world().optJSONArray("SideActionOffers").optJSONObject(i);
            if (o.optInt("SideActionOfferID") == id) {
                return o;
            }
        }
        return null;
    }

    /**
     * Takes the last entry on the expectation that a new offer is appended to the end of
     * SideActionOffers.
     */
    private static JSONObject lastOffer() {
        JSONArray all = world().optJSONArray("SideActionOffers");
        return all.optJSONObject(all.length() - 1);
    }

    static JSONObject world() {
        return ApiStandIn.shared().world();
    }

    /**
     * Returns null when the league, the team or the player is absent, which lets a test prove a
     * dropped player left the roster.
     */
    static JSONObject rosterEntry(int leagueID, int teamID, String playerID) {
        JSONArray leagues = world().optJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            if (leagues.optJSONObject(i).optInt("LeagueID") != leagueID) {
                continue;
            }
            JSONArray teams = leagues.optJSONObject(i).optJSONArray("Teams");
            for (int j = 0; j < teams.length(); j++) {
                if (teams.optJSONObject(j).optInt("TeamID") != teamID) {
                    continue;
                }
                JSONArray roster = teams.optJSONObject(j).optJSONArray("Roster");
                for (int k = 0; k < roster.length(); k++) {
                    if (roster.optJSONObject(k).optString("PlayerID").equals(playerID)) {
                        return roster.optJSONObject(k);
                    }
                }
            }
        }
        return null;
    }

    // ---- side action ---------------------------------------------------------------------------

    @Test
    public void offersScreenFromCreateOfferTabListsTheWeeksOffersAndPagesWeeks() throws Exception {
        signIn();
        // Item 9 opens the create-offer form, whose image button leads to the offers screen.
        Activity create = teamMgmt(myTeam(101), 9);
        click(create, R.id.iv_sideaction_fragCreateSideActionOffer);
        Activity offers = next(create);

        assertEquals(ManageSideActionOffersActivity.class, offers.getClass());
        waitForText(offers, "Week 5");
        View mine = row(offers, R.id.rv_offers_fragSideActionManageOffers, "Gridiron Gang");
        assertNotNull(findText(mine, "$25"));
        assertNotNull(findText(mine, "-3.5"));
        assertNotNull(findText(mine, "$45"));
        assertNotNull(findText(mine, "Withdraw"));
        assertNotNull(findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "Blitz Brigade"), "Review"));
        assertNotNull(findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "End Zone Elite"), "Cancel"));

        // Next is pressed first to show it does not move past the last week; prev then has to land
        // on week 4.
        click(offers, R.id.ib_nextWeek_fragSideActionManageOffers);   // week 5 is the last
        click(offers, R.id.ib_prevWeek_fragSideActionManageOffers);
        waitForText(offers, "Week 4");
        // Week 4 holds no offers, so the list empties once the page changes.
        waitUntil(() -> ((RecyclerView) offers.findViewById(R.id.rv_offers_fragSideActionManageOffers)).getChildCount() == 0);

        // the team travelled with the tab: Create new offer opens the form for it
        click(offers, R.id.btn_createNewSideActionOffer_fragSideActionManageOffers);
        // Location is given before the form starts, so it finds one when it opens.
        giveLocation();
        Activity again = next(offers);
        // Five opponents show that the form loaded the same team's league, which is carried in
        // from the offers screen.
        waitUntil(() -> ((Spinner) again.findViewById(R.id.sp_opponents_fragCreateSideActionOffer)).getCount() == 5);
    }

    @Test
    public void withdrawAndCancelChangeTheOffersStatus() throws Exception {
        Activity offers = offersScreen();

        // The confirmation dialog opens only after the tap, so answerYes waits for it.
        findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "Gridiron Gang"), "Withdraw").performClick();
        answerYes("Withdraw Offer?");
        waitUntil(() -> "Offer withdrawn.".equals(latestToast()));
        waitUntil(() -> findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "Gridiron Gang"), "Withdrawn") != null);
        // After withdrawing, the world records status 4 for offer 9001; after cancelling, status 5
        // for offer 9003.
        assertEquals(4, offer(9001).optInt("OfferStatus"));

        findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "End Zone Elite"), "Cancel").performClick();
        answerYes("Cancel Offer?");
        waitUntil(() -> "Offer cancelled.".equals(latestToast()));
        waitUntil(() -> findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "End Zone Elite"), "Cancelled") != null);
        assertEquals(5, offer(9003).optInt("OfferStatus"));
    }

    private Activity reviewOffer9002() throws Exception {
        Activity offers = offersScreen();
        // Location is given before the detail screen opens, and the first test below expects the
        // location notice to stay hidden.
        giveLocation();
        findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "Blitz Brigade"), "Review").performClick();
        Activity review = next(offers);
        assertEquals(ReviewSideActionOfferActivity.class, review.getClass());
        return review;
    }

    @Test
    public void reviewShowsTheOfferMadeToTheUser() throws Exception {
        Activity review = reviewOffer9002();

        waitUntil(() -> review.findViewById(R.id.sv_detail_fragReviewSideActionOffer).getVisibility() == View.VISIBLE);
        assertEquals("Blitz Brigade", text(review, R.id.tv_opponentValue_fragReviewSideActionOffer));
        assertEquals("$10", text(review, R.id.tv_betAmountValue_fragReviewSideActionOffer));
        assertEquals("Blitz Brigade", text(review, R.id.tv_underdogValue_fragReviewSideActionOffer));
        assertEquals("6.0 points", text(review, R.id.tv_pointsStartForUnderdogValue_fragReviewSideActionOffer));
        assertEquals("$18", text(review, R.id.tv_payoutForWinnerValue_fragReviewSideActionOffer));
        assertTrue(text(review, R.id.tv_accountBalanceValue_fragReviewSideActionOffer).contains("$"));
        assertEquals(View.INVISIBLE, review.findViewById(R.id.ll_locationNotAvailable_fragReviewSideActionOffer).getVisibility());
    }

    @Test
    public void acceptingTakesTheOfferAndClosesTheReview() throws Exception {
        Activity review = reviewOffer9002();
        // The balance is read before accepting, so the later check can expect it to be exactly $10
        // lower, the offer's bet per team.
        int balance = world().optJSONObject("User").optInt("AccountBalance");

        click(review, R.id.btn_acceptOffer_fragReviewSideActionOffer);
        answerYes("Accept Offer?");

        // The detail screen finishes itself after a successful accept.
        waitUntil(review::isFinishing);
        assertTrue(latestToast().startsWith("Offer accepted."));
        assertEquals(2, offer(9002).optInt("OfferStatus"));
        assertEquals(balance - 10, world().optJSONObject("User").optInt("AccountBalance"));
    }

    @Test
    public void createAnOfferSendsItAndResetsTheForm() throws Exception {
        signIn();
        giveLocation();
        Activity create = teamMgmt(myTeam(101), 9);
        Spinner opponents = create.findViewById(R.id.sp_opponents_fragCreateSideActionOffer);
        Spinner wagers = create.findViewById(R.id.sp_betAmount_fragCreateSideActionOffer);
        // Both spinners must be filled before setSelection, or the selection has nothing to pick.
        waitUntil(() -> opponents.getCount() == 5 && wagers.getCount() == 3);
        waitForText(create, "OFFER SIDE ACTION");
        assertEquals("$500", text(create, R.id.tv_accountBalance_fragCreateSideActionOffer));

        opponents.setSelection(1);   // Blitz Brigade
        wagers.setSelection(1);      // $25 per team
        // Waits until the chosen wager shows in the spinner, so the submit reads $25 and not the
        // default.
        waitUntil(() -> wagers.getSelectedView() != null
                && ((TextView) wagers.getSelectedView()).getText().toString().startsWith("$25"));
        // Marking the opponent as underdog makes the user's team the favourite, which
        // OfferingTeamIsFavorite records below.
        click(create, R.id.btn_opponentIsUnderdog_fragCreateSideActionOffer);
        type(create, R.id.et_pointsStartForUnderdog_fragCreateSideActionOffer, "7.5");
        click(create, R.id.btn_submitOffer_fragCreateSideActionOffer);
        answerYes("Create Side Action Offer?");

        waitUntil(() -> "Side action offer created.".equals(latestToast()));
        JSONObject made = lastOffer();
        // 1011 and 1013 are the team ids the world holds for the user's team and the opponent
        // picked at position 1.
        assertEquals(1011, made.optInt("OfferingTeamTID"));
        assertEquals(1013, made.optInt("OtherTeamTID"));
        assertEquals(25, made.optInt("BetAmountPerTeam"));
        assertEquals(7.5, made.optDouble("PointsStartForUnderdog"), 0);
        assertTrue(made.optBoolean("OfferingTeamIsFavorite"));
        assertEquals(1, made.optInt("OfferStatus"));
        // The points field returns to 0.5 while the activity stays open, so a sent offer resets
        // the form rather than closing it.
        waitUntil(() -> "0.5".equals(text(create, R.id.et_pointsStartForUnderdog_fragCreateSideActionOffer)));
        assertFalse(create.isFinishing());
    }

    @Test
    public void counterOfferCarriesTheOriginalAndIsSentAsACounter() throws Exception {
        Activity review = reviewOffer9002();
        waitUntil(() -> review.findViewById(R.id.sv_detail_fragReviewSideActionOffer).getVisibility() == View.VISIBLE);

        click(review, R.id.btn_counterOffer_fragReviewSideActionOffer);
        Activity counter = next(review);
        assertEquals(CreateSideActionOfferActivity.class, counter.getClass());
        waitForText(counter, "COUNTER OFFER TO Blitz Brigade");
        Spinner opponents = counter.findViewById(R.id.sp_opponents_fragCreateSideActionOffer);
        Spinner wagers = counter.findViewById(R.id.sp_betAmount_fragCreateSideActionOffer);
        waitUntil(() -> opponents.getCount() == 5 && wagers.getCount() == 3);
        // The opponent section is hidden because a counter offer is always made to the team that
        // sent the offer.
        assertEquals(View.GONE, counter.findViewById(R.id.cl_opponentSection_fragCreateSideActionOffer).getVisibility());
        // The underdog points start from the offer's 6.0 and are then changed to 4.5 before
        // sending.
        assertEquals("6.0", text(counter, R.id.et_pointsStartForUnderdog_fragCreateSideActionOffer));
        assertEquals(0, wagers.getSelectedItemPosition());   // the $10 of the offer

        type(counter, R.id.et_pointsStartForUnderdog_fragCreateSideActionOffer, "4.5");
        click(counter, R.id.btn_submitOffer_fragCreateSideActionOffer);
        answerYes("Create Side Action Offer?");

        waitUntil(() -> "Side action offer created.".equals(latestToast()));
        JSONObject made = lastOffer();
        // The counter keeps the id of the offer it answers, with the same two teams and the
        // original $10 bet.
        assertEquals(9002, made.optInt("OriginalSideActionOfferID"));
        assertEquals(1011, made.optInt("OfferingTeamTID"));
        assertEquals(1013, made.optInt("OtherTeamTID"));
        assertEquals(10, made.optInt("BetAmountPerTeam"));
        assertEquals(4.5, made.optDouble("PointsStartForUnderdog"), 0);
        assertTrue(made.optBoolean("OfferingTeamIsFavorite"));
        assertFalse(review.isFinishing());   // Create never sets RESULT_OK
    }

    // ---- scoreboard ----------------------------------------------------------------------------

    @Test
    public void scoreboardShowsBothSidesOfTheMatchupAndTheTotalPointsSide() throws Exception {
        // League 101 gives the head-to-head layout; league 201 further down gives the total points
        // layout with tp_ ids.
        Activity h2h = scoreboard(101);

        waitForText(h2h, "Hail Marys");
        assertEquals("Scoreboard", text(h2h, R.id.toolbar_title));
        assertEquals("Pat's Pounders", text(h2h, R.id.h2h_scores_team1_teamName));
        waitForText(h2h, "Week 5");
        View quarterbacks = row(h2h, R.id.h2h_starting_lineup_scores, "QB");
        assertNotNull(findText(quarterbacks, "Ty Barlow"));   // Hail Marys' QB, game not started
        assertEquals("BAL", ((TextView) quarterbacks.findViewById(R.id.team2_player_nflteam)).getText().toString());
        assertEquals(View.VISIBLE, quarterbacks.findViewById(R.id.team2_nflgame_scheduled).getVisibility());
        // The side action button on the user's own side is hidden; the opponent's button is the
        // one tapped in a later test.
        assertEquals(View.INVISIBLE, h2h.findViewById(R.id.h2h_scores_team1_sideaction).getVisibility());
        assertNotNull(row(h2h, R.id.h2h_bench_scores, "BN"));

        Activity tp = scoreboard(201);
        waitForText(tp, "Pat's Point Machine");
        View qb = row(tp, R.id.tp_starting_lineup_scores, "Jack Rivers");   // KC, game final
        // A game that is final still shows the in-progress block, and its status text reads Final.
        assertEquals(View.VISIBLE, qb.findViewById(R.id.nflgame_inprogress).getVisibility());
        assertEquals("Final", ((TextView) qb.findViewById(R.id.nflgame_gamestatus)).getText().toString());
        assertEquals(View.INVISIBLE, tp.findViewById(R.id.tp_sideaction).getVisibility());
    }

    @Test
    public void scoresListPagesWeeksPicksAMatchupAndTheDrawerOpensOtherItems() throws Exception {
        Activity sb = scoreboard(101);
        waitForText(sb, "Hail Marys");

        click(sb, R.id.scores_button);
        View other = row(sb, R.id.h2h_team_scores, "Gridiron Gang");
        assertNotNull(findText(other, "Blitz Brigade"));
        // Tapping another matchup in the scores list loads it into the header in place of the
        // user's game.
        other.performClick();
        waitUntil(() -> "Gridiron Gang".equals(text(sb, R.id.h2h_scores_team1_teamName)));
        assertEquals("Blitz Brigade", text(sb, R.id.h2h_scores_team2_teamName));

        click(sb, R.id.next_week_button);   // week 5 is the last
        click(sb, R.id.prev_week_button);
        waitForText(sb, "Week 4");
        // Polled because the scores reload after the week changes.
        waitUntil(() -> "99.8".equals(text(sb, R.id.h2h_scores_team2_fp)));   // Gridiron Gang away in week 4
        assertEquals("Fourth and Long", text(sb, R.id.h2h_scores_team1_teamName));

        NavigationView drawer = sb.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item as if it were tapped, which starts a new
        // TeamMgmtActivity.
        drawer.getMenu().performIdentifierAction(R.id.nav_standings, 0);
        Activity standings = next(sb);
        assertEquals(TeamMgmtActivity.class, standings.getClass());
        assertEquals("Standings", text(standings, R.id.toolbar_title));
    }

    @Test
    public void sideActionButtonOpensTheOfferFormWithTheOpponentChosen() throws Exception {
        Activity sb = scoreboard(101);
        waitForText(sb, "Hail Marys");
        giveLocation();

        // The opponent's side action button starts TeamMgmtActivity on its create-offer form with
        // that team already chosen.
        click(sb, R.id.h2h_scores_team2_sideaction);
        Activity create = next(sb);

        assertEquals(TeamMgmtActivity.class, create.getClass());
        assertEquals("Side Action", text(create, R.id.toolbar_title));
        Spinner opponents = create.findViewById(R.id.sp_opponents_fragCreateSideActionOffer);
        waitUntil(() -> opponents.getCount() == 5);
        // The spinner's items are team-name Strings, so the selected item compares equal to the
        // name.
        assertEquals("Hail Marys", opponents.getSelectedItem());
    }

    // ---- playoff challenge ---------------------------------------------------------------------

    private Activity playoffLineup() {
        signIn();
        // League 601 is the playoff challenge team, and item 1 opens its lineup.
        return teamMgmt(myTeam(601), 1);
    }

    @Test
    public void playoffChallengeLineupShowsFilledAndEmptySlots() throws Exception {
        Activity lineup = playoffLineup();

        View qb = row(lineup, R.id.rv_lineup_fragPCSetLineup, "J Rivers");
        assertEquals("Pat's Playoff Push", text(lineup, R.id.tv_teamName_fragPCSetLineup));
        assertEquals("PatP", text(lineup, R.id.tv_ownerName_fragPCSetLineup));
        assertNotNull(findText(qb, "KC"));
        assertNotNull(findText(qb, "DROP"));
        assertNotNull(findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "WR"), "SELECT"));
        assertNotNull(findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "DST"), "SELECT"));
    }

    @Test
    public void dropTakesThePlayerOffTheLineup() throws Exception {
        Activity lineup = playoffLineup();

        findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "J Rivers"), "DROP").performClick();

        // The drop updates both the screen and the world: the slot goes back to SELECT and the
        // roster entry is gone.
        waitUntil(() -> !shows(lineup, "J Rivers"));
        assertNotNull(findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "QB"), "SELECT"));
        assertNull(rosterEntry(601, 6011, "1001"));
    }

    @Test
    public void addPutsAPlayerInTheEmptySlot() throws Exception {
        Activity lineup = playoffLineup();

        findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "WR"), "SELECT").performClick();
        SetLineupPCAddPlayerFragment dialog = addPlayerDialog(lineup);
        clickAdd(dialog, "M Dale");
        // the app goes to the background before the add returns
        screenOf(lineup).pause().stop();
        // The add request finishes while the screen is stopped, so its toast and row update must
        // still appear after it resumes.
        finishTasks(1);
        screenOf(lineup).restart().start().resume();

        waitUntil(() -> "Added to lineup.".equals(latestToast()));
        waitUntil(() -> shows(lineup, "M Dale"));
        assertNotNull(findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "M Dale"), "DROP"));
        // The added player is stored in SlotIndex 2, the slot of the empty WR row that was
        // selected.
        assertEquals(2, rosterEntry(601, 6011, "3002").optInt("SlotIndex"));
    }

    static SetLineupPCAddPlayerFragment addPlayerDialog(Activity lineup) throws Exception {
        FragmentManager fm = ((FragmentActivity) lineup).getSupportFragmentManager();
        // The fragment is found by tag before its dialog exists, so both are checked; getDialog
        // stays null until the dialog is created.
        waitUntil(() -> fm.findFragmentByTag("DialogAddPlayer") != null
                && ((SetLineupPCAddPlayerFragment) fm.findFragmentByTag("DialogAddPlayer")).getDialog() != null);
        return (SetLineupPCAddPlayerFragment) fm.findFragmentByTag("DialogAddPlayer");
    }

    static void clickAdd(SetLineupPCAddPlayerFragment dialog, String name) throws Exception {
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_availablePlayers_dialogPCAddPlayer);
        waitUntil(() -> findText(list, name) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                // Only the first row showing the name is used; the waitUntil above makes sure such
                // a row exists.
                list.getChildAt(i).findViewById(R.id.btn_add_liPCAddPlayer).performClick();
                return;
            }
        }
    }

    /**
     * Works for EditText ids too, since EditText is a TextView; any other view type makes the cast
     * throw.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
