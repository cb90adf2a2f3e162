/*
 * Shows and edits one team's settings screen. onCreate takes the Team from the arguments built by
 * newInstance. onCreateView binds the widgets, then refreshData runs GetTeamSettings off the main
 * thread; its result is stored in mTeamSettings and copied into the widgets by updateUI. Tapping
 * submit hides old feedback and starts UpdateTeamSettings, which snapshots the widget values,
 * sends them with the session ID and the team's league and team IDs, and shows the returned
 * message in the feedback section. Four tab icons each start a separate activity, and both tasks
 * need mTeam to be set before they run, since they read its IDs.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

public class TeamSettingsFragment extends Fragment{

    private static final String TAG = "JGS";
    /**
     * Bundle key under which newInstance stores the Team and onCreate reads it back; both must use
     * this same key.
     */
    private static final String ARGS_TEAM = "team";

    /**
     * Last settings fetched from the server, null until GetTeamSettings finishes; updateUI relies
     * on it being set, so updateUI is only called from that task's onPostExecute.
     */
    private TeamSettings mTeamSettings;
    /**
     * Team whose settings are shown; its league and team IDs select the settings in both server
     * calls.
     */
    private Team mTeam;

    private EditText mTeamName;
    private Switch mHideEmail;
    private Switch mCoManager;
    private EditText mCoManagerName;
    private EditText mCoManagerEmailAddress;
    private Switch mWeekResultsNotification;
    private Switch mTradeNotifications;
    private Switch mLineupReminderNotifications;
    private Switch mDisableSlowDraftPickNotifications;
    private ConstraintLayout mFeedbackSection;
    private TextView mFeedbackMessages;

    private Button mSubmitButton;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    /**
     * Host activity, set in onAttach and cleared in onDetach so the fragment holds no reference to
     * it while detached.
     */
    protected FragmentActivity mActivity;

    /**
     * Use this instead of the constructor: the Team goes into the arguments Bundle, which the
     * system keeps when it recreates the fragment, and onCreate reads it back from there.
     */
    public static TeamSettingsFragment newInstance(Team t) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, t);

        TeamSettingsFragment fragment = new TeamSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a FragmentActivity; any other Context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so mTeam and mTeamSettings survive
        // rotation while onCreateView rebuilds the widgets.
        setRetainInstance(true);
        mTeam = getArguments().getParcelable(ARGS_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_teamsettings, container, false);

        mTeamName = (EditText) v.findViewById(R.id.et_teamNameValue_fragTeamSettings);
        mHideEmail = (Switch) v.findViewById(R.id.switch_hideEmail_fragTeamSettings);
        mCoManager = (Switch) v.findViewById(R.id.switch_coManager_fragTeamSettings);
        mCoManagerName = (EditText) v.findViewById(R.id.et_coManagerNameValue_fragTeamSettings);
        mCoManagerEmailAddress = (EditText) v.findViewById(R.id.et_coManagerEmailAddressValue_fragTeamSettings);
        mWeekResultsNotification = (Switch) v.findViewById(R.id.switch_weeklyResultsNotification_fragTeamSettings);
        mTradeNotifications = (Switch) v.findViewById(R.id.switch_tradeNotifications_fragTeamSettings);
        mLineupReminderNotifications = (Switch) v.findViewById(R.id.switch_lineupReminderNotifications_fragTeamSettings);
        mDisableSlowDraftPickNotifications = (Switch) v.findViewById(R.id.switch_disableSlowDraftPickNotifications_fragTeamSettings);
        mFeedbackSection = (ConstraintLayout) v.findViewById(R.id.cv_FeedbackSection_fragTeamSettings);
        mFeedbackMessages = (TextView) v.findViewById(R.id.tv_feedbackMessages_fragTeamSettings);
        // The feedback area stays hidden until a save returns a message.
        mFeedbackSection.setVisibility(View.GONE);

        mSubmitButton = (Button) v.findViewById(R.id.btn_submit_fragTeamSettings);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Sumbit button pressed!");
                // Clearing the old feedback first means a message from an earlier save is not left
                // showing while the new request runs.
                mFeedbackSection.setVisibility(View.GONE);
                mFeedbackMessages.setText("");
                // Constructing the task reads the current widget values, so the save sends exactly
                // what is on screen at the moment of the tap.
                new UpdateTeamSettings().execute();
            }
        });

        mMyTeamsTabButton = (ImageView) v.findViewById(R.id.iv_myTeams_fragTeamSettings);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tab icon starts its activity on top of this one without finishing it.
                Intent i = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(i);
            }
        });
        mLobbyTabButton = (ImageView) v.findViewById(R.id.iv_lobby_fragTeamSettings);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });
        mProfileTabButton = (ImageView) v.findViewById(R.id.iv_userProfile_fragTeamSettings);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(i);
            }
        });
        mNotificationsTabButton = (ImageView) v.findViewById(R.id.iv_notifications_fragTeamSettings);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(i);
            }
        });

        // Must come after the findViewById calls above, because the fetch ends in updateUI, which
        // writes into these widgets; it also runs on every view rebuild, so each rotation fetches
        // again.
        refreshData();

        // Keeps the soft keyboard hidden when the screen opens, even though the team name field
        // can take focus.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return v;
    }

    private void updateUI() {
        // The fetch can finish after the fragment has left its activity; in that case the widgets
        // are not touched, though mTeamSettings has already been stored.
        if (isAdded()) {

            mTeamName.setText(mTeamSettings.getTeamName());
            mHideEmail.setChecked(mTeamSettings.isHideEmail());
            mCoManager.setChecked(mTeamSettings.hasCoManager());
            mCoManagerName.setText(mTeamSettings.getCoManagerName());
            mCoManagerEmailAddress.setText(mTeamSettings.getCoManagerEmailAddress());
            mWeekResultsNotification.setChecked(mTeamSettings.isNotifyWeeklyResults());
            mTradeNotifications.setChecked(mTeamSettings.isNotifyTrade());
            mLineupReminderNotifications.setChecked(mTeamSettings.isNotifyLineupReminder());
            mDisableSlowDraftPickNotifications.setChecked(mTeamSettings.isDisableSlowDraftPickEmails());
        }
    }

    /**
     * Only starts an asynchronous fetch; the widgets change later on the main thread, not by the
     * time this returns.
     */
    public void refreshData() {
        new GetTeamSettings().execute();
    }

    /**
     * Sends the edited settings to the server and shows the message carried by the returned value.
     */
    private class UpdateTeamSettings extends AsyncTask<Void, Void, UpdateTeamSettingsReturnValue> {
        // The fields are read on the main thread when the task is created, as Save is tapped.
        private final String teamName = mTeamName.getText().toString();
        private final boolean hideEmail = mHideEmail.isChecked();
        private final boolean hasCoManager = mCoManager.isChecked();
        private final String coManagerName = mCoManagerName.getText().toString();
        private final String coManagerEmailAddress = mCoManagerEmailAddress.getText().toString();
        private final boolean notifyWeekResults = mWeekResultsNotification.isChecked();
        private final boolean notifyTrade = mTradeNotifications.isChecked();
        private final boolean notifyLineupReminder = mLineupReminderNotifications.isChecked();
        private final boolean disableSlowDraftPickEmails = mDisableSlowDraftPickNotifications.isChecked();

        @Override
        protected UpdateTeamSettingsReturnValue doInBackground(Void... params) {
            // Runs off the main thread, so it uses only the snapshot fields and mTeam, never the
            // widgets themselves.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            int leagueID = mTeam.getLeagueID();
            int teamID = mTeam.getTeamID();

            UpdateTeamSettingsReturnValue updateReturnValue = new FFPCWebAPI().updateTeamSettings(sessionID, leagueID, teamID, teamName, hideEmail, hasCoManager, coManagerName, coManagerEmailAddress, notifyWeekResults, notifyTrade, notifyLineupReminder, disableSlowDraftPickEmails);
            return updateReturnValue;
        }

        @Override
        protected void onPostExecute(UpdateTeamSettingsReturnValue updateReturnValue) {
            Log.d(TAG, "Updated retun value ... " + updateReturnValue.getMessage());
            mFeedbackSection.setVisibility(View.VISIBLE);
            // The message is shown whatever the outcome, so success and failure text both appear
            // in the same area.
            mFeedbackMessages.setText(updateReturnValue.getMessage());
        }
    }

    /**
     * Loads the stored settings for mTeam in the background and hands them to updateUI on the main
     * thread.
     */
    private class GetTeamSettings extends AsyncTask<Void, Void, TeamSettings> {

        @Override
        protected TeamSettings doInBackground(Void... params) {
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            TeamSettings teamSettings = new FFPCWebAPI().getTeamSettings(sessionID, mTeam.getLeagueID(),
                    mTeam.getTeamID());
            return teamSettings;
        }

        @Override
        protected void onPostExecute(TeamSettings teamSettings) {
            // Stored before updateUI runs, so updateUI reads the new values.
            mTeamSettings = teamSettings;
            updateUI();
        }
    }
}
