/*
 * Shows the draft room's available players as a scrolling list and lets the user queue or draft a
 * player. The player list is read from the hosting DraftRoomActivity rather than loaded here;
 * updateUI rebuilds the adapter from it, and each row shows a Draft or a Queue button according to
 * mShowDraftButton. A tap stores the row's player in mActionPlayer, disables the activity's
 * control buttons and starts a background task that calls FFPCWebAPI. A successful queue chains
 * into GetTeamDraftQueue, which writes the fresh queue into the activity, re-enables the buttons
 * and redraws the rows; a failed queue or a finished draft re-enables the buttons directly.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DraftRoomDetailAvailablePlayersFragment extends Fragment {
    /**
     * Request code given with setTargetFragment when the player card dialog is opened from a name
     * tap.
     */
    private static final int REQUEST_PLAYERCARD = 1;

    private static final String TAG = "JGS";
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_SHOW_DRAFT_BUTTON = "showDraftButton";
    /**
     * Tag under which the player card dialog is shown in the fragment manager.
     */
    private static final String DIALOG_PLAYER_CARD = "DialogPlayerCard";

    private RecyclerView mAvailablePlayersRecyclerView;
    private AvailablePlayersAdapter mAvailablePlayersAdapter;

    private Team mTeam;
    /**
     * True makes each row show Draft and hide Queue; false shows Queue or the queued label
     * instead. It is set from the arguments in onCreate and changed by refreshDraftButtonState.
     */
    private boolean mShowDraftButton = false;
    /**
     * The player whose draft or queue request is pending. Each task copies it when the task is
     * created, so a later tap does not change that task's target.
     */
    private DraftRankedPlayer mActionPlayer = null;

    // ***********************************************************
    // Fragment creator
    // ***********************************************************
    public static DraftRoomDetailAvailablePlayersFragment newInstance(Team team, boolean showDraftButton) {
        // The values go into the arguments bundle, which the framework keeps across recreation,
        // and onCreate reads them back.
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putBoolean(ARGS_SHOW_DRAFT_BUTTON, showDraftButton);

        DraftRoomDetailAvailablePlayersFragment fragment = new DraftRoomDetailAvailablePlayersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ***********************************************************
    // Fragment lifecycle methods
    // ***********************************************************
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
        // Keeps this instance across configuration changes, so mTeam, mShowDraftButton and
        // mActionPlayer survive while the view is rebuilt.
        setRetainInstance(true);

        // Requires the fragment to have been built by newInstance, since getArguments is otherwise
        // null and this line throws.
        mTeam = (Team) getArguments().getParcelable(ARGS_TEAM);
        mShowDraftButton = getArguments().getBoolean(ARGS_SHOW_DRAFT_BUTTON, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_draftroomdetail_availableplayers,container,false);

        mAvailablePlayersRecyclerView = (RecyclerView) v.findViewById(R.id.available_players_recycler_view);
        mAvailablePlayersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs after the recycler view is found, since updateUI calls setAdapter on it.
        updateUI();
        return v;
    }

    // ***********************************************************
    // Various instance methods
    // ***********************************************************
    private void updateUI() {
        // An async callback can arrive after the fragment is detached; with no activity there is
        // no data source, so it returns without touching the view.
        if (getActivity() == null) return;

        // The activity's list is used directly, not copied; a null pool gives an empty list
        // because getItemCount returns 0.
        List<DraftRankedPlayer> filteredPlayerPool = ((DraftRoomActivity) getActivity()).getFilteredPlayerPool();

        // A fresh adapter replaces the old one, so every visible row is bound again and re-reads
        // the queue and mShowDraftButton.
        mAvailablePlayersAdapter = new AvailablePlayersAdapter(filteredPlayerPool);
        mAvailablePlayersRecyclerView.setAdapter(mAvailablePlayersAdapter);
    }

    //Refresh data in this fragment
    public void refreshData() {
        //Source data already exists in DraftRoomActivity. Just refresh
        updateUI();
    }

    //Refresh data in this fragment
    public void refreshDraftButtonState(boolean showDraftButton) {
        // Changing the flag alone would not affect rows already bound; updateUI rebinds them so
        // the Draft and Queue buttons switch.
        mShowDraftButton = showDraftButton;
        updateUI();
    }

    // ***********************************************************
    // Async Tasks in this fragment
    // ***********************************************************
    private class GetTeamDraftQueue extends AsyncTask<Void,Void,ArrayList<QueuedPlayer>> {
        @Override
        protected ArrayList<QueuedPlayer> doInBackground(Void...params) {
            // Runs off the main thread; the league and team ids come from the team passed to
            // newInstance.
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.getDraftQueueForTeam(DraftRoomDetailAvailablePlayersFragment.this.mTeam.getLeagueID(),
                    DraftRoomDetailAvailablePlayersFragment.this.mTeam.getTeamID());
        }

        @Override
        protected void onPostExecute(ArrayList<QueuedPlayer> result) {
            // The result is dropped if the fragment is no longer attached, and in that case the
            // control buttons are not re-enabled here.
            if (getActivity() == null) return;

            //Write source data to DraftRoomActivity
            ((DraftRoomActivity)getActivity()).setTeamDraftQueue(result);

            ((DraftRoomActivity) getActivity()).enableControlButtons(true);

            //refresh UI
            updateUI();
        }
    } // end Async Class

    private class QueuePlayerTask extends AsyncTask<Void,Void,Integer> {
        private final DraftRankedPlayer mPlayer = mActionPlayer;

        @Override
        protected Integer doInBackground(Void...params) {
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.addPlayerToDraftQueue(DraftRoomDetailAvailablePlayersFragment.this.mTeam.getLeagueID(),
                    DraftRoomDetailAvailablePlayersFragment.this.mTeam.getTeamID(),
                    mPlayer.getPlayerID());
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (getActivity() == null) {
                Log.d(TAG, "QueuePlayerTask onPostExecute() ... getActivity() is null");
                return;
            }

            // A result of 1 counts as success: a toast plus a queue reload that re-enables the
            // buttons when it finishes; any other value, e.g. 0, re-enables them at once with no
            // message and no reload.
            if (result == 1) {
                //Write message to UI
                Toast.makeText(getActivity(), mPlayer.getFullName() + " added to draft queue.", Toast.LENGTH_SHORT).show();

                //refresh Queue Array
                GetTeamDraftQueue mGetTeamDraftQueue = new GetTeamDraftQueue();
                // A new task is made each time because an AsyncTask instance can run only once.
                mGetTeamDraftQueue.execute();
            } else {
                ((DraftRoomActivity) getActivity()).enableControlButtons(true);
            }
        }
    } // end Async Class

    private class DraftPlayerTask extends AsyncTask<Void,Void,Integer> {
        private final DraftRankedPlayer mPlayer = mActionPlayer;

        @Override
        protected Integer doInBackground(Void...params) {
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.draftPlayer(DraftRoomDetailAvailablePlayersFragment.this.mTeam.getLeagueID(),
                    DraftRoomDetailAvailablePlayersFragment.this.mTeam.getTeamID(),
                    mPlayer.getPlayerID());
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The buttons are re-enabled whatever the server returned; this task shows no message
            // and refreshes no list.
            if (getActivity() == null) return;

            ((DraftRoomActivity)getActivity()).enableControlButtons(true);
        }
    } // end Async Class

    // ***********************************************************
    // Recycler View classes
    // ***********************************************************
    private class AvailablePlayerHolder extends RecyclerView.ViewHolder {
        private DraftRankedPlayer mAvailablePlayer;
        private TextView mPlayerRank;
        private Button mPlayerName;
        private TextView mPlayerPosition;
        private TextView mPlayerNFLTeam;
        private TextView mByeWeek;
        private TextView mADP;
        private TextView mProjectedFP;
        private Button mDraftButton;
        private Button mQueueButton;
        private TextView mQueuedTextView;

        /**
         * Inflates one row without attaching it and looks up each child view once, so bind can
         * reuse them as rows are recycled.
         */
        public AvailablePlayerHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.list_item_draftroom_availableplayer, container,false));

            mPlayerRank = (TextView) itemView.findViewById(R.id.dr_availableplayer_rank);
            mPlayerName = (Button) itemView.findViewById(R.id.dr_availableplayer_playername);
            mPlayerPosition = (TextView) itemView.findViewById(R.id.dr_availableplayer_position);
            mPlayerNFLTeam = (TextView) itemView.findViewById(R.id.dr_availableplayer_nflteam);
            mByeWeek = (TextView) itemView.findViewById(R.id.dr_availableplayer_byeweek);
            mADP = (TextView) itemView.findViewById(R.id.dr_availableplayer_adp);
            mProjectedFP = (TextView) itemView.findViewById(R.id.dr_availableplayer_projected_fp);
            mDraftButton = (Button) itemView.findViewById(R.id.dr_availableplayer_draft_button);
            mQueueButton = (Button) itemView.findViewById(R.id.dr_availableplayer_queue_button);
            mQueuedTextView = (TextView) itemView.findViewById(R.id.dr_availableplayer_player_queued);
        }

        public void bind(final DraftRankedPlayer player) {
            // connect data element to variables
            mPlayerRank.setText(Integer.toString(player.getRank()));
            mPlayerName.setText(player.getFullName());
            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the outer fragment's manager, so the dialog is shown by the same
                    // manager that holds this list.
                    FragmentManager fm = getFragmentManager();
                    PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, player.getPlayerID());
                    // Setting this fragment as target with REQUEST_PLAYERCARD lets the dialog
                    // address its result back here.
                    dialog.setTargetFragment(DraftRoomDetailAvailablePlayersFragment.this, REQUEST_PLAYERCARD);
                    dialog.show(fm, DIALOG_PLAYER_CARD);
                }
            });
            mPlayerPosition.setText(player.getPosition());
            mPlayerNFLTeam.setText(player.getNFLTeam());
            mByeWeek.setText(Integer.toString(player.getByeWeek()));
            String adp = String.valueOf(Utilities.round(player.getADP(),1));
            mADP.setText(adp);
            String projectedFP = String.valueOf(Utilities.round(player.getProjectedFP(),1));
            mProjectedFP.setText(projectedFP);

            // Rows are recycled, so both buttons get an explicit visibility on every bind instead
            // of relying on the layout's defaults.
            if (mShowDraftButton){
                mDraftButton.setVisibility(View.VISIBLE);
                mQueueButton.setVisibility(View.GONE);
            } else {
                mDraftButton.setVisibility(View.GONE);
                mQueueButton.setVisibility(View.VISIBLE);
            }

            //Draft button
            mDraftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //store reference to player before pop up fires, for later reference
                    mActionPlayer = player;

                    // With setCancelable(false) the dialog closes only through Yes or Cancel, so a
                    // draft starts only after an explicit Yes.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Draft " + mActionPlayer.getFullName() + "?");
                    builder.setMessage("Are you sure you want to draft " + mActionPlayer.getFullName() + " (" + mActionPlayer.getPosition() + ")?" + "\nThis action cannot be undone.")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                // The buttons are disabled before the task starts so no second
                                // request goes out while this one runs, and DraftPlayerTask
                                // re-enables them when it ends. The task is built here, so it
                                // copies mActionPlayer as it stands when Yes is pressed.
                                public void onClick(DialogInterface dialog, int id) {
                                    ((DraftRoomActivity)getActivity()).enableControlButtons(false);

                                    //Call on draft submission
                                    DraftPlayerTask mDraftPlayerTask = new DraftPlayerTask();
                                    mDraftPlayerTask.execute();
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

            //Queue button
            mQueueButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //store reference to player for later reference
                    mActionPlayer = player;

                    ((DraftRoomActivity)getActivity()).enableControlButtons(false);
                    // The buttons were disabled just above for the same reason as in the draft
                    // path; the task copies mActionPlayer as soon as it is constructed on this
                    // line.
                    QueuePlayerTask mQueuePlayerTask = new QueuePlayerTask();
                    mQueuePlayerTask.execute();
                }
            });

            //Hide queue button if the player was already queued
            boolean playerQueued = false;

            // The activity's queue is searched linearly by player id for each row bound, and a
            // null queue counts as nothing queued. Queued entries need non-null ids, since equals
            // is called on them.
            List<QueuedPlayer> queuePlayerList = ((DraftRoomActivity)getActivity()).getTeamDraftQueue();
            if (queuePlayerList != null) {
                for (int i = 0; i < queuePlayerList.size(); i++) {
                    if (queuePlayerList.get(i).getPlayerID().equals(player.getPlayerID())) {
                        playerQueued = true;
                        break;
                    }
                }
            }
            // The queued state matters only in queue mode, e.g. with mShowDraftButton false and
            // this id in the queue, Queue is hidden and the queued label shown; in draft mode the
            // earlier Draft/Queue setting stands.
            if (!mShowDraftButton) {
                if (playerQueued) {
                    mQueueButton.setVisibility(View.GONE);
                    mQueuedTextView.setVisibility(View.VISIBLE);
                } else {
                    mQueueButton.setVisibility(View.VISIBLE);
                    mQueuedTextView.setVisibility(View.GONE);
                }
            }
        }
    } // end View Holder class

    // Adapter for Available Player recycler view
    private class AvailablePlayersAdapter extends RecyclerView.Adapter<AvailablePlayerHolder> {
        private List<DraftRankedPlayer> mAvailablePlayers;

        public AvailablePlayersAdapter(List<DraftRankedPlayer> availablePlayers) {
            mAvailablePlayers = availablePlayers;
        }

        @Override
        public AvailablePlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new AvailablePlayerHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(AvailablePlayerHolder holder, int position) {
            // position indexes straight into the list the adapter was built with, so that list
            // must not shrink unless a new adapter is set.
            DraftRankedPlayer availablePlayer = mAvailablePlayers.get(position);
            holder.bind(availablePlayer);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a missing player pool shows no rows instead of
            // failing.
            if (mAvailablePlayers == null) return 0;
            return mAvailablePlayers.size();
        }
    } // end Adapter class
}
