/*
 * Shows the league's draft results as a list of picks. refreshData starts a background fetch keyed
 * by the team's league ID. The result is stored in mDraftResults, and updateUI wraps it in a new
 * adapter whose rows show the pick description, player name, position and fantasy team name.
 * onCreateView calls refreshData, so every new view triggers a fetch, and the host can call it to
 * reload at other times. Nothing here repeats the fetch on a timer.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DraftRoomDetailDraftPicksFragment extends Fragment {

    private static final String ARGS_TEAM = "team";
    private static final String TAG = "JGS";

    /**
     * Set on attach and nulled on detach. The layout manager and the row inflater take their
     * context from it.
     */
    protected FragmentActivity mActivity;

    private Team mTeam;
    /**
     * Null until the first fetch completes, and replaced whole by each later fetch.
     */
    private ArrayList<DraftedPlayer> mDraftResults;

    private RecyclerView mDraftPicksRecyclerView;
    private DraftPicksAdapter mDraftPicksAdapter;

    public static DraftRoomDetailDraftPicksFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        DraftRoomDetailDraftPicksFragment fragment = new DraftRoomDetailDraftPicksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach () {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps mTeam and the last results across configuration changes. onCreateView still runs
        // for each new view and fetches again.
        setRetainInstance(true);
        mTeam = getArguments().getParcelable(ARGS_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draftroomdetail_draftpicks, container, false);
        Log.d(TAG, "Creating Draft Picks fragment.");

        mDraftPicksRecyclerView = (RecyclerView) view.findViewById(R.id.draft_picks_recycler_view);
        mDraftPicksRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The list stays empty until this fetch returns, since no adapter is set before updateUI.
        refreshData();

        return view;
    }

    /**
     * Returns early when detached, because a fetch can finish after the fragment has left its
     * activity. Otherwise a new adapter built on the latest results replaces the old one.
     */
    private void updateUI() {

        if (getActivity() == null) {
            return;
        }

        mDraftPicksAdapter = new DraftPicksAdapter(mDraftResults);
        mDraftPicksRecyclerView.setAdapter(mDraftPicksAdapter);
    }

    private class GetDraftResults extends AsyncTask<Void, Void, ArrayList<DraftedPlayer>> {

        @Override
        protected ArrayList<DraftedPlayer> doInBackground(Void... voids) {

            FFPCWebAPI api = new FFPCWebAPI();
            return api.getDraftResults(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(ArrayList<DraftedPlayer> draftedPlayers) {

            mDraftResults = draftedPlayers;
            updateUI();
        }
    }

    private class DraftPicksAdapter extends RecyclerView.Adapter<DraftedPlayerHolder> {

        private List<DraftedPlayer> mDraftedPlayers;

        public DraftPicksAdapter(List<DraftedPlayer> draftedPlayers) {
            mDraftedPlayers = draftedPlayers;
        }

        @Override
        public DraftedPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new DraftedPlayerHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(DraftedPlayerHolder holder, int position) {
            DraftedPlayer tempDraftedPlayer = mDraftedPlayers.get(position);
            holder.bind(tempDraftedPlayer);
        }

        @Override
        public int getItemCount() {
            // A null fetch result shows as an empty list instead of failing here.
            if (mDraftedPlayers == null) {
                return 0;
            } else {
                return mDraftedPlayers.size();
            }
        }
    }

    private class DraftedPlayerHolder extends RecyclerView.ViewHolder {

        private TextView mDraftPick;
        private TextView mPlayerName;
        private TextView mPlayerPosition;
        private TextView mPlayerFantasyTeamName;
        private DraftedPlayer mDraftedPlayer;

        public DraftedPlayerHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_draftroom_draftedplayer, parent, false));

            mDraftPick = (TextView) itemView.findViewById(R.id.draft_pick);
            mPlayerName = (TextView) itemView.findViewById(R.id.draft_pick_player_name);
            mPlayerPosition = (TextView) itemView.findViewById(R.id.draft_pick_player_position);
            mPlayerFantasyTeamName = (TextView) itemView.findViewById(R.id.draft_pick_fantasy_team_name);
        }

        public void bind(DraftedPlayer draftedPlayer) {

            // Each row shows the four values exactly as the model returns them, with no
            // formatting.
            mDraftPick.setText(draftedPlayer.getDraftPickDescription());
            mPlayerName.setText(draftedPlayer.getFullName());
            mPlayerPosition.setText(draftedPlayer.getPosition());
            mPlayerFantasyTeamName.setText(draftedPlayer.getTeamName());
        }
    }

    /**
     * Public so the host can reload the picks. Each call makes a new task because an AsyncTask
     * runs only once.
     */
    public void refreshData() {
        Log.d(TAG, "Draft picks fragment refresh data");
        GetDraftResults getDraftResults = new GetDraftResults();
        getDraftResults.execute();
    }
}
