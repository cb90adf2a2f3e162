/*
 * Drives the team, side-action and scoreboard screens under Robolectric and checks the rules
 * behind them against the shared world() JSON. The playoff-challenge tests cover which players
 * each slot offers and that a second player of one NFL team is refused. The side-action test
 * checks that a non-numeric points start is refused before anything is sent. The scoreboard tests
 * check how a changed total blinks and that the periodic refresh ends with the screen. The blink
 * test pauses the choreographer, so time moves only when the test idles the main looper; this lets
 * it stop after a 15-second refresh but before a 4-second blink ends.
 */
package com.galletia.ffpcandroidapp;

import static com.galletia.ffpcandroidapp.SideActionScoreboardJobsTest.addPlayerDialog;
import static com.galletia.ffpcandroidapp.SideActionScoreboardJobsTest.clickAdd;
import static com.galletia.ffpcandroidapp.SideActionScoreboardJobsTest.rosterEntry;
import static com.galletia.ffpcandroidapp.SideActionScoreboardJobsTest.row;
import static com.galletia.ffpcandroidapp.SideActionScoreboardJobsTest.text;
import static com.galletia.ffpcandroidapp.SideActionScoreboardJobsTest.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

/** A tall screen, so every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
public class SideActionScoreboardRulesTest extends AppTestCase {

    /**
     * Every screen intent and resource lookup in these tests uses the Robolectric application as
     * its context.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- playoff challenge: which players a slot offers, one player per NFL team ---------------

    private Activity playoffLineup() {
        // Signing in must come first; item 1 opens the lineup of the team myTeam(601) returns,
        // which these tests use as the playoff-challenge lineup.
        signIn();
        return open(TeamMgmtActivity.class, TeamMgmtActivity.newIntent(context(), myTeam(601), 1));
    }

    /** The player names the add-player dialog lists. */
    private static HashSet<String> listed(SetLineupPCAddPlayerFragment dialog) throws Exception {
        // Only rows the RecyclerView has laid out can be read, which is why the class asks for a
        // 2000dp-tall screen; rows off screen would be missing from the set.
        RecyclerView list = dialog.getDialog().findViewById(R.id.rv_availablePlayers_dialogPCAddPlayer);
        // The list fills after the dialog opens, so reading it at once could return an empty set.
        waitUntil(() -> list.getChildCount() > 0);
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.btn_playerName_liPCAddPlayer)).getText().toString());
        }
        // A set lets the tests compare names in any order, and a name shown twice counts once.
        return names;
    }

    @Test
    public void flexSlotOffersRunningBacksReceiversAndTightEndsAndDstSlotOffersDefenses() throws Exception {
        Activity lineup = playoffLineup();

        // Each slot row is found by its label and opened through its SELECT button, which shows
        // the add-player dialog for that slot.
        findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "FLEX"), "SELECT").performClick();
        SetLineupPCAddPlayerFragment flex = addPlayerDialog(lineup);
        // The FLEX dialog must list exactly these running backs, receivers and tight ends; any
        // extra or missing name fails the equality.
        assertEquals(new HashSet<>(Arrays.asList("R Benton", "S Ortiz", "T Vance", "G Pruitt", "T Quinn", "M Dale",
                "A Lyle", "R Pike", "G Hale", "W Coburn")), listed(flex));
        clickAdd(flex, "W Coburn");
        waitUntil(() -> shows(lineup, "W Coburn"));
        // The roster entry stores the slot as a number, so the FLEX choice is checked as SlotIndex
        // 4 in the world JSON rather than by its label.
        assertEquals(4, rosterEntry(601, 6011, "4002").optInt("SlotIndex"));   // sent as "RBWRTE"

        findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "DST"), "SELECT").performClick();
        // Both dialogs use the same fragment tag, so the test waits until a new fragment holds the
        // "DialogAddPlayer" tag; otherwise addPlayerDialog could return the FLEX dialog that is
        // still closing.
        waitUntil(() -> ((TeamMgmtActivity) lineup).getSupportFragmentManager().findFragmentByTag("DialogAddPlayer") != flex);
        SetLineupPCAddPlayerFragment dst = addPlayerDialog(lineup);
        // Only defenses appear for the DST slot.
        assertEquals(new HashSet<>(Arrays.asList("KC DST", "BAL DST", "PHI DST")), listed(dst));
        clickAdd(dst, "PHI DST");
        waitUntil(() -> shows(lineup, "PHI DST"));
        assertEquals(6, rosterEntry(601, 6011, "6004").optInt("SlotIndex"));   // sent as "DF"
    }

    @Test
    public void aSecondPlayerOfAnNflTeamAlreadyInTheLineupIsRefused() throws Exception {
        Activity lineup = playoffLineup();

        findText(row(lineup, R.id.rv_lineup_fragPCSetLineup, "WR"), "SELECT").performClick();
        SetLineupPCAddPlayerFragment dialog = addPlayerDialog(lineup);
        clickAdd(dialog, "T Quinn");   // KC, like J Rivers at QB

        // The refusal comes as an AlertDialog after the add is checked, so the test waits for it
        // to be showing before reading its title.
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        TextView title = latestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("KC player already used", title.getText().toString());
        // No entry for player 3001 in team 6011's roster shows that nothing was stored.
        assertNull(rosterEntry(601, 6011, "3001"));
        // A toast would mean the add went through, so none may appear.
        assertNull(latestToast());
    }

    // ---- side action: the points start must be a number ----------------------------------------

    @Test
    public void aPointsStartThatIsNotANumberIsRefusedAndNothingIsSent() throws Exception {
        signIn();
        giveLocation();
        // The location is granted before item 9 opens the side-action offer form, just as the
        // review test below grants it before opening its review screen.
        Activity create = open(TeamMgmtActivity.class, TeamMgmtActivity.newIntent(context(), myTeam(101), 9));
        Spinner opponents = create.findViewById(R.id.sp_opponents_fragCreateSideActionOffer);
        Spinner wagers = create.findViewById(R.id.sp_betAmount_fragCreateSideActionOffer);
        // The test waits for both spinners to fill, so the submit is not made on a half-loaded
        // form; the counts 5 and 3 come from this league's data.
        waitUntil(() -> opponents.getCount() == 5 && wagers.getCount() == 3);
        // The offer count is taken before the submit, so the end can show that no offer was added.
        int offers = world().optJSONArray("SideActionOffers").length();

        type(create, R.id.et_pointsStartForUnderdog_fragCreateSideActionOffer, "3.5 pts");
        click(create, R.id.btn_submitOffer_fragCreateSideActionOffer);

        assertEquals("The points start must be a valid number.", latestToast());
        // Neither a confirmation dialog nor a new offer may follow the toast.
        assertNull(latestDialog());
        assertEquals(offers, world().optJSONArray("SideActionOffers").length());
    }

    // ---- scoreboard: the blink of a changed total, and the refresh that stops --------------------

    private static void addPoints(String playerID, double points) throws Exception {
        // The edit runs while holding the lock of the shared world holder, so code that
        // synchronizes on the same object never reads a half-made change.
        synchronized (apistandin.ApiStandIn.shared()) {
            JSONArray players = world().optJSONArray("Players");
            for (int i = 0; i < players.length(); i++) {
                JSONObject p = players.optJSONObject(i);
                // Every player with this ID gets the points. An unknown ID changes nothing, and
                // the caller's wait would then time out.
                if (p.optString("PlayerID").equals(playerID)) {
                    p.put("FantasyPoints", p.optDouble("FantasyPoints") + points);
                }
            }
        }
    }

    /**
     * Like waitUntil, for a paused choreographer: each round the clock moves one frame (1 ms), so
     * the screen lays out while a 4-second blink stays under way and no 15-second refresh comes.
     */
    private static void waitFramesUntil(Callable<Boolean> condition) throws Exception {
        // The 15-second limit is measured in wall time, not on the paused looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            // One millisecond per round runs frames and posted work that are due, without reaching
            // the next 15-second refresh or the end of a blink.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            // The real-time sleep gives threads outside the looper time to finish between rounds.
            Thread.sleep(20);
        }
    }

    /** The next 15-second refresh after the player's points change. */
    private static double refreshAfter(TextView total, String playerID, double points) throws Exception {
        // The total is read before the change so the result is a difference; for example, 20.0
        // before and 25.0 after returns 5.0.
        double before = Double.parseDouble(total.getText().toString());
        addPoints(playerID, points);
        // Advancing 15 seconds makes the next refresh due; the new total then arrives over the
        // following frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The wait ends on any change rather than a set value, so a wrong amount still ends it and
        // then fails the caller's assertion.
        waitFramesUntil(() -> Double.parseDouble(total.getText().toString()) != before);
        return Double.parseDouble(total.getText().toString()) - before;
    }

    private void assertBlinksGreenUpAndRedDown(Activity scoreboard, int totalId, String playerID) throws Exception {
        int green = context().getResources().getColor(R.color.ffpcGreen);
        int red = context().getResources().getColor(R.color.red);
        TextView total = scoreboard.findViewById(totalId);
        // The total reads "0.0" until the first scores load, and the first real total gives the
        // baseline colour.
        waitFramesUntil(() -> !"0.0".equals(total.getText().toString()));
        int plain = total.getCurrentTextColor();   // the first scores shown never blink
        // The baseline must be neither blink colour, or the checks below could pass without any
        // blink.
        assertNotEquals(green, plain);
        assertNotEquals(red, plain);

        // A rise of 5 points must leave the total green; it is read while the blink is still under
        // way, since only a few 1 ms frames have passed since the change.
        assertEquals(5.0, refreshAfter(total, playerID, 5.0), 0.001);
        assertEquals(green, total.getCurrentTextColor());

        // A fall of 8 from the risen total turns it red; 15 seconds have passed, more than the
        // 4-second green blink, so green cannot linger.
        assertEquals(-8.0, refreshAfter(total, playerID, -8.0), 0.001);
        assertEquals(red, total.getCurrentTextColor());
    }

    @Test
    public void aChangedTotalBlinksGreenWhenItRisesAndRedWhenItFalls() throws Exception {
        // frames (and the blink) advance only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        // Frames come one millisecond apart, matching the one-millisecond steps of
        // waitFramesUntil.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        signIn();
        Activity h2h = open(ScoreboardActivity.class, ScoreboardActivity.newIntent(context(), myTeam(101)));
        TextView away = h2h.findViewById(R.id.h2h_scores_team2_fp);
        // The away total's colour is taken before any change, to show later that only the side
        // whose player scored blinks.
        int awayPlain = away.getCurrentTextColor();
        assertBlinksGreenUpAndRedDown(h2h, R.id.h2h_scores_team1_fp, "1003");   // Pat's Pounders' QB
        assertEquals(awayPlain, away.getCurrentTextColor());   // the unchanged side does not blink

        // The scoreboard for league 201's team shows a single total in tp_fp instead of a
        // head-to-head pair, and the same blink rules are checked there.
        Activity tp = open(ScoreboardActivity.class, ScoreboardActivity.newIntent(context(), myTeam(201)));
        assertBlinksGreenUpAndRedDown(tp, R.id.tp_fp, "1001");   // Pat's Point Machine's QB
    }

    @Test
    public void theOffersScreenWithoutATeamOffersNoNewOfferAndItsReviewNoCounter() throws Exception {
        signIn();
        Activity myTeams = open(MyTeamsActivity.class, new Intent(context(), MyTeamsActivity.class));
        click(myTeams, R.id.sideaction_tab_button);
        // follow returns the activity that the side-action tab click started; opened this way from
        // My Teams, the offers screen has no team.
        Activity offers = follow(myTeams);
        View review = findText(row(offers, R.id.rv_offers_fragSideActionManageOffers, "Blitz Brigade"), "Review");
        // Without a team, the button to create a new offer is not shown.
        assertFalse(offers.findViewById(R.id.btn_createNewSideActionOffer_fragSideActionManageOffers).isShown());

        giveLocation();
        review.performClick();
        Activity reviewScreen = follow(offers);
        // The accept button appearing marks the review screen as loaded, so the hidden counter
        // button is checked on a finished screen.
        waitUntil(() -> reviewScreen.findViewById(R.id.btn_acceptOffer_fragReviewSideActionOffer).isShown());
        assertFalse(reviewScreen.findViewById(R.id.btn_counterOffer_fragReviewSideActionOffer).isShown());
    }

    @Test
    public void afterPagingToAnotherWeekAndBackTheOpponentsSideActionButtonShows() throws Exception {
        // Gridiron Gang first in the league: the user is at home in week 5 and away in week 4
        JSONArray teams = ((JSONObject) world().optJSONArray("Leagues").opt(0)).optJSONArray("Teams");
        // Swaps the first two teams of the league. put returns the array, so the second put chains
        // onto the first.
        Object pounders = teams.opt(0);
        teams.put(0, teams.opt(1)).put(1, pounders);
        signIn();
        Activity sb = open(ScoreboardActivity.class, ScoreboardActivity.newIntent(context(), myTeam(101)));
        // In the current week the user's team is shown as team1, the home side.
        waitUntil(() -> "Pat's Pounders".equals(text(sb, R.id.h2h_scores_team1_teamName)));

        // One week back the user is team2, and the opponent in team1's place must show its
        // side-action button.
        click(sb, R.id.prev_week_button);
        waitUntil(() -> "Pat's Pounders".equals(text(sb, R.id.h2h_scores_team2_teamName)));
        assertEquals(View.VISIBLE, sb.findViewById(R.id.h2h_scores_team1_sideaction).getVisibility());
        // Paging forward again makes the opponent team2, and its button must show after the switch
        // between weeks.
        click(sb, R.id.next_week_button);
        waitUntil(() -> "Pat's Pounders".equals(text(sb, R.id.h2h_scores_team1_teamName)));
        assertEquals(View.VISIBLE, sb.findViewById(R.id.h2h_scores_team2_sideaction).getVisibility());
    }

    @Test
    public void closingTheScoreboardStopsItsRefresh() throws Exception {
        signIn();
        // A controller lets the test drive pause, stop and destroy itself.
        ActivityController<ScoreboardActivity> controller = Robolectric.buildActivity(ScoreboardActivity.class,
                ScoreboardActivity.newIntent(context(), myTeam(101))).setup();
        // Waiting for a team name makes sure the first load, and the refresh it schedules, have
        // happened.
        waitForText(controller.get(), "Hail Marys");
        // The fragment is kept so its handler can still be read after the activity is gone.
        ScoreboardControlFragment control = (ScoreboardControlFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_control);

        controller.pause().stop().destroy();
        // Idling a full refresh interval runs any refresh still posted, which would post the next
        // one if the loop were still alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        // If no runnable is queued, the refresh loop ended with the screen.
        assertFalse(control.updatePlayerScoresHandler.hasCallbacks(control.updatePlayerScoresRunnable));
    }
}
