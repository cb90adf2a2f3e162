/*
 * Lists the user's notifications in a RecyclerView and lets the user acknowledge one or open the
 * screen it refers to. When the view is created, three tab buttons are wired and a
 * GetMobileDeviceNotifications AsyncTask fetches the list with the active session ID off the main
 * thread; updateUI then installs a new adapter. A row's remove button stores its notification in
 * mActionNotification and runs AcknowledgeNotification, which takes a copy of that field, calls
 * the server and then fetches the list again. Tapping a row finds the user's team in the
 * notification's league and opens the draft room door or team management, depending on the type
 * code.
 */
package com.galletia.ffpcandroidapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment {
    private static final String TAG = "JGS";

    private RecyclerView mNotificationsRecyclerView;
    private NotificationsAdapter mNotificationsAdapter;
    private ArrayList<MobileDeviceNotification> mNotifications;
    /**
     * Hands the tapped notification from the row's button listener to the next
     * AcknowledgeNotification task, which reads it once when it is constructed.
     */
    private MobileDeviceNotification mActionNotification;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);

        mNotificationsRecyclerView = (RecyclerView) v.findViewById(R.id.rv_notifications_fragNotifications);
        // A LinearLayoutManager with no further arguments gives a vertical, top-to-bottom list.
        mNotificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tab Buttons Initialization

        // My Teams Tab
        mMyTeamsTabButton = v.findViewById(R.id.iv_myteams_fragNotifications);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(i);
            }
        });

        // Lobby Tab
        mLobbyTabButton = v.findViewById(R.id.iv_lobby_fragNotifications);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });

        // Profile Tab
        mProfileTabButton = v.findViewById(R.id.iv_profile_fragNotifications);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(i);
            }
        });

        // The list is fetched again on every view creation, so coming back to this screen after
        // its view was destroyed shows fresh data.
        refreshData();

        return  v;
    }

    public void refreshData(){
        // An AsyncTask instance can execute only once, so each refresh creates a new task.
        GetMobileDeviceNotifications gmdn = new GetMobileDeviceNotifications();
        gmdn.execute();
    }

    private  class GetMobileDeviceNotifications extends AsyncTask<Void, Void, ArrayList<MobileDeviceNotification>> {

        @Override
        protected ArrayList<MobileDeviceNotification> doInBackground(Void...params) {
            FFPCWebAPI api = new FFPCWebAPI();
            // Runs on the background thread and expects the session store to hold an active
            // session.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            return api.getMobileDeviceNotifications(sessionID);
        }

        @Override
        protected void onPostExecute(ArrayList<MobileDeviceNotification> returnResults) {
            // onPostExecute runs on the main thread, so it can change the fragment's fields and
            // views without locking. A null result simply shows an empty list, because
            // getItemCount treats null as zero items.
            mNotifications = returnResults;
            updateUI();
        }
    }

    private void updateUI() {
        // The fetch can finish after the fragment has been detached. This check skips the update
        // then, since the adapter's inflater needs getActivity().
        if(isAdded()) {
            mNotificationsAdapter = new NotificationsAdapter(mNotifications);
            mNotificationsRecyclerView.setAdapter(mNotificationsAdapter);
        }
    }

    /**
     * Reads the notification to acknowledge from mActionNotification, so that field must be set
     * before the task is created. When the call finishes, it reloads the list.
     */
    private  class AcknowledgeNotification extends AsyncTask<Void, Void, Integer> {
        /**
         * This field initializer runs when the task is constructed, so it fixes the notification
         * to acknowledge; later taps that change mActionNotification do not affect a task already
         * started.
         */
        private final MobileDeviceNotification mAckNotification = mActionNotification;

        @Override
        protected Integer doInBackground(Void... params){
            FFPCWebAPI api = new FFPCWebAPI();
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // The returned Integer is only logged afterwards; it does not affect whether the list
            // is reloaded.
            return api.acknowledgeNotification(sessionID, mAckNotification.getNotificationID());
        }

        @Override
        protected void onPostExecute(Integer returnResults) {
            Log.d(TAG, "Acknowledge Notification onPostExecute ... " +
                    mAckNotification.getNotificationID() +
                    " result " + returnResults);
            // The list is fetched again whether or not the acknowledgement succeeded.
            GetMobileDeviceNotifications gmdn = new GetMobileDeviceNotifications();
            gmdn.execute();
        }
    }

    private class NotificationsAdapter extends RecyclerView.Adapter<NotificationHolder> {
        /**
         * This list shadows the fragment's mNotifications field and can be null when the fetch
         * returned null.
         */
        private List<MobileDeviceNotification> mNotifications;

        public NotificationsAdapter(List<MobileDeviceNotification> notifications){
            mNotifications = notifications;
        }

        @Override
        public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType){
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

            return new NotificationHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(NotificationHolder holder, int position){
            MobileDeviceNotification notification = mNotifications.get(position);

            holder.bind(notification);
        }

        @Override
        public int getItemCount(){
            // Reporting zero items for a null list keeps onBindViewHolder from ever indexing into
            // it.
            if (mNotifications == null) {
                return 0;
            } else {
                return mNotifications.size();
            }
        }
    }

    private class NotificationHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView mNotificationDate;
        private TextView mNotificationDescription;
        private Button mNotificationAcknowledged;
        private MobileDeviceNotification mNotification;

        public NotificationHolder(LayoutInflater inflater, ViewGroup parent){
            // The row layout is inflated with attachToRoot false because RecyclerView attaches the
            // row itself.
            super(inflater.inflate(R.layout.list_item_notification, parent, false));

            // A tap on the whole row goes to onClick below; the remove button gets its own
            // listener in bind.
            itemView.setOnClickListener(this);

            mNotificationDate = (TextView) itemView.findViewById(R.id.tv_notificationDate_liNotification);
            mNotificationDescription = (TextView) itemView.findViewById(R.id.tv_notificationDetails_liNotification);
            mNotificationAcknowledged = (Button) itemView.findViewById(R.id.btn_removeNotification_liNotification);
        }

        /**
         * Holders are reused for different positions, so bind replaces mNotification and the
         * button listener each time; the listener captures this row's notification through the
         * final parameter.
         */
        public void bind(final MobileDeviceNotification notification) {
            mNotification = notification;

            // Shows the month without a leading zero, a two-digit day and a 12-hour time with an
            // AM/PM marker, in the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("M/dd h:mm a");
            String getCreationDateString = sdf.format(notification.getNotificationCreationDate());

            mNotificationDate.setText(getCreationDateString);
            mNotificationDescription.setText(notification.getNotificationMessage());
            mNotificationAcknowledged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before the task is constructed, because AcknowledgeNotification
                    // copies this field in its field initializer.
                    mActionNotification = notification;
                    Log.d(TAG, "Notification acknowledged ... " + notification.getNotificationID());
                    AcknowledgeNotification ackNote = new AcknowledgeNotification();
                    ackNote.execute();
                }
            });
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "NotificationHolder ... onClick ... " + mNotification.getNotificationMessage());

            // Type codes 1 and 2 open the draft room door, 3 and 4 open team management, and any
            // other code only shows a toast naming the code.
            switch (mNotification.getNotificationTypeCode()) {
                case 1:
                case 2:
                    // Notifications that open the draft room door
                    Team team = new Team();

                    // Find Team Object in Notifications local user teams
                    for (int i=0; i<MyApplication.getUserTeams().size(); i++) {
                        Team findTeam = MyApplication.getUserTeams().get(i);
                        if (findTeam.getLeagueID() == mNotification.getLeagueID()) {
                             team = findTeam;
                        }
                    }
                    if (team.getLeagueID() > 0) {
                        Intent i = DraftRoomDoorActivity.newIntent(getActivity(), team);
                        startActivity(i);
                    } else {
                        Toast.makeText(getActivity(), "Can't find league associated with this notification!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                case 4:
                    // Notifications that open team management
                    Team team2 = new Team();

                    // Find Team Object in Notifications local user teams
                    for (int i=0; i<MyApplication.getUserTeams().size(); i++) {
                        Team findTeam = MyApplication.getUserTeams().get(i);
                        if (findTeam.getLeagueID() == mNotification.getLeagueID()) {
                            team2 = findTeam;
                        }
                    }
                    if (team2.getLeagueID() > 0) {
                        Intent i = TeamMgmtActivity.newIntent(getActivity(), team2, 7);
                        startActivity(i);
                    } else {
                        Toast.makeText(getActivity(), "Can't find league associated with this notification!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // Unknown type codes do nothing except show a toast that includes the code.
                    Toast.makeText(getActivity(), mNotification.getNotificationTypeCode() + " clicked - Unknown notification type code!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
