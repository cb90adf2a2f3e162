/*
 * Receives Firebase Cloud Messaging callbacks. A new device token is passed to MyApplication. Each
 * incoming message is logged with its title, body and four data keys, and is posted as a local
 * notification only when it carries a notification part. Posting goes through sendOnDraftChannel;
 * sendOnTradeChannel builds the same kind of notification on another channel with low priority.
 * Both send methods use the notificationManager field, which is only set inside onMessageReceived,
 * and both post under ID 1, so each new notification replaces the one shown before.
 */
package com.galletia.ffpcandroidapp;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class NotificationService extends FirebaseMessagingService {
    private static final String TAG = "JGS";
    /**
     * Assigned anew for every received message; the send methods both use it and lock on it.
     */
    private NotificationManagerCompat notificationManager;

    /**
     * Firebase hands over a new device token here; My Teams sends it to the server.
     */
    @Override
    public void onNewToken(String token) {
        MyApplication.setDeviceToken(token);
    }

    /**
     * Firebase calls this when pending messages were dropped before delivery; nothing is done with
     * that here.
     */
    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Must be assigned before either send method runs, because they call notify on this field
        // without a null check.
        notificationManager = NotificationManagerCompat.from(this);

        // Data-only messages carry no notification part
        String notificationBody = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        String notificationTitle = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;

        Map<String,String> notificationData = remoteMessage.getData();
        // Every message must carry notificationID, notificationTypeCode, leagueID and leagueName.
        // A missing key makes get() return null, which is then logged as null.
        String notificationID = notificationData.get("notificationID");
        String notificationTypeCode = notificationData.get("notificationTypeCode");
        String leagueID = notificationData.get("leagueID");
        String leagueName = notificationData.get("leagueName");

        Log.d(TAG, "From: " + remoteMessage.getFrom() + "; Title: " + notificationTitle + "; Body: " + notificationBody);
        Log.d(TAG, "notificationID: " + notificationID + "; notificationTypeCode: " + notificationTypeCode +
                "; leagueID: " + leagueID + "; leagueName: " + leagueName);
        // The send method reads getNotification() without a null check, so this guard keeps
        // data-only messages from reaching it.
        if(remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendOnDraftChannel(remoteMessage);
        }
    }

    public void sendOnDraftChannel(RemoteMessage remoteMessage) {
        // create notification channel id
        String draftChannelID = "channel1";

        String notificationTitle = remoteMessage.getNotification().getTitle();
        String notificationBody = remoteMessage.getNotification().getBody();

        // High priority together with the message category lets the system present this
        // notification more prominently than the low-priority trade notification.
        Notification notificationDraft = new NotificationCompat.Builder(this, draftChannelID)
                .setSmallIcon(R.drawable.tabbutton_audio_blue_2x)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .build();

        synchronized (notificationManager) {
            // The fixed ID 1 means a new draft notification replaces any notification this app
            // posted earlier under ID 1, including one from the trade channel.
            notificationManager.notify(1, notificationDraft);
        }
    }

    public void sendOnTradeChannel(RemoteMessage remoteMessage) {
        // create notification channel id
        String tradesChannelID = "channel2";

        String notificationTitle = remoteMessage.getNotification().getTitle();
        String notificationBody = remoteMessage.getNotification().getBody();

        // Unlike the draft notification, this one sets no category and uses low priority.
        Notification notificationTrade = new NotificationCompat.Builder(this, tradesChannelID)
                .setSmallIcon(R.drawable.tabbutton_audio_blue_2x)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();

        synchronized (notificationManager) {
            // Also uses ID 1, so it shares the same single slot as the draft notification.
            notificationManager.notify(1, notificationTrade);
        }
    }
}
