/*
 * Shows a league's transactions for one week, filtered by team and transaction type, with
 * previous/next week buttons and bottom tab buttons that open other activities. The week, team ID
 * and type label are kept in fields. Each change to one of them starts a GetLeagueTransactions
 * task that reads all three, calls FFPCWebAPI off the main thread and hands the list to updateUI.
 * A separate GetLeagueTeams task fills the team spinner, placing an "All Teams" entry with ID 0
 * first so that spinner positions match indexes into mLeagueTeams. The week starts at the current
 * NFL week from the session store, and the buttons keep it between 1 and that week.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TransactionsFragment extends Fragment {
    private static final String TAG = "JGS";
    private static final String ARGS_TEAM = "team";

    private ImageButton mPreviousWeekButton;
    private ImageButton mNextWeekButton;
    private TextView mCurrentWeekLabel;
    private Spinner mTeamsSpinner;
    private Spinner mTransactionTypesSpinner;
    private RecyclerView mTransactionsRecyclerView;
    private TransactionsAdapter mTransactionsAdapter;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    private Team mTeam;
    /**
     * The default of 1 is replaced in onCreate by the current NFL week.
     */
    private int mViewingWeek = 1;
    /**
     * 0 means all teams, the same ID given to the synthetic "All Teams" entry.
     */
    private int mSelectedTeamID = 0;
    /**
     * Holds the spinner label as displayed; GetLeagueTransactions rewrites the "&" label before
     * sending it.
     */
    private String mSelectedTransactionTypes = "all";
    /**
     * Index i here matches position i in the team spinner, because populateTeamsSpinner copies the
     * names in list order.
     */
    private ArrayList<Team> mLeagueTeams;
    private ArrayList<LeagueTransaction> mLeagueTransactions;

    /**
     * Factory method to create a new instance of this fragment.
     */
    public static TransactionsFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        TransactionsFragment fragment = new TransactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Basic fragment constructor
     * Required empty constructor
     */
    public TransactionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the selected week, team and type across configuration
        // changes.
        setRetainInstance(true);
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        // Starts on the current week, which is also the upper bound for the next-week button.
        mViewingWeek = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_transactions, container, false);

        mPreviousWeekButton = (ImageButton) v.findViewById(R.id.transactions_prev_week_button);
        mPreviousWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Week 1 is the lower limit; a tap while on week 1 does nothing and starts no
                // request.
                if (mViewingWeek > 1) {
                    mViewingWeek = mViewingWeek - 1;
                    new GetLeagueTransactions().execute();
                }
            }
        });

        mNextWeekButton = (ImageButton) v.findViewById(R.id.transactions_next_week_button);
        mNextWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper limit is the current NFL week, read afresh on each tap.
                if (mViewingWeek < MyApplication.getSessVarsStore().activeSessVar.getNFLWeek()) {
                    mViewingWeek = mViewingWeek + 1;
                    new GetLeagueTransactions().execute();
                }
            }
        });

        mCurrentWeekLabel = (TextView) v.findViewById(R.id.transactions_week_label);

        mTeamsSpinner = (Spinner) v.findViewById(R.id.transaction_team_spinner);
        // Team names load asynchronously; the spinner has no adapter, and so no items to select,
        // until populateTeamsSpinner runs.
        new GetLeagueTeams().execute();
        mTeamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mLeagueTeams because the spinner's names were
                // built from that list in order; position 0 is "All Teams" with ID 0.
                Team selectedTeam = mLeagueTeams.get(position);
                mSelectedTeamID = selectedTeam.getTeamID();
                new GetLeagueTransactions().execute();

                Log.d(TAG, "Selected team ... " + selectedTeam.getTeamID() + " ... " + selectedTeam.getTeamName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Do nothing
            }
        });

        mTransactionTypesSpinner = (Spinner) v.findViewById(R.id.transaction_types_spinner);
        mTransactionTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed label itself, which becomes the filter value sent to the
                // API.
                String selectedTransactionTypes = parent.getItemAtPosition((position)).toString();
                mSelectedTransactionTypes = selectedTransactionTypes;
                new GetLeagueTransactions().execute();

                Log.d(TAG, "Selected transaction types ... " + selectedTransactionTypes);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Do nothing
            }
        });
        // The labels double as filter values; only "Acquisitions & Trades" is rewritten before
        // sending, the others such as "Lineup Changes" go out unchanged.
        List<String> transactionTypesList = new ArrayList<String>();
        transactionTypesList.add("All");
        transactionTypesList.add("Acquisitions");
        transactionTypesList.add("Trades");
        transactionTypesList.add("Acquisitions & Trades");
        transactionTypesList.add("Lineup Changes");
        ArrayAdapter<String> transactionTypesSpinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, transactionTypesList);
        transactionTypesSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTransactionTypesSpinner.setAdapter(transactionTypesSpinnerAdapter);

        mTransactionsRecyclerView = (RecyclerView) v.findViewById(R.id.transactions_recycler_view);
        mTransactionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Tab buttons at bottom of screen
        mMyTeamsTabButton = (ImageView) v.findViewById(R.id.myteams_tab_button);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });

        mLobbyTabButton = (ImageView) v.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });

        mProfileTabButton = (ImageView) v.findViewById(R.id.profile_tab_button);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        mNotificationsTabButton = (ImageView) v.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });

        // Loads the transactions for the current filters each time the view is created, alongside
        // the team-list task started above.
        refreshData();

        return v;
    }

    private void updateUI() {
        // A task may finish after the fragment has left its activity; the results are then kept in
        // mLeagueTransactions but not shown.
        if (!isAdded()) {
            return;
        }

        // The week label changes only when a fetch completes, so it names the week of the list on
        // screen.
        mCurrentWeekLabel.setText("Week " + Integer.toString(mViewingWeek));

        //Update the transactions RecyclerView
        mTransactionsAdapter = new TransactionsAdapter(mLeagueTransactions);
        mTransactionsRecyclerView.setAdapter(mTransactionsAdapter);
    }

    /**
     * Public so that a holder of this fragment can reload with the current filters.
     */
    public void refreshData() {
        Log.d(TAG, "League transactions fragment refresh data");
        new GetLeagueTransactions().execute();
    }

    private class GetLeagueTransactions extends AsyncTask<Void, Void, ArrayList<LeagueTransaction>> {
        @Override
        protected ArrayList<LeagueTransaction> doInBackground(Void... params) {
            // Maps the "Acquisitions & Trades" label, in any letter case, to "Acquisitions and
            // Trades" and stores the result back into the field. For example, choosing that item
            // sends "Acquisitions and Trades", and on later runs the check no longer matches, so
            // nothing is remapped.
            if (mSelectedTransactionTypes.toLowerCase().equals("acquisitions & trades")) {
                mSelectedTransactionTypes = "Acquisitions and Trades";
            }

            FFPCWebAPI api = new FFPCWebAPI();
            // Reads the week, team and type fields when the task runs, not when it was started.
            ArrayList<LeagueTransaction> result = api.getLeagueTransactions(mTeam.getLeagueID(), mSelectedTeamID, mViewingWeek, mSelectedTransactionTypes);

            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<LeagueTransaction> result) {
            // Runs on the main thread; each finished task overwrites the list, so when several
            // requests overlap, the one that finishes last is shown.
            mLeagueTransactions = result;
            updateUI();
        }
    }

    private class GetLeagueTeams extends AsyncTask<Void, Void, ArrayList<Team>> {
        @Override
        protected ArrayList<Team> doInBackground(Void... params) {
            FFPCWebAPI api = new FFPCWebAPI();
            return api.getTeamsInLeague(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(ArrayList<Team> result) {
            // A synthetic entry with ID 0 is inserted at index 0, so the first spinner item means
            // all teams and matches the default mSelectedTeamID.
            Team allTeams = new Team(0, "All Teams");
            mLeagueTeams = result;
            mLeagueTeams.add(0, allTeams);
            populateTeamsSpinner();
        }
    }

    private void populateTeamsSpinner() {
        // Skips populating when detached; mLeagueTeams still keeps the loaded list.
        if (!isAdded()) {
            return;
        }

        List<String> teamsList = new ArrayList<>();
        // Copies names in list order, so a spinner position equals the index in mLeagueTeams.
        for (int i = 0; i < mLeagueTeams.size(); i++) {
            teamsList.add(mLeagueTeams.get(i).getTeamName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, teamsList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTeamsSpinner.setAdapter(dataAdapter);
    }

    /**
     * Adapter over one fetch's transactions; a null list yields zero rows.
     */
    private class TransactionsAdapter extends RecyclerView.Adapter<LeagueTransactionHolder> {
        private List<LeagueTransaction> mLeagueTransactions;

        public TransactionsAdapter(List<LeagueTransaction> leagueTransactions) {
            mLeagueTransactions = leagueTransactions;
        }

        @Override
        public LeagueTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from getActivity(), so it relies on the fragment being attached when rows
            // are created.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new LeagueTransactionHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(LeagueTransactionHolder holder, int position) {
            LeagueTransaction leagueTransaction = mLeagueTransactions.get(position);
            holder.bind(leagueTransaction);
        }

        @Override
        public int getItemCount() {
            if (mLeagueTransactions == null) {
                return 0;
            }
            return mLeagueTransactions.size();
        }
    }

    /**
     * Row showing a transaction's date label, team name and description.
     */
    private class LeagueTransactionHolder extends RecyclerView.ViewHolder {
        private LeagueTransaction mLeagueTransaction;

        private TextView mTransactionDate;
        private TextView mTeamName;
        private TextView mTransactionDescription;

        public LeagueTransactionHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_league_transaction, parent, false));

            mTransactionDate = (TextView) itemView.findViewById(R.id.transaction_date);
            mTeamName = (TextView) itemView.findViewById(R.id.transaction_team);
            mTransactionDescription = (TextView) itemView.findViewById(R.id.transaction_description);
        }

        /**
         * Sets all three texts, so rebinding a recycled holder overwrites everything the previous
         * transaction showed.
         */
        public void bind(LeagueTransaction leagueTransaction) {
            mTransactionDate.setText(leagueTransaction.getTransactionDateLabel());
            mTeamName.setText(leagueTransaction.getTeamName());
            mTransactionDescription.setText(leagueTransaction.getTransactionDescription());
        }
    }
}
