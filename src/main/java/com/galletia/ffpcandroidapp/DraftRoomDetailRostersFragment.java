/*
 * Shows a draft room roster list for one team, switching between that team's own roster (mode 1)
 * and every other team's players grouped under team headers (mode 2). The two buttons set
 * mRosterViewMode, restyle themselves through updateViewMenus and call refreshData. refreshData
 * starts a GetTeamRosters task that fetches from FFPCWebAPI off the main thread, then stores the
 * result in mTeamRosters and installs a fresh RostersAdapter through updateUI. The adapter reads
 * mRosterViewMode and mTeam while binding, so the mode decides both which rows are fetched and how
 * each row is shown.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DraftRoomDetailRostersFragment extends Fragment {

    private final static String TAG = "JGS";
    private static final String ARGS_TEAM = "team";
    private Team mTeam;
    /**
     * Set in onAttach and cleared in onDetach; it is the context for the layout manager and the
     * row inflater, so those calls assume the fragment is attached.
     */
    protected FragmentActivity mActivity;
    /**
     * Null until the first fetch completes, which makes getItemCount report zero rows.
     */
    private ArrayList<RosteredPlayer> mTeamRosters;
    private RostersAdapter mRostersAdapter;
    private Button mYourRosterButton;
    private Button mOpponentRostersButton;
    private RecyclerView mRostersRecyclerView;
    /**
     * Read by the fetch task to pick the team ID to request and by the adapter to pick which row
     * sections are visible.
     */
    private int mRosterViewMode = 1;

    /**
     * The team travels as a Parcelable argument so onCreate can read it back even when the system
     * recreates the fragment.
     */
    public static DraftRoomDetailRostersFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        DraftRoomDetailRostersFragment fragment = new DraftRoomDetailRostersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mTeam, mTeamRosters and mRosterViewMode across configuration
        // changes; only the views are rebuilt in onCreateView.
        setRetainInstance(true);
        // getArguments is non-null only when the fragment was built through newInstance.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_draftroomdetail_rosters, container, false);

        mYourRosterButton = v.findViewById(R.id.your_roster_button);
        mYourRosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Clicked Your Roster Button");
                // The mode is set before refreshData so the new task requests the matching team
                // ID.
                mRosterViewMode = 1;
                updateViewMenus();
                refreshData();
            }
        });

        mOpponentRostersButton = v.findViewById(R.id.opponents_rosters_button);
        mOpponentRostersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Clicked Opponents Roster Button");
                mRosterViewMode = 2;
                updateViewMenus();
                refreshData();
            }
        });

        mRostersRecyclerView = v.findViewById(R.id.rosters_recycler_view);
        mRostersRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Fetches again each time the view is built, using the current mode, so a retained
        // fragment reloads its list after rotation.
        refreshData();

        return v;
    }

    private class RostersAdapter extends RecyclerView.Adapter<RosteredPlayerHolder> {
        private List<RosteredPlayer> mRosteredPlayers;

        public RostersAdapter(List<RosteredPlayer> players) {
            mRosteredPlayers = players;
        }

        @Override
        public RosteredPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new RosteredPlayerHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RosteredPlayerHolder holder, int position) {
            RosteredPlayer rosteredPlayer = mRosteredPlayers.get(position);
            if (mRosterViewMode == 1) {
                holder.bind(rosteredPlayer);
                // In mode 1 every row is one team's player, so the team header is always hidden.
                holder.mFantasyTeamSection.setVisibility(View.GONE);
            } else {
                holder.bind(rosteredPlayer);
                // The user's own players still count as rows in mode 2 but show neither section.
                if (rosteredPlayer.getTeamID() == mTeam.getTeamID()) {
                    holder.mFantasyTeamSection.setVisibility(View.GONE);
                    holder.mRosteredPlayerSection.setVisibility(View.GONE);
                } else {
                    // Shows a header only where the team changes from the previous row; for team
                    // IDs 5, 5, 7 the headers appear at positions 0 and 2, so grouping depends on
                    // the server returning players ordered by team.
                    if (position > 0 && mRosteredPlayers.get(position - 1).getTeamID() == rosteredPlayer.getTeamID()) {
                        holder.mFantasyTeamSection.setVisibility(View.GONE);
                    } else {
                        holder.mFantasyTeamSection.setVisibility(View.VISIBLE);
                    }
                    holder.mRosteredPlayerSection.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts mTeamRosters, which is the same list updateUI hands to the constructor.
            if (mTeamRosters == null) {
                return 0;
            } else {
                return mTeamRosters.size();
            }
        }
    }

    private class RosteredPlayerHolder extends RecyclerView.ViewHolder {
        private RosteredPlayer mRosteredPlayerPlayer;
        private ConstraintLayout mFantasyTeamSection;
        private ConstraintLayout mRosteredPlayerSection;
        private TextView mFantasyTeamName;
        private TextView mPlayerPosition;
        private TextView mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerByeWeek;

        public RosteredPlayerHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_draftroom_rosteredplayer, parent, false));
            mFantasyTeamSection = itemView.findViewById(R.id.rostered_player_fantasyteam_section_header);
            mRosteredPlayerSection = itemView.findViewById(R.id.rostered_player_section);
            mFantasyTeamName = itemView.findViewById(R.id.rostered_player_fantasyteamname);
            mPlayerPosition = itemView.findViewById(R.id.rostered_player_position);
            mPlayerName = itemView.findViewById(R.id.rostered_player_name);
            mPlayerNFLTeam = itemView.findViewById(R.id.rostered_player_nflteam);
            mPlayerByeWeek = itemView.findViewById(R.id.rostered_player_byeWeek);
        }

        public void bind(RosteredPlayer player) {
            mFantasyTeamName.setText(player.getTeamName());
            mPlayerName.setText(player.getFullName());
            mPlayerPosition.setText(player.getPosition());
            mPlayerNFLTeam.setText(player.getNFLTeam());
            // Converted to a String because TextView.setText(int) would treat the number as a
            // string resource ID.
            String byeWeekText = Integer.toString(player.getByeWeek());
            mPlayerByeWeek.setText(byeWeekText);
        }
    }

    private void updateUI() {
        // The task may finish after the fragment has detached, in which case the result is stored
        // but not shown.
        if (getActivity() == null) {
            return;
        }

        // Each fetch replaces the whole adapter instead of notifying the old one of changes.
        mRostersAdapter = new RostersAdapter(mTeamRosters);
        mRostersRecyclerView.setAdapter(mRostersAdapter);
    }

    private class GetTeamRosters extends AsyncTask<Void, Void, ArrayList<RosteredPlayer>> {
        @Override
        protected ArrayList<RosteredPlayer> doInBackground(Void... params) {
            // Team ID 0 is what mode 2 requests; the mode is read when the task runs, not when it
            // is queued.
            int teamID = (mRosterViewMode == 1) ? mTeam.getTeamID() : 0;
            FFPCWebAPI server = new FFPCWebAPI();
            ArrayList<RosteredPlayer> teamRoster =  server.getTeamRosterForDraftRoom(mTeam.getLeagueID(),teamID);
            return teamRoster;
        }

        @Override
        protected void onPostExecute(ArrayList<RosteredPlayer> result) {
            // Runs on the main thread, so touching fields and views here is allowed.
            mTeamRosters = result;
            updateUI();
        }
    }

    public void refreshData () {
        // Each call starts an independent task with no cancellation of earlier ones.
        new GetTeamRosters().execute();
    }

    private void updateViewMenus() {

        // Reset Buttons
        mYourRosterButton.setTextColor(this.getResources().getColor(R.color.brightBlue));
        mOpponentRostersButton.setTextColor(this.getResources().getColor(R.color.brightBlue));
        mYourRosterButton.setBackground(this.getResources().getDrawable(R.drawable.draft_picks_button));
        mOpponentRostersButton.setBackground(this.getResources().getDrawable(R.drawable.draft_picks_button));

        // Resets both buttons to inactive first, then marks one active; any mode other than 2
        // highlights the own-roster button.
        switch (mRosterViewMode) {
            case 1:
                mYourRosterButton.setTextColor(Color.WHITE);
                mYourRosterButton.setBackground(this.getResources().getDrawable(R.drawable.draft_picks_button_active));
                break;
            case 2:
                mOpponentRostersButton.setTextColor(Color.WHITE);
                mOpponentRostersButton.setBackground(this.getResources().getDrawable(R.drawable.draft_picks_button_active));
                break;
            default:
                mYourRosterButton.setTextColor(Color.WHITE);
                mYourRosterButton.setBackground(this.getResources().getDrawable(R.drawable.draft_picks_button_active));
                break;
        }
    }

}
