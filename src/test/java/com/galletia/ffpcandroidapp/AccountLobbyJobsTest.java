/*
 * Robolectric tests that drive whole user journeys through the app's screens: restoring a session,
 * logging in, lobby chat, league lists, joining a league, deposits, profile edits, sign-out,
 * notifications and the footer tabs. The app talks to the ApiStandIn server, whose world() JSON
 * holds the user, leagues, chat and notifications. Tests read that JSON to check what the server
 * stored, and edit it to change what the server will return next. Screens are reached through the
 * base class's launch, follow, signIn, type, click and wait helpers, and the tall-screen qualifier
 * keeps every list row laid out so it can be found by its text.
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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistandin.ApiStandIn;

/** Account, lobby and joining, each from the screen the app opens it on. */
@Config(qualifiers = "h1600dp")  // a tall screen shows every row of the lists
public class AccountLobbyJobsTest extends AppTestCase {

    /**
     * Intent extra key under which a Team parcelable travels between screens. It must match the
     * key the app writes exactly, or getParcelableExtra returns null and the team ID assertions
     * fail with a NullPointerException.
     */
    private static final String TEAM_EXTRA = "com.bigamesoftware.ffpcandroidapp.team";

    /**
     * The Robolectric application context, used to build intents for screens launched directly.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the server's live user record rather than a copy, so assertions see balances,
     * passwords and tokens the app has just written. optJSONObject yields null when there is no
     * "User" entry, and chained reads would then throw a NullPointerException.
     */
    private static JSONObject user() {
        return ApiStandIn.shared().world().optJSONObject("User");
    }

    /**
     * Scans the server's Leagues array for a matching LeagueID and returns the live object, so a
     * put on it changes what the next league fetch returns. A missing ID throws AssertionError,
     * which fails the test with the ID in the message.
     */
    static JSONObject league(int leagueID) throws Exception {
        JSONArray leagues = ApiStandIn.shared().world().getJSONArray("Leagues");
        for (int i = 0; i < leagues.length(); i++) {
            if (leagues.getJSONObject(i).getInt("LeagueID") == leagueID) {
                return leagues.getJSONObject(i);
            }
        }
        throw new AssertionError("no league " + leagueID);
    }

    /** The row of a list that shows the given text. */
    static View row(Activity activity, String text) {
        // Finds the view showing the text anywhere in the activity's window, then climbs from that
        // view to the row that holds it.
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        // Climbs until the parent is a RecyclerView, so the result is the whole list item and a
        // click on it reaches the row's own listener. The loop only ends at a RecyclerView, so
        // callers must pass text that is shown inside a list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * which is a DialogInterface.BUTTON_* constant. Idling the main looper afterwards runs any
     * work the button's handler posted, such as starting an activity, before the caller asserts on
     * it.
     */
    static void clickDialogButton(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns false instead of throwing when there is no dialog, or it is dismissed, or the text
     * is absent. This lets callers assert both that a prompt appears and that it does not.
     */
    static boolean dialogShows(String text) {
        Dialog dialog = latestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The lobby as its tabs open it, showing the categories, after the user signed in. */
    static Activity lobby() throws Exception {
        // The lobby loads only for a signed-in session. Waiting for the "Classic" category ensures
        // the category list has come back before the caller taps it.
        signIn();
        Activity lobby = launch(LobbyActivity.class, LobbyActivity.newIntent(app()));
        waitForText(lobby, "Classic");
        return lobby;
    }

    /** The leagues of a category, opened by tapping its row in the lobby. */
    static Activity leaguesOf(String category, String league) throws Exception {
        Activity lobby = lobby();
        // Tapping a category swaps the league list into the same activity, which is why the lobby
        // activity itself is returned.
        row(lobby, category).performClick();
        waitForText(lobby, league);
        return lobby;
    }

    @Test
    public void startWithTheStoredLoggedInSessionRestoresItsValues() throws Exception {
        // On a first start the stored session is not logged in, so landing forwards to
        // LoginActivity. The test then logs that same session in on the server directly, bypassing
        // the login form.
        Activity login = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertEquals(LoginActivity.class, login.getClass());
        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
        new FFPCWebAPI().login(sessionID, EMAIL, PASSWORD);

        // Drops the in-memory session and the database helper, so the relaunch has to rebuild the
        // session from the ID persisted by the first launch.
        MyApplication.setSessVarsStore(new SessVarsStore());
        forgetDatabaseHelper();
        Activity next = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));

        assertEquals(MyTeamsActivity.class, next.getClass());
        SessVars session = MyApplication.getSessVarsStore().activeSessVar;
        // The same ID proves landing reused the stored session instead of starting a new one. The
        // remaining values come from the server's reply for that session.
        assertEquals(sessionID, session.getSessionID());
        assertTrue(session.getLoggedIn());
        assertEquals(7, session.getSiteUserID());
        assertEquals("PatP", session.getUserNickname());
        assertEquals(5, session.getNFLWeek());
    }

    @Test
    public void loginRefreshesTheSessionBeforeMyTeamsOpens() throws Exception {
        Activity login = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));
        type(login, R.id.email_textbox, EMAIL);
        type(login, R.id.password_textbox, PASSWORD);
        // The two fields are filled before the tap, because the sign-in button sends whatever the
        // text boxes hold at that moment.
        click(login, R.id.sign_in_button);

