/*
 * Lets the user choose which rostered players a bid group will drop, set their order, and save the
 * group to the server. The fragment reads the team, bid group, roster, bidding-open flag and FAAB
 * balance from its arguments. It then shows two lists: the bid group's drop players, editable with
 * move up, move down and delete, and the team roster, where each row can append its player to the
 * drop list. The add, swap and remove handlers all work through mBidGroup.getDropPlayers(), and
 * after each change the drop-list adapter is rebuilt. Saving checks the bid group locally first,
 * then sends the serialized lists on a background task and closes the activity on success.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BidGroupDropPlayersFragment extends Fragment {
    private static final String TAG = "JGS";
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_BID_GROUP = "bid_group";
    private static final String ARGS_TEAM_ROSTER = "team_roster";
    private static final String ARGS_BIDDING_OPEN = "bidding_open";
    private static final String ARGS_FAAB_BALANCE = "faab_balance";
    private static final String DIALOG_PLAYER_CARD = "DialogPlayerCard";

    /**
     * Request code passed with every player card dialog so that its result is routed back to this
     * fragment.
     */
    private static final int REQUEST_PLAYERCARD = 2;

    private Team mTeam;
    private BidGroup mBidGroup;
    /**
     * Read from the arguments in onCreate; when false, validateBidGroupSave refuses every save
     * before BidGroup.validate is reached.
     */
    public boolean mBiddingOpen;
    /**
     * Balance handed to BidGroup.validate, which checks each bid against it.
     */
    public int mFAABBalance;
    /**
     * Roster for the lower list; the roster adapter reads this list and nothing in the fragment
     * changes it.
     */
    public ArrayList<RosteredPlayer> mTeamRoster;

    private RecyclerView mDropPlayers;
    private BidGroupDropPlayersAdapter mDropPlayersAdapter;
    private RosteredPlayersAdapter mRosteredPlayersAdapter;
    private ImageButton mBackButton;

    private RecyclerView mMyRoster;
    private Button mSaveBidGroupButton;
    /**
     * Host activity, set in onAttach and cleared in onDetach; it is null while detached, which is
     * why onPostExecute checks isAdded before using it.
     */
    protected FragmentActivity mActivity;

    /**
     * Puts every input into the arguments bundle, so the values come back when the system
     * recreates the fragment; onCreate reads them under the same keys, so both places must use
     * matching key constants.
     */
    public static BidGroupDropPlayersFragment newInstance(Team team, BidGroup bidGroup, ArrayList<RosteredPlayer> teamRoster, boolean biddingOpen, int faabBalance){
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putParcelable(ARGS_BID_GROUP, bidGroup);
        args.putParcelableArrayList(ARGS_TEAM_ROSTER, teamRoster);
        args.putBoolean(ARGS_BIDDING_OPEN, biddingOpen);
        args.putInt(ARGS_FAAB_BALANCE, faabBalance);

        BidGroupDropPlayersFragment fragment = new BidGroupDropPlayersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The cast throws unless the host is a FragmentActivity; the back button goes further and
        // casts it to BidGroupActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // With the instance retained across configuration changes, onCreate runs once, so the
        // drop-list edits held in mBidGroup survive rotation instead of being reloaded from the
        // arguments.
        setRetainInstance(true);

        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // any other way fails here.
        mTeam = (Team)getArguments().getParcelable(ARGS_TEAM);
        mBidGroup = (BidGroup)getArguments().getParcelable(ARGS_BID_GROUP);
        mTeamRoster = getArguments().getParcelableArrayList(ARGS_TEAM_ROSTER);
        mBiddingOpen = getArguments().getBoolean(ARGS_BIDDING_OPEN);
        mFAABBalance = getArguments().getInt(ARGS_FAAB_BALANCE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.fragment_bid_group_drop_players, parent, false);

        // Back arrow returns to the requested players list
        mBackButton = (ImageButton) v.findViewById(R.id.ib_backArrow_fragBidGroupDropPlayers);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces whatever is in fragment_container with the requested players fragment.
                // An empty container just gets the new fragment; any other fragment is removed
                // first, in a separate transaction.
                FragmentManager fm = getFragmentManager();
                Fragment currentFragment = fm.findFragmentById(R.id.fragment_container);
                if (currentFragment == null){
                    Fragment fragment = ((BidGroupActivity) mActivity).createBidGroupRequestedPlayersFragment();
                    fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
                }else if (currentFragment.getClass() !=  BidGroupRequestedPlayersFragment.class ) {
                    fm.beginTransaction().remove(currentFragment).commit();
                    Fragment fragment = ((BidGroupActivity) mActivity).createBidGroupRequestedPlayersFragment();
                    fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
                }

            }
        });

        // Current Bid Group - drop players editable list
        mDropPlayers = (RecyclerView) v.findViewById(R.id.rv_dropPlayers_fragBidGroupDropPlayers);
        // Each RecyclerView needs a layout manager before it can show rows; LinearLayoutManager
        // lays them out vertically.
        mDropPlayers.setLayoutManager(new LinearLayoutManager(mActivity));

        mMyRoster = (RecyclerView) v.findViewById(R.id.rv_roster_fragBidGroupDropPlayers);
        mMyRoster.setLayoutManager(new LinearLayoutManager(mActivity));

        mSaveBidGroupButton = (Button) v.findViewById(R.id.btn_SaveBidGroup_fragBidGroupDropPlayers);
        mSaveBidGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Save bid group button clicked. Bidding open: " + String.valueOf(mBiddingOpen) + " FAAB Balance: $" + String.valueOf(mFAABBalance));
                // The button is disabled before the task starts, so a second tap cannot send a
                // second save; onPostExecute enables it again.
                if (validateBidGroupSave()) {
                    mSaveBidGroupButton.setEnabled(false);
                    new SaveBidGroup().execute();
                }
            }
        });

        // The layout managers are set first, then each list gets its adapter over the current
        // data.
        populateCurrentBidDropPlayers();
        populateTeamRoster();
        return v;
    }

    private void populateCurrentBidDropPlayers(){
        // A fresh adapter forces every row to bind again, which matters because bind decides from
        // list position whether to show the up and down arrows. For example, after the last row is
        // deleted, the new last row must hide its down arrow.
        mDropPlayersAdapter = new BidGroupDropPlayersAdapter(mBidGroup.getDropPlayers());
        mDropPlayers.setAdapter(mDropPlayersAdapter);
    }

    private void populateTeamRoster() {
        // Built once per view; the roster is only read here, so it never needs rebuilding.
        mRosteredPlayersAdapter = new RosteredPlayersAdapter(mTeamRoster);
        mMyRoster.setAdapter(mRosteredPlayersAdapter);
    }

    private void updateUI() {
        if (!isAdded()){
            return;
        }
    }

    /**
     * Returns true only when bidding is open and BidGroup.validate(mFAABBalance) returns 1. Codes
     * 2, 3 and 4 each show their own toast, while any other code is only logged and the user sees
     * nothing.
     */
    private boolean validateBidGroupSave(){
        if (mBiddingOpen) {
            Log.d(TAG, "[validateBidGroupSave] Validate with FAAB Balance of $" + mFAABBalance);
            int isValidResultCode = mBidGroup.validate(mFAABBalance);
            switch (isValidResultCode) {
                case 1:
                    return true;
                case 2:
                    Toast.makeText(mActivity, "Bid group must have at least one requested player.", Toast.LENGTH_SHORT).show();
                    return false;
                case 3:
                    Toast.makeText(mActivity, "Bid amount must be between 1 and your FAAB balance.", Toast.LENGTH_SHORT).show();
                    return false;
                case 4:
                    Toast.makeText(mActivity, "Primary player must have highest bid.", Toast.LENGTH_SHORT).show();
                    return false;
                default:
                    Log.d(TAG, "Failed validation with code " + String.valueOf(isValidResultCode));
                    return false;
            }
        }else{
            Toast.makeText(mActivity, "Bidding closed.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void addRosteredPlayerToCurrentBidGroupDropList(RosteredPlayer rosteredPlayer){
        // A non-negative index means the player is already a drop player, so a second add returns
        // quietly, with no toast and no duplicate entry.
        int dropPlayerArrayIndex = mBidGroup.getDropPlayerArrayIndex(rosteredPlayer.getPlayerID());
        if (dropPlayerArrayIndex >= 0) {
            return;
        }

        // The new player goes to the end with the next priority; with two drop players already
        // listed, the new one gets priority 3.
        int dropPriority = mBidGroup.getDropPlayers().size() + 1;
        BidGroupDropPlayer dropPlayer = new BidGroupDropPlayer(rosteredPlayer, dropPriority);
        mBidGroup.getDropPlayers().add(dropPlayer);
        Toast.makeText(mActivity, "Set "+rosteredPlayer.getFullName()+" as drop player", Toast.LENGTH_SHORT).show();
        // Rebuilding refreshes the arrows, so the player who was last before this add gets its
        // down arrow back.
        populateCurrentBidDropPlayers();
    }

    /**
     * Sends the save off the main thread. An AsyncTask can be executed only once, so each tap of
     * the save button creates a new instance.
     */
    private class SaveBidGroup extends AsyncTask<Void, Void, SaveBidGroupReturnValue> {
        // The lists are serialized on the main thread when the task is created, so edits made
        // while it runs change neither what is sent nor the lists being read.
        private final String mRequestedPlayersSerialized = mBidGroup.getRequestedPlayersSerialized();
        private final String mDropPlayersSerialized = mBidGroup.getDropPlayersSerialized();

        @Override
        protected SaveBidGroupReturnValue doInBackground(Void... params) {
            // The session ID comes from the active session in the application-wide store and goes
            // to the web API with the team's LTUID, both serialized lists and the bid group ID.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.saveBidGroup(sessionID, mTeam.getLTUID(), mRequestedPlayersSerialized, mDropPlayersSerialized, mBidGroup.getBidGroupID());
        }

        @Override
        protected void onPostExecute(SaveBidGroupReturnValue r) {
            // The fragment may be detached by the time the reply arrives, for instance after the
            // user has left. Returning here avoids using mActivity while it is null.
            if (!isAdded()) {
                return;
            }
            if (r.isValid()) {
                Toast.makeText(mActivity, "Bid group successfully saved.", Toast.LENGTH_SHORT).show();
                // On success the whole activity closes, which also leaves this fragment.
                getActivity().finish();
            } else {
                // The toast shows the result code and the server message so the user sees why the
                // save failed.
                Toast.makeText(mActivity, "Error creating bid group. " + r.isValid() + " " + r.getResultCode() + " " + r.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Reached only while the fragment is added, so the button can be tapped again after a
            // failed save.
            mSaveBidGroupButton.setEnabled(true);
        }
    }

    // ----------------------------------------------
    // Adapter to manage the editable list of drop players
    // ----------------------------------------------
    private class BidGroupDropPlayersAdapter extends RecyclerView.Adapter<DropPlayerRecordHolder>{
        /**
         * Holds the list that mBidGroup.getDropPlayers() returned when the adapter was built; a
         * null list is shown as an empty list.
         */
        private List<BidGroupDropPlayer> mDropPlayers;

        public BidGroupDropPlayersAdapter(List<BidGroupDropPlayer> requestedPlayers){
            mDropPlayers = requestedPlayers;
        }

        @Override
        public DropPlayerRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new DropPlayerRecordHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(DropPlayerRecordHolder holder, int position) {
            BidGroupDropPlayer dropPlayer  = mDropPlayers.get(position);
            holder.bind(dropPlayer);
        }

        @Override
        public int getItemCount() {
            return (mDropPlayers == null) ? 0 : mDropPlayers.size();
        }
    }


    /**
     * One editable drop-player row. Listeners are set again on every bind, so each one acts on the
     * player currently bound to the recycled row.
     */
    private class DropPlayerRecordHolder extends RecyclerView.ViewHolder{
        private TextView mPlayerName;
        private TextView mPositionCode;
        private TextView mNFLTeam;
        private ImageButton mMovePlayerUp;
        private ImageButton mMovePlayerDown;
        private ImageButton mDeletePlayer;


        public DropPlayerRecordHolder(LayoutInflater inflater, ViewGroup parent){
            super(inflater.inflate(R.layout.list_item_bid_group_drop_player_editable, parent, false));
            mPlayerName = (TextView) itemView.findViewById(R.id.tv_dropPlayerName_liBidGroupDropPlayerEditable);
            mPositionCode = (TextView) itemView.findViewById(R.id.tv_dropPlayerPosition_liBidGroupDropPlayerEditable);
            mNFLTeam = (TextView) itemView.findViewById(R.id.tv_dropPlayerNFLTeam_liBidGroupDropPlayerEditable);
            mMovePlayerUp = (ImageButton) itemView.findViewById(R.id.ib_moveDropPlayerUp_liBidGroupDropPlayerEditable);
            mMovePlayerDown = (ImageButton) itemView.findViewById(R.id.ib_moveDropPlayerDown_liBidGroupDropPlayerEditable);
            mDeletePlayer = (ImageButton) itemView.findViewById(R.id.ib_deleteDropPlayer_liBidGroupDropPlayerEditable);
        }

        public void bind(final BidGroupDropPlayer dropPlayer){
            mPlayerName.setText(dropPlayer.getPlayerName());
            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Opens the player card for this drop player, with this fragment as target
                    // under REQUEST_PLAYERCARD.
                    PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, dropPlayer.getPlayerID());
                    dialog.setTargetFragment(BidGroupDropPlayersFragment.this, REQUEST_PLAYERCARD);
                    dialog.show(fragmentManager, DIALOG_PLAYER_CARD);

                }
            });
            // The separators are added in code, so the name, position and team TextViews read as
            // one run of text.
            String strPositionCode = ", "+dropPlayer.getPosition();
            mPositionCode.setText(strPositionCode);
            String strNFLTeam = " "+dropPlayer.getNFLTeam();
            mNFLTeam.setText(strNFLTeam);

            // Code to move player up/down/delete
            mMovePlayerUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up by player ID at click time, not taken from the bound
                    // position, because earlier swaps or deletes may have moved the row. Swapping
                    // with index - 1 moves the player one slot up; at index 2 it trades places
                    // with the player at 1. The up arrow is hidden on the first row.
                    int index = mBidGroup.getDropPlayerArrayIndex(dropPlayer.getPlayerID());
                    Log.d(TAG, "Move player up clicked ... "+ dropPlayer.getPlayerName() + " index: " + index);
                    if (index > -1) {
                        int newDropPriority = index - 1;

                        Log.d(TAG, "swap: " + index + " " + newDropPriority);
                        Collections.swap(mBidGroup.getDropPlayers(), index, newDropPriority);
                        populateCurrentBidDropPlayers();
                    }
                }
            });
            mMovePlayerDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same lookup as above, but swapping with index + 1 moves the player one slot
                    // down; at index 1 it trades with the player at 2. The down arrow is hidden on
                    // the last row.
                    int index = mBidGroup.getDropPlayerArrayIndex(dropPlayer.getPlayerID());
                    Log.d(TAG, "Move player down clicked ... "+ dropPlayer.getPlayerName());
                    if (index > -1) {
                        int newDropPriority = index + 1;

                        Log.d(TAG, "swap: " + index + " " + newDropPriority);
                        Collections.swap(mBidGroup.getDropPlayers(), index, newDropPriority);
                        populateCurrentBidDropPlayers();
                    }
                }
            });
            mDeletePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Delete player clicked ... "+ dropPlayer.getPlayerName());
                    // Removes the bound player object, and the players after it each shift up one
                    // slot; the rebuild then recomputes which rows show arrows.
                    mBidGroup.getDropPlayers().remove(dropPlayer);
                    populateCurrentBidDropPlayers();
                }
            });

            // Hide up/down arrows if not needed
            if (mBidGroup.getDropPlayerArrayIndex(dropPlayer.getPlayerID()) == 0){
                mMovePlayerUp.setVisibility(View.INVISIBLE);
            }else{
                mMovePlayerUp.setVisibility(View.VISIBLE);
            }

            // bind runs only for a position inside the list, so the list has at least one element
            // here. Matching the last element's ID hides the down arrow on the bottom row only.
            BidGroupDropPlayer lastDropPlayer = mBidGroup.getDropPlayers().get(mBidGroup.getDropPlayers().size()-1);
            if (dropPlayer.getPlayerID() == lastDropPlayer.getPlayerID()){
                mMovePlayerDown.setVisibility(View.INVISIBLE);
            }else{
                mMovePlayerDown.setVisibility(View.VISIBLE);
            }

        }

    }


    // ----------------------------------------------
    // Adapter to manage the team roster list
    // ----------------------------------------------
    private class RosteredPlayersAdapter extends RecyclerView.Adapter<RosteredPlayerRecordHolder>{
        /**
         * Roster shown in the lower list; a null list gives zero rows.
         */
        private List<RosteredPlayer> mPlayers;

        public RosteredPlayersAdapter(List<RosteredPlayer> players){
            mPlayers = players;
        }

        @Override
        public RosteredPlayerRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new RosteredPlayerRecordHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RosteredPlayerRecordHolder holder, int position) {
            RosteredPlayer player  = mPlayers.get(position);
            holder.bind(player);
        }

        @Override
        public int getItemCount() {
            return (mPlayers == null) ? 0 : mPlayers.size();
        }
    }

    /**
     * One roster row with the player's position, team, next opponent, average and projected
     * points, and a button that adds the player to the drop list.
     */
    private class RosteredPlayerRecordHolder extends RecyclerView.ViewHolder{
        private TextView mPositionCode;
        private TextView mPlayerName;
        private TextView mNFLTeam;
        private TextView mNextOpponent;
        private TextView mAvgFP;
        private TextView mProjectedFP;
        private Button mAddPlayerToDropList;


        public RosteredPlayerRecordHolder(LayoutInflater inflater, ViewGroup parent){
            super(inflater.inflate(R.layout.list_item_bid_group_rostered_player, parent, false));
            mPositionCode = (TextView) itemView.findViewById(R.id.tv_playerPosition_liBidGroupRosteredPlayer);
            mPlayerName = (TextView) itemView.findViewById(R.id.btn_player_liBidGroupRosteredPlayer);
            mNFLTeam = (TextView) itemView.findViewById(R.id.tv_playerNFLTeam_liBidGroupRosteredPlayer);
            mNextOpponent = (TextView) itemView.findViewById(R.id.tv_nextOpponent_liBidGroupRosteredPlayer);
            mAvgFP = (TextView) itemView.findViewById(R.id.tv_avgFP_liBidGroupRosteredPlayer);
            mProjectedFP = (TextView) itemView.findViewById(R.id.tv_projectedFP_liBidGroupRosteredPlayer);
            mAddPlayerToDropList = (Button) itemView.findViewById(R.id.btn_addPlayerToDropList_liBidGroupRosteredPlayer);
        }

        public void bind(final RosteredPlayer player){
            mPlayerName.setText(player.getFullName());
            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // Same player card dialog as the drop rows, keyed by this roster player's ID.
                    PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, player.getPlayerID());
                    dialog.setTargetFragment(BidGroupDropPlayersFragment.this, REQUEST_PLAYERCARD);
                    dialog.show(fragmentManager, DIALOG_PLAYER_CARD);

                }
            });
            mPositionCode.setText(player.getPosition());
            mNFLTeam.setText(player.getNFLTeam());
            mNextOpponent.setText(player.getNextGameOpponent());
            // Both point values are turned into text with String.valueOf before display.
            mAvgFP.setText(String.valueOf(player.getFantasyPoints()));
            mProjectedFP.setText(String.valueOf(player.getProjectedFantasyPoints()));

            mAddPlayerToDropList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Add player to drop list clicked ... "+ player.getFullName());
                    // Hands off to the fragment, which ignores players already in the drop list
                    // and otherwise appends them at the lowest priority.
                    addRosteredPlayerToCurrentBidGroupDropList(player);
                }
            });
        }
    }
}
