/*
 * Checks the rules the team jobs rest on. My Teams filtering is tested directly on
 * MyTeamsViewModel, using a fixed list of ten teams with one filter switched off at a time. The
 * lineup actions and the transactions week run through TeamMgmtActivity against the world JSON,
 * and entry() reads roster rows back from it. A last test checks that the playoff-challenge lineup
 * intent targets its own activity and that the screen loads.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apistandin.ApiStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the team jobs rest on: My Teams filtering, lineup actions, the transactions week. */
@Config(qualifiers = "h2000dp")
public class TeamRulesTest extends AppTestCase {

    // ---- My Teams filtering ---------------------------------------------------------------------

    private static final ArrayList<Team> TEAMS = new ArrayList<>(Arrays.asList(
            team("MainEvent", 1, 3), team("FPC", 2, 3), team("BestBall", 5, 3), team("Cash", 3, 0),
            team("Dynasty", 12, 3), team("BestBallDynasty", 28, 3), team("HighStakes", 15, 1),
            team("Terminator", 13, 3), team("SuperBracket", 9, 2), team("Playoffs", 14, 3)));

    /**
     * Only the name, league type and draft status vary between teams; the name serves as the team
     * name and, with " League" added, as the league name.
     */
    private static Team team(String name, int leagueType, int draftStatus) {
        return new Team("L", 1, name + " League", 1, name, "", draftStatus, new Date(), "", 1, 1,
                0, 0, 0, false, 0, 0, true, "", leagueType, false);
    }

    /** The names My Teams lists when only the filter with the given ID is off (0: none off). */
    private static List<String> shownWithFilterOff(int filterID) {
        ArrayList<MyTeamsFilter> filters = new ArrayList<>();
        // Adds filters 1 to 11, all on except filterID; filterID 0 matches none of them, so every
        // filter stays on.
        for (int id = 1; id <= 11; id++) {
            filters.add(new MyTeamsFilter(id, id != filterID));
        }
        List<String> names = new ArrayList<>();
        // The results are compared as ordered lists, so getFilteredTeams must keep the order of
        // TEAMS.
        for (Team t : new MyTeamsViewModel(0, 3.1, TEAMS, new ArrayList<MainEventPurchase>(), filters).getFilteredTeams()) {
            names.add(t.getTeamName());
        }
        return names;
    }

    private static List<String> allBut(String... hidden) {
        List<String> names = new ArrayList<>();
        for (Team t : TEAMS) {
            names.add(t.getTeamName());
        }
        // removeAll drops every listed name; allBut() with no names gives all ten in TEAMS order.
        names.removeAll(Arrays.asList(hidden));
        return names;
    }

    @Test
    public void eachLeagueTypeFilterHidesOnlyItsLeagues() {
        assertEquals(allBut(), shownWithFilterOff(0));
        assertEquals(allBut("MainEvent"), shownWithFilterOff(1));
        assertEquals(allBut("FPC"), shownWithFilterOff(2));
        // Filter 3 hides two league types, 5 and 28.
        assertEquals(allBut("BestBall", "BestBallDynasty"), shownWithFilterOff(3));
        assertEquals(allBut("Cash"), shownWithFilterOff(4));
        assertEquals(allBut("Dynasty"), shownWithFilterOff(5));
        assertEquals(allBut("HighStakes"), shownWithFilterOff(6));
        assertEquals(allBut("Terminator"), shownWithFilterOff(7));
        assertEquals(allBut("SuperBracket"), shownWithFilterOff(8));
        // IDs 9 and 10 are the draft-stage filters, tested below.
        assertEquals(allBut("Playoffs"), shownWithFilterOff(11));
    }

    @Test
    public void draftStageFiltersSplitTheTeamsAtDraftStatusThree() {
        // With filter 9 off, teams whose draft status is not 3 are hidden (Cash 0, HighStakes 1,
        // SuperBracket 2). With filter 10 off, only those three remain.
        assertEquals(allBut("Cash", "HighStakes", "SuperBracket"), shownWithFilterOff(9));
        assertEquals(Arrays.asList("Cash", "HighStakes", "SuperBracket"), shownWithFilterOff(10));
    }

    // ---- lineup actions -------------------------------------------------------------------------

