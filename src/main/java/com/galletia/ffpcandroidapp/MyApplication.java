/*
 * Runs once per process as the Android application object. onCreate registers the notification
 * channels, creates the session store and sets the site and API base addresses. The static
 * accessors then share those values, plus the user's balance, device token and team list, with the
 * rest of the app. All this state is static and lives only in memory, so it resets when the
 * process ends; reads made before onCreate see a null session store.
 */
package com.galletia.ffpcandroidapp;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class MyApplication extends Application {

    private static SessVarsStore mSessVarsStore; // these variables only live during the life of the application
    /**
     * onCreate replaces both addresses, so these initial values matter only to code that reads
     * them earlier.
     */
    private static String sLeagueManagerWebSite = "http://leaguehub.example/";
    private static String sAPISite = "http://leaguehub.example:8095/api/";
    private static double sUserAccountBalance;
    private static String sDeviceToken;

    private static final String TAG = "AppLog";

    private static final String LAUNCHENV = "PROD";
    private static final double APPVERSION = 3.1;

    /**
     * These are the channel IDs that notifications name on Android 8.0 and later;
     * createNotificationChannels registers exactly these two.
     */
    public static final String CHANNEL_1_ID = "channel1";
    public static final String CHANNEL_2_ID = "channel2";
    public static SessVarsStore getSessVarsStore() {
        return mSessVarsStore;
    }
    public static void setSessVarsStore(SessVarsStore sessVarsStore) {
        mSessVarsStore = sessVarsStore;
    }

    public static String getLeagueManagerWebSite() {
        return sLeagueManagerWebSite;
    }

    public static String getAPISite() {
        return sAPISite;
    }

    public static double getUserAccountBalance() {
        return sUserAccountBalance;
    }
    public static void setUserAccountBalance(double userAccountBalance) {
        sUserAccountBalance = userAccountBalance;
    }

    public static String getDeviceToken() {
        return sDeviceToken;
    }

    public static void setDeviceToken(String deviceToken) {
        sDeviceToken = deviceToken;
    }

    private static ArrayList<Team> sUserTeams;

    public static ArrayList<Team> getUserTeams() {
        return sUserTeams;
    }

    public static void setUserTeams(ArrayList<Team> userTeams) {
        sUserTeams = userTeams;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, as the framework requires. Channel setup and session store
        // creation do not depend on each other.
        super.onCreate();
        createNotificationChannels();
        MyApplication.setSessVarsStore(new SessVarsStore()); //sets up the global SessVarsStore

        sLeagueManagerWebSite = "https://leaguehub.example/";
        // The API base comes from the apiSite system property when one is set, and from the
        // default given here otherwise, so it can be changed without editing this line.
        sAPISite = System.getProperty("apiSite", "https://api.leaguehub.example/api/");
        Log.d(TAG, "onCreate ... Website/APISite: " + sLeagueManagerWebSite + " ... " + sAPISite);
    }

    public void createNotificationChannels () {

        // NotificationChannel exists only from API 26 (Build.VERSION_CODES.O). Older devices skip
        // channel creation and only log.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The first channel uses high importance, so its notifications can appear as heads-up
            // alerts. The second uses low importance and shows without sound.
            NotificationChannel channel1 = new NotificationChannel(CHANNEL_1_ID, "Gridiron Draft Notification", NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription("Draft notifications channel");

            NotificationChannel channel2 = new NotificationChannel(CHANNEL_2_ID, "Gridiron Trade Notification", NotificationManager.IMPORTANCE_LOW);
            channel2.setDescription("Trade notifications channel");

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);
        }
        else {Log.d(TAG, "Notification channels not support on this SDK.");}
    }

    public static double getAppversion() {
        return APPVERSION;
    }
}
