/*
 * Holds one notification record tied to a league: an ID, an integer type code, a message, four
 * free-form string parameters, a creation date and flags for sent and acknowledged. The class only
 * stores values. It does not interpret the type code or the parameters, and it never sets either
 * flag on its own. Objects are built in one call or from the empty constructor plus setters.
 */
package com.galletia.ffpcandroidapp;

import java.util.Date;

public class MobileDeviceNotification {
    private int mNotificationID;
    private int mNotificationTypeCode;
    private int mLeagueID;
    private String mNotificationMessage;
    /**
     * The four parameters are plain strings with no fixed meaning in this class, and any of them
     * may be null.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    /**
     * Both the setter and the constructor keep the Date by reference, and the getter returns that
     * same object. Calling setTime on either side therefore changes the stored creation date.
     */
    private Date mNotificationCreationDate;
    /**
     * Both flags start false with the empty constructor. They are independent: neither setter
     * reads or changes the other.
     */
    private boolean mNotificationSent;
    private boolean mNotificationAcknowledged;

    public int getNotificationID() {
        return mNotificationID;
    }

    public void setNotificationID(int notificationID) {
        mNotificationID = notificationID;
    }

    public int getNotificationTypeCode() {
        return mNotificationTypeCode;
    }

    public void setNotificationTypeCode(int notificationTypeCode) {
        mNotificationTypeCode = notificationTypeCode;
    }

    public int getLeagueID() {
        return mLeagueID;
    }

    public void setLeagueID(int leagueID) {
        mLeagueID = leagueID;
    }

    public String getNotificationMessage() {
        return mNotificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        mNotificationMessage = notificationMessage;
    }

    public String getParam1() {
        return mParam1;
    }

    public void setParam1(String param1) {
        mParam1 = param1;
    }

    public String getParam2() {
        return mParam2;
    }

    public void setParam2(String param2) {
        mParam2 = param2;
    }

    public String getParam3() {
        return mParam3;
    }

    public void setParam3(String param3) {
        mParam3 = param3;
    }

    public String getParam4() {
        return mParam4;
    }

    public void setParam4(String param4) {
        mParam4 = param4;
    }

    public Date getNotificationCreationDate() {
        return mNotificationCreationDate;
    }

    public void setNotificationCreationDate(Date notificationCreationDate) {
        mNotificationCreationDate = notificationCreationDate;
    }

    public boolean isNotificationSent() {
        return mNotificationSent;
    }

    public void setNotificationSent(boolean notificationSent) {
        mNotificationSent = notificationSent;
    }

    public boolean isNotificationAcknowledged() {
        return mNotificationAcknowledged;
    }

    public void setNotificationAcknowledged(boolean notificationAcknowledged) {
        mNotificationAcknowledged = notificationAcknowledged;
    }

    public MobileDeviceNotification() {
    }

    public MobileDeviceNotification(int notificationID, int notificationTypeCode, int leagueID, String notificationMessage, String param1, String param2, String param3, String param4, Date notificationCreationDate, boolean notificationSent, boolean notificationAcknowledged) {
        mNotificationID = notificationID;
        mNotificationTypeCode = notificationTypeCode;
        mLeagueID = leagueID;
        mNotificationMessage = notificationMessage;
        mParam1 = param1;
        mParam2 = param2;
        mParam3 = param3;
        mParam4 = param4;
        mNotificationCreationDate = notificationCreationDate;
        mNotificationSent = notificationSent;
        mNotificationAcknowledged = notificationAcknowledged;
    }
}
