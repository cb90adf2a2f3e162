package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import apistandin.ApiStandIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Base of the draft-room tests: opens the door and the live room of a league, keeps every screen
 * it opened and closes them after the test, as the room polls every second.
 */
@Config(qualifiers = "h1200dp")
public abstract class DraftRoomTestCase extends AppTestCase {

    protected final List<ActivityController<?>> mScreens = new ArrayList<>();

    /**
     * The draft room polls every second: every screen a test opened is paused and destroyed, and
     * the replies still under way reach it now rather than in the next test.
     */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        finishTasks(3);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        mScreens.add(screen);
        return screen.get();
    }

    protected Activity door(int leagueID) {
        signIn();
        return open(DraftRoomDoorActivity.class,
                DraftRoomDoorActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(leagueID)));
    }

    protected DraftRoomActivity room(int leagueID) {
        signIn();
        return open(DraftRoomActivity.class,
                DraftRoomActivity.newIntent(RuntimeEnvironment.getApplication(), myTeam(leagueID), false));
    }

    protected static JSONObject league(int leagueID) throws Exception {
        JSONArray leagues = ApiStandIn.shared().world().getJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            if (leagues.getJSONObject(i).getInt("LeagueID") == leagueID) {
                return leagues.getJSONObject(i);
            }
        }
        throw new AssertionError("no league " + leagueID);
    }

    protected static JSONObject team(int leagueID, int teamID) throws Exception {
        JSONArray teams = league(leagueID).getJSONArray("Teams");
        for (int i = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).getInt("TeamID") == teamID) {
                return teams.getJSONObject(i);
            }
        }
        throw new AssertionError("no team " + teamID);
    }

    /**
     * Runs the main looper, moving its clock on 100 ms a turn so the room's polls (1 s, 5 s) come
     * round, until the condition holds.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    protected static void awaitText(Activity activity, String text) throws Exception {
        await(() -> shows(activity, text));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view with the given id in the first shown list row that holds the given text. */
    protected static View inRow(Activity activity, String text, int id) {
        return inRow(activity.getWindow().getDecorView(), text, id);
    }

    protected static View inRow(View root, String text, int id) {
        if (root.getVisibility() != View.VISIBLE || !(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = root instanceof RecyclerView
                    ? (findText(child, text) != null ? child.findViewById(id) : null) : inRow(child, text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static boolean rowShows(Activity activity, String text, int id) {
        View view = inRow(activity, text, id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    protected static void answer(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
    }
}
