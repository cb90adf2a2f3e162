/*
 * Backs the "my teams" screen: it fetches the user's teams, main event purchases, filters and the
 * latest Android app version from FFPCWebAPI in the background, then fills two RecyclerViews from
 * the result. FetchMyTeamsViewModelTask runs in onCreate and again whenever a result comes back to
 * onActivityResult, and updateUI redraws both lists from the stored view model. TeamHolder and
 * TeamAdapter show the filtered teams, and a tap on a row opens a screen chosen from the team's
 * draft status. MainEventPurchaseHolder and MainEventPurchaseAdapter list the purchases, and the
 * tab bar and buttons start other activities.
 */
package com.galletia.ffpcandroidapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyTeamsFragment extends Fragment {

    /**
     * Shared tag for every Log.d call in this fragment, including those in the inner holder
     * classes.
     */
    private static final String TAG = "JGS";
    private static final String DIALOG_MYTEAMSFILTERS = "DialogMyTeamsFilters";
    /**
     * Request code given to the filters dialog as its target request code; onActivityResult logs
     * it but refetches whatever code arrives.
     */
    private static final int REQUEST_MYTEAMSFILTERS = 1;

    private RecyclerView mTeamsRecyclerView;
    private TeamAdapter mTeamAdapter;
    private RecyclerView mMainEventPurchasesRecyclerView;
    private MainEventPurchaseAdapter mMainEventPurchaseAdapter;
    private TextView mMainEventPurchasesHeader;

    /**
     * Null until the first fetch finishes, then replaced by each later fetch; updateUI and the
     * filters button both read it.
     */
    private MyTeamsViewModel mMyTeamsViewModel;

    private ImageView mLobbyTabButton;
    private ImageView mMyTeamsTabButton;
    private ImageView mNotificationsTabButton;
    private ImageView mSideActionTabButton;

    private ImageButton mProfileButton;
    private Button mFiltersButton;
    private Button mAddFundsButton;
    private Button mResponsibleGamblingButton;

    /**
     * Fetches the view model on a background thread and hands it to the main thread, which stores
     * it and refreshes the lists.
     */
    private class FetchMyTeamsViewModelTask extends AsyncTask<Void,Void,MyTeamsViewModel> {

        @Override
        protected MyTeamsViewModel doInBackground(Void... params) {
            // The active session ID and the device token are read on the worker thread and sent
            // with the request.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            String deviceToken = MyApplication.getDeviceToken();
            return new FFPCWebAPI().getMyTeamsViewModel(sessionID, deviceToken);
        }

        @Override
        protected void onPostExecute(MyTeamsViewModel myTeamsViewModel) {
            // Runs on the main thread, so setting the shared field and touching views here does
            // not race with the UI.
            mMyTeamsViewModel = myTeamsViewModel;
            // The full, unfiltered team list is published app-wide, and this happens even if the
            // fragment is no longer added.
            MyApplication.setUserTeams(mMyTeamsViewModel.getTeams());
            updateUI();
        }
    }

    /**
     * Rebuilds both adapters from scratch on each call rather than updating them, so every fetch
     * redraws both lists in full.
     */
    private void updateUI() {
        // The task can finish after the fragment has been detached, and then there is no activity
        // for the adapters or the dialog, so the redraw is skipped.
        if (isAdded()) {
            Log.d(TAG, "Teams: " + mMyTeamsViewModel.getTeams().size() + " ME Purchases: " +mMyTeamsViewModel.getMainEventPurchases().size() + " Filters: " +  mMyTeamsViewModel.getFilters().size());
            // Teams go through getFilteredTeams, but every main event purchase is shown, because
            // purchases have no filter.
            mTeamAdapter = new TeamAdapter(mMyTeamsViewModel.getFilteredTeams());
            mTeamsRecyclerView.setAdapter(mTeamAdapter);
            mMainEventPurchaseAdapter = new MainEventPurchaseAdapter(mMyTeamsViewModel.getMainEventPurchases());
            mMainEventPurchasesRecyclerView.setAdapter(mMainEventPurchaseAdapter);
            // With no purchases the header is hidden; nothing in this method sets it back to
            // visible on a later fetch.
            if (mMyTeamsViewModel.getMainEventPurchases().size() == 0) {
                mMainEventPurchasesHeader.setVisibility(View.GONE);
            }
            Log.d(TAG, "Versions: " + mMyTeamsViewModel.getAndroidAppVersion() + ":" + MyApplication.getAppversion());
            // Both versions are doubles. For example, server 1.3 against installed 1.2 shows the
            // dialog, while an equal or lower server version shows nothing.
            if (mMyTeamsViewModel.getAndroidAppVersion() > MyApplication.getAppversion()) {
                //alert user that there's a new app version out that needs to be downloaded
                String str = "A new version of the app, v" + mMyTeamsViewModel.getAndroidAppVersion() + ", is available for download at https://fantasy-app.example/AndroidApp.aspx";
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle("A new version of the FFPC Android app now available.");
                // Because the dialog is not cancelable, the back button and outside taps do not
                // close it; only OK does.
                builder.setMessage(str)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
       }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "MyTeams Result returned to fragment. RequestCode: " +requestCode+ "; ResultCode: " + resultCode);
        new FetchMyTeamsViewModelTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the fetch before any views exist; updateUI later depends on the recycler views
        // and header that onCreateView assigns.
        new FetchMyTeamsViewModelTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myteams, container, false);
        mAddFundsButton = (Button) v.findViewById(R.id.btn_AddFunds_fragMyTeams);
        mProfileButton = (ImageButton) v.findViewById(R.id.ib_profile_fragMyTeams);
        mProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(i);
            }
        });
        mFiltersButton = (Button) v.findViewById(R.id.btn_showFilters_fragMyTeams);
        mFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                // The filters are read from the view model when the button is tapped, so the
                // dialog receives the values from the latest completed fetch.
                MyTeamsFiltersFragment mtfd = MyTeamsFiltersFragment.newInstance(mMyTeamsViewModel.getFilters());
                // Making this fragment the target sends the dialog's result to onActivityResult,
                // which is what triggers the refetch.
                mtfd.setTargetFragment(MyTeamsFragment.this, REQUEST_MYTEAMSFILTERS);
                mtfd.show(manager, DIALOG_MYTEAMSFILTERS);
            }
        });
        mAddFundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(i);
            }
        });

        mTeamsRecyclerView = (RecyclerView) v.findViewById(R.id.teams_recycler_view);
        mTeamsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling for the team list; the purchases list below gets the same
        // setting.
        mTeamsRecyclerView.setNestedScrollingEnabled(false);
        mMainEventPurchasesHeader = (TextView) v.findViewById(R.id.tv_MEPurchasesHeader_fragMyTeams);
        mMainEventPurchasesRecyclerView = (RecyclerView) v.findViewById(R.id.maineventpurchases_recycler_view);
        mMainEventPurchasesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMainEventPurchasesRecyclerView.setNestedScrollingEnabled(false);

        mResponsibleGamblingButton = (Button) v.findViewById(R.id.btn_ResponsibleGambling_fragMyTeams);
        mResponsibleGamblingButton.setTransformationMethod(null);  //override default capitalization
        mResponsibleGamblingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ResponsibleGamblingActivity.class);
                startActivity(i);
            }
        });

        // The My Teams tab gets no click listener, because this fragment is that tab, so tapping
        // it does nothing.
        mMyTeamsTabButton = (ImageView) v.findViewById(R.id.myteams_tab_button);

        mLobbyTabButton = (ImageView) v.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });

        mNotificationsTabButton = (ImageView) v.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(i);
            }
        });

        mSideActionTabButton = (ImageView) v.findViewById(R.id.sideaction_tab_button);
        mSideActionTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ManageSideActionOffersActivity.class);
                startActivity(i);
            }
        });

        return v;
    }

    /**
     * One team row. bind picks the two status labels from the draft status, and onClick uses the
     * same status to choose where a tap goes.
     */
    private class TeamHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private Team mTeam;
        private TextView mTeamNameTextView;
        private TextView mLeagueNameTextView;
        private TextView mDraftProgressTextView;
        private TextView mEnterDraftRoomTextView;


        public TeamHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_team, parent, false));
            // The holder itself handles taps on the whole row, using whichever team was bound to
            // it last.
            itemView.setOnClickListener(this);

            mLeagueNameTextView = (TextView) itemView.findViewById(R.id.league_name);
            mTeamNameTextView = (TextView) itemView.findViewById(R.id.team_name);
            mDraftProgressTextView = (TextView) itemView.findViewById(R.id.draft_progress_label);
            mEnterDraftRoomTextView = (TextView) itemView.findViewById(R.id.enter_draft_room_label);
        }

        public void bind(Team team) {
            mTeam = team;
            mLeagueNameTextView.setText(mTeam.getLeagueName());
            mTeamNameTextView.setText(mTeam.getTeamName());
            // Statuses 1, 2 and 4 share the "Draft in Progress" text, 0 shows a countdown, 3 shows
            // the current matchup, and any other value gets a fallback label.
            switch (mTeam.getDraftStatus()) {
                case 0:
                    mDraftProgressTextView.setText("DRAFT STARTS IN");
                    mEnterDraftRoomTextView.setText(mTeam.getDraftCountdownLabel());
                    // The countdown text is compared after lowercasing, so any capitalization of
                    // "draft starts when full" clears the upper label and leaves only the
                    // countdown text.
                    if (mTeam.getDraftCountdownLabel().toLowerCase().equals("draft starts when full"))
                        mDraftProgressTextView.setText("");
                    break;
                case 1:
                case 2:
                    mDraftProgressTextView.setText("Draft in Progress");
                    mEnterDraftRoomTextView.setText("");
                    break;
                case 3:
                    mDraftProgressTextView.setText(mTeam.getNextOpponentTeamName());
                    // Builds the score as this team's current-week points, a hyphen, then the
                    // opponent's points, each converted with String.valueOf.
                    String score_text = String.valueOf(mTeam.getCurrentWeekPoints()) + "-" + String.valueOf(mTeam.getCurrentWeekOpponentPoints());
                    mEnterDraftRoomTextView.setText(score_text);
                    break;
                case 4:
                    mDraftProgressTextView.setText("Draft in Progress");
                    mEnterDraftRoomTextView.setText("");
                    break;
                default:
                    mDraftProgressTextView.setText("Unknown draft status");
                    mEnterDraftRoomTextView.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, "TeamHolder ... onClick");
            if (mTeam.isPlayoffChallengeLeague()) {
                Intent i = TeamMgmtActivity.newIntent(getActivity(), mTeam, 1);
                startActivity(i);
            } else {
                switch (mTeam.getDraftStatus()) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                        Intent i = DraftRoomDoorActivity.newIntent(getActivity(), mTeam);
                        startActivity(i);
                        break;
                    case 3:
                        // Status 3 goes to team management with the same extra argument of 1 that
                        // the playoff challenge branch passes.
                        Intent i2 = TeamMgmtActivity.newIntent(getActivity(), mTeam, 1);
                        startActivity(i2);
                        break;
                    default:
                        Toast.makeText(getActivity(), mTeam.getLeagueName() + " clicked - Unknown draft status!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Adapts the list it was given, keeping the reference, which updateUI builds fresh from
     * getFilteredTeams each time.
     */
    private class TeamAdapter extends RecyclerView.Adapter<TeamHolder> {

        private List<Team> mTeams;

        public TeamAdapter(List<Team> teams) {
            mTeams = teams;
        }

        @Override
        public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through the hosting activity, so it needs the fragment to be attached,
            // which updateUI's isAdded check ensures when the adapter is created.
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new TeamHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(TeamHolder holder, int position) {
            Team team = mTeams.get(position);
            holder.bind(team);
        }

        @Override
        public int getItemCount() {
            return mTeams.size();
        }
    }

    /**
     * One purchase row; unlike team rows it has no click listener, so tapping it does nothing.
     */
    private class MainEventPurchaseHolder extends RecyclerView.ViewHolder {

        private MainEventPurchase mMainEventPurchase;
        private TextView mLeagueNameTextView;
        private TextView mTeamNameTextView;
        private TextView mDraftStartDateTextView;
        private TextView mPaymentStatusTextView;

        public MainEventPurchaseHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_maineventpurchase, parent, false));

            mLeagueNameTextView = (TextView) itemView.findViewById(R.id.league_name);
            mTeamNameTextView = (TextView) itemView.findViewById(R.id.team_name);
            mDraftStartDateTextView = (TextView) itemView.findViewById(R.id.draft_start_date);
            mPaymentStatusTextView = (TextView) itemView.findViewById(R.id.payment_status);
        }

        public void bind(MainEventPurchase MEpurchase) {
            mMainEventPurchase = MEpurchase;
            mLeagueNameTextView.setText(mMainEventPurchase.getLeagueName());
            mTeamNameTextView.setText(mMainEventPurchase.getTeamName());
            // Formats the draft start as month/day/year with a 24-hour clock, in the default
            // locale and time zone, and a new formatter is made on each bind.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            String strDate = dateFormat.format(mMainEventPurchase.getDraftStartDateTime());
            mDraftStartDateTextView.setText("DRAFT " + strDate);
            // The payment status label is always cleared, whatever the purchase holds.
            mPaymentStatusTextView.setText("");
        }
    }

    /**
     * Adapts the purchase list from the view model as given, with one row per purchase.
     */
    private class MainEventPurchaseAdapter extends RecyclerView.Adapter<MainEventPurchaseHolder> {

        private List<MainEventPurchase> mMainEventPurchases;

        public MainEventPurchaseAdapter(List<MainEventPurchase> MEPurchases) {
            mMainEventPurchases = MEPurchases;
        }

        @Override
        public MainEventPurchaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new MainEventPurchaseHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(MainEventPurchaseHolder holder, int position) {
            MainEventPurchase mePurchase = mMainEventPurchases.get(position);
            holder.bind(mePurchase);
        }

        @Override
        public int getItemCount() {
            return mMainEventPurchases.size();
        }
    }
}
