package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The draft-room door and the live draft room (mostly league 401, where the user's
 * team 4013 is on the clock).
 */
public class DraftRoomJobsTest extends DraftRoomTestCase {

    @Test
    public void theDoorShowsTheDraftDatesCountdownsAndTheLeaguesTeamsAndBackLeaves() throws Exception {
        Activity door = door(501);

        // The user's own team name appearing means the league's teams have loaded, so the checks
        // below see filled views.
        awaitText(door, "Draft Day Dreams");
        assertEquals("Autumn Classic 12", text(door, R.id.league_name));
        assertEquals("Oct 12, 7:00 PM", text(door, R.id.draft_opens_datetime));
        assertEquals("6d 3h", text(door, R.id.draft_opens_countdown));
        assertEquals("Oct 12, 8:00 PM", text(door, R.id.draft_starts_datetime));
        assertEquals("6d 4h", text(door, R.id.draft_start_countdown));
        assertTrue(shows(door, "rickd"));
        // The badge is checked inside each team's row, so it must be in Opening Kick's row and
        // absent from Draft Day Dreams's, not merely somewhere on screen.
        assertTrue(rowShows(door, "Opening Kick", R.id.experienced_user_badge));
        assertFalse(rowShows(door, "Draft Day Dreams", R.id.experienced_user_badge));
        // INVISIBLE rather than GONE: outside a dynasty league the button keeps its space but is
        // hidden, unlike league 301 below.
        assertEquals(View.INVISIBLE, door.findViewById(R.id.team_mgmt_button_drd).getVisibility());

        click(door, R.id.back_button);
        // isFinishing turns true as soon as finish() is called, so no waiting is needed.
        assertTrue(door.isFinishing());
    }

    @Test
    public void enterFromTheDoorOpensTheLiveRoomWithTheEnterExitMessagesChosen() throws Exception {
        // A type-4 chat entry with empty text; the room is expected to render it as "Mock Stars
        // has entered the draft room" once the switch below is on.
        JSONObject entered = new JSONObject().put("DateSubmitted", "2024-10-06T12:03:00.000")
                .put("MessageDisplayDate", "10/06/2024 12:03 PM").put("DateSubmittedLabel", "12:03 PM")
                .put("FirstName", "Ann").put("LastName", "Bell").put("Nickname", "annb").put("TeamName", "Mock Stars")
                .put("MessageText", "").put("MessageTypeID", 4);
        // The new entry goes first, ahead of every existing message, and the array is swapped into
        // league 401 before the door opens so the first fetch already holds it.
        JSONArray chat = new JSONArray().put(entered);
        JSONArray old = league(401).getJSONArray("DraftChat");
        for (int i = 0; i < old.length(); i++) {
            chat.put(old.get(i));
        }
        league(401).put("DraftChat", chat);
        Activity door = door(401);
        awaitText(door, "Sleeper Cell");

        ((Switch) door.findViewById(R.id.sw_showEnterExitMessages_fragDraftRoomDoor)).setChecked(true);
        click(door, R.id.enter_draft_room_button);
        // The next started activity is read right after the click with no wait, so the door must
        // start the room synchronously.
        Intent next = shadowOf(door).getNextStartedActivity();
        assertEquals(DraftRoomActivity.class.getName(), next.getComponent().getClassName());
        // open rather than launch, so the room is destroyed after the test and its polls stop.
        Activity room = open(DraftRoomActivity.class, next);

        awaitText(room, "Leo Grant");
        assertEquals("Late Draft League", text(room, R.id.league_name));
        click(room, R.id.draft_chat_image_button);
        awaitText(room, "Mock Stars has entered the draft room");
    }

    @Test
    public void aDynastyDoorOffersTeamManagement() throws Exception {
        Activity door = door(301);
        View teamManagement = door.findViewById(R.id.team_mgmt_button_drd);
        // The button becomes visible only after the league data arrives, hence the wait.
        await(() -> teamManagement.getVisibility() == View.VISIBLE);

        teamManagement.performClick();

        Intent next = shadowOf(door).getNextStartedActivity();
        // The expected Intent comes from the same factory; only the component and the set of extra
        // keys are compared, not the extra values.
        Intent expected = TeamMgmtActivity.newIntent(door, myTeam(301), 1);
        assertEquals(expected.getComponent(), next.getComponent());
        assertEquals(expected.getExtras().keySet(), next.getExtras().keySet());
    }

