/*
 * Checks the login path from a cold start: LandingActivity leads to LoginActivity, where signIn
 * types EMAIL and the password into the real form and taps the button. The right password opens
 * MyTeamsActivity and a wrong one shows an error. A login whose screen is destroyed before its
 * task finishes starts nothing, and a stored session sends a later start straight to
 * MyTeamsActivity.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    private Activity loginScreen() throws Exception {
        Activity login = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /**
     * Returns the same activity so a call can be passed straight to follow.
     */
    private Activity signIn(Activity login, String password) {
        type(login, R.id.email_textbox, EMAIL);
        type(login, R.id.password_textbox, password);
        click(login, R.id.sign_in_button);
        return login;
    }

    @Test
    public void loginWithTheRightPasswordOpensMyTeamsWithTheUsersTeams() throws Exception {
        Activity myTeams = follow(signIn(loginScreen(), PASSWORD));

        assertEquals(MyTeamsActivity.class, myTeams.getClass());
        waitForText(myTeams, "Pat's Pounders");
    }

    @Test
    public void leavingTheLoginScreenWhileTheLoginRunsOpensNothing() throws Exception {
        Activity login = signIn(loginScreen(), PASSWORD);
        // The screen is destroyed while the login task is still pending, so its result arrives
        // after the activity is gone.
        screenOf(login).pause().stop().destroy();

        // The pending task runs only now; getNextStartedActivity returning null shows that its
        // result started no screen.
        finishTasks(1);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithAWrongPasswordShowsInvalidUsernameOrPassword() throws Exception {
        Activity login = signIn(loginScreen(), "wrong");

        waitForText(login, "Invalid Username or Password");
    }

    @Test
    public void startingAgainWithTheStoredSessionOpensMyTeamsDirectly() throws Exception {
        // The first login stores a session that the second start has to find.
        follow(signIn(loginScreen(), PASSWORD));

        // a new process: a fresh session store and database helper, the same stored session
        MyApplication.setSessVarsStore(new SessVarsStore());
        // Together with the new SessVarsStore, this drops the in-memory state, so only what the
        // first login stored can route the next launch.
        forgetDatabaseHelper();
        Activity next = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));

        assertEquals(MyTeamsActivity.class, next.getClass());
    }
}
