/*
 * Launches LandingActivity with no signed-in session and checks that it moves on to the login
 * screen with its email, password and Sign In controls.
 */
package com.galletia.ffpcandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void startWithNoLoggedInSessionShowsTheLoginScreen() throws Exception {
        Activity landing = launch(LandingActivity.class, new Intent());

        // follow gives the activity that the landing screen started.
        Activity next = follow(landing);

        assertEquals(LoginActivity.class, next.getClass());
        assertNotNull(next.findViewById(R.id.email_textbox));
        assertNotNull(next.findViewById(R.id.password_textbox));
        assertNotNull(findText(next.getWindow().getDecorView(), "Sign In"));
    }
}
