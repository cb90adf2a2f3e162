/*
 * Drives the draft room and its door for leagues 401, 301 and 501 through taps, search and switch
 * changes, and edits to the shared league data, then waits for the room's polling to show the
 * result. Most tests start from loadedRoom, whose 38 available players are the baseline every
 * filter count here is measured against. Edits to league or team JSON made before room() opens
 * shape the first load, while edits made after it, such as a new DraftState or a pick through
 * FFPCWebAPI, reach the screen only on a later poll, which is why nearly every check is an await.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The rules the draft-room jobs rest on: which players the available list keeps and in what order,
 * when the Draft buttons show, the queue pane after a reload, and the door's and room's branches.
 */
public class DraftRoomRulesTest extends DraftRoomTestCase {

    /** The room of league 401 once the drafted players (events 1, 2) have left its list. */
    private DraftRoomActivity loadedRoom() throws Exception {
        DraftRoomActivity room = room(401);
        // Waiting for the exact size, not just a non-null list, makes every test start from the
        // full filtered list of 38 before any filter is touched.
        await(() -> room.getFilteredPlayerPool() != null && room.getFilteredPlayerPool().size() == 38);
        return room;
    }

    /**
     * Names come back in the order the list holds them, so comparing the joined string checks
     * order as well as membership.
     */
    private static List<String> names(DraftRoomActivity room) {
        List<String> names = new ArrayList<>();
        for (DraftRankedPlayer player : room.getFilteredPlayerPool()) {
            names.add(player.getFullName());
        }
        return names;
    }

    /**
     * Distinct positions in order of first appearance; a one-element result means a filter kept a
     * single position.
     */
    private static List<String> positions(DraftRoomActivity room) {
        List<String> positions = new ArrayList<>();
        for (DraftRankedPlayer player : room.getFilteredPlayerPool()) {
            if (!positions.contains(player.getPosition())) {
                positions.add(player.getPosition());
            }
        }
        return positions;
    }

    @Test
    public void positionButtonsKeepOnlyTheirPosition() throws Exception {
        DraftRoomActivity room = loadedRoom();
        // The three arrays are parallel: button, expected position code and expected count. The K
        // button keeps "PK" and the DST button keeps "DF". The counts add up to 8+8+9+4+4+5 = 38,
        // so each listed player falls under exactly one button, and because each check expects a
        // single position, each tap replaces the previous filter rather than adding to it.
        int[] buttons = {R.id.position_filter_qb, R.id.position_filter_rb, R.id.position_filter_wr,
                R.id.position_filter_te, R.id.position_filter_k, R.id.position_filter_dst};
        String[] codes = {"QB", "RB", "WR", "TE", "PK", "DF"};
        int[] counts = {8, 8, 9, 4, 4, 5};

        for (int i = 0; i < buttons.length; i++) {
            click(room, buttons[i]);
            assertEquals(codes[i], "[" + codes[i] + "]", positions(room).toString());
            assertEquals(codes[i], counts[i], room.getFilteredPlayerPool().size());
        }
        click(room, R.id.position_filter_all);
        assertEquals(38, room.getFilteredPlayerPool().size());
    }

    @Test
    public void searchMatchesFirstAndLastNameIgnoringCaseOnlyOnceSubmitted() throws Exception {
        DraftRoomActivity room = loadedRoom();
        SearchView search = room.findViewById(R.id.searchPlayer);

        // Typing without submitting must leave all 38 players. Only the submitted query filters,
        // and "eli c" finding Eli Carter shows the words are matched across first and last name.
        search.setQuery("eli c", false);
        assertEquals(38, room.getFilteredPlayerPool().size());
        search.setQuery("eli c", true);
        assertEquals("[Eli Carter]", names(room).toString());
        // Upper-case GRANT matches a last name and a first name alike, and both stay in the list's
        // existing order.
        search.setQuery("GRANT", true);
        assertEquals("[Leo Grant, Grant Hale]", names(room).toString());
        // The position filter narrows the current search result instead of resetting it.
        click(room, R.id.position_filter_te);
        assertEquals("[Grant Hale]", names(room).toString());
        // Clearing the query, even unsubmitted, drops the search but keeps the TE filter, so the 4
        // here is the TE count from the position test.
        search.setQuery("", false);
        assertEquals(4, room.getFilteredPlayerPool().size());
    }

    @Test
    public void theRookieSwitchKeepsOnlyRookies() throws Exception {
        DraftRoomActivity room = loadedRoom();
        Switch rookies = room.findViewById(R.id.rookie_switch);

        // The switch filters as soon as it changes and combines with a position button. Unchecking
        // it leaves the WR filter, whose full count is 9.
        rookies.setChecked(true);
        assertEquals("[Bo Kendrick, Omar Reese]", names(room).toString());
        click(room, R.id.position_filter_wr);
        assertEquals("[Omar Reese]", names(room).toString());
        rookies.setChecked(false);
        assertEquals(9, room.getFilteredPlayerPool().size());
    }

