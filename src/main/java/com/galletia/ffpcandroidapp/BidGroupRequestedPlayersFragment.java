/*
 * Lets the user edit the players in one free-agent bid group and pick more from a searchable,
 * position-filtered list of available players fetched from the web API. The requested-players list
 * held by mBidGroup is the shared state, and its order is what counts: index 0 is shown as the
 * primary player and every later entry as a contingency row. Each edit (add, delete, reorder or
 * bid change) mutates that list in place and then calls populateCurrentBidRequestedPlayers to
 * rebuild the section from it. Changing a filter or the search text stores the new value in a
 * field and starts GetFreeAgentsPage, which reads those fields and swaps in a fresh adapter when
 * the page arrives. Continue runs the bid group's validation against the FAAB balance before the
 * drop-players fragment is shown.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds mutable bid-group state across configuration changes because onCreate retains the
 * instance; the views are rebound in each onCreateView call.
 */
public class BidGroupRequestedPlayersFragment extends Fragment {
    private static final String TAG = "JGS";

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_BID_GROUP = "bid_group";
    private static final String ARGS_FAAB_BALANCE = "faab_balance";

    private Team mTeam;
    /**
     * The list returned by getRequestedPlayers is edited directly by every handler here, so its
     * order defines primary (index 0) and contingency (index 1 onward).
     */
    private BidGroup mBidGroup;

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the retained fragment has no
     * activity; adapters and toasts use it as their Context.
     */
    protected FragmentActivity mActivity;

    /**
     * Ceiling passed to mBidGroup.validate when Continue is pressed.
     */
    public int mFAABBalance;

    private RecyclerView mAvailablePlayersRecyclerView;
    private AvailablePlayersAdapter mAvailablePlayersAdapter;
    /**
     * Last page returned by GetFreeAgentsPage; null until the first request completes, which is
     * why updateUI is only called from onPostExecute.
     */
    private AvailablePlayersPage mAvailablePlayersPage;

    private TextView mPrimaryPlayerName;
    private TextView mPrimaryPlayerPosition;
    private TextView mPrimaryPlayerNFLTeam;
    private ImageButton mDeletePrimaryPlayerButton;
    private ImageButton mMovePrimaryPlayerDownButton;
    private RecyclerView mContingencyPlayers;
    /**
     * Rebuilt from scratch on every populateCurrentBidRequestedPlayers call rather than updated in
     * place.
     */
    private BidGroupContingencyPlayersAdapter mContingencyPlayersAdapter;

    private ImageButton mBackButton;
    private EditText mPrimaryPlayerBidAmountValue;

    private Button mContinueButton;

    private SearchView mSearchPlayer;

    private Button mPositionFilterAll;
    private Button mPositionFilterQB;
    private Button mPositionFilterRB;
    private Button mPositionFilterWR;
    private Button mPositionFilterTE;
    private Button mPositionFilterK;
    private Button mPositionFilterDST;

    /**
     * Position code sent as-is to the free-agents request; the buttons below set it to one of
     * "all", "qb", "rb", "wr", "te", "pk" or "df".
     */
    private String mPlayerPositionFilter = "all";
    /**
     * Empty means no name filter; it is only updated from the SearchView listeners.
     */
    private String mPlayerSearchText = "";
    /**
     * Nothing in this class changes it, so every request asks for page 1.
     */
    private int mPageNumber = 1;

    /**
     * Request code given to each PlayerCardFragment so it can report back to this fragment as its
     * target.
     */
    private static final int REQUEST_PLAYERCARD = 2;
    private static final String DIALOG_PLAYER_CARD = "DialogPlayerCard";

    /**
     * Packs the team, bid group and FAAB balance into the arguments Bundle so they survive the
     * framework recreating the fragment; callers should use this instead of the constructor.
     */
    public static BidGroupRequestedPlayersFragment newInstance(Team team, BidGroup bidGroup, int FAABBalance) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putParcelable(ARGS_BID_GROUP, bidGroup);
        args.putInt(ARGS_FAAB_BALANCE, FAABBalance);

