/*
 * Shows a fantasy league's standings for the team passed to newInstance, plus a row of tab buttons
 * that open other activities. Each time the view is created, refreshData starts a
 * GetLeagueStandings task. The task fetches the standings off the main thread for the team's
 * league and the session's current week, stores them, and calls updateUI, which installs a fresh
 * StandingsAdapter. The adapter binds each record through LeagueStandingsRecordHolder and shows a
 * division header only where the division changes. Holders write to fragment state: any playoff
 * team they bind turns on the playoffs message.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StandingsFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach. It serves as the Context for the layout manager and
     * the row inflater.
     */
    protected FragmentActivity mActivity;

    private final static String TAG = "JGS";

    private RecyclerView mStandingsRecyclerView;
    private StandingsAdapter mStandingsAdapter;
    private TextView mPlayoffsMessage;

    private ArrayList<LeagueStandingsRecord> mLeagueStandings;
    private Team mTeam;
    /**
     * Shared by every holder. Binding any playoff team sets it to true, and nothing in this class
     * sets it back to false.
     */
    private boolean mShowPlayoffsMessage = false;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    private TextView mLeagueNameLabel;

    private final static String ARGS_TEAM = "team";

    /**
     * Passes the team through the arguments Bundle so that it survives fragment recreation.
     * onCreate reads it back under the same key.
     */
    public static StandingsFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        StandingsFragment fragment = new StandingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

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

        // The instance is kept across configuration changes, so mTeam and mLeagueStandings
        // persist, while onCreateView still rebuilds the views and refetches.
        setRetainInstance(true);

        // Requires the fragment to have been built through newInstance. Otherwise getArguments has
        // nothing to read.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_standings, container, false);
        mLeagueNameLabel = v.findViewById(R.id.standings_leagueName);
        mLeagueNameLabel.setText(mTeam.getLeagueName());
        Log.d(TAG, "League name ... " + mTeam.getLeagueName());
        mPlayoffsMessage = v.findViewById(R.id.standings_playoffsMessage);
        // Starts hidden. It becomes visible only when a bound row is a playoff team.
        mPlayoffsMessage.setVisibility(View.GONE);
        mStandingsRecyclerView = v.findViewById(R.id.standings_recycler_view);
        mStandingsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mMyTeamsTabButton = (ImageView)v.findViewById(R.id.myteams_tab_button);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(i);
            }
        });

        mLobbyTabButton = (ImageView)v.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });

        mProfileTabButton = (ImageView)v.findViewById(R.id.profile_tab_button);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(i);
            }
        });

        mNotificationsTabButton = (ImageView)v.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(i);
            }
        });

        // Runs on every view creation, so returning to this screen always reloads the standings.
        refreshData();

        return v;
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs back on it, which makes
     * touching views in updateUI allowed.
     */
    private class GetLeagueStandings extends AsyncTask<Void,Void,ArrayList<LeagueStandingsRecord>> {
        @Override
        protected ArrayList<LeagueStandingsRecord> doInBackground(Void... params) {
            // The week comes from the application-wide session store, so the standings follow
            // whichever week is active there when the task runs.
            return new FFPCWebAPI().getLeagueStandings(mTeam.getLeagueID(), MyApplication.getSessVarsStore().activeSessVar.getNFLWeek());
        }
        @Override
        protected void onPostExecute(ArrayList<LeagueStandingsRecord> items) {
            mLeagueStandings = items;
            updateUI();
        }
    }

    private void updateUI() {
        // The task can finish after the fragment has been detached. The data is still saved in
        // mLeagueStandings, but views are touched only while the fragment is added.
        if (isAdded()) {
            // A new adapter replaces the old one on each load instead of updating the existing
            // list in place.
            mStandingsAdapter = new StandingsAdapter(mLeagueStandings);

            mStandingsRecyclerView.setAdapter(mStandingsAdapter);
        }
    }

    public void refreshData() {
        new GetLeagueStandings().execute();
    }

    private class StandingsAdapter extends RecyclerView.Adapter<LeagueStandingsRecordHolder> {
        private List<LeagueStandingsRecord> mLeagueStandings;

        public StandingsAdapter(List<LeagueStandingsRecord> standings) {
            mLeagueStandings = standings;
        }

        @Override
        public LeagueStandingsRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new LeagueStandingsRecordHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(LeagueStandingsRecordHolder holder, int position) {
            LeagueStandingsRecord standingsRecord = mLeagueStandings.get(position);
            holder.bind(standingsRecord);

            // Show the division header only on the first record of each division
            if (position > 0 && mLeagueStandings.get(position - 1).getDivisionID() == standingsRecord.getDivisionID()) {
                holder.mDivisionHeaderSection.setVisibility(View.GONE);
            } else {
                holder.mDivisionHeaderSection.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null result from the fetch shows an empty list instead of failing.
            if (mLeagueStandings == null) {
                return 0;
            }
            return mLeagueStandings.size();
        }
    }

    /**
     * A non-static inner class, so it can reach the fragment's mTeam, its flag and its message
     * view.
     */
    private class LeagueStandingsRecordHolder extends RecyclerView.ViewHolder {
        private LeagueStandingsRecord mLeagueStandingsRecord;

        private ConstraintLayout mDivisionHeaderSection;
        private ConstraintLayout mTeamRecordSection;

        private TextView mDivisionName;
        private Button mTeamName;
        private TextView mWins;
        private TextView mLosses;
        private TextView mTies;
        private TextView mVP;
        private TextView mTP;

        public LeagueStandingsRecordHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_standings_record, parent, false));

            mDivisionHeaderSection = itemView.findViewById(R.id.standings_record_division_section_header);
            mTeamRecordSection = itemView.findViewById(R.id.standings_record_detail);

            mDivisionName = itemView.findViewById(R.id.standings_division_name);
            mTeamName = itemView.findViewById(R.id.standings_record_detail_teamName);
            mWins = itemView.findViewById(R.id.standings_record_detail_wins);
            mLosses = itemView.findViewById(R.id.standings_record_detail_losses);
            mTies = itemView.findViewById(R.id.standings_record_detail_ties);
            mVP = itemView.findViewById(R.id.standings_record_detail_vp);
            mTP = itemView.findViewById(R.id.standings_record_detail_totalpoints);
        }

        public void bind(final LeagueStandingsRecord standingsRecord) {
            mDivisionName.setText(standingsRecord.getDivisionName());

            if (standingsRecord.isCurrentPlayoffsTeam()) {
                // Playoff teams get a trailing " *" marker, which the playoffs message explains.
                mTeamName.setText(standingsRecord.getTeamName() + " *");
                // This changes fragment-wide state, not holder state, so one playoff row is enough
                // to reveal the message.
                mShowPlayoffsMessage = true;
            } else {
                mTeamName.setText(standingsRecord.getTeamName());
            }
            mWins.setText(Integer.toString(standingsRecord.getWins()));
            mLosses.setText(Integer.toString(standingsRecord.getLosses()));
            mTies.setText(Integer.toString(standingsRecord.getTies()));
            mVP.setText(Integer.toString(standingsRecord.getVictoryPoints()));
            mTP.setText(Double.toString(standingsRecord.getTotalPoints()));

            mTeamName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens team management for the tapped team, passing the viewing team, the
                    // constant 1 and the tapped record's ID and name.
                    Intent i = TeamMgmtActivity.newIntent(getActivity(), mTeam, 1, standingsRecord.getTeamID(), standingsRecord.getTeamName());
                    startActivity(i);
                }
            });

            // The message is only ever shown here. Later non-playoff rows never hide it again.
            if (mShowPlayoffsMessage) {
                mPlayoffsMessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