    @Test
    public void rosteredAndDraftedPlayersAreLeftOut() throws Exception {
        // The entry is added to team 4014 before the room opens, so the first load already has 37
        // players. This shows that a player rostered on another team is dropped as well as the
        // drafted ones.
        team(401, 4014).getJSONArray("Roster").put(new JSONObject().put("PlayerID", "1003").put("RosterStatus", 2));
        DraftRoomActivity room = room(401);
        await(() -> room.getFilteredPlayerPool() != null && room.getFilteredPlayerPool().size() == 37);
        assertFalse(names(room).contains("Leo Grant"));
        assertFalse(names(room).contains("Ray Benton"));
        assertFalse(names(room).contains("Tyler Quinn"));

        // This pick is made through the API after the room has loaded, so only a later poll can
        // take the list from 37 to 36.
        new FFPCWebAPI().draftPlayer(401, 4013, "1001");

        await(() -> room.getFilteredPlayerPool().size() == 36);
        assertFalse(names(room).contains("Jack Rivers"));
    }

    @Test
    public void aPositionTheUsersTeamHasFilledIsLeftOut() throws Exception {
        // Both players go onto team 4013's roster, the team the room's Draft button belongs to.
        // The room then hides every QB while RBs remain: 38 less the 8 QBs counted in the position
        // test leaves 30.
        JSONArray roster = team(401, 4013).getJSONArray("Roster");
        roster.put(new JSONObject().put("PlayerID", "1001").put("RosterStatus", 2));
        roster.put(new JSONObject().put("PlayerID", "1002").put("RosterStatus", 2));
        DraftRoomActivity room = room(401);

        await(() -> room.getFilteredPlayerPool() != null && !positions(room).contains("QB")
                && positions(room).contains("RB"));
        assertEquals(30, room.getFilteredPlayerPool().size());
    }

    /**
     * Adjacent pairs are compared, so equal keys pass in either direction; a failure message names
     * the later player of the pair.
     */
    private static void assertOrder(DraftRoomActivity room, ToDoubleFunction<DraftRankedPlayer> key, boolean ascending) {
        List<DraftRankedPlayer> pool = room.getFilteredPlayerPool();
        for (int i = 1; i < pool.size(); i++) {
            double step = key.applyAsDouble(pool.get(i)) - key.applyAsDouble(pool.get(i - 1));
            assertTrue(pool.get(i).getFullName(), ascending ? step >= 0 : step <= 0);
        }
    }

    @Test
    public void headingsSortByTheirTagFirstWayThenFlip() throws Exception {
        DraftRoomActivity room = loadedRoom();
        // With no heading tapped, the list is in ascending rank order.
        assertOrder(room, DraftRankedPlayer::getRank, true);

        // ADP and bye week sort ascending on their first tap, projected points sort descending,
        // and a second tap on the same heading flips the direction. Rank tapped after another
        // heading starts ascending again.
        click(room, R.id.tv_adpHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getADP, true);
        click(room, R.id.tv_adpHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getADP, false);
        click(room, R.id.tv_projfpHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getProjectedFP, false);
        click(room, R.id.tv_projfpHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getProjectedFP, true);
        click(room, R.id.tv_byeWeekHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getByeWeek, true);
        click(room, R.id.tv_rankHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getRank, true);
        click(room, R.id.tv_rankHeading_fragDraftRoomControl);
        assertOrder(room, DraftRankedPlayer::getRank, false);
    }

    /**
     * Both buttons are checked, so a Ty Barlow row that showed the queue button next to the Draft
     * button would not count.
     */
    private static boolean draftButtonShown(Activity room) {
        return rowShows(room, "Ty Barlow", R.id.dr_availableplayer_draft_button)
                && !rowShows(room, "Ty Barlow", R.id.dr_availableplayer_queue_button);
    }

    @Test
    public void theDraftButtonShowsWhileRunningOrPausedOvernightWithTheUserOnTheClock() throws Exception {
        // League 401 opens running, with the user's team on the clock at pick 1.3.
        DraftRoomActivity room = room(401);
        JSONObject draft = league(401).getJSONObject("Draft");
        await(() -> draftButtonShown(room));

        // State 4 is labelled O/N PAUSE and keeps the Draft button, while state 2, labelled
        // PAUSED, swaps it for the queue button.
        draft.put("DraftState", 4);
        awaitText(room, "1.3 (O/N PAUSE)");
        assertTrue(draftButtonShown(room));
        draft.put("DraftState", 2);
        awaitText(room, "1.3 (PAUSED)");
        await(() -> rowShows(room, "Ty Barlow", R.id.dr_availableplayer_queue_button));
        assertFalse(rowShows(room, "Ty Barlow", R.id.dr_availableplayer_draft_button));
        // Back in state 1, the pick label loses its pause suffix and the Draft button returns.
        draft.put("DraftState", 1);
        await(() -> text(room, R.id.pick_number).equals("1.3") && draftButtonShown(room));

        // Once the user's pick is made, the clock moves to Sleeper Cell, so the row shows the
        // queue button although the draft is still running.
        new FFPCWebAPI().draftPlayer(401, 4013, "1003");
        await(() -> text(room, R.id.team_on_clock).equals("Sleeper Cell")
                && rowShows(room, "Ty Barlow", R.id.dr_availableplayer_queue_button));
        assertFalse(rowShows(room, "Ty Barlow", R.id.dr_availableplayer_draft_button));
    }