    private static Activity lineup(int leagueID, String waitFor) throws Exception {
        signIn();
        Activity lineup = launch(TeamMgmtActivity.class,
                TeamMgmtActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(leagueID), 1));
        // Waiting for a named player means the caller's rows exist.
        waitForText(lineup, waitFor);
        return lineup;
    }
    private static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    /** Opens the move dialog of the player and waits for the action label given. */
    private static void openMoveDialog(Activity lineup, String player, String label) throws Exception {
        // The action list fills after the dialog opens, so the wait is for the given label.
        listRow(findText(lineup.getWindow().getDecorView(), player)).findViewById(R.id.lineup_move_button).performClick();
        waitUntil(() -> findText(dialogView(), label) != null);
    }

    private static void chooseAction(String label) {
        listRow(findText(dialogView(), label)).findViewById(R.id.swapButton).performClick();
    }

    private static JSONObject entry(int leagueID, int teamID, String playerID) throws Exception {
        JSONArray leagues = ApiStandIn.shared().world().getJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            JSONArray teams = leagues.getJSONObject(i).getJSONArray("Teams");
            for (int j = 0; j < teams.length(); j++) {
                JSONObject t = teams.getJSONObject(j);
                // Each league's teams are scanned, but a team matches only in the league with the
                // given ID.
                if (leagues.getJSONObject(i).getInt("LeagueID") == leagueID && t.getInt("TeamID") == teamID) {
                    JSONArray roster = t.getJSONArray("Roster");
                    for (int k = 0; k < roster.length(); k++) {
                        if (roster.getJSONObject(k).getString("PlayerID").equals(playerID)) {
                            return roster.getJSONObject(k);
                        }
                    }
                }
            }
        }
        // Returns null for a player not on the roster, which the drop test waits for.
        return null;
    }

    @Test
    public void aDefenceGoesToTheBenchAndBackToTheOpenDstSlotSentAsDf() throws Exception {
        Activity lineup = lineup(101, "BAL DST");

        openMoveDialog(lineup, "BAL DST", "MOVE TO OPEN BENCH SLOT");
        // A defense's dialog shows DST, offers a drop, and has no FLEX move.
        assertEquals("DST", ((TextView) latestDialog().findViewById(R.id.actionplayer_position)).getText().toString());
        assertNotNull(findText(dialogView(), "DROP PLAYER"));
        assertNull(findText(dialogView(), "MOVE TO OPEN FLEX SLOT"));
        chooseAction("MOVE TO OPEN BENCH SLOT");
        // the app goes to the background before the move returns
        screenOf(lineup).pause().stop();
        // finishTasks(1) is called while the screen is stopped; the screen is then brought back
        // through restart, start and resume.
        finishTasks(1);
        screenOf(lineup).restart().start().resume();
        // RosterStatus 2 is the status this move to the bench sets in the world JSON.
        waitUntil(() -> entry(101, 1011, "6003").getInt("RosterStatus") == 2);
        // On the bench the defense's position reads "DF".
        waitUntil(() -> "DF".equals(((TextView) listRow(findText(lineup.getWindow().getDecorView(), "BAL DST"))
                .findViewById(R.id.lineup_playerposition)).getText().toString()));

        openMoveDialog(lineup, "BAL DST", "MOVE TO OPEN DST SLOT");
        chooseAction("MOVE TO OPEN DST SLOT");
        JSONObject ravens = entry(101, 1011, "6003");
        waitUntil(() -> ravens.getInt("RosterStatus") == 1);
        // Back in the DST slot it is a starter with SlotIndex 6, the same index the playoff test
        // checks for its DST.
        assertEquals(6, ravens.getInt("SlotIndex"));
    }

    @Test
    public void dropPlayerTakesHimOffTheRoster() throws Exception {
        Activity lineup = lineup(101, "Kai Fisher");

        openMoveDialog(lineup, "Kai Fisher", "DROP PLAYER");
        chooseAction("DROP PLAYER");

        // The roster entry disappears first, and then the row leaves the screen.
        waitUntil(() -> entry(101, 1011, "3009") == null);
        waitUntil(() -> !shows(lineup, "Kai Fisher"));
    }

    @Test
    public void inADynastyLeagueABenchPlayerSwapsWithAnInjuredReservePlayer() throws Exception {
        Activity lineup = lineup(301, "Ryan Pike");

        openMoveDialog(lineup, "Ryan Pike", "MOVE TO IR | BENCH Jay Lowell");
        chooseAction("MOVE TO IR | BENCH Jay Lowell");

        // Player 3006 takes status 3 and player 2008 takes bench status 2, so the swap moved both
        // players.
        waitUntil(() -> entry(301, 3011, "3006").getInt("RosterStatus") == 3);
        assertEquals(2, entry(301, 3011, "2008").getInt("RosterStatus"));
    }

    // ---- transactions week ----------------------------------------------------------------------

    @Test
    public void transactionsWeekStaysWithinOneAndTheCurrentWeek() throws Exception {
        signIn();
        Activity transactions = launch(TeamMgmtActivity.class,
                TeamMgmtActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(101), 5));
        waitForText(transactions, "Week 5");

        // From Week 5, the current week, next does nothing, so one step back lands on Week 4.
        click(transactions, R.id.transactions_next_week_button);
        click(transactions, R.id.transactions_prev_week_button);
        waitForText(transactions, "Week 4");
        waitForText(transactions, "Traded Ray Benton");

        // Four steps back from Week 4 go to 3, 2 and 1 and then stay at 1; one step forward then
        // shows Week 2.
        for (int i = 0; i < 4; i++) {
            click(transactions, R.id.transactions_prev_week_button);
        }
        click(transactions, R.id.transactions_next_week_button);
        waitForText(transactions, "Week 2");
    }

    // ---- playoff-challenge lineup screen ----------------------------------------------------------

    @Test
    public void playoffChallengeLineupIntentOpensItsOwnScreen() throws Exception {
        signIn();
        // The intent is built for league 601's team, and only its target class is checked.
        Intent intent = SetLineupPlayoffChallengeActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(601), 0, "");
        assertEquals(SetLineupPlayoffChallengeActivity.class.getName(), intent.getComponent().getClassName());

        Activity pc = launch(SetLineupPlayoffChallengeActivity.class, intent);
        // SELECT appearing shows that the lineup slots have loaded.
        waitForText(pc, "SELECT");
    }
}
