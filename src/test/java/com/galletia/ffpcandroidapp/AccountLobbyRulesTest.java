/*
 * Robolectric tests for the rules behind the account and lobby journeys. They cover login refusal
 * messages, join-form checks and the server's balance refusal, the order of deposit checks,
 * location gating, password-change checks, how league-row taps route, and how notification taps
 * route by type code. Each test bends the ApiStandIn world JSON, the session or the app's API
 * address to reach one refusal, then checks both the message shown and that nothing changed on the
 * server or started a screen. Shared helpers come from AccountLobbyJobsTest and from the base
 * class.
 */
package com.galletia.ffpcandroidapp;

import static com.galletia.ffpcandroidapp.AccountLobbyJobsTest.clickDialogButton;
import static com.galletia.ffpcandroidapp.AccountLobbyJobsTest.dialogShows;
import static com.galletia.ffpcandroidapp.AccountLobbyJobsTest.league;
import static com.galletia.ffpcandroidapp.AccountLobbyJobsTest.leaguesOf;
import static com.galletia.ffpcandroidapp.AccountLobbyJobsTest.lobby;
import static com.galletia.ffpcandroidapp.AccountLobbyJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistandin.ApiStandIn;

/** The rules the account and lobby jobs rest on: login codes, join and deposit checks, routing. */
@Config(qualifiers = "h1600dp")  // a tall screen shows every row of the lists
public class AccountLobbyRulesTest extends AppTestCase {

    /**
     * Intent extra keys the app uses for a Team parcelable and a display-item ID. They must match
     * the keys the app writes exactly, or the extras read back as null or 0.
     */
    private static final String TEAM_EXTRA = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String ITEM_EXTRA = "com.bigamesoftware.ffpcandroidapp.displayitemid";

    /**
     * The server's live user record, so puts on it change the next reply and reads see what the
     * app wrote.
     */
    private static JSONObject user() {
        return ApiStandIn.shared().world().optJSONObject("User");
    }

    /**
     * Reads a TextView's current text. A missing view or one that is not a TextView throws, which
     * fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps sign-in and waits until the failure label holds exactly the message, so the wait itself
     * is the assertion for each refusal.
     */
    private static void attemptLogin(Activity login, String message) throws Exception {
        click(login, R.id.sign_in_button);
        waitUntil(() -> text(login, R.id.failure_message).equals(message));
    }

