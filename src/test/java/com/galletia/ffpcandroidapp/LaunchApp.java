/*
 * Starts the app at LandingActivity, follows the screen it moves on to, and runs the main looper
 * in 50 rounds of idle plus a 40 ms sleep, about two seconds, so background work can post its
 * results. It then prints the class of that screen and, recursively, the visible text views of its
 * window.
 */
package com.galletia.ffpcandroidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (see README): launches the app from LandingActivity under Robolectric and
 * prints the screen that it shows. Not one of the tests.
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = follow(launch(LandingActivity.class, new Intent(Intent.ACTION_MAIN)));
        // The sleep gives background threads real time to finish, and idle then runs whatever they
        // posted to the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here skips a hidden view and its whole subtree, so text inside a hidden group
        // is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty EditText prints its hint in parentheses instead, so fields stay
            // recognisable before anything is typed.
            if (view instanceof EditText && text.isEmpty() && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            // Plain TextViews with no text are dropped, but an EditText is always printed, even
            // with no text and no hint.
            if (!text.isEmpty() || view instanceof EditText) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent as their parent, so the output is a flat list in
                // tree order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
