/*
 * Holds a session ID and a device token as mutable strings, with the session ID defaulting to
 * empty.
 */
package com.galletia.ffpcandroidapp;

public class AppSettings
{
    private static final String TAG = "JGS";
    private String mSessionID;
    private String mDeviceToken;

    public AppSettings()
    {
        // The session ID starts as an empty string rather than null. The device token is not
        // initialised here, so it stays null until setDeviceToken runs.
        mSessionID = "";
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }

    public AppSettings(String SessionID)
    {
        // Runs the no-argument constructor first, then overwrites the empty session ID with the
        // argument, which may itself be null.
        this();
        mSessionID = SessionID;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }
}