    @Test
    public void aPlayerDraftedFromTheQueueLeavesTheQueuePane() throws Exception {
        DraftRoomActivity room = room(401);
        // The countdown text is awaited as a sign the clock has loaded before the queue pane is
        // opened.
        awaitText(room, "1m 18s");
        click(room, R.id.queued_players_view_button);
        await(() -> rowShows(room, "E Carter", R.id.draft_queued_player_button));

        // Drafting from the queue asks for confirmation; the positive button answers it.
        inRow(room, "E Carter", R.id.draft_queued_player_button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        await(() -> text(room, R.id.team_on_clock).equals("Sleeper Cell"));
        // Index 2 of Picks is the third pick, 1.3, the one that was on the clock.
        assertEquals("2002", league(401).getJSONObject("Draft").getJSONArray("Picks").getJSONObject(2).getString("PlayerID"));
        // E Carter must be gone from every shown view while M Dale's remove button is still there,
        // so only the drafted player left the queue.
        await(() -> !shows(room, "E Carter") && rowShows(room, "M Dale", R.id.remove_queued_player_button));
    }

    @Test
    public void theDoorOfADraftThatStartsWhenFullShowsNoDates() throws Exception {
        // The label is set before the door opens. With it, the door shows the label in place of a
        // start date and leaves the countdown empty.
        league(501).put("DraftCountdownLabel", "Draft Starts When Full");
        Activity door = door(501);

        awaitText(door, "Draft Room Open");
        assertEquals("Draft Starts When Full", text(door, R.id.draft_starts_datetime));
        assertEquals("", text(door, R.id.draft_start_countdown));
    }

    @Test
    public void theRoomShowsADraftAwaitingAFullLeagueAndACompleteDraft() throws Exception {
        // A slow draft whose order notification has not been sent shows AWAITING DRAFT and Starts
        // When Full. League 301's finished draft instead leaves the on-the-clock text empty.
        league(501).put("SlowDraft", true).put("DraftOrderNotificationSent", false);
        DraftRoomActivity waiting = room(501);
        awaitText(waiting, "AWAITING DRAFT");
        await(() -> text(waiting, R.id.team_on_clock).equals("Starts When Full"));

        DraftRoomActivity complete = room(301);
        awaitText(complete, "DRAFT COMPLETE");
        assertEquals("", text(complete, R.id.team_on_clock));
    }

    @Test
    public void aDynastyLeaguesDraftBoardIsTheDynastyPage() throws Exception {
        DraftRoomActivity room = room(301);
        awaitText(room, "DRAFT COMPLETE");

        // The draft board button asks for confirmation. The positive answer starts an activity
        // whose data is the league site's DraftBoard.aspx page for the team's LTUID.
        click(room, R.id.draft_board_view_button);
        answer(DialogInterface.BUTTON_POSITIVE);

        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(MyApplication.getLeagueManagerWebSite() + "DraftBoard.aspx?ltuid=" + myTeam(301).getLTUID(),
                started[0].getDataString());
    }

    @Test
    public void chatHidesEnterAndLeaveNoticesUnlessChosenAtTheDoor() throws Exception {
        JSONArray chat = new JSONArray();
        // Two messages with MessageTypeID 5 and then 4, timed 12:05 and 12:04 and with empty text,
        // are placed ahead of the league's existing chat.
        for (int type = 5; type >= 4; type--) {
            chat.put(new JSONObject().put("DateSubmitted", "2024-10-06T12:0" + type + ":00.000")
                    .put("MessageDisplayDate", "10/06/2024 12:0" + type + " PM").put("DateSubmittedLabel", "12:0" + type + " PM")
                    .put("FirstName", "Ann").put("LastName", "Bell").put("Nickname", "annb").put("TeamName", "Mock Stars")
                    .put("MessageText", "").put("MessageTypeID", type));
        }
        // The old messages are appended after the new ones so the existing chat, including its
        // system alert, is kept.
        JSONArray old = league(401).getJSONArray("DraftChat");
        for (int i = 0; i < old.length(); i++) {
            chat.put(old.get(i));
        }
        league(401).put("DraftChat", chat);
        // room() opens with false as the last newIntent argument, so the notices stay hidden. The
        // existing system alert appearing proves the chat was rendered while neither notice text
        // shows.
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.draft_chat_image_button);

        awaitText(room, "SYSTEM ALERT: The draft has started.");
        assertFalse(shows(room, "has entered the draft room"));
        assertFalse(shows(room, "has left the draft room"));
    }
}