    @Test
    public void theRoomShowsThePickTheClockTheUpcomingPicksAndTheLastPick() throws Exception {
        DraftRoomActivity room = room(401);

        // League 401 is at pick 1.3 with the user's team 4013 on the clock.
        awaitText(room, "1m 18s");
        assertEquals("1.3", text(room, R.id.pick_number));
        assertEquals("Pat's Picks", text(room, R.id.team_on_clock));
        // Upcoming-pick tiles stack round, dot and pick on separate lines; "R\n2" is the tile that
        // marks round 2.
        awaitText(room, "1\n.\n3");
        assertTrue(shows(room, "R\n2"));
        assertTrue(shows(room, "2\n.\n4"));
        // The last-pick announcement shows the pick before the current one.
        assertEquals("1.2", text(room, R.id.tv_draftPickAnnouncementRoundPick_fragDraftRoomControl));
        assertEquals("Early Birds", text(room, R.id.tv_draftPickAnnouncementFantasyTeamName_fragDraftRoomControl));
        assertEquals("Tyler Quinn", text(room, R.id.tv_draftPickAnnouncementPlayerName_fragDraftRoomControl));

        league(401).getJSONObject("Draft").put("TimeElapsed", 50).put("DraftState", 2);
        awaitText(room, "1.3 (PAUSED)");
        // The clock is read once, right after PAUSED shows, so the paused label must already carry
        // the time derived from the new TimeElapsed and not keep counting down.
        assertEquals("0m 40s", text(room, R.id.pick_clock_label));
    }

