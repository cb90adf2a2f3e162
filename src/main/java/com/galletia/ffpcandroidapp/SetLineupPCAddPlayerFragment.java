/*
 * Shows a full-screen dialog that lists the players handed in through its arguments, narrows them
 * by a case-insensitive name search, sorts them by a tapped column heading, and adds the chosen
 * player to a lineup slot through a background web call. The search view and the headings only
 * change three state fields (search text, sort column, sort order) and then call updateUI.
 * updateUI rebuilds the filtered list in getPlayerPool and installs a new adapter. Each row's add
 * button first checks the roster for a player from the same NFL team. Only when there is none does
 * it run AddPlayerToPCRosterTask, whose success reports RESULT_OK to the target fragment and
 * closes the dialog.
 */
package com.galletia.ffpcandroidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetLineupPCAddPlayerFragment extends DialogFragment {

    /**
     * An empty string means no name filter. It is set from the search view on submit, on clear and
     * on close.
     */
    private String mPlayerSearchText = "";
    /**
     * The first list is sorted by average fantasy points, highest first. These values must match
     * the heading view tags read in sortByColumn.
     */
    private String sortColumn = "avgfp";
    private String sortOrder = "desc";

    private static final String ARG_TEAM = "team";
    private static final String ARG_SLOT = "slot";
    private static final String ARG_PLAYERPOOL = "playerpool";
    private static final String ARG_TEAMROSTER = "teamroster";
    private static final String TAG = "JGS";
    private final static String DIALOG_PLAYER_CARD = "DialogPlayerCard";
    /**
     * The player card dialog is started with this request code, so its result can be told apart
     * when it comes back.
     */
    private final static int REQUEST_PLAYERCARD = 1;

    /**
     * Set in onAttach and cleared in onDetach; the layout manager and the row inflater use it, so
     * it is null while the fragment is detached.
     */
    protected FragmentActivity mActivity;

    private Team mTeam;
    private Button mCloseButton;
    private SearchView mPlayerNameSearchView;
    private RecyclerView mAvailablePlayersRecyclerView;
    private TextView mPositionHeading;
    private TextView mPlayerNameHeading;
    private TextView mAvgFPHeading;

    private AvailablePlayersAdapter mAvailablePlayersAdapter;
    /**
     * The full pool from the arguments is only read here. The filtered list is rebuilt on every
     * updateUI, and the roster serves only the same-NFL-team check.
     */
    private ArrayList<PlayoffChallengePlayer> mPlayerPool;
    private ArrayList<PlayoffChallengePlayer> mFilteredPlayerPool;
    private ArrayList<PlayoffChallengePlayer> mTeamRoster;
    /**
     * The slot label from the arguments; it is sent to the server as the starting position
     * category.
     */
    private String mTargetSlot;


    /**
     * Storing everything in the arguments bundle lets the values survive fragment re-creation;
     * onCreateDialog reads them back with the same keys.
     */
    public static SetLineupPCAddPlayerFragment newInstance(Team team, String slotLabel, ArrayList<PlayoffChallengePlayer> playerPool,
                                                           ArrayList<PlayoffChallengePlayer> teamRoster){
        Bundle args = new Bundle();
        args.putParcelable(ARG_TEAM, team);
        args.putString(ARG_SLOT, slotLabel);
        args.putParcelableArrayList(ARG_PLAYERPOOL, playerPool);
        args.putParcelableArrayList(ARG_TEAMROSTER, teamRoster);

        SetLineupPCAddPlayerFragment dialog = new SetLineupPCAddPlayerFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceSats){
        super.onCreate(savedInstanceSats);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceSats){
        // The arguments must be unpacked before the updateUI call further down, which iterates
        // mPlayerPool.
        mTeam = getArguments().getParcelable(ARG_TEAM);
        mTargetSlot =  getArguments().getString(ARG_SLOT);
        mPlayerPool = getArguments().getParcelableArrayList(ARG_PLAYERPOOL);
        mTeamRoster = getArguments().getParcelableArrayList(ARG_TEAMROSTER);

        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_playoffchallenge_addplayer, null);

        mCloseButton = (Button)v.findViewById(R.id.btn_close_dialogPCAddPlayer);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPlayerNameSearchView = (SearchView)v.findViewById(R.id.sv_playerName_dialogPCAddPlayer);
        mPlayerNameSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(TAG, "onQueryTextChange called");
                // Typing does not filter on each keystroke; only a query that becomes empty takes
                // effect here. For example, typing "smi" leaves the list unchanged until it is
                // submitted, and deleting back to "" restores the full list.
                if (mPlayerNameSearchView.getQuery().toString().equals("")) {
                    // Search view has been cleared
                    mPlayerSearchText = mPlayerNameSearchView.getQuery().toString();
                    updateUI();
                }
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query becomes the filter and the list is rebuilt; clearFocus then
                // takes focus off the search field.
                mPlayerSearchText = mPlayerNameSearchView.getQuery().toString();
                updateUI();
                mPlayerNameSearchView.clearFocus();
                return true;
            }
        });
        mPlayerNameSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The filter is taken from whatever query the view holds at close time.
                mPlayerSearchText = mPlayerNameSearchView.getQuery().toString();
                updateUI();
                return true;
            }
        });

        mAvailablePlayersRecyclerView = (RecyclerView) v.findViewById(R.id.rv_availablePlayers_dialogPCAddPlayer);
        // The rows are stacked vertically, with nested scrolling of the list turned off.
        mAvailablePlayersRecyclerView.setLayoutManager(
                new LinearLayoutManager(mActivity));
        mAvailablePlayersRecyclerView.setNestedScrollingEnabled(false);


        mPositionHeading = (TextView)v.findViewById(R.id.tv_positionHeading_dialogPCAddPlayer);
        mPlayerNameHeading = (TextView)v.findViewById(R.id.tv_playerNameHeading_dialogPCAddPlayer);
        mAvgFPHeading = (TextView)v.findViewById(R.id.tv_avgFPHeading_dialogPCAddPlayer);

        // All three headings go through sortByColumn, which takes the column name from the clicked
        // view's tag. Each heading's tag in the layout must therefore be "position", "playername"
        // or "avgfp".
        mPositionHeading.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                sortByColumn(view);
            }
        });

        mPlayerNameHeading.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                sortByColumn(view);
            }
        });

        mAvgFPHeading.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                sortByColumn(view);
            }
        });


        // The first fill uses the default state: no search text and avgfp descending.
        updateUI();
        Log.d(TAG, "Viewing PC Add Player dialog. Filtered player pool: " + mPlayerPool.size());

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Make the dialog window nearly fill the screen
        int screenWidth = (getResources().getDisplayMetrics().widthPixels) - 1;
        int screenHeight = (getResources().getDisplayMetrics().heightPixels) - 1;
        getDialog().getWindow().setLayout(screenWidth, screenHeight);
    }

    private void updateUI(){
        // Listeners and sort clicks can call this at any time, so the work is skipped when the
        // fragment is not attached.
        if(isAdded()){
            // Filter players pool
            getPlayerPool();

            // Each call installs a new adapter over a newly built list instead of updating the old
            // one.
            mAvailablePlayersAdapter = new AvailablePlayersAdapter(mFilteredPlayerPool);

            mAvailablePlayersRecyclerView.setAdapter(mAvailablePlayersAdapter);

        }
    }

    private class AvailablePlayerSlotHolder extends RecyclerView.ViewHolder{
        private ImageView mPlayerHeadshot;
        private TextView mSlotLabel;
        private Button mPlayerName;
        private TextView mInjuryStatus;
        private TextView mPlayerNFLTeam;
        private TextView mAvgFP;
        private TextView mNFLGameOpponent;
        private TextView mNFLGameKickoffTime;
        private Button mAddButton;
        private PlayoffChallengePlayer mPlayer;

        public AvailablePlayerSlotHolder(LayoutInflater inflater, ViewGroup parent){
            super(inflater.inflate(R.layout.list_item_playoffchallenge_addplayer, parent, false));
            mPlayerHeadshot = (ImageView)itemView.findViewById(R.id.riv_headshot_liPCAddPlayer);
            mSlotLabel = (TextView)itemView.findViewById(R.id.tv_position_liPCAddPlayer);
            mPlayerName = (Button)itemView.findViewById(R.id.btn_playerName_liPCAddPlayer);
            mInjuryStatus = (TextView)itemView.findViewById(R.id.tv_injuryStatus_liPCAddPlayer);
            mPlayerNFLTeam = (TextView)itemView.findViewById(R.id.tv_nflTeam_liPCAddPlayer);
            mAvgFP = (TextView)itemView.findViewById(R.id.tv_avgFP_liPCAddPlayer);
            mNFLGameOpponent = (TextView)itemView.findViewById(R.id.tv_nextOpponent_liPCAddPlayer);
            mNFLGameKickoffTime = (TextView)itemView.findViewById(R.id.tv_nextGameKickoff_liPCAddPlayer);
            mAddButton = (Button)itemView.findViewById(R.id.btn_add_liPCAddPlayer);
        }

        /**
         * Holders are recycled, so every bind resets all the texts and replaces both click
         * listeners. The listeners read mPlayer when clicked, so they act on the player bound
         * last.
         */
        public void bind(final PlayoffChallengePlayer p){
            mPlayer = p;
            mSlotLabel.setText(p.getPosition());
            mPlayerName.setText(p.getFullName());
            mInjuryStatus.setText(p.getInjuryStatus());
            mPlayerNFLTeam.setText(p.getNFLTeam());
            // Double.toString always shows a decimal part: 12.5 shows as "12.5" and 10 shows as
            // "10.0".
            mAvgFP.setText(Double.toString(p.getAvgFP()));
            mNFLGameOpponent.setText(p.getNextGameOpponent());
            mNFLGameKickoffTime.setText(p.getNextGameKickoff());
            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    // The player card is shown through this dialog's fragment manager, with this
                    // dialog as its target under REQUEST_PLAYERCARD.
                    FragmentManager manager = getFragmentManager();
                    PlayerCardFragment pCard = PlayerCardFragment.newInstance(mTeam, mPlayer.getPlayerID());
                    pCard.setTargetFragment(SetLineupPCAddPlayerFragment.this, REQUEST_PLAYERCARD);
                    pCard.show(manager, DIALOG_PLAYER_CARD);
                }
            });
            mAddButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // See if there is already a player in roster from the same NFL team

                    String tempNFLTeamName = mPlayer.getNFLTeam().toLowerCase();
                    boolean rosterContainsNFLTeam = false;
                    for(int i = 0; i < mTeamRoster.size(); i++){
                        if(mTeamRoster.get(i).getNFLTeam().toLowerCase().equals(tempNFLTeamName)){
                            rosterContainsNFLTeam = true;
                        }
                    }
                    // setCancelable(false) means the alert closes only through its OK button, and
                    // no request is sent.
                    if(rosterContainsNFLTeam) {
                        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        String msg = "You cannot add more then one player from an NFL team to your lineup.";
                        alertDialogBuilder.setTitle(p.getNFLTeam() + " player already used");
                        alertDialogBuilder
                                .setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // cancel alert dialog
                                        dialog.cancel();
                                    }
                                });
                        android.support.v7.app.AlertDialog alert = alertDialogBuilder.create();
                        alert.show();
                    }
                    else {
                        Log.d(TAG, "Add player ... " + mPlayer.getFullName() + ". Team roster count: " + mTeamRoster.size() + ". Target slot: " + mTargetSlot);
                        // The model carries the player ID and the target slot to the task, which
                        // reads only params[0].
                        PCAddPlayerInputModel model = new PCAddPlayerInputModel(mPlayer.getPlayerID(), mTargetSlot);
                        new AddPlayerToPCRosterTask().execute(model);
                    }
                }
            });
        }
        public void bindDrawable(Drawable drawable){
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }

    /**
     * The adapter keeps the list it is given rather than a copy; a null list yields zero rows.
     */
    private class AvailablePlayersAdapter extends RecyclerView.Adapter<AvailablePlayerSlotHolder>{
        private List<PlayoffChallengePlayer> mPlayers;

        public AvailablePlayersAdapter(List<PlayoffChallengePlayer> players){
            mPlayers = players;
        }
        @Override
        public AvailablePlayerSlotHolder onCreateViewHolder(ViewGroup parent, int viewType){
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new AvailablePlayerSlotHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(AvailablePlayerSlotHolder holder, int pos){
            PlayoffChallengePlayer player = mPlayers.get(pos);
            holder.bind(player);
        }

        @Override
        public int getItemCount(){
            if(mPlayers == null){
                return 0;
            }
            return mPlayers.size();
        }
    }

    private class PCAddPlayerInputModel{
        private String mPlayerID;
        private String mStartingPositionCategory;

        public String getPlayerID(){
            return mPlayerID;
        }
        public void setPlayerID(String playerID){
            mPlayerID = playerID;
        }
        public String getStartingPositionCategory(){
            return mStartingPositionCategory;
        }
        public void setStartingPositionCategory(String startingPositionCategory){
            mStartingPositionCategory = startingPositionCategory;
        }

        public PCAddPlayerInputModel(String playerID, String startingPositionCategory){
            this.mPlayerID = playerID;
            this.mStartingPositionCategory = startingPositionCategory;
        }
    }

    /**
     * doInBackground runs the web call off the main thread; onPostExecute then handles the result
     * on the main thread.
     */
    private class AddPlayerToPCRosterTask extends AsyncTask<PCAddPlayerInputModel, Void, Integer> {
        @Override
        protected Integer doInBackground(PCAddPlayerInputModel... params) {
            // The session token is read from the app-wide store when the task runs, not when the
            // add button is tapped.
            String sessionToken = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            PCAddPlayerInputModel thisPCAddPlayerInputModel = params[0];
            return new FFPCWebAPI().addPlayerToPlayoffChallengeRoster(sessionToken, mTeam.getLTUID(),
                    thisPCAddPlayerInputModel.getPlayerID(), thisPCAddPlayerInputModel.getStartingPositionCategory());
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only a result of exactly 1 counts as success. Any other value leaves the dialog open
            // with no message. The isAdded check covers the dialog having been detached while the
            // call was running.
            if (result.intValue() == 1 && isAdded()) {
                Toast.makeText(getActivity(), "Added to lineup.", Toast.LENGTH_SHORT).show();
                // The result is sent before dismissing, while the target fragment is still
                // reachable. The app may have gone to the background since the add was tapped.
                sendResult(Activity.RESULT_OK);
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * A player is kept when the lowercased search text appears anywhere in the lowercased full
     * name. For example, "MAH" keeps a player named "Patrick Mahomes".
     */
    private void getPlayerPool(){
        mFilteredPlayerPool = new ArrayList<PlayoffChallengePlayer>();

        for(int i = 0; i < mPlayerPool.size(); i++){
            PlayoffChallengePlayer tempPlayer = mPlayerPool.get(i);
            boolean isValidSearchParm = true;
            if(!mPlayerSearchText.equals("")){
                String searchTextLower = mPlayerSearchText.toLowerCase();
                String tempPlayerNameLower = tempPlayer.getFullName().toLowerCase();
                int indexNumber = tempPlayerNameLower.indexOf(searchTextLower);
                isValidSearchParm = indexNumber != -1;
            }
            if(isValidSearchParm){
                mFilteredPlayerPool.add(tempPlayer);
            }
        }
        // The search matches full names, but the "playername" column sorts by last name only.
        // Collections.sort is stable, so players with equal keys keep their pool order. A column
        // value other than the three cases leaves the filtered list in pool order.
        if(sortOrder == "asc") {
            switch (sortColumn) {
                case "position":
                    Collections.sort(mFilteredPlayerPool, new Comparator<PlayoffChallengePlayer>() {
                        @Override
                        public int compare(PlayoffChallengePlayer o1, PlayoffChallengePlayer o2) {
                            // *** Ascending (A to Z)***
                            return (o1.getPosition()).compareTo(o2.getPosition());
                        }
                    });
                    break;
                case "playername":
                    Collections.sort(mFilteredPlayerPool, new Comparator<PlayoffChallengePlayer>() {
                        @Override
                        public int compare(PlayoffChallengePlayer o1, PlayoffChallengePlayer o2) {
                            // *** Ascending (A to Z)***
                            return (o1.getLastName()).compareTo(o2.getLastName());
                        }
                    });
                    break;
                case "avgfp":
                    Collections.sort(mFilteredPlayerPool, new Comparator<PlayoffChallengePlayer>() {
                        @Override
                        public int compare(PlayoffChallengePlayer o1, PlayoffChallengePlayer o2) {
                            // *** Ascending ***
                            return Double.compare(o1.getAvgFP(), o2.getAvgFP());
                        }
                    });
                    break;
            }
        }
        else{
            // This branch reverses the operands of each comparison, giving the same keys in
            // reverse order.
            switch (sortColumn) {
                case "position":
                    Collections.sort(mFilteredPlayerPool, new Comparator<PlayoffChallengePlayer>() {
                        @Override
                        public int compare(PlayoffChallengePlayer o1, PlayoffChallengePlayer o2) {
                            // *** Descending (Z to A)***
                            return (o2.getPosition()).compareTo(o1.getPosition());
                        }
                    });
                    break;
                case "playername":
                    Collections.sort(mFilteredPlayerPool, new Comparator<PlayoffChallengePlayer>() {
                        @Override
                        public int compare(PlayoffChallengePlayer o1, PlayoffChallengePlayer o2) {
                            // *** Descending (Z to A)***
                            return (o2.getLastName()).compareTo(o1.getLastName());
                        }
                    });
                    break;
                case "avgfp":
                    Collections.sort(mFilteredPlayerPool, new Comparator<PlayoffChallengePlayer>() {
                        @Override
                        public int compare(PlayoffChallengePlayer o1, PlayoffChallengePlayer o2) {
                            // *** Descending ***
                            return Double.compare(o2.getAvgFP(), o1.getAvgFP());
                        }
                    });
                    break;
            }
        }

    }

    /**
     * Each column has a default first order: position and player name ascending, average points
     * descending, and any other tag ascending. Tapping the current column again flips the order.
     * Starting from avgfp desc, a tap on avg gives asc, a tap on position gives asc, and a second
     * tap on position gives desc.
     */
    private void sortByColumn(View v){
        String newSortColumn = v.getTag().toString();
        String newSortOrder;
        switch (newSortColumn){
            case "position":
                newSortOrder = "asc";
                break;
            case "playername":
                newSortOrder = "asc";
                break;
            case "avgfp":
                newSortOrder = "desc";
                break;
            default:
                newSortOrder = "asc";
        }
        // If this is same column, reverse sort order, else use newSortColumn sort order
        if(newSortColumn.equals(sortColumn)){
            if(sortOrder == "asc"){
                newSortOrder = "desc";
            }
            else{
                newSortOrder = "asc";
            }
        }
        sortOrder = newSortOrder;
        sortColumn = newSortColumn;
        Log.d(TAG, "Sort by " + sortColumn + " " + sortOrder);
        updateUI();

    }

    /**
     * With no target fragment nothing is sent. Otherwise the target's onActivityResult receives
     * the stored request code, the result code and no data intent.
     */
    private void sendResult(int resultCode){
        if(getTargetFragment() == null){
            return;
        }
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
    }
}
