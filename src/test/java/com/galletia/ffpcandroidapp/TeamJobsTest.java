/*
 * Runs each job of the team screens from the screen it lives on: My Teams, the team hub drawer,
 * lineup moves, the terminator drop, standings, the player card, transactions, team settings and
 * the leaderboard. Each test signs in, launches the screen, and acts through its views or dialogs.
 * It then checks both what the screen shows and the world JSON held by ApiStandIn.shared(), which
 * the app's requests read and change. worldTeam and rosterEntry find a team and its roster rows in
 * that JSON. dialogView reads whichever dialog opened last, so checks on a dialog come right after
 * it opens.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import apistandin.ApiStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One test a job of the team screens, each from the screen the job lives on. The screen is tall
 * enough for every list row to be laid out without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class TeamJobsTest extends AppTestCase {

    /**
     * item picks the content TeamMgmtActivity opens; in these tests 1 is the lineup, 3 standings,
     * 5 transactions, 6 the leaderboard and 8 team settings.
     */
    private static Activity teamMgmt(int leagueID, int item) {
        signIn();
        return launch(TeamMgmtActivity.class,
                TeamMgmtActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(leagueID), item));
    }

    private static Activity myTeams() throws Exception {
        signIn();
        Activity myTeams = launch(MyTeamsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamsActivity.class));
        // Waiting for a league entry means callers start from a loaded list.
        waitForText(myTeams, "Riverside Redraft");
        return myTeams;
    }

    /**
     * If no dialog has opened yet, latestDialog() is null and this throws.
     */
    private static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    /**
     * Finds the league by LeagueID first, then the team by TeamID within that league.
     */
    private static JSONObject worldTeam(int leagueID, int teamID) throws Exception {
        JSONArray leagues = ApiStandIn.shared().world().getJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            if (leagues.getJSONObject(i).getInt("LeagueID") == leagueID) {
                JSONArray teams = leagues.getJSONObject(i).getJSONArray("Teams");
                for (int j = 0; j < teams.length(); j++) {
                    if (teams.getJSONObject(j).getInt("TeamID") == teamID) {
                        return teams.getJSONObject(j);
                    }
                }
            }
        }
        // A missing team fails the test at once instead of returning null.
        throw new AssertionError("no team " + teamID);
    }

    private static JSONObject rosterEntry(JSONObject team, String playerID) throws Exception {
        JSONArray roster = team.getJSONArray("Roster");
        for (int i = 0; i < roster.length(); i++) {
            if (roster.getJSONObject(i).getString("PlayerID").equals(playerID)) {
                return roster.getJSONObject(i);
            }
        }
        // Returns null when the player is not on the roster, which the terminate test uses to
        // prove the drop.
        return null;
    }

    @Test
    public void myTeamsShowsTeamsWithPointsPurchasesAndTheNewVersionNotice() throws Exception {
        // Setting a newer app version in the world JSON makes My Teams show the new-version
        // notice.
        ApiStandIn.shared().world().put("AndroidAppVersion", 3.2);
        Activity myTeams = myTeams();

        waitForText(myTeams, "Pat's Pounders");
        assertTrue(shows(myTeams, "18.3-"));
        assertTrue(shows(myTeams, "Draft in Progress"));
        assertTrue(shows(myTeams, "DRAFT 09/05/2024 18:00"));
        Dialog notice = latestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(findText(notice.getWindow().getDecorView(), "v3.2, is available"));
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !notice.isShowing());
    }

    @Test
    public void tappingATeamOpensTheDraftRoomDoorOrTeamManagement() throws Exception {
        Activity myTeams = myTeams();

        listRow(findText(myTeams.getWindow().getDecorView(), "Late Draft League")).performClick();
        // A league still drafting opens the draft room door; only the started intent is read,
        // without running that activity.
        Intent door = shadowOf(myTeams).getNextStartedActivity();
        assertEquals(DraftRoomDoorActivity.class.getName(), door.getComponent().getClassName());

        listRow(findText(myTeams.getWindow().getDecorView(), "Riverside Redraft")).performClick();
        // A league past its draft opens team management, which the test follows and then waits on
        // for a roster name.
        Activity team = follow(myTeams);
        assertEquals(TeamMgmtActivity.class, team.getClass());
        waitForText(team, "Nate Hollis");
    }

    @Test
    public void turningOffAFilterSavesItAndHidesThoseLeagues() throws Exception {
        Activity myTeams = myTeams();
        assertTrue(shows(myTeams, "Terminator Survival"));

        click(myTeams, R.id.btn_showFilters_fragMyTeams);
        waitUntil(() -> latestDialog() != null);
        Dialog filters = latestDialog();
        ((Switch) filters.findViewById(R.id.switch_TerminatorLeagues_dialogMyTeamsFilters)).setChecked(false);
        // Index 6 is the seventh filter, which this test pairs with the Terminator switch; waiting
        // on it shows the change was saved before the dialog closes.
        JSONObject filter7 = ApiStandIn.shared().world().getJSONObject("User").getJSONArray("MyTeamsFilters").getJSONObject(6);
        waitUntil(() -> !filter7.getBoolean("FilterValue"));
        filters.findViewById(R.id.ib_close_dilaogMyTeamsFilters).performClick();

        // The list changes only after the filter dialog is closed.
        waitUntil(() -> !shows(myTeams, "Terminator Survival"));
        assertTrue(shows(myTeams, "Riverside Redraft"));
    }

    @Test
    public void teamHubShowsTheTeamInTheDrawerAndOpensItsItems() throws Exception {
        Activity hub = teamMgmt(101, 1);
        NavigationView nav = hub.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);

        assertEquals("Pat's Pounders", ((TextView) header.findViewById(R.id.teammgmt_navdrawer_teamname)).getText().toString());
        assertEquals("PatP", ((TextView) header.findViewById(R.id.teammgmt_navdrawer_teamowner)).getText().toString());
        assertEquals("3-1", ((TextView) header.findViewById(R.id.teammgmt_navdrawer_teamrecord)).getText().toString());
        assertEquals("18.3", ((TextView) header.findViewById(R.id.teammgmt_navdrawer_teampoints)).getText().toString());
        assertEquals("4", ((TextView) header.findViewById(R.id.teammgmt_navdrawer_teamplacing)).getText().toString());
        // For this league the drawer hides FAAB and shows Transactions.
        assertFalse(nav.getMenu().findItem(R.id.nav_faab).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_transactions).isVisible());

        // Menu actions run by ID, like taps in the drawer; Standings replaces the hub's content
        // and sets the toolbar title.
        nav.getMenu().performIdentifierAction(R.id.nav_standings, 0);
        waitForText(hub, "Blitz Brigade");
        assertEquals("Standings", ((TextView) hub.findViewById(R.id.toolbar_title)).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_scoreboard, 0);
        // The scoreboard is a separate activity, so only its started intent is checked.
        assertEquals(ScoreboardActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineupShowsStartersAndBenchWithMoveOnlyForUnlockedPlayers() throws Exception {
        Activity lineup = teamMgmt(101, 1);
        waitForText(lineup, "Nate Hollis");

        assertEquals("3-1", ((TextView) lineup.findViewById(R.id.lineup_record)).getText().toString());
        // An unlocked player shows a move button.
        assertEquals(View.VISIBLE, listRow(findText(lineup.getWindow().getDecorView(), "Leo Grant")).findViewById(R.id.lineup_move_button).getVisibility());
        View locked = listRow(findText(lineup.getWindow().getDecorView(), "Ray Benton"));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lineup_locked_frame).getVisibility());
        // A locked player shows the locked frame, and its move button is INVISIBLE, so it still
        // takes up its space in the row.
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.lineup_move_button).getVisibility());
    }

    @Test
    public void movingABenchPlayerToTheOpenFlexSlotStartsHim() throws Exception {
        Activity lineup = teamMgmt(101, 1);
        waitForText(lineup, "Nate Hollis");

        listRow(findText(lineup.getWindow().getDecorView(), "Nate Hollis")).findViewById(R.id.lineup_move_button).performClick();
        waitUntil(() -> findText(dialogView(), "MOVE TO OPEN FLEX SLOT") != null);
        // The move dialog lists each action as a row with its own swapButton.
        listRow(findText(dialogView(), "MOVE TO OPEN FLEX SLOT")).findViewById(R.id.swapButton).performClick();
        // the screen turns before the move returns
        Activity turned = screenOf(lineup).recreate().get();

        // The entry is looked up once in team 1011's roster and then polled; the move counts as
        // done when it reads RosterStatus 1 with SlotIndex 4.
        JSONObject hollis = rosterEntry(worldTeam(101, 1011), "2005");
        waitUntil(() -> hollis.getInt("RosterStatus") == 1);
        assertEquals(4, hollis.getInt("SlotIndex"));
        // The row is read from the re-created activity, since recreate() replaced the one the move
        // began on.
        waitUntil(() -> "FLEX".equals(((TextView) listRow(findText(turned.getWindow().getDecorView(), "Nate Hollis"))
                .findViewById(R.id.lineup_playerposition)).getText().toString()));
    }

    @Test
    public void terminatingAPlayerDropsHimAndEndsTheWeeksDropRequirement() throws Exception {
        Activity lineup = teamMgmt(701, 1);
        waitForText(lineup, "You have not yet dropped a player this week.");

        listRow(findText(lineup.getWindow().getDecorView(), "Omar Reese")).findViewById(R.id.lineup_terminate_button).performClick();
        // Terminating asks for confirmation in an AlertDialog that names the player.
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "Are you sure you want to terminate Omar Reese?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForText(lineup, "You terminated Omar Reese this week.");
        assertEquals("Omar Reese has been terminated", latestToast());
        // After the drop, the player has no roster entry and the team's
        // TerminatorDropPlayerRequired flag is false.
        assertNull(rosterEntry(worldTeam(701, 7011), "3010"));
        assertFalse(worldTeam(701, 7011).getBoolean("TerminatorDropPlayerRequired"));
        // No Terminate button remains once this week's drop is done.
        assertNull(findText(lineup.getWindow().getDecorView(), "Terminate"));
    }

    @Test
    public void standingsTeamOpensThatTeamsRosterWithoutActions() throws Exception {
        Activity standings = teamMgmt(101, 3);
        // In standings, a playoff team's name ends with " *".
        waitForText(standings, "Gridiron Gang *");
        clickText(standings.getWindow().getDecorView(), "Gridiron Gang *");

        Activity other = follow(standings);
        waitForText(other, "Jack Rivers");
        assertTrue(shows(other, "Showing roster for Gridiron Gang"));
        // Another team's roster shows no move button.
        assertEquals(View.INVISIBLE, listRow(findText(other.getWindow().getDecorView(), "Jack Rivers")).findViewById(R.id.lineup_move_button).getVisibility());

        // This button returns to the user's own lineup and removes the "Showing roster for"
        // banner.
        click(other, R.id.btn_viewYourRoster_fragSetLineup);
        waitForText(other, "Nate Hollis");
        assertFalse(shows(other, "Showing roster for"));
    }

    @Test
    public void playerNameOpensHisPlayerCard() throws Exception {
        Activity lineup = teamMgmt(101, 1);
        waitForText(lineup, "Ray Benton");

        clickText(lineup.getWindow().getDecorView(), "Ray Benton");
        waitUntil(() -> findText(dialogView(), "Benton ran for 96 yards") != null);
        // The card's values come from the player's data: an average of 16.4 points and bye week
        // 12.
        assertEquals("16.4", ((TextView) latestDialog().findViewById(R.id.tv_avgFPValue_dialogPlayerCard)).getText().toString());
        assertEquals("12", ((TextView) latestDialog().findViewById(R.id.tv_byeWeekValue_dialogPlayerCard)).getText().toString());
    }

    @Test
    public void standingsShowDivisionsAndPlayoffTeamsOfTheCurrentWeek() throws Exception {
        Activity standings = teamMgmt(101, 3);

        waitForText(standings, "Pat's Pounders *");
        assertTrue(shows(standings, "East"));
        assertTrue(shows(standings, "West"));
        assertTrue(shows(standings, "437.2"));
        assertNotNull(findText(standings.getWindow().getDecorView(), "Blitz Brigade"));
        // Blitz Brigade is shown but without the asterisk, so it is not a playoff team this week.
        assertNull(findText(standings.getWindow().getDecorView(), "Blitz Brigade *"));
        assertEquals(View.VISIBLE, standings.findViewById(R.id.standings_playoffsMessage).getVisibility());
    }

    @Test
    public void transactionsFilterByTeamTypeAndWeek() throws Exception {
        Activity transactions = teamMgmt(101, 5);
        waitForText(transactions, "Added Kai Fisher (WR NYJ)Dropped Omar Reese (WR SF)");
        assertTrue(shows(transactions, "Week 5"));
        assertTrue(shows(transactions, "Moved Sam Ortiz"));

        Spinner teams = transactions.findViewById(R.id.transaction_team_spinner);
        // The test waits for all seven team entries before selecting index 3, a team whose
        // transactions do not include the Kai Fisher add.
        waitUntil(() -> teams.getCount() == 7);
        teams.setSelection(3);
        waitUntil(() -> !shows(transactions, "Added Kai Fisher"));
        assertTrue(shows(transactions, "Moved Sam Ortiz"));

        // Index 0 puts the team filter back to its first entry, so only the type filter set next
        // narrows the list; type index 2 hides both the add/drop and the move.
        teams.setSelection(0);
        ((Spinner) transactions.findViewById(R.id.transaction_types_spinner)).setSelection(2);
        waitUntil(() -> !shows(transactions, "Moved Sam Ortiz") && !shows(transactions, "Added Kai Fisher"));
        // Going back one week with the filters still set shows a week-4 trade.
        click(transactions, R.id.transactions_prev_week_button);
        waitForText(transactions, "Traded Ray Benton (RB BUF) to Pat's Pounders");
        assertTrue(shows(transactions, "Week 4"));
    }

    @Test
    public void teamSettingsAreSavedAndShownAgainIncludingHideEmail() throws Exception {
        Activity settings = teamMgmt(101, 8);
        waitUntil(() -> "Pat's Pounders".equals(((TextView) settings.findViewById(R.id.et_teamNameValue_fragTeamSettings)).getText().toString()));

        type(settings, R.id.et_teamNameValue_fragTeamSettings, "Pat's Powerhouse");
        ((Switch) settings.findViewById(R.id.switch_hideEmail_fragTeamSettings)).setChecked(true);
        click(settings, R.id.btn_submit_fragTeamSettings);
        waitForText(settings, "Team settings saved.");
        JSONObject team = worldTeam(101, 1011);
        assertEquals("Pat's Powerhouse", team.getString("TeamName"));
        assertTrue(team.getJSONObject("Settings").getBoolean("HideEmail"));

        // Opening settings again reads the saved values back from the world JSON.
        Activity again = teamMgmt(101, 8);
        waitUntil(() -> "Pat's Powerhouse".equals(((TextView) again.findViewById(R.id.et_teamNameValue_fragTeamSettings)).getText().toString()));
        assertTrue(((Switch) again.findViewById(R.id.switch_hideEmail_fragTeamSettings)).isChecked());
    }

    @Test
    public void leaderboardListsTheContestByBracketAndMyTeams() throws Exception {
        Activity board = teamMgmt(101, 6);
        View list = board.findViewById(R.id.leaderboard_recycler_view);
        waitUntil(() -> findText(list, "Blitz Brigade") != null);
        assertEquals("Main Event Contest", ((TextView) board.findViewById(R.id.leaderboard_contest_type)).getText().toString());

        ((Spinner) board.findViewById(R.id.leaderboard_type_spinner)).setSelection(1);
        // Leaderboard type index 1 shows a list that has Gridiron Gang but not Blitz Brigade.
        waitUntil(() -> findText(list, "Blitz Brigade") == null);
        assertNotNull(findText(list, "Gridiron Gang"));

        // The My Teams button keeps only the user's teams, so Pat's Pounders stays and Gridiron
        // Gang goes.
        click(board, R.id.leaderboard_myteams_button);
        waitUntil(() -> findText(list, "Gridiron Gang") == null);
        assertNotNull(findText(list, "Pat's Pounders"));
    }
}