    @Test
    public void searchFilterAndSortTheAvailablePlayers() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "Leo Grant");
        // Ray Benton was drafted at 1.1, so he is missing from the available players.
        assertFalse(shows(room, "Ray Benton"));

        ((SearchView) room.findViewById(R.id.searchPlayer)).setQuery("MARSH", true);
        // "MARSH" matching Owen Marsh shows that the search ignores case.
        await(() -> shows(room, "Owen Marsh") && !shows(room, "Leo Grant"));
        ((SearchView) room.findViewById(R.id.searchPlayer)).setQuery("", false);
        // The query is cleared first, so only the TE filter narrows the list here.
        click(room, R.id.position_filter_te);
        await(() -> shows(room, "Grant Hale") && !shows(room, "Owen Marsh") && !shows(room, "Leo Grant"));
        // Tapping the projected-points heading sorts the filtered list by that column.
        click(room, R.id.tv_projfpHeading_fragDraftRoomControl);

        await(() -> rowShows(room, "Grant Hale", R.id.dr_availableplayer_projected_fp));
        // getFilteredPlayerPool holds the list after filter and sort: four tight ends, Grant Hale
        // first and Finn Archer last.
        List<DraftRankedPlayer> shown = room.getFilteredPlayerPool();
        assertEquals(4, shown.size());
        assertEquals("Grant Hale", shown.get(0).getFullName());
        assertEquals("Finn Archer", shown.get(3).getFullName());
        assertEquals("176.8", ((TextView) inRow(room, "Grant Hale", R.id.dr_availableplayer_projected_fp)).getText().toString());
    }

    @Test
    public void queueAPlayerBeforeTheDraftStarts() throws Exception {
        DraftRoomActivity room = room(501);
        // In a draft not yet started the row offers a queue button; the wait covers the player
        // pool loading.
        await(() -> rowShows(room, "Leo Grant", R.id.dr_availableplayer_queue_button));

        inRow(room, "Leo Grant", R.id.dr_availableplayer_queue_button).performClick();

        await(() -> rowShows(room, "Leo Grant", R.id.dr_availableplayer_player_queued));
        assertEquals("Leo Grant added to draft queue.", latestToast());
        // The queue is stored on the team as an array of player-ID strings; "1003" is Leo Grant,
        // as the pick check in the next test also shows.
        assertEquals("[\"1003\"]", team(501, 5016).getJSONArray("Queue").toString());
    }

    @Test
    public void draftAPlayerWhileOnTheClock() throws Exception {
        DraftRoomActivity room = room(401);
        await(() -> rowShows(room, "Leo Grant", R.id.dr_availableplayer_draft_button));

        inRow(room, "Leo Grant", R.id.dr_availableplayer_draft_button).performClick();
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "Draft Leo Grant?") != null);
        // The confirmation dialog must be accepted before the pick is sent.
        answer(DialogInterface.BUTTON_POSITIVE);

        // All three must hold together: the clock moved to the next team, the announcement names
        // Leo Grant, and other rows lost their draft buttons now the user is off the clock.
        await(() -> text(room, R.id.team_on_clock).equals("Sleeper Cell")
                && text(room, R.id.tv_draftPickAnnouncementPlayerName_fragDraftRoomControl).equals("Leo Grant")
                && !rowShows(room, "Jack Rivers", R.id.dr_availableplayer_draft_button));
        // Index 2 of Picks is the third pick, 1.3.
        JSONObject pick = league(401).getJSONObject("Draft").getJSONArray("Picks").getJSONObject(2);
        assertEquals(4013, pick.getInt("TeamID"));
        assertEquals("1003", pick.getString("PlayerID"));
        await(() -> room.getFilteredPlayerPool().stream().noneMatch(p -> p.getPlayerID().equals("1003")));
    }

    @Test
    public void theQueueShowsTheQueuedPlayers() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.queued_players_view_button);

        // Queue rows show first initial and last name.
        awaitText(room, "M Dale");
        // E Carter's row offers a draft button because team 4013 is on the clock.
        assertTrue(rowShows(room, "E Carter", R.id.draft_queued_player_button));
        assertEquals("DAL", ((TextView) inRow(room, "E Carter", R.id.queued_player_nflteam)).getText().toString());
        assertEquals("200.0", ((TextView) inRow(room, "E Carter", R.id.queued_player_projfp)).getText().toString());
        assertEquals("3", ((TextView) inRow(room, "L Grant", R.id.queued_player_rank)).getText().toString());
    }

    /** League 401's room, paused, with its queue pane showing. */
    private DraftRoomActivity pausedRoomShowingTheQueue() throws Exception {
        // The draft is paused before the room opens, so the first poll already shows it paused.
        league(401).getJSONObject("Draft").put("DraftState", 2);
        DraftRoomActivity room = room(401);
        awaitText(room, "(PAUSED)");
        click(room, R.id.queued_players_view_button);
        await(() -> rowShows(room, "M Dale", R.id.remove_queued_player_button));
        return room;
    }

    @Test
    public void removeDragAndSwipeChangeTheQueueOnTheServer() throws Exception {
        DraftRoomActivity room = pausedRoomShowingTheQueue();
        JSONObject team = team(401, 4013);

        // The starting queue, as the assertions here and in the drag test bear out, is [2002 E
        // Carter, 3002 M Dale, 1003 L Grant]; removing M Dale leaves [2002, 1003].
        inRow(room, "M Dale", R.id.remove_queued_player_button).performClick();
        await(() -> !shows(room, "M Dale"));
        assertEquals("Marcus Dale removed from draft queue.", latestToast());
        assertEquals("[\"2002\",\"1003\"]", team.getJSONArray("Queue").toString());

        RecyclerView list = room.findViewById(R.id.queued_players_recycler_view);
        ItemTouchHelper.Callback touch = touchCallback(list);
        // Calling onMove directly skips the gesture; moving row 0 onto row 1 turns [2002, 1003]
        // into [1003, 2002], putting L Grant first.
        touch.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        await(() -> team.getJSONArray("Queue").toString().equals("[\"1003\",\"2002\"]"));
        assertEquals("L Grant", room.getTeamDraftQueue().get(0).getPlayerDisplayName());

        // Swiping row 0 (L Grant) removes him, leaving [2002].
        touch.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        await(() -> "Leo Grant removed from draft queue.".equals(latestToast()));
        assertEquals("[\"2002\"]", team.getJSONArray("Queue").toString());
        await(() -> shows(room, "E Carter") && !shows(room, "L Grant"));
    }

    @Test
    public void afterADragTheQueueShowsTheServersRanks() throws Exception {
        DraftRoomActivity room = pausedRoomShowingTheQueue();
        RecyclerView list = room.findViewById(R.id.queued_players_recycler_view);
        View carter = listRow(inRow(room, "E Carter", R.id.queued_player_rank));
        // The finger lands 10 px inside E Carter's row at its vertical middle, and each row's
        // height is the step the drag moves by.
        float x = carter.getLeft() + 10, y = carter.getTop() + carter.getHeight() / 2f, row = carter.getHeight();
        long down = SystemClock.uptimeMillis();

        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout lets ItemTouchHelper's long-press drag begin before
        // any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Two rows in half-row steps: the offsets are 0.5, 1, 1.5 and 2 row heights, each plus 5
        // px so the finger passes the next row's edge.
        for (int rows = 1; rows <= 2; rows++) {
            for (float step = 0.5f; step <= 1f; step += 0.5f) {
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y + (rows - 1 + step) * row + 5, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // After each row, the queue updates the moves started, and the tasks their replies
            // start, finish before the next row.
            finishTasks(2);
        }
        long up = SystemClock.uptimeMillis();
        // The finger lifts two rows below where it landed, dropping E Carter at the end.
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y + 2 * row + 5, 0));

        // The rank is awaited because after the drop it comes from the server's reply: E Carter
        // moves from first to third.
        await(() -> "3".equals(((TextView) inRow(room, "E Carter", R.id.queued_player_rank)).getText().toString()));
        assertEquals("[\"3002\",\"1003\",\"2002\"]", team(401, 4013).getJSONArray("Queue").toString());
        String[] order = {"M Dale", "L Grant", "E Carter"};
        // Both order and 1-based ranks must agree row by row with the server's [3002, 1003, 2002].
        for (int i = 0; i < order.length; i++) {
            View shown = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(order[i], ((TextView) shown.findViewById(R.id.queued_player_name_button)).getText().toString());
            assertEquals(String.valueOf(i + 1), ((TextView) shown.findViewById(R.id.queued_player_rank)).getText().toString());
        }
    }

    /** The callback of the touch helper a finger reaches first: the first one attached to the list. */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        // ItemTouchHelper attaches to a RecyclerView as an item decoration, so the decorations are
        // searched in order.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The callback lives in a private support-library field, reached by reflection, so
                // this breaks if that field is renamed.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no touch helper on the queue");
    }

    @Test
    public void rostersShowTheUsersAndTheOpponentsTeams() throws Exception {
        // Player 5002 is added to the user's roster before the room opens; the room is expected to
        // show him as Victor Lang.
        team(401, 4013).getJSONArray("Roster").put(new JSONObject().put("PlayerID", "5002").put("RosterStatus", 2));
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.picks_view_button);
        await(() -> rowShows(room, "Victor Lang", R.id.rostered_player_position));
        assertFalse(rowShows(room, "Tyler Quinn", R.id.rostered_player_position));
        // Switches from the user's roster to the other teams' rosters, where the user's own
        // players no longer show.
        click(room, R.id.opponents_rosters_button);

        await(() -> rowShows(room, "Tyler Quinn", R.id.rostered_player_position));
        assertEquals("Early Birds", ((TextView) inRow(room, "Tyler Quinn", R.id.rostered_player_fantasyteamname)).getText().toString());
        assertTrue(rowShows(room, "Ray Benton", R.id.rostered_player_fantasyteamname));
        assertFalse(shows(room, "Victor Lang"));
    }

    @Test
    public void theHistoryListsThePicksAndFollowsNewOnes() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");
        click(room, R.id.picks_view_button);

        click(room, R.id.draft_history_view_button);

        await(() -> rowShows(room, "Ray Benton", R.id.draft_pick));
        assertEquals("1.1", ((TextView) inRow(room, "Ray Benton", R.id.draft_pick)).getText().toString());
        assertEquals("Early Birds", ((TextView) inRow(room, "Tyler Quinn", R.id.draft_pick_fantasy_team_name)).getText().toString());
        // The room goes on following the draft after the app has been in the background.
        mScreens.get(0).pause().stop();
        // While the room is stopped, its tasks in flight are drained before it comes back.
        finishTasks(3);
        mScreens.get(0).restart().start().resume();
        // The pick is made straight on the API for Jack Rivers (1001), so the room can learn of it
        // only by polling after its return.
        new FFPCWebAPI().draftPlayer(401, 4013, "1001");
        await(() -> rowShows(room, "Jack Rivers", R.id.draft_pick));
        assertEquals("1.3", ((TextView) inRow(room, "Jack Rivers", R.id.draft_pick)).getText().toString());
        assertEquals("Pat's Picks", ((TextView) inRow(room, "Jack Rivers", R.id.draft_pick_fantasy_team_name)).getText().toString());
    }

    @Test
    public void theDraftBoardOpensInTheBrowser() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.draft_board_view_button);
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "Open Draft Board?") != null);
        answer(DialogInterface.BUTTON_POSITIVE);

        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null);
        Intent browser = started[0];
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The board URL is the league-manager site, the DraftBoardStandard.aspx page and the
        // team's LTUID.
        assertEquals(MyApplication.getLeagueManagerWebSite() + "DraftBoardStandard.aspx?ltuid=" + myTeam(401).getLTUID(),
                browser.getDataString());
    }

    @Test
    public void setTheAutoDraftMode() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.auto_draft_status_button);
        ListView modes = ((AlertDialog) latestDialog()).getListView();
        // Picking list item 2 leads to AutoDraftState 2 on the team and the label "1 PICK".
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);

        await(() -> text(room, R.id.auto_draft_status_button).equals("1 PICK"));
        assertEquals(2, team(401, 4013).getInt("AutoDraftState"));
    }

    @Test
    public void askTheCommissionerForHelp() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");
        View help = room.findViewById(R.id.commish_help_image_button);

        help.performClick();
        assertTrue(findText(latestDialog().getWindow().getDecorView(), "Commish Alert?") != null);
        answer(DialogInterface.BUTTON_POSITIVE);

        await(() -> "The Commish has been sent a help request and will be in contact.".equals(latestToast()));
        assertEquals(4013, league(401).getJSONArray("HelpRequests").getJSONObject(0).getInt("TeamID"));
        // The help button hides once the request is sent.
        await(() -> help.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void chatInTheDraftRoom() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.draft_chat_image_button);
        awaitText(room, "Early Birds: Quinn was my guy.");
        // While chat is open the chat button reads CLOSE CHAT.
        assertEquals("CLOSE CHAT", text(room, R.id.draft_chat_image_button));
        assertTrue(shows(room, "SYSTEM ALERT: The draft has started."));
        type(room, R.id.new_chat_textfield, "Good luck, all");
        click(room, R.id.submit_chat_button);

        awaitText(room, "Pat's Picks: Good luck, all");
        assertEquals("", text(room, R.id.new_chat_textfield));
        // The sent message sits at index 0 of the league's chat, ahead of older ones.
        assertEquals("Good luck, all", league(401).getJSONArray("DraftChat").getJSONObject(0).getString("MessageText"));

        // a poll keeps the place the user scrolled to
        for (int i = 1; i <= 60; i++) {
            new FFPCWebAPI().insertDraftRoomChatMessage(401, 7, 4013, "Line " + i);
        }
        awaitText(room, "Line 60");
        RecyclerView list = room.findViewById(R.id.chat_messages_recycler_view);
        list.scrollToPosition(61);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // A poll redraws the chat by setting a new adapter, so a changed adapter shows a poll has
        // landed.
        await(() -> list.getAdapter() != shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After that redraw the list must still be where it was scrolled, with "Good luck, all"
        // shown.
        assertTrue(shows(room, "Good luck, all"));
        list.scrollToPosition(0);
        // a send that returns after the room went to the background restarts no polling, and
        // coming back to the room does
        type(room, R.id.new_chat_textfield, "Back soon");
        click(room, R.id.submit_chat_button);
        // The room is paused before the send's reply arrives, and that reply must not restart
        // polling.
        mScreens.get(0).pause();
        finishTasks(3);
        new FFPCWebAPI().insertDraftRoomChatMessage(401, 7, 4013, "Line 61");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        finishTasks(3);
        assertFalse(shows(room, "Line 61"));
        mScreens.get(0).resume();
        awaitText(room, "Line 61");
        // Closing chat brings the player list back.
        click(room, R.id.draft_chat_image_button);
        awaitText(room, "Leo Grant");
    }

    @Test
    public void backLeavesTheDraftRoom() throws Exception {
        DraftRoomActivity room = room(401);
        awaitText(room, "1m 18s");

        click(room, R.id.back_button);

        // Back finishes the room at once.
        assertTrue(room.isFinishing());
    }
}
