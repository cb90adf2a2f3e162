package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apistandin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: the app runs under Robolectric against the stand-in of the web API,
 * whose world is fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String EMAIL = "pat.player@example.com";
    protected static final String PASSWORD = "touchdown1";

    /** Runs before the application is created, so MyApplication.onCreate reads the setting. */
    @BeforeClass
    public static void pointAppAtStandIn() {
        System.setProperty("apiSite", ApiStandIn.shared().apiSite());
    }

    @Before
    public void resetAppState() throws Exception {
        sScreens.clear();
        ApiStandIn.shared().reset();
        forgetDatabaseHelper();
    }

    /** FFPCLab is a process-wide singleton; each test (or restart) opens the database anew. */
    protected static void forgetDatabaseHelper() throws Exception {
        Field lab = FFPCLab.class.getDeclaredField("sFFPCLab");
        lab.setAccessible(true);
        lab.set(null, null);
    }

    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();

    /** Screens opened with open() are closed at the end of the test, so their polls stop. */
    @After
    public void closeOpenedScreens() {
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        mOpened.add(controller);
        sScreens.put(controller.get(), controller);
        return controller.get();
    }

    private static final HashMap<Activity, ActivityController<?>> sScreens = new HashMap<>();

    /** The controller of a launched or opened screen, to send it to the background and back. */
    protected static ActivityController<?> screenOf(Activity activity) {
        return sScreens.get(activity);
    }

    /** Runs the main looper until the condition holds; AsyncTask work runs on real threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        sScreens.put(controller.get(), controller);
        return controller.get();
    }

    /** Lets the AsyncTasks under way, and those their replies start, finish this many rounds deep. */
    protected static void finishTasks(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(20, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another one, and launches that with the Intent given. */
    protected static Activity follow(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> target =
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return launch(target, next[0]);
    }

    /** The first shown TextView (Button, EditText) under root whose text contains the given text. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitUntil(() -> shows(activity, text));
        assertNotNull(findText(activity.getWindow().getDecorView(), text));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Signs the session in as the app's start and login screens do, for tests that begin later. */
    protected static void signIn() {
        FFPCWebAPI api = new FFPCWebAPI();
        String sessionID = api.getSessVars("").getSessionID();
        api.login(sessionID, EMAIL, PASSWORD);
        MyApplication.getSessVarsStore().activeSessVar = api.getSessVars(sessionID);
    }

    /** The signed-in user's team in the given league, as My Teams receives it. */
    protected static Team myTeam(int leagueID) {
        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
        for (Team team : new FFPCWebAPI().getMyTeamsViewModel(sessionID, "").getTeams()) {
            if (team.getLeagueID() == leagueID) {
                return team;
            }
        }
        throw new AssertionError("no team in league " + leagueID);
    }

    /** Grants the location permission and gives the device a GPS fix. */
    protected static void giveLocation() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.7128);
        location.setLongitude(-74.006);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the first shown view whose text contains the given text. */
    protected static void clickText(View root, String text) {
        TextView view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    /** The list row (a child of a RecyclerView) that holds the view. */
    protected static View listRow(View view) {
        assertNotNull(view);
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