        BidGroupRequestedPlayersFragment fragment = new BidGroupRequestedPlayersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a FragmentActivity; the Continue handler further casts it
        // to BidGroupActivity.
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
        // Keeps this instance, and so the edited mBidGroup, across rotation; without it onCreate
        // would re-read the original Parcelable and lose unsaved edits.
        setRetainInstance(true);

        // Reads the values stored by newInstance; getArguments is assumed non-null, so creating
        // the fragment without newInstance would fail here.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mBidGroup = getArguments().getParcelable(ARGS_BID_GROUP);
        mFAABBalance = getArguments().getInt(ARGS_FAAB_BALANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires every control, then fills the primary/contingency section and starts the first
        // free-agent fetch at the end, after all views exist.
        View v = inflater.inflate(R.layout.fragment_bid_group_requested_players, container, false);

        mBackButton = v.findViewById(R.id.ib_backArrow_fragBidGroupRequestedPlayers);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mMovePrimaryPlayerDownButton = v.findViewById(R.id.ib_movePrimaryPlayerDown_fragBidGroupRequestedPlayers);
        // Swaps the primary with the first contingency player, so the old second choice becomes
        // primary.
        mMovePrimaryPlayerDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Click move primary player down.");
                // With zero or one requested player there is nothing to swap with, and swap(list,
                // 0, 1) would throw.
                if( mBidGroup.getRequestedPlayers().size() < 2 ) {
                    return;
                }
                Collections.swap(mBidGroup.getRequestedPlayers(),
                        0,
                        1);
                populateCurrentBidRequestedPlayers();
            }
        });

        mPrimaryPlayerBidAmountValue = (EditText)v.findViewById(R.id.et_primaryPlayerBidAmount_fragBidGroupRequestedPlayers);
        // Copies the typed bid into the primary player as the user edits;
        // populateCurrentBidRequestedPlayers calling setText also fires this watcher, writing the
        // same value straight back.
        mPrimaryPlayerBidAmountValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is ignored rather than saved, so clearing the box keeps the
                // previous bid in the model until a new number is typed.
                if( mPrimaryPlayerBidAmountValue.getText().toString().equals("") ) {
                    return;
                }

                // Falls back to 1 when parsing fails, for example "99999999999" exceeds int range,
                // throws NumberFormatException, and the bid is stored as 1.
                int bidAmount = 1;
                try {
                    bidAmount = Integer.parseInt(mPrimaryPlayerBidAmountValue.getText().toString());
                } catch (NumberFormatException nfe) {
                    System.out.println("Could not parse " + nfe);
                }
                // Guards the case where the bid group reports no primary player, so text changes
                // then have no effect on the model.
                if( mBidGroup.getPrimaryPlayer() != null )
                {
                    mBidGroup.getPrimaryPlayer().setBidAmount(bidAmount);
                }
            }
        });

        mPrimaryPlayerName = v.findViewById(R.id.tv_primaryPlayerName_fragBidGroupRequestedPlayers);
        // Tapping the primary player's name opens that player's card as a dialog.
        mPrimaryPlayerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();

                // getPrimaryPlayer is dereferenced without a check, so this relies on a primary
                // player existing when the name is tapped.
                PlayerCardFragment playerCardFragment = PlayerCardFragment.newInstance(mTeam, mBidGroup.getPrimaryPlayer().getPlayerID());
                playerCardFragment.setTargetFragment(BidGroupRequestedPlayersFragment.this, REQUEST_PLAYERCARD);
                playerCardFragment.show(fragmentManager, DIALOG_PLAYER_CARD);
            }
        });
        mPrimaryPlayerPosition = v.findViewById(R.id.tv_primaryPlayerPosition_fragBidGroupRequestedPlayers);
        mPrimaryPlayerNFLTeam = v.findViewById(R.id.tv_primaryPlayerNFLTeam_fragBidGroupRequestedPlayers);

        mDeletePrimaryPlayerButton = (ImageButton)v.findViewById(R.id.ib_deletePrimaryPlayer_fragBidGroupRequestedPlayers);
        // Deleting the primary removes index 0, so the first contingency player (if any) becomes
        // the new primary on refresh.
        mDeletePrimaryPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Click delete on primary player.");
                // An empty list has no index 0; returning here avoids an IndexOutOfBoundsException
                // from get(0).
                if( mBidGroup.getRequestedPlayers().size() == 0 ) {
                    return;
                }
                BidGroupRequestedPlayer primaryPlayer = mBidGroup.getRequestedPlayers().get(0);
                mBidGroup.getRequestedPlayers().remove(primaryPlayer);
                populateCurrentBidRequestedPlayers();
            }
        });

        mContingencyPlayers = (RecyclerView)v.findViewById(R.id.rv_contingencyPlayers_fragBidGroupRequestedPlayers);
        mContingencyPlayers.setLayoutManager(new LinearLayoutManager(mActivity));

        mSearchPlayer = v.findViewById(R.id.sv_searchPlayer_fragBidGroupRequestedPlayers);
        // Submit fetches with the full query; text changes only refetch once the box is emptied,
        // so typing does not start a request per keystroke.
        mSearchPlayer.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The query is read from the SearchView itself rather than the callback argument;
                // both hold the submitted text.
                mPlayerSearchText = mSearchPlayer.getQuery().toString();

                getFreeAgentsPage();

                // Hides the keyboard after a search by removing focus from the field.
                mSearchPlayer.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only the cleared state triggers a fetch, restoring the unfiltered list, e.g.
                // deleting "smi" back to "" refetches with an empty name filter.
                if( mSearchPlayer.getQuery().toString().equals("") ) {
                    mPlayerSearchText = mSearchPlayer.getQuery().toString();
                    getFreeAgentsPage();
                }
                return true;
            }
        });
        // Closing the search view also refetches using whatever query the view holds at that
        // moment.
        mSearchPlayer.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mPlayerSearchText = mSearchPlayer.getQuery().toString();
                getFreeAgentsPage();

                return true;
            }
        });

        mPositionFilterAll = v.findViewById(R.id.btn_AllPositionsFilter_fragBidGroupRequestedPlayers);
        // Each position button follows the same three steps: store its code, reset all buttons to
        // the inactive style and highlight itself, then refetch.
        mPositionFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerPositionFilter = "all";

                clearPositionFilterButtons();
                // Highlighting must follow clearPositionFilterButtons, which resets every button
                // including this one.
                mPositionFilterAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterAll.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mPositionFilterQB = v.findViewById(R.id.btn_QBPositionsFilter_fragBidGroupRequestedPlayers);
        mPositionFilterQB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerPositionFilter = "qb";

                clearPositionFilterButtons();
                mPositionFilterQB.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterQB.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mPositionFilterRB = v.findViewById(R.id.btn_RBPositionsFilter_fragBidGroupRequestedPlayers);
        mPositionFilterRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerPositionFilter = "rb";

                clearPositionFilterButtons();
                mPositionFilterRB.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterRB.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mPositionFilterWR = v.findViewById(R.id.btn_WRPositionsFilter_fragBidGroupRequestedPlayers);
        mPositionFilterWR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerPositionFilter = "wr";

                clearPositionFilterButtons();
                mPositionFilterWR.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterWR.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mPositionFilterTE = v.findViewById(R.id.btn_TEPositionsFilter_fragBidGroupRequestedPlayers);
        mPositionFilterTE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerPositionFilter = "te";

                clearPositionFilterButtons();
                mPositionFilterTE.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterTE.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mPositionFilterK = v.findViewById(R.id.btn_KPositionsFilter_fragBidGroupRequestedPlayers);
        mPositionFilterK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The kicker filter sends "pk", not "k", as the position code.
                mPlayerPositionFilter = "pk";

                clearPositionFilterButtons();
                mPositionFilterK.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterK.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mPositionFilterDST = v.findViewById(R.id.btn_DSTPositionsFilter_fragBidGroupRequestedPlayers);
        mPositionFilterDST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The defense filter sends "df" as the position code.
                mPlayerPositionFilter = "df";

                clearPositionFilterButtons();
                mPositionFilterDST.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button_active));
                mPositionFilterDST.setTextColor(Color.WHITE);

                getFreeAgentsPage();
            }
        });

        mAvailablePlayersRecyclerView = (RecyclerView) v
                .findViewById(R.id.rv_availablePlayers_fragBidGroupRequestedPlayers);
        mAvailablePlayersRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mContinueButton = v.findViewById(R.id.btn_ContinueToDropPlayer_fragBidGroupRequestedPlayers);
        // Moves on to the drop-players step only when validation passes; otherwise
        // allowTransitionToDropPlayersPage shows the reason and nothing changes.
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !allowTransitionToDropPlayersPage() ) {
                    return;
                }
                FragmentManager fragManager = getFragmentManager();
                Fragment currentFrag = fragManager.findFragmentById(R.id.fragment_container);
                // An empty container just gets the new drop-players fragment added.
                if (currentFrag == null) {
                    // The host activity builds the drop-players fragment, so this cast requires
                    // the host to be a BidGroupActivity.
                    Fragment newFrag = ((BidGroupActivity)mActivity).createBidGroupDropPlayersFragment();
                    fragManager.beginTransaction()
                            .add(R.id.fragment_container, newFrag)
                            .commit();
                } else {
                    // If the drop-players fragment is already shown nothing happens; otherwise the
                    // current one is removed and the new one added in two separate commits.
                    if( currentFrag.getClass() != BidGroupDropPlayersFragment.class ) {
                        fragManager.beginTransaction()
                                .remove(currentFrag)
                                .commit();
                        Fragment newFrag = ((BidGroupActivity)mActivity).createBidGroupDropPlayersFragment();
                        fragManager.beginTransaction()
                                .add(R.id.fragment_container, newFrag)
                                .commit();
                    }
                }
            }
        });

        // Fills the primary and contingency views from the bid group passed in the arguments
        // before the first fetch starts.
        populateCurrentBidRequestedPlayers();

        getFreeAgentsPage();

        // Keeps the keyboard from opening automatically when the screen appears even though it
        // contains EditText fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return v;
    }

    /**
     * METHOD: updateUI
     */
    private void updateUI() {
        // A fetch can complete after the fragment is removed, so the adapter is only replaced
        // while the fragment is still added.
        if( isAdded() ) {
            // A new adapter is created per page instead of changing the old list; a null player
            // list shows as empty because getItemCount returns 0.
            mAvailablePlayersAdapter = new AvailablePlayersAdapter(mAvailablePlayersPage.getPlayers());
            mAvailablePlayersRecyclerView.setAdapter(mAvailablePlayersAdapter);
        }
    }

    private void getFreeAgentsPage() {
        // Each call starts a new independent task; nothing cancels earlier ones, so whichever
        // finishes last sets the shown page.
        new GetFreeAgentsPage().execute();
    }

    /**
     * INNER CLASS: GetFreeAgentsPage
     */
    private class GetFreeAgentsPage extends AsyncTask<Void,Void,AvailablePlayersPage> {
        /**
         * Runs the network call off the UI thread using the filter, search text, page number and
         * bid group ID held in the fragment's fields at that moment.
         */
        @Override
        protected AvailablePlayersPage doInBackground(Void... params) {
            // Uses the session ID of the active session from the application-wide store to
            // authorize the request.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            FFPCWebAPI webAPI = new FFPCWebAPI();

            AvailablePlayersPage availablePlayersPage = webAPI.getFreeAgentsPage(sessionID,
                    mTeam.getLTUID(),
                    mPlayerPositionFilter,
                    mPlayerSearchText,
                    mPageNumber,
                    mBidGroup.getBidGroupID() );

            return availablePlayersPage;
        }

        @Override
        protected void onPostExecute(AvailablePlayersPage availablePlayersPage) {
            // Runs on the UI thread, so storing the page and rebuilding the adapter here is safe
            // with respect to view access.
            mAvailablePlayersPage = availablePlayersPage;
            updateUI();
        }
    }

    /**
     * Puts every position button back to the inactive background and black text; the click
     * handlers then highlight only the chosen one.
     */
    private void clearPositionFilterButtons() {
        // ALL BUTTON
        mPositionFilterAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterAll.setTextColor(Color.BLACK);

        // QB BUTTON
        mPositionFilterQB.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterQB.setTextColor(Color.BLACK);

        // RB BUTTON
        mPositionFilterRB.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterRB.setTextColor(Color.BLACK);

        // WR BUTTON
        mPositionFilterWR.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterWR.setTextColor(Color.BLACK);

        // TE BUTTON
        mPositionFilterTE.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterTE.setTextColor(Color.BLACK);

        // K BUTTON
        mPositionFilterK.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterK.setTextColor(Color.BLACK);

        // DST BUTTON
        mPositionFilterDST.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.position_filter_button));
        mPositionFilterDST.setTextColor(Color.BLACK);
    }

    /**
     * INNER CLASS: AvailablePlayersAdapter
     */
    private class AvailablePlayersAdapter extends RecyclerView.Adapter<AvailablePlayerHolder> {
        /**
         * Holds the list from the page directly; a new adapter replaces this one for each fetch.
         */
        private List<FAABFreeAgent> mAvailablePlayers;

        public AvailablePlayersAdapter(List<FAABFreeAgent> availablePlayers ) {
            mAvailablePlayers = availablePlayers;
        }

        @Override
        public AvailablePlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new AvailablePlayerHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(AvailablePlayerHolder holder, int position) {
            FAABFreeAgent freeAgent = mAvailablePlayers.get(position);
            holder.bind(freeAgent);
        }

        @Override
        public int getItemCount() {
            // A page without a player list yields an empty RecyclerView instead of a
            // NullPointerException.
            if (mAvailablePlayers == null) {
                return 0;
            }
            return mAvailablePlayers.size();
        }
    }

    /**
     * One free-agent row: its name opens the player card, and its add button adds the player to
     * the bid group.
     */
    private class AvailablePlayerHolder extends RecyclerView.ViewHolder {
        private FAABFreeAgent mAvailablePlayer;

        private Button mPlayerName;
        private TextView mPlayerPosition;
        private TextView mPlayerNFLTeam;
        private TextView mNextOpponent;
        private TextView mAvgFP;
        private TextView mProjectedFP;
        private Button mAddToBidGroup;

        public AvailablePlayerHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_bid_group_available_player, parent, false));

            mPlayerName = itemView.findViewById(R.id.btn_playerName_liBidGroupAvailablePlayer);
            mPlayerPosition = itemView.findViewById(R.id.tv_positionCode_liBidGroupAvailablePlayer);
            mPlayerNFLTeam = itemView.findViewById(R.id.tv_nflTeam_liBidGroupAvailablePlayer);
            mNextOpponent = itemView.findViewById(R.id.tv_nextOpponent_liBidGroupAvailablePlayer);
            mAvgFP = itemView.findViewById(R.id.tv_avgFP_liBidGroupAvailablePlayer);
            mProjectedFP = itemView.findViewById(R.id.tv_projectedFP_liBidGroupAvailablePlayer);
            mAddToBidGroup = itemView.findViewById(R.id.btn_addToBidGroup_liBidGroupAvailablePlayer);
        }

        /**
         * Listeners are set again on every bind because holders are recycled; each closure
         * captures the player for this position.
         */
        public void bind( final FAABFreeAgent player ) {
            mPlayerName.setText(player.getPlayerName());
            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = getFragmentManager();

                    PlayerCardFragment playerCardFragment = PlayerCardFragment.newInstance(mTeam, player.getPlayerID());
                    playerCardFragment.setTargetFragment(BidGroupRequestedPlayersFragment.this, REQUEST_PLAYERCARD);
                    playerCardFragment.show(fragmentManager, DIALOG_PLAYER_CARD);
                }
            });
            mPlayerPosition.setText(player.getPosition());
            mPlayerNFLTeam.setText(player.getNFLTeam());
            mNextOpponent.setText(player.getNextGameOpponent());
            mAvgFP.setText(String.valueOf(player.getAvgFantasyPoints()));
            mProjectedFP.setText(String.valueOf(player.getProjectedFantasyPoints()));
            // Adding goes through addPlayerToCurrentBid, which ignores players already in the
            // group.
            mAddToBidGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Add to bid group clicked ... " + player.getPlayerName());
                    addPlayerToCurrentBid(player);
                }
            });
        }
    }

    /**
     * Rebuilds the primary and contingency views from the current order of the requested-players
     * list; every edit handler calls it after mutating the list.
     */
    private void populateCurrentBidRequestedPlayers() {
        // With no requested players only the primary fields are cleared; the contingency adapter
        // is left as it was.
        if( mBidGroup.getRequestedPlayers().size() == 0 ) {
            clearPrimaryPlayersSection();
        }
        else {
            List<BidGroupRequestedPlayer> requestedPlayers = mBidGroup.getRequestedPlayers();
            BidGroupRequestedPlayer primaryPlayer = requestedPlayers.get(0);
            // Setting the bid text triggers the primary bid watcher, which saves the same amount
            // back to the primary player.
            mPrimaryPlayerBidAmountValue.setText(String.valueOf(primaryPlayer.getBidAmount()));
            mPrimaryPlayerName.setText(primaryPlayer.getPlayerName());
            // The leading ", " and " " let the name, position and team views read as one line,
            // e.g. "Name, RB BUF".
            String data = ", " + primaryPlayer.getPosition();
            mPrimaryPlayerPosition.setText(data);

            data = " " + primaryPlayer.getNFLTeam();
            mPrimaryPlayerNFLTeam.setText(data);

            // Add contingency players after the primary player to the list.
            List<BidGroupRequestedPlayer> contingencyPlayers = new ArrayList<>();
            // Copies entries 1 onward into a new list, e.g. requested [A, B, C] gives contingency
            // rows [B, C].
            for (int index=0; index < mBidGroup.getRequestedPlayers().size(); index=index+1) {
                if( index > 0 ) {
                    contingencyPlayers.add(mBidGroup.getRequestedPlayers().get(index) );
                }
            }
            mContingencyPlayersAdapter = new BidGroupContingencyPlayersAdapter(contingencyPlayers);
            mContingencyPlayers.setAdapter(mContingencyPlayersAdapter);
        }
    }

    /**
     * Blanks the four primary-player fields; the empty bid text is ignored by the bid watcher, so
     * no model value changes.
     */
    private void clearPrimaryPlayersSection() {
        mPrimaryPlayerBidAmountValue.setText("");
        mPrimaryPlayerName.setText("");
        mPrimaryPlayerPosition.setText("");
        mPrimaryPlayerNFLTeam.setText("");
    }

    /**
     * Adds the free agent at the end of the requested list with a starting bid of 1 unless a
     * player with the same ID is already in it.
     */
    private void addPlayerToCurrentBid( FAABFreeAgent freeAgent ) {
        // A negative index is treated as not present; duplicates are dropped silently with no
        // toast.
        int index = mBidGroup.getRequestedPlayerArrayIndex(freeAgent.getPlayerID());
        if( index < 0 ) {
            // Priority comes from the list length at the moment of adding, e.g. two requested
            // players give the newcomer priority 3; later swaps do not change it.
            int priority = mBidGroup.getRequestedPlayers().size() + 1;
            BidGroupRequestedPlayer requestedPlayer = new BidGroupRequestedPlayer(
              freeAgent,
              1,
              false,
                priority);
            mBidGroup.getRequestedPlayers().add(requestedPlayer);
            String text = "Added " + freeAgent.getPlayerName() + " to bid group";
            Toast toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
            toast.show();
            populateCurrentBidRequestedPlayers();
        }
    }

    /**
     * Maps the result of mBidGroup.validate to a toast and returns true only for code 1.
     */
    private boolean allowTransitionToDropPlayersPage() {
        Log.d(TAG, "[allowTransitionToDropPlayersPage] Validate with FAAB Balance of $" + mFAABBalance);

        String text;
        Toast toast;

        // Code 1 passes; codes 2, 3 and 4 show the messages below; any other code is only logged
        // and also blocks the transition.
        int validationCode = mBidGroup.validate(mFAABBalance);
        switch (validationCode) {
            case 1:
                return true;
            case 2:
                text = "Bid group must have at least one requested player.";
                toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
                toast.show();
                return false;
            case 3:
                text = "Bid amount must be between 1 and your FAAB balance.";
                toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
                toast.show();
                return false;
            case 4:
                text = "Primary player must have highest bid.";
                toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
                toast.show();
                return false;
            default:
                Log.d(TAG, "Failed validation with code " + String.valueOf(validationCode));
                return false;
        }
    }

    /**
     * Shows the requested players after the primary; it receives a fresh sublist from
     * populateCurrentBidRequestedPlayers, while its holders edit and reorder the full list in
     * mBidGroup.
     */
    private class BidGroupContingencyPlayersAdapter extends RecyclerView.Adapter<ContingencyPlayerRecordHolder> {
        private List<BidGroupRequestedPlayer> mRequestedPlayers;

        public BidGroupContingencyPlayersAdapter(List<BidGroupRequestedPlayer> requestedPlayers) {
            mRequestedPlayers = requestedPlayers;
        }

        @Override
        public ContingencyPlayerRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new ContingencyPlayerRecordHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(ContingencyPlayerRecordHolder holder, int position) {
            BidGroupRequestedPlayer requestedPlayer = mRequestedPlayers.get(position);
            holder.bind(requestedPlayer);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            if (mRequestedPlayers == null) {
                return 0;
            }
            return mRequestedPlayers.size();
        }
    }

    /**
     * One editable contingency row: bid amount, name link to the player card, move up, move down
     * and delete.
     */
    private class ContingencyPlayerRecordHolder extends RecyclerView.ViewHolder {
        private EditText mBidAmount;
        private TextView mPlayerName;
        private TextView mPositionCode;
        private TextView mNFLTeam;
        private ImageButton mMovePlayerUp;
        private ImageButton mMovePlayerDown;
        private ImageButton mDeletePlayer;
        /**
         * The watcher attached to mBidAmount for the player currently bound, kept so it can be
         * removed when the holder is recycled.
         */
        private TextWatcher mBidWatcher;

        public ContingencyPlayerRecordHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_bid_group_contingency_player_editable, parent, false));

            mBidAmount = itemView.findViewById(R.id.et_contingencyPlayerBidAmount_liBidGroupContingencyPlayerEditable);
            mPlayerName = itemView.findViewById(R.id.tv_contingencyPlayerName_liBidGroupContingencyPlayerEditable);
            mPositionCode = itemView.findViewById(R.id.tv_contingencyPlayerPosition_liBidGroupContingencyPlayerEditable);
            mNFLTeam = itemView.findViewById(R.id.tv_contingencyPlayerNFLTeam_liBidGroupContingencyPlayerEditable);
            mMovePlayerUp = itemView.findViewById(R.id.ib_moveContingencyPlayerUp_liBidGroupContingencyPlayerEditable);
            mMovePlayerDown = itemView.findViewById(R.id.ib_moveContingencyPlayerDown_liBidGroupContingencyPlayerEditable);
            mDeletePlayer = itemView.findViewById(R.id.ib_deleteContingencyPlayer_liBidGroupContingencyPlayerEditable);
        }

        public void bind( final BidGroupRequestedPlayer requestedPlayer ) {
            // Removing the previous watcher first matters: otherwise the setText below would write
            // this player's amount into the previously bound player, and old watchers would keep
            // piling up.
            if( mBidWatcher != null ) {
                mBidAmount.removeTextChangedListener(mBidWatcher);
            }
            // Shows the stored amount before the new watcher is attached, so this setText does not
            // write back to the model.
            mBidAmount.setText(String.valueOf(requestedPlayer.getBidAmount()));
            mBidWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text is skipped so the stored bid stays until a number is entered.
                    if( mBidAmount.getText().toString().equals("") ) {
                        return;
                    }
                    Log.d(TAG, "afterTextChanged ... " + mBidAmount.getText() );

                    // As with the primary bid, unparseable or out-of-range text such as
                    // "99999999999" is saved as 1.
                    int bidAmount = 1;
                    try {
                        bidAmount = Integer.parseInt(mBidAmount.getText().toString());
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);
                    }
                    requestedPlayer.setBidAmount(bidAmount);
                }
            };
            mBidAmount.addTextChangedListener(mBidWatcher);
            mPlayerName.setText(requestedPlayer.getPlayerName());
            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = getFragmentManager();

                    PlayerCardFragment playerCardFragment = PlayerCardFragment.newInstance(mTeam, requestedPlayer.getPlayerID());
                    playerCardFragment.setTargetFragment(BidGroupRequestedPlayersFragment.this, REQUEST_PLAYERCARD);
                    playerCardFragment.show(fragmentManager, DIALOG_PLAYER_CARD);
                }
            });
            String data = ", " + requestedPlayer.getPosition();
            mPositionCode.setText(data);

            data = " " + requestedPlayer.getNFLTeam();
            mNFLTeam.setText(data);

            // Moving up swaps this player with the entry before it in the full list; for the first
            // contingency player (index 1) that is the primary, so the two exchange roles.
            mMovePlayerUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up by player ID in the full list, not taken from the
                    // adapter position, because the adapter only holds entries 1 onward.
                    int index = mBidGroup.getRequestedPlayerArrayIndex(requestedPlayer.getPlayerID());
                    Log.d(TAG, "Move player up clicked ... " + requestedPlayer.getPlayerName() + " index: " + index);
                    if( index > -1 ) {
                        int targetIndex = index - 1;
                        Log.d(TAG, "swap: " + index + " " + targetIndex);
                        Collections.swap(mBidGroup.getRequestedPlayers(),
                                index,
                                targetIndex);
                        populateCurrentBidRequestedPlayers();
                    }
                }
            });
            // Moving down swaps with the next entry; the button is hidden on the last row below,
            // so the target index stays inside the list.
            mMovePlayerDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = mBidGroup.getRequestedPlayerArrayIndex(requestedPlayer.getPlayerID());
                    Log.d(TAG, "Move player down clicked ... " + requestedPlayer.getPlayerName());
                    if( index > -1 ) {
                        int targetIndex = index + 1;
                        Log.d(TAG, "swap: " + index + " " + targetIndex);
                        Collections.swap(mBidGroup.getRequestedPlayers(),
                                index,
                                targetIndex);
                        populateCurrentBidRequestedPlayers();
                    }
                }
            });
            // Removes this player object from the full list, then rebuilds so the remaining rows
            // shift up.
            mDeletePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Delete player clicked ... " + requestedPlayer.getPlayerName());
                    mBidGroup.getRequestedPlayers().remove(requestedPlayer);
                    populateCurrentBidRequestedPlayers();
                }
            });
            // Finds the last entry of the full requested list; the row whose player ID matches it
            // has no next player, so its move-down button is made invisible.
            BidGroupRequestedPlayer lastContingencyPlayer =
                    mBidGroup.getRequestedPlayers().get(mBidGroup.getRequestedPlayers().size()-1);
            if( requestedPlayer.getPlayerID() == lastContingencyPlayer.getPlayerID() ) {
                mMovePlayerDown.setVisibility(View.INVISIBLE);
            }
            else {
                // Visibility must be reset explicitly because a recycled holder may have been
                // hidden while showing the previous last player.
                mMovePlayerDown.setVisibility(View.VISIBLE);
            }
        }
    }
}