        assertEquals(MyTeamsActivity.class, follow(login).getClass());
        SessVars session = MyApplication.getSessVarsStore().activeSessVar;
        assertTrue(session.getLoggedIn());
        assertEquals(7, session.getSiteUserID());
        assertEquals("PatP", session.getUserNickname());
        // The email comes from the refreshed session, not from the text box, which shows the
        // session was fetched again after login.
        assertEquals(EMAIL, session.getUserEmailAddress());
    }

    @Test
    public void lobbyShowsCategoriesAndChatSendsAsTheUser() throws Exception {
        Activity lobby = lobby();
        assertTrue(shows(lobby, "Startup drafts for keep-forever leagues"));

        // Opening chat replaces the category list, which is why "Classic" is expected to be gone
        // afterwards.
        click(lobby, R.id.ib_openChat_fragLobby);
        waitForText(lobby, "Anyone up for a $25 quick fill?");
        assertFalse(shows(lobby, "Classic"));
        type(lobby, R.id.et_newChatMessage_fragLobby, "Who wants a slow draft?");
        click(lobby, R.id.btn_submitChat_fragLobby);

        // Sent lines are shown as "[nickname]: text", with the nickname taken from the session.
        waitForText(lobby, "[PatP]: Who wants a slow draft?");
        assertEquals("Chat message added.", latestToast());
        // The input box is cleared after a successful send, so a second tap cannot resend the same
        // text.
        assertEquals("", ((TextView) lobby.findViewById(R.id.et_newChatMessage_fragLobby)).getText().toString());
        // The newest chat message sits at index 0 of SiteChat, so the message just sent is read
        // from the front.
        JSONObject newest = ApiStandIn.shared().world().getJSONArray("SiteChat").getJSONObject(0);
        assertEquals("PatP", newest.getString("Nickname"));
        assertEquals("Who wants a slow draft?", newest.getString("MessageText"));
    }

    @Test
    public void categoryListsItsLeaguesWithRulesAndCommishInfo() throws Exception {
        Activity lobby = leaguesOf("Classic", "Classic Quick Fill");
        View quickFill = row(lobby, "Classic Quick Fill");
        // A league that starts when full shows that label in place of a draft date, while a
        // scheduled league such as Autumn Classic 12 shows its date and time.
        assertNotNull(findText(quickFill, "DRAFT STARTS WHEN FULL"));
        assertNotNull(findText(quickFill, "$50"));
        assertNotNull(findText(row(lobby, "Autumn Classic 12"), "DRAFT Oct 12, 8:00 PM ET"));

        // The rules icon first asks for confirmation, and only the positive button launches an
        // ACTION_VIEW intent for the rules address.
        quickFill.findViewById(R.id.iv_showRules_liLobbyLeague).performClick();
        assertTrue(dialogShows("Open Rules?"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://league-rules.example", browser.getDataString());

        quickFill.findViewById(R.id.iv_commishMonitoredDraft_liLobbyLeague).performClick();
        assertTrue(dialogShows("Commish-Less Draft Room"));
        assertTrue(dialogShows("does not have a live commissioner"));

        // the list is fetched again when the app comes back from the background
        screenOf(lobby).pause().stop();
        league(502).put("LeagueName", "Classic Quick Fill II");
        screenOf(lobby).restart().start().resume();
        waitForText(lobby, "Classic Quick Fill II");
    }

    @Test
    public void joinALeagueBuysTheEntryAndOpensMyTeams() throws Exception {
        // The join form needs a location fix. Without one, the screen shows a location notice
        // instead, as AccountLobbyRulesTest checks.
        giveLocation();
        Activity lobby = leaguesOf("Dynasty", "Dynasty Startup 2025");
        row(lobby, "Dynasty Startup 2025").performClick();
        waitForText(lobby, "Includes one-time initial deposit of $100");
        // Worked numbers: a balance of $500.00 and a purchase total of $250.00, which includes the
        // $100 initial deposit, leave 500 − 250 = 250, the balance asserted after joining.
        assertTrue(shows(lobby, "$500.00"));
        assertEquals("$250.00", ((TextView) lobby.findViewById(R.id.tv_purchaseTotalValue_fragJoinLeague)).getText().toString());

        // The surrounding spaces are typed on purpose, and the stored TeamName shows they are
        // trimmed before the name is sent.
        type(lobby, R.id.et_teamNameValue_fragJoinLeague, "  Startup Sharks ");
        click(lobby, R.id.btn_joinLeagueSubmit_fragJoinLeague);
        assertTrue(dialogShows("Confirm Join League?"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(MyTeamsActivity.class, follow(lobby).getClass());
        assertEquals("League joined successfully.", latestToast());
        assertEquals(250, user().getInt("AccountBalance"));
        // The league starts with one team (AccountLobbyRulesTest asserts a length of 1), so the
        // newly joined team is at index 1.
        JSONObject team = league(504).getJSONArray("Teams").getJSONObject(1);
        assertEquals("Startup Sharks", team.getString("TeamName"));
        assertTrue(team.getBoolean("OwnedByUser"));
    }

    @Test
    public void prizesDialogShowsThePrizesOfTheLeague() throws Exception {
        Activity lobby = leaguesOf("Classic", "Classic Quick Fill");
        row(lobby, "Classic Quick Fill").findViewById(R.id.iv_showPrizes_liLobbyLeague).performClick();

        // Prizes load asynchronously after the tap, so the test waits for a prize line instead of
        // asserting at once.
        waitUntil(() -> dialogShows("1st place: $300"));
        assertTrue(dialogShows("Regular season points leader: $30"));
        FragmentActivity host = (FragmentActivity) lobby;
        // The prizes dialog is a dialog fragment registered under this tag, which makes it survive
        // as long as it is open.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("DialogLeaguePrizes"));

        latestDialog().findViewById(R.id.ib_close_dilaogLeaguePrizes).performClick();
        waitUntil(() -> !latestDialog().isShowing());
        // Closing the dialog must also remove its fragment, or it would come back when the
        // activity is recreated.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("DialogLeaguePrizes"));
    }

    @Test
    public void addFundsWithTheSavedCardRaisesTheBalance() throws Exception {
        giveLocation();
        signIn();
        Activity addFunds = launch(AddFundsActivity.class, new Intent(app(), AddFundsActivity.class));
        // With a card on file, the saved card is offered and the new-card fields, such as "Name on
        // card", stay hidden.
        waitForText(addFunds, "Use card ending in 1111");
        assertFalse(shows(addFunds, "Name on card"));

        type(addFunds, R.id.et_depositAmountValue_fragAddFunds, "25");
        click(addFunds, R.id.btn_DepostNow_fragAddFunds);

        // Worked numbers: the $500 starting balance plus a $25 deposit gives $525. That value must
        // appear in the message, on screen, on the server and in MyApplication's cached balance.
        waitForText(addFunds, "Deposit of $25 accepted. Your balance is now $525.");
        waitForText(addFunds, "$525.00");
        assertEquals(525, user().getInt("AccountBalance"));
        assertEquals(525.0, MyApplication.getUserAccountBalance(), 0.0);
    }

    @Test
    public void profileEditChangesThePasswordAndShowsTheVersion() throws Exception {
        signIn();
        Activity profile = launch(UserProfileActivity.class, new Intent(app(), UserProfileActivity.class));
        // Waits for the profile to load, because editing fields before that would have them
        // overwritten by the loaded values.
        waitUntil(() -> ((TextView) profile.findViewById(R.id.et_firstNameValue_fragUserProfile)).getText().toString().equals("Pat"));
        assertEquals("v.3.1", ((TextView) profile.findViewById(R.id.tv_appVersion_fragUserProfile)).getText().toString());

        // The password change is submitted with the profile edit, so one submit sends both, and
        // the reply message reports both.
        type(profile, R.id.et_cityValue_fragUserProfile, "Shelbyville");
        type(profile, R.id.et_oldPasswordValue_fragUserProfile, PASSWORD);
        type(profile, R.id.et_newPasswordValue_fragUserProfile, "fieldgoal2");
        type(profile, R.id.et_confirmNewPasswordValue_fragUserProfile, "fieldgoal2");
        click(profile, R.id.btn_submitChanges_fragUserProfile);

        waitForText(profile, "Profile updated. Password changed.");
        assertEquals("fieldgoal2", user().getString("Password"));
        JSONObject saved = user().getJSONObject("Profile");
        assertEquals("Shelbyville", saved.getString("City"));
        // State and Country were not touched, yet they still hold their values, which shows the
        // submit sends every field back and not only the edited ones.
        assertEquals("IL", saved.getString("State"));
        assertEquals("US", saved.getString("Country"));
    }

    @Test
    public void signOutLogsTheSessionOutAndReturnsToTheStart() throws Exception {
        signIn();
        Activity profile = launch(UserProfileActivity.class, new Intent(app(), UserProfileActivity.class));
        click(profile, R.id.btn_SignOut_fragUserProfile);
        assertTrue(dialogShows("Logout?"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // After sign-out the store still holds the session ID, but the server now reports that
        // session as logged out.
        assertEquals(LandingActivity.class, follow(profile).getClass());
        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
        assertFalse(new FFPCWebAPI().getSessVars(sessionID).getLoggedIn());
    }

    @Test
    public void termsPageLoadsTheTermsAddressWithJavaScript() throws Exception {
        Activity terms = launch(ResponsibleGamblingActivity.class, new Intent(app(), ResponsibleGamblingActivity.class));

        WebView web = terms.findViewById(R.id.wv_termsWebContent_fragTerms);
        assertEquals("https://fantasy-league.example/cms/public/trust/terms-and-conditions",
                shadowOf(web).getLastLoadedUrl());
        // The terms page depends on JavaScript, so the WebView must have it enabled.
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void notificationsRemoveOneAndOpenTheDraftRoomDoor() throws Exception {
        signIn();
        Activity myTeams = launch(MyTeamsActivity.class, new Intent(app(), MyTeamsActivity.class));
        // Waiting for a team name ensures My Teams has finished loading before the notifications
        // tab is tapped.
        waitForText(myTeams, "Pat's Pounders");
        click(myTeams, R.id.notifications_tab_button);
        Activity notifications = follow(myTeams);
        waitForText(notifications, "The draft for Late Draft League has started.");
        // Notification times are shown as month/day and a 12-hour clock.
        assertTrue(shows(notifications, "10/06 12:02 PM"));

        // The remove button inside the row is tapped, not the row itself, so the row is dropped
        // without routing anywhere.
        row(notifications, "The draft for Late Draft League has started.")
                .findViewById(R.id.btn_removeNotification_liNotification).performClick();
        waitUntil(() -> !shows(notifications, "The draft for Late Draft League has started."));
        // Removing a notification marks it NotificationAcknowledged on the server, here the entry
        // at index 0.
        assertTrue(ApiStandIn.shared().world().getJSONArray("Notifications").getJSONObject(0)
                .getBoolean("NotificationAcknowledged"));

        row(notifications, "You are on the clock in Late Draft League.").performClick();
        Intent door = shadowOf(notifications).getNextStartedActivity();
        assertEquals(DraftRoomDoorActivity.class.getName(), door.getComponent().getClassName());
        // The draft-room door receives the notification's team as a Team parcelable under
        // TEAM_EXTRA, here team 4013.
        assertEquals(4013, ((Team) door.getParcelableExtra(TEAM_EXTRA)).getTeamID());
    }

    @Test
    public void pushMessageIsPostedOnTheDraftChannel() throws Exception {
        // The Bundle is wrapped in a RemoteMessage to mimic a push arriving with a title, a body
        // and the app's notification data keys.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Late Draft League");
        message.putString("gcm.notification.body", "You are on the clock.");
        message.putString("notificationID", "2");
        message.putString("notificationTypeCode", "2");
        message.putString("leagueID", "401");
        message.putString("leagueName", "Late Draft League");

        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(message));

        // Looks up what was posted with ID 1 through the shadowed NotificationManager; a null
        // result means nothing was posted under that ID.
        Notification posted = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
        assertNotNull(posted);
        assertEquals("channel1", posted.getChannelId());
        assertEquals("Late Draft League", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You are on the clock.", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.tabbutton_audio_blue_2x, posted.getSmallIcon().getResId());
    }

    @Test
    public void newDeviceTokenGoesToTheServerWithMyTeams() throws Exception {
        // The token arrives before any sign-in, and the server receives it only once My Teams
        // loads for the signed-in user.
        Robolectric.setupService(NotificationService.class).onNewToken("device-token-7");
        signIn();

        Activity myTeams = launch(MyTeamsActivity.class, new Intent(app(), MyTeamsActivity.class));
        waitForText(myTeams, "Pat's Pounders");

        assertEquals("device-token-7", user().getString("AndroidDeviceToken"));
    }

    @Test
    public void footerTabsOpenTheirScreens() throws Exception {
        // A bare FragmentActivity hosts only the footer, so each tap's started activity comes from
        // the footer alone.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NavigationFooterFragment.newInstance()).commitNow();

        int[] tabs = {R.id.myteams_tab_button, R.id.lobby_tab_button, R.id.profile_tab_button, R.id.notifications_tab_button};
        Class<?>[] screens = {MyTeamsActivity.class, LobbyActivity.class, UserProfileActivity.class, NotificationsActivity.class};
        // tabs and screens are paired by index. getNextStartedActivity removes the intent it
        // returns, so each pass sees only its own tab's intent.
        for (int i = 0; i < tabs.length; i++) {
            click(host, tabs[i]);
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