    @Test
    public void loginRefusalsShowTheirOwnMessageAndStayOnLogin() throws Exception {
        Activity login = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));
        type(login, R.id.email_textbox, EMAIL);
        type(login, R.id.password_textbox, PASSWORD);
        SessVars session = MyApplication.getSessVarsStore().activeSessVar;
        String sessionID = session.getSessionID();

        // The ID is changed in place on the active session and restored two lines later, so the
        // next refusals are caused by the account flags alone.
        session.setSessionID("S-expired"); // a session the server does not know
        attemptLogin(login, "Invalid SessionID");
        session.setSessionID(sessionID);
        // Locked is cleared before Deactivated is set, so each attempt has exactly one account
        // flag set and must produce that flag's own message.
        user().put("Locked", true);
        attemptLogin(login, "Account locked");
        user().put("Locked", false).put("Deactivated", true);
        attemptLogin(login, "Account deactivated by user. Contact support to reactivate.");

        // a server that cannot be reached: nothing listens on port 1
        Field site = MyApplication.class.getDeclaredField("sAPISite");
        site.setAccessible(true);
        Object standIn = site.get(null);
        site.set(null, "http://127.0.0.1:1/api/");
        try {
            attemptLogin(login, "Unable to connect. Please contact support.");
        } finally {
            // Restoring the address in finally keeps later tests talking to ApiStandIn even when
            // the wait fails.
            site.set(null, standIn);
        }
        // None of the refusals started a screen, and the session stays logged out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(MyApplication.getSessVarsStore().activeSessVar.getLoggedIn());
    }

    @Test
    public void joinChecksTeamNameAndCoManagerThenShowsTheServersRefusal() throws Exception {
        giveLocation();
        Activity lobby = leaguesOf("Dynasty", "Dynasty Startup 2025");
        row(lobby, "Dynasty Startup 2025").performClick();
        waitForText(lobby, "Includes one-time initial deposit of $100");

        // A name of only spaces counts as empty, and it is refused before any confirmation dialog
        // opens.
        type(lobby, R.id.et_teamNameValue_fragJoinLeague, "   ");
        click(lobby, R.id.btn_joinLeagueSubmit_fragJoinLeague);
        assertEquals("Team name cannot be empty", latestToast());
        assertNull(latestDialog());

        type(lobby, R.id.et_teamNameValue_fragJoinLeague, "Startup Sharks");
        // With the co-manager switch on, a name alone is refused, because both the name and the
        // email are required.
        click(lobby, R.id.switch_coManager_fragJoinLeague);
        type(lobby, R.id.et_coManagerName_fragJoinLeague, "Sam Second");
        click(lobby, R.id.btn_joinLeagueSubmit_fragJoinLeague);
        assertEquals("Co-manager name and email address cannot be empty when you have selected the Co-Manager option.",
                latestToast());
        assertNull(latestDialog());

        type(lobby, R.id.et_coManagerEmailAddress_fragJoinLeague, "sam@example.com");
        // Worked numbers: a balance of 100 against a $250 total passes the form's checks. The
        // server refuses the join, the refusal text names both amounts, no screen opens, and the
        // league keeps its one team.
        user().put("AccountBalance", 100);
        click(lobby, R.id.btn_joinLeagueSubmit_fragJoinLeague);
        assertTrue(dialogShows("Confirm Join League?"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitForText(lobby, "Your balance of $100 does not cover the total of $250. Please add funds.");
        assertNull(shadowOf(lobby).getNextStartedActivity());
        assertEquals(1, league(504).getJSONArray("Teams").length());
    }

    @Test
    public void addFundsChecksAmountAndNewCardBeforeSending() throws Exception {
        giveLocation();
        signIn();
        Activity addFunds = launch(AddFundsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddFundsActivity.class));
        waitForText(addFunds, "Use card ending in 1111");
        // Each row holds the amount, the name on card, the card number and the expected message.
        // Each row passes the checks that failed before it, which pins their order: format, then a
        // $10 minimum (9 fails), then the card name, then the card number, where spaced partial
        // digits are invalid.
        String[][] tries = {
                {"ten", "", "", "Deposit amount is not in a valid format."},
                {"9", "", "", "Deposit amount must be at least $10."},
                {"20", "", "", "Please enter the name on the credit card."},
                {"20", "Pat Player", " 4111 1111 ", "Please enter a valid credit card number."}};
        // Switches to entering a new card, which shows the name and number fields the rows fill
        // in.
        click(addFunds, R.id.ib_selectedManagePaymentMethodsSection_fragAddFunds);
        for (String[] attempt : tries) {
            type(addFunds, R.id.et_depositAmountValue_fragAddFunds, attempt[0]);
            type(addFunds, R.id.et_nameOnCardValue_fragAddFunds, attempt[1]);
            type(addFunds, R.id.et_cardNumberValue_fragAddFunds, attempt[2]);
            click(addFunds, R.id.btn_DepostNow_fragAddFunds);
            assertTrue(attempt[3], shows(addFunds, attempt[3]));
        }
        // None of the refused tries reached the server, so the balance stays 500.
        assertEquals(500, user().getInt("AccountBalance"));

        // Only the card number is retyped, so the last row's amount of 20 and its name still
        // apply. Worked numbers: 500 + 20 = 520.
        type(addFunds, R.id.et_cardNumberValue_fragAddFunds, "4111111111111111");
        click(addFunds, R.id.btn_DepostNow_fragAddFunds);
        waitForText(addFunds, "Deposit of $20 accepted.");
        assertEquals(520, user().getInt("AccountBalance"));
    }

    @Test
    public void withoutALocationFixJoinAndAddFundsShowTheNoticeWhoseCloseFinishes() throws Exception {
        // The permission is granted but no location fix is given, so both screens show the
        // location notice instead of their form, and its close button finishes the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity lobby = leaguesOf("Dynasty", "Dynasty Startup 2025");
        row(lobby, "Dynasty Startup 2025").performClick();
        waitUntil(() -> lobby.findViewById(R.id.ll_locationNotAvailable_fragJoinLeague) != null);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.ll_locationNotAvailable_fragJoinLeague).getVisibility());
        assertEquals(View.INVISIBLE, lobby.findViewById(R.id.sv_mainContent_fragJoinLeague).getVisibility());
        click(lobby, R.id.btn_locationNotAvailableCloseButton_fragJoinLeague);
        assertTrue(lobby.isFinishing());

        Activity addFunds = launch(AddFundsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddFundsActivity.class));
        assertEquals(View.VISIBLE, addFunds.findViewById(R.id.ll_locationNotAvailable_fragAddFunds).getVisibility());
        assertEquals(View.INVISIBLE, addFunds.findViewById(R.id.sv_mainContent_fragAddFunds).getVisibility());
        click(addFunds, R.id.btn_locationNotAvailableCloseButton_fragAddFunds);
        assertTrue(addFunds.isFinishing());
    }

    @Test
    public void withLocationDeniedTheJoinFormAndItsButtonDoNotShow() throws Exception {
        // Without the location permission neither the form nor its submit button is shown.
        Activity lobby = leaguesOf("Dynasty", "Dynasty Startup 2025");
        row(lobby, "Dynasty Startup 2025").performClick();
        waitUntil(() -> lobby.findViewById(R.id.sv_mainContent_fragJoinLeague) != null);

        assertFalse(lobby.findViewById(R.id.sv_mainContent_fragJoinLeague).isShown());
        assertFalse(lobby.findViewById(R.id.btn_joinLeagueSubmit_fragJoinLeague).isShown());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldPasswordAndAMatchingConfirmation() throws Exception {
        signIn();
        Activity profile = launch(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class));
        waitUntil(() -> text(profile, R.id.et_firstNameValue_fragUserProfile).equals("Pat"));

        type(profile, R.id.et_oldPasswordValue_fragUserProfile, "wrong");
        type(profile, R.id.et_newPasswordValue_fragUserProfile, "fieldgoal2");
        type(profile, R.id.et_confirmNewPasswordValue_fragUserProfile, "fieldgoal2");
        click(profile, R.id.btn_submitChanges_fragUserProfile);
        // A wrong old password is refused first, even though the new and confirmation passwords
        // match.
        waitForText(profile, "Password not changed: the old password is wrong.");

        // Now the old password is right but the confirmation differs from the new password, and
        // the server's password stays as it was.
        type(profile, R.id.et_oldPasswordValue_fragUserProfile, PASSWORD);
        type(profile, R.id.et_confirmNewPasswordValue_fragUserProfile, "fieldgoal3");
        click(profile, R.id.btn_submitChanges_fragUserProfile);
        waitForText(profile, "Password not changed: the new passwords do not match.");
        assertEquals(PASSWORD, user().getString("Password"));
    }

    @Test
    public void leagueRowTapsRouteByOwnershipCommissionerAndCategory() throws Exception {
        giveLocation();
        Activity lobby = leaguesOf("Classic", "Classic Quick Fill");
        // A league where the user already owns a team opens a notice instead of the join form.
        row(lobby, "Autumn Classic 12").performClick();
        assertTrue(dialogShows("Team already owned"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(lobby.findViewById(R.id.btn_joinLeagueSubmit_fragJoinLeague));

        // A league without a live commissioner asks for confirmation first, and only then opens
        // the join form for that league with a total of $50.00.
        row(lobby, "Classic Quick Fill").performClick();
        assertTrue(dialogShows("You are about to register for a league which does not have a live commissioner"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> lobby.findViewById(R.id.btn_joinLeagueSubmit_fragJoinLeague) != null);
        waitUntil(() -> text(lobby, R.id.tv_purchaseTotalValue_fragJoinLeague).equals("$50.00"));
        assertEquals("Classic Quick Fill", text(lobby, R.id.tv_leagueName_fragJoinLeague));

        // The back arrow returns to the league list and removes the join form.
        click(lobby, R.id.ib_backArrow_fragJoinLeague);
        waitForText(lobby, "Classic Quick Fill");
        assertNull(lobby.findViewById(R.id.btn_joinLeagueSubmit_fragJoinLeague));

        // A fresh lobby is opened to test a league whose details arrive through a background task.
        Activity playoffLobby = lobby();
        FragmentManager fm = ((FragmentActivity) playoffLobby).getSupportFragmentManager();
        // back before the playoff league comes back stays in the lobby
        row(playoffLobby, "Playoff Challenge").performClick();
        // Runs the pending fragment transaction so the draft grid's back arrow exists before it is
        // clicked.
        fm.executePendingTransactions();
        click(playoffLobby, R.id.ib_backArrow_fragDraftGrid);
        fm.executePendingTransactions();
        // The league fetch finishes only after back was pressed, and its result must not replace
        // the lobby fragment.
        finishTasks(1);
        assertTrue(fm.findFragmentById(R.id.fragment_container) instanceof LobbyFragment);
        // the app goes to the background before the playoff league comes back
        waitForText(playoffLobby, "Playoff Challenge");
        row(playoffLobby, "Playoff Challenge").performClick();
        fm.executePendingTransactions();
        // The screen is stopped before the fetch completes and resumed afterwards, and the join
        // form must still appear once it is back.
        screenOf(playoffLobby).pause().stop();
        finishTasks(1);
        screenOf(playoffLobby).restart().start().resume();
        waitUntil(() -> playoffLobby.findViewById(R.id.btn_joinLeagueSubmit_fragJoinLeague) != null
                && text(playoffLobby, R.id.tv_entryFeeValue_fragJoinLeague).equals("$20.00"));
        assertEquals("Playoff Challenge", text(playoffLobby, R.id.tv_leagueName_fragJoinLeague));
    }

    @Test
    public void notificationRowsRouteByTypeCode() throws Exception {
        signIn();
        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
        // Caches the user's teams in MyApplication, because notification taps look up the team
        // there.
        MyApplication.setUserTeams(new FFPCWebAPI().getMyTeamsViewModel(sessionID, "").getTeams());
        JSONArray notices = ApiStandIn.shared().world().getJSONArray("Notifications");
        // One notice gets the unknown type code 9, and another is pointed at league 502, where the
        // user has no cached team. The taps below expect the matching toasts.
        notices.getJSONObject(1).put("NotificationTypeCode", 9);
        notices.getJSONObject(3).put("LeagueID", 502);
        Activity notifications = launch(NotificationsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
        waitForText(notifications, "sent you a trade offer");

        row(notifications, "Rebuild Rangers sent you a trade offer").performClick();
        Intent trade = shadowOf(notifications).getNextStartedActivity();
        assertEquals(TeamMgmtActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals(3011, ((Team) trade.getParcelableExtra(TEAM_EXTRA)).getTeamID());
        // A trade notification opens team management for team 3011, with display item 7 chosen.
        assertEquals(7, trade.getIntExtra(ITEM_EXTRA, 0));

        row(notifications, "Your trade offer to Keeper Kings").performClick();
        assertEquals("Can't find league associated with this notification!", latestToast());
        row(notifications, "You are on the clock").performClick();
        assertEquals("9 clicked - Unknown notification type code!", latestToast());
        // The trade intent was already taken above, so this shows that neither refused tap started
        // a screen.
        assertNull(shadowOf(notifications).getNextStartedActivity());
    }
}
