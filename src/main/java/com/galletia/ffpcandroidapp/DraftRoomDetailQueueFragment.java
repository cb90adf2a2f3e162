/*
 * Shows the team's draft queue and lets the user reorder, remove or draft its players. The list
 * itself belongs to the host DraftRoomActivity; updateUI wraps it in an adapter and attaches a
 * touch helper. A drag swaps players locally and on the server, and a swipe or the Remove button
 * deletes a player on the server. Removing and drafting turn the activity's control buttons off
 * until their task returns. After a removal or the end of a drag, GetTeamDraftQueue reloads the
 * queue, stores it back in the activity, turns the buttons on and rebuilds the list.
 * mShowDraftButton decides whether rows offer Draft or Remove.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraftRoomDetailQueueFragment extends Fragment {

    private static final String ARGS_TEAM = "team";
    private static final String ARGS_SHOW_DRAFT_BUTTON = "showDraftButton";
    private static final String TAG = "JGS";

    /**
     * Read from the arguments. Its league and team IDs key every server call in this fragment.
     */
    private Team mTeam;
    private RecyclerView mQueuedPlayersRecyclerView;
    private QueuedPlayersAdapter mQueuedPlayersAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Chooses which of the Draft and Remove buttons each row shows. A change only takes effect
     * once updateUI rebinds the rows.
     */
    private boolean mShowDraftButton = false;

    /**
     * Set by the last Draft or Remove tap or swipe. DraftPlayerTask and
     * RemovePlayerFromQueuePlayerTask copy it when they are created.
     */
    private QueuedPlayer mActionPlayer = null;

    public static DraftRoomDetailQueueFragment newInstance(Team team, boolean showDraftButton) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putBoolean(ARGS_SHOW_DRAFT_BUTTON, showDraftButton);

        DraftRoomDetailQueueFragment fragment = new DraftRoomDetailQueueFragment();
        fragment.setArguments(args);
        return fragment;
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
        // Retained across configuration changes, so mTeam, the flag and mActionPlayer persist. The
        // queue itself is reread from the activity each time updateUI runs.
        setRetainInstance(true);
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        // Defaults to false, so a missing flag shows the Remove button.
        mShowDraftButton = getArguments().getBoolean(ARGS_SHOW_DRAFT_BUTTON, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_draftroomdetail_queue, container, false);

        mQueuedPlayersRecyclerView = (RecyclerView) view.findViewById(R.id.queued_players_recycler_view);
        mQueuedPlayersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Builds from whatever queue the activity holds now; nothing is fetched here.
        updateUI();

        return view;
    }

    /**
     * The host must be a DraftRoomActivity. The adapter wraps the activity's own list, and the
     * previous touch helper is replaced so swipe and drag act on the new adapter.
     */
    private void updateUI() {

        if (getActivity() == null) {
            return;
        }

        List<QueuedPlayer> draftQueue = ((DraftRoomActivity)getActivity()).getTeamDraftQueue();

        mQueuedPlayersAdapter = new QueuedPlayersAdapter(draftQueue);
        mQueuedPlayersRecyclerView.setAdapter(mQueuedPlayersAdapter);

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mQueuedPlayersAdapter) {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The finger has lifted: the queue is reloaded once, after the swaps sent on the
                // way, so its ranks come from the server.
                super.clearView(recyclerView, viewHolder);
                new GetTeamDraftQueue().execute();
            }
        };
        // Detaching the old helper stops it reacting to gestures on the same RecyclerView, so a
        // rebuild never leaves two helpers attached.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mQueuedPlayersRecyclerView);
    }

    public void refreshData() {
        Log.d(TAG, "Queued players fragment refresh data");
        updateUI();
    }

    /**
     * Called by the host to switch rows between Draft and Remove. The rebuild rebinds every row
     * with the new value.
     */
    public void refreshDraftButtonState(boolean draftButtonState) {
        Log.d(TAG, "Queued fragment ... refreshDraftButtonState");
        mShowDraftButton = draftButtonState;
        updateUI();
    }

    private class QueuedPlayersAdapter extends RecyclerView.Adapter<QueuedPlayerHolder>
            implements ItemTouchHelperAdapter {

        private List<QueuedPlayer> mQueuedPlayers;

        public QueuedPlayersAdapter(List<QueuedPlayer> queuedPlayers) {
            mQueuedPlayers = queuedPlayers;
        }

        @Override
        public QueuedPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new QueuedPlayerHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(QueuedPlayerHolder holder, int position) {
            QueuedPlayer queuedPlayer = mQueuedPlayers.get(position);
            holder.bind(queuedPlayer);
        }

        @Override
        public int getItemCount() {
            if (mQueuedPlayers == null) {
                return 0;
            } else {
                return mQueuedPlayers.size();
            }
        }

        @Override
        public boolean onItemDismiss(int position) {
            // This removes from the activity's list itself, because the adapter keeps the
            // reference it was given. The server removal then goes the Remove button's way.
            mActionPlayer = mQueuedPlayers.remove(position);
            notifyItemRemoved(position);
            ((DraftRoomActivity)getActivity()).enableControlButtons(false);
            // Created after mActionPlayer is set, so the task captures the player just removed.
            new RemovePlayerFromQueuePlayerTask().execute();
            return true;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Log.d(TAG, "Queue moved from position " + fromPosition + " to " + toPosition);

            // Example: dragging row 2 onto row 1 swaps indices 1 and 2 in the shared list. After
            // that, get(1) is the dragged player and get(2) the one it passed, so the task
            // receives them in that order.
            Collections.swap(mQueuedPlayers, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            // Each move callback sends its own swap on a separate task. A drag that fires several
            // moves therefore sends several requests before clearView reloads.
            new SwapPlayersInQueueTask().execute(mQueuedPlayers.get(toPosition), mQueuedPlayers.get(fromPosition));
            return true;
        }
    }

    private class QueuedPlayerHolder extends RecyclerView.ViewHolder {

        private TextView mPlayerRank;
        private Button mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mByeWeek;
        private TextView mProjectedFP;
        private Button mDraftButton;
        private Button mRemoveButton;
        private QueuedPlayer mQueuedPlayerPlayer;

        public QueuedPlayerHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_draftroom_queuedplayer, parent, false));

            mPlayerRank = (TextView) itemView.findViewById(R.id.queued_player_rank);
            mPlayerName = (Button) itemView.findViewById(R.id.queued_player_name_button);
            mPlayerNFLTeam = (TextView) itemView.findViewById(R.id.queued_player_nflteam);
            mByeWeek = (TextView) itemView.findViewById(R.id.queued_player_byeweek);
            mProjectedFP = (TextView) itemView.findViewById(R.id.queued_player_projfp);
            mDraftButton = (Button) itemView.findViewById(R.id.draft_queued_player_button);
            mRemoveButton = (Button) itemView.findViewById(R.id.remove_queued_player_button);
        }

        public void bind(final QueuedPlayer player) {

            // The rank shown is the server's queue rank, not the row position. After a drag it can
            // differ from the order on screen until the reload.
            mPlayerRank.setText(Integer.toString(player.getQueueRank()));
            mPlayerName.setText(player.getPlayerDisplayName());
            mPlayerNFLTeam.setText(player.getNFLTeam());
            mByeWeek.setText(Integer.toString(player.getByeWeek()));
            // One decimal place in the default locale; for example, 187.46 becomes "187.5".
            mProjectedFP.setText(String.format("%.1f", player.getPreviousSeasonFP()));

            // INVISIBLE rather than GONE keeps the hidden button's space, so the row layout does
            // not shift between the two modes.
            if (mShowDraftButton) {
                mDraftButton.setVisibility(View.VISIBLE);
                mRemoveButton.setVisibility(View.INVISIBLE);
            } else {
                mDraftButton.setVisibility(View.INVISIBLE);
                mRemoveButton.setVisibility(View.VISIBLE);
            }

            // Listeners are set on every bind, so a recycled row always acts on the player it
            // currently shows.
            mDraftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionPlayer = player;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Draft " + mActionPlayer.getPlayerFullName() + "?");
                    // With cancelable set to false, Back or a tap outside cannot dismiss the
                    // dialog; only Yes or Cancel close it.
                    builder.setMessage("Are you sure you want to draft " + mActionPlayer.getPlayerFullName() + " (" + mActionPlayer.getPosition() + ")?\nThis action cannot be undone.")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ((DraftRoomActivity)getActivity()).enableControlButtons(false);
                                    // The task copies mActionPlayer here, which was set when the
                                    // Draft button was tapped.
                                    DraftPlayerTask draftPlayerTask = new DraftPlayerTask();
                                    draftPlayerTask.execute();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            // Unlike a swipe, this leaves the local list alone. The row goes away when the reload
            // replaces the queue.
            mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActionPlayer = player;
                    ((DraftRoomActivity)getActivity()).enableControlButtons(false);
                    RemovePlayerFromQueuePlayerTask removePlayerFromQueueTask = new RemovePlayerFromQueuePlayerTask();
                    removePlayerFromQueueTask.execute();
                }
            });
        }
    }

    private class GetTeamDraftQueue extends AsyncTask<Void, Void, ArrayList<QueuedPlayer>> {

        @Override
        protected ArrayList<QueuedPlayer> doInBackground(Void... params) {

            FFPCWebAPI api = new FFPCWebAPI();
            ArrayList<QueuedPlayer> queuedPlayersArrayList = api.getDraftQueueForTeam(mTeam.getLeagueID(), mTeam.getTeamID());
            return queuedPlayersArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<QueuedPlayer> queuedPlayersArrayList) {

            // The activity may be gone by the time the fetch returns, and the casts below need it.
            if (getActivity() == null) {
                return;
            }

            ((DraftRoomActivity)getActivity()).setTeamDraftQueue(queuedPlayersArrayList);
            ((DraftRoomActivity)getActivity()).enableControlButtons(true);
            // Rewraps the new list and replaces the touch helper.
            updateUI();
        }
    }

    private class RemovePlayerFromQueuePlayerTask extends AsyncTask<Void, Void, Integer> {

        private final QueuedPlayer mPlayer = mActionPlayer;

        @Override
        protected Integer doInBackground(Void... voids) {

            FFPCWebAPI api = new FFPCWebAPI();
            // The server returns an int status, and onPostExecute treats 1 as success.
            int removeSuccessful = api.removePlayerFromDraftQueue(mTeam.getLeagueID(), mTeam.getTeamID(), mPlayer.getPlayerID());

            return removeSuccessful;
        }

        @Override
        protected void onPostExecute(Integer removeSuccessful) {

            if (getActivity() == null) {
                return;
            }

            // 1 means the removal succeeded. Any other value shows no toast; the queue is reloaded
            // either way.
            if (removeSuccessful == 1) {
                Toast.makeText(getActivity(), mPlayer.getPlayerFullName() + " removed from draft queue.", Toast.LENGTH_SHORT).show();
            }
            // This reload is what turns the control buttons back on after a removal.
            GetTeamDraftQueue getTeamDraftQueue = new GetTeamDraftQueue();
            getTeamDraftQueue.execute();
        }
    }

    /**
     * Swaps the moving player (first) with the replaced one (second) in the team's queue on the
     * server. The list on screen has already been swapped; the queue is reloaded when the drag
     * ends.
     */
    private class SwapPlayersInQueueTask extends AsyncTask<QueuedPlayer, Void, Integer> {

        @Override
        protected Integer doInBackground(QueuedPlayer... players) {

            FFPCWebAPI api = new FFPCWebAPI();
            // Runs on a worker thread; each task sends one swap of two player IDs.
            return api.swapPlayersIntDraftQueue(mTeam.getLeagueID(), mTeam.getTeamID(), players[0].getPlayerID(), players[1].getPlayerID());
        }
    }

    private class DraftPlayerTask extends AsyncTask<Void, Void, Integer> {

        private final QueuedPlayer mPlayer = mActionPlayer;

        @Override
        protected Integer doInBackground(Void... voids) {

            FFPCWebAPI api = new FFPCWebAPI();
            // The server returns an int status for the draft request.
            int draftSuccessful = api.draftPlayer(mTeam.getLeagueID(), mTeam.getTeamID(), mPlayer.getPlayerID());

            return draftSuccessful;
        }

        @Override
        protected void onPostExecute(Integer draftSuccessful) {

            // When detached, this returns before the buttons are turned back on.
            if (getActivity() == null) {
                return;
            }

            ((DraftRoomActivity)getActivity()).enableControlButtons(true);

        }
    }
}
