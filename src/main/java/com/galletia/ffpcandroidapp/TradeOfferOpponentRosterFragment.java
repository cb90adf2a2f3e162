/*
 * Shows the roster and draft picks of one other team in the league so the user can mark items for
 * a trade, with a spinner to switch between the other teams. onCreate reads the Team and trade
 * offer from the arguments and works out the starting team and spinner position; onCreateView
 * builds the spinner, two lists and the buttons. Choosing a team either fetches that team's trade
 * info from the web service on a background task, stores it as the offer's other team and redraws,
 * or just redraws when that team is already held. Add/remove buttons set a flag on each player or
 * pick object, and the continue button asks the host TradeOfferActivity for the your-roster page
 * and puts it in the fragment container.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TradeOfferOpponentRosterFragment extends Fragment {
    private static final String TAG = "JGS";
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_TRADE_OFFER = "trade_offer";

    /**
     * The user's own team; only its league ID is read here, for the web call in
     * GetOtherTeamTradeInfo.
     */
    private Team mTeam;
    /**
     * Set in onAttach and cleared in onDetach. It supplies the layout managers and row inflaters
     * and is cast to TradeOfferActivity by the continue button, so it must be non-null whenever
     * those run.
     */
    protected FragmentActivity mActivity;

    // Trade Offer Object
    private NewTradeOfferViewModel mTradeOffer;

    // Other Team Info
    private int mSelectedTeamIndex = 0;
    /**
     * The spinner's current team. onItemSelected compares against this ID to decide whether to
     * fetch, and the background task reads both fields when it runs, so they are written before
     * each fetch starts.
     */
    private int mSelectedOtherTeamID = 0;
    private String mSelectedOtherTeamName = "";

    // Views
    private ImageButton mBackButton;
    private Spinner mOtherTeamsSpinner;
    private RecyclerView mRosterRecyclerView;
    private RecyclerView mDraftPicksRecyclerView;
    private Button mContinueButton;

    // Adapters
    private PlayerForTradeAdapter mRosterAdapter;
    /**
     * Both adapters are replaced on every updateUI call rather than updated in place.
     */
    private DraftPickForTradeAdapter mDraftPicksAdapter;

    /**
     * Packs the team and trade offer into the arguments bundle, which onCreate unpacks under the
     * same ARGS_ keys.
     */
    public static TradeOfferOpponentRosterFragment newInstance(Team team,
                                                  NewTradeOfferViewModel tradeOfferVM) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putParcelable(ARGS_TRADE_OFFER, tradeOfferVM);

        TradeOfferOpponentRosterFragment fragment = new TradeOfferOpponentRosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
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
        // A retained instance keeps its fields across configuration changes such as rotation, so
        // the selected team and fetched roster are not lost and onCreate does not run again for
        // it.
        setRetainInstance(true);

        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mTradeOffer = getArguments().getParcelable(ARGS_TRADE_OFFER);

        Log.d(TAG, "Current other team: " + (mTradeOffer.getOtherTeam() == null
                ? null : mTradeOffer.getOtherTeam().getTeamName()));

        // Need to handle the setting of the other team in creating the new trade to avoid a null
        // pointer exception here.  For now, just manually get the first team.
        if (mTradeOffer.getOtherTeam() == null)
        {
            // Falls back to the first team in the list; get(0) throws if the other-teams list is
            // empty, so this path needs at least one entry.
            mSelectedOtherTeamID = mTradeOffer.getOtherTeamsInLeague().get(0).getTeamID();
            mSelectedOtherTeamName = mTradeOffer.getOtherTeamsInLeague().get(0).getTeamName();
            mSelectedTeamIndex = 0; // Set default spinner selection
        }
        else {
            // When creating new trade offer, set default selected team to the first one in list
            // When viewing a pending offer, set the selected team to the one the trade is for so
            //  it doesn't have to be selected if you want to see full roster
            mSelectedOtherTeamID = mTradeOffer.getOtherTeam().getTeamID();
            mSelectedOtherTeamName = mTradeOffer.getOtherTeam().getTeamName();

            // Linear scan for the held team's spinner position. With IDs [12, 7, 30] and held ID
            // 7, the index becomes 1. No match leaves the index at 0, and if an ID appears twice
            // the later position wins.
            int n = 0;
            while (n < mTradeOffer.getOtherTeamsInLeague().size())
            {
                if (mTradeOffer.getOtherTeamsInLeague().get(n).getTeamID() == mSelectedOtherTeamID)
                {
                    mSelectedTeamIndex = n;
                }
                n++;
            }
        }

        Log.d(TAG, "Selected Other Team Name: " + mSelectedOtherTeamName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trade_offer_opponent_roster,
                container,
                false);

        mBackButton = (ImageButton) view.findViewById(R.id.ib_backArrow_fragTradeOfferOpponentRoster);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish(); // Close this activity
            }
        });

        mOtherTeamsSpinner = (Spinner)view.findViewById(R.id.spinnner_OtherTeamInTrade_fragTradeOfferOpponentRoster);
        List<String> teamNames = new ArrayList<String>();

        for (int n = 0; n < mTradeOffer.getOtherTeamsInLeague().size(); n++) {
            // The spinner position matches the index in the other teams list
            teamNames.add(mTradeOffer.getOtherTeamsInLeague().get(n).getTeamName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, teamNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mOtherTeamsSpinner.setAdapter(adapter);
        // The spinner normally reports its initial selection to the listener once laid out. That
        // first callback is what fetches or draws the starting roster, since updateUI is called
        // only from this listener and from the fetch's completion.
        mOtherTeamsSpinner.setSelection(mSelectedTeamIndex );
        mOtherTeamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Team selectedTeam = mTradeOffer.getOtherTeamsInLeague().get(i);
                // Only a different team, or no team held yet, triggers a web call. Picking the
                // team already held just redraws its roster from mTradeOffer.
                if (selectedTeam.getTeamID() != mSelectedOtherTeamID
                        || mTradeOffer.getOtherTeam() == null)
                {
                    Log.d(TAG, "Spinner item selected with a new team.");
                    // Example: held ID 12, the user picks the row for ID 30, so both fields switch
                    // to team 30 and a fetch starts. On first display with no other team held, the
                    // initial callback for index 0 matches the ID set in onCreate but still
                    // fetches because getOtherTeam() is null.
                    mSelectedOtherTeamID = selectedTeam.getTeamID();
                    mSelectedOtherTeamName = selectedTeam.getTeamName();
                    getOtherTeamTradeInfo();
                }
                else
                {
                    // Call Update UI to pop other team's roster on screen
                    updateUI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mRosterRecyclerView = (RecyclerView) view.findViewById(R.id.rv_Roster_fragTradeOfferOpponentRoster);
        mRosterRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mDraftPicksRecyclerView = (RecyclerView) view.findViewById(R.id.rv_DraftPicks_fragTradeOfferOpponentRoster);
        mDraftPicksRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Button click to move on to selecting players from your own roster

        mContinueButton = (Button) view.findViewById(R.id.btn_ContinueToYourRoster_fragTradeOfferOpponentRoster);
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The outcome depends on what currently sits in R.id.fragment_container: an empty
                // container gets the your-roster page added, an existing your-roster page is left
                // alone, and anything else is swapped out.
                FragmentManager fm = getFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.fragment_container);

                if (fragment == null)
                {
                    // The host builds the page from its intent extras, so this cast requires the
                    // fragment to be hosted by TradeOfferActivity.
                    fragment = ((TradeOfferActivity) mActivity).createYourRosterFragment();
                    fm.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }
                else if(fragment.getClass() == TradeOfferYourRosterFragment.class)
                {
                    // User already in Your Rosters page and they go back to this
                    // Do nothing so they don't lose trade data on the previous page

                }
                else
                {
                    // Replace the fragment currently in the container with the
                    // your roster page.
                    fm.beginTransaction()
                            .remove(fragment)
                            .commit();
                    // The removal and the add are two separate commits; both are queued and run in
                    // order on the main thread.
                    fragment = ((TradeOfferActivity) mActivity).createYourRosterFragment();
                    fm.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }
            }
        });

        return view;
    }

    private void updateUI()
    {
        // The fetch can finish after the fragment is detached. isAdded() skips the redraw then,
        // when mActivity is null and the views may be gone.
        if (isAdded())
        {
            // Show the selected other team's players and draft picks
            mRosterAdapter = new PlayerForTradeAdapter(mTradeOffer.getOtherTeam().getTeamRoster());
            // getOtherTeam() must be set before this runs. The add/remove flags live on the player
            // and pick objects themselves, so new adapters over the same objects show earlier
            // choices again.
            mRosterRecyclerView.setAdapter(mRosterAdapter);

            mDraftPicksAdapter = new DraftPickForTradeAdapter(mTradeOffer.getOtherTeam().getTeamDraftPicks());
            mDraftPicksRecyclerView.setAdapter(mDraftPicksAdapter);

        }
    }

    // Async task to get the selected team's roster and draft picks from the web service

    private void getOtherTeamTradeInfo()
    {
        Log.d(TAG, "Selected team ... " + mSelectedOtherTeamID + " ... " + mSelectedOtherTeamName);
        // An AsyncTask instance can execute only once, so each selection builds a new one.
        new GetOtherTeamTradeInfo().execute();
    }

    private class GetOtherTeamTradeInfo extends AsyncTask<Void, Void, TeamTradeViewModel>
    {
        @Override
        protected TeamTradeViewModel doInBackground(Void... voids) {
            // Runs off the main thread. The web call uses the user's league ID and the spinner's
            // team ID as read at this moment.
            return new FFPCWebAPI().getOtherTeamInfoForNewTrade(mTeam.getLeagueID(), mSelectedOtherTeamID);
        }

        @Override
        protected void onPostExecute(TeamTradeViewModel result) {
            // Runs on the main thread. The fetched model gets the spinner's team name and then
            // becomes the trade offer's other team, which both the spinner check and updateUI
            // read.
            result.setTeamName(mSelectedOtherTeamName);
            mTradeOffer.setOtherTeam(result);
            updateUI();
        }
    }

    // RecyclerView for Players on this team of type PlayerForTrade

    private class PlayerForTradeHolder extends RecyclerView.ViewHolder
    {
        private PlayerForTrade mPlayer;

        private TextView mPositionCode;
        private Button mPlayerName;
        private TextView mNFLTeam;
        private TextView mByeWeek;
        private TextView mAvgFP;
        private TextView mPercOwned;

        private Button mAddToTrade;
        private Button mRemoveFromTrade;

        public PlayerForTradeHolder(LayoutInflater inflater, ViewGroup parent)
        {
            super(inflater.inflate(R.layout.list_item_trade_offer_player, parent, false));

            mPositionCode = (TextView) itemView.findViewById(R.id.tv_PositionCode_liTradeOfferPlayer);
            mPlayerName = (Button) itemView.findViewById(R.id.btn_PlayerName_liTradeOfferPlayer);
            mNFLTeam = (TextView) itemView.findViewById(R.id.tv_NFLTeam_liTradeOfferPlayer);
            mByeWeek = (TextView) itemView.findViewById(R.id.tv_ByeWeek_liTradeOfferPlayer);
            mAvgFP = (TextView) itemView.findViewById(R.id.tv_AvgFP_liTradeOfferPlayer);
            mPercOwned = (TextView) itemView.findViewById(R.id.tv_OwnedPerc_liTradeOfferPlayer);

            mAddToTrade = (Button) itemView.findViewById(R.id.btn_AddToTrade_liTradeOfferPlayer);
            mRemoveFromTrade = (Button) itemView.findViewById(R.id.btn_RemoveFromTrade_liTradeOfferPlayer);
        }

        /**
         * Called for each row shown, including reused rows, so text, listeners and button
         * visibility are all reset here for the given player.
         */
        public void bind(final PlayerForTrade player)
        {
            mPositionCode.setText(player.getPosition());
            mPlayerName.setText(player.getFullName());
            mNFLTeam.setText(player.getNFLTeam());
            mAvgFP.setText(String.valueOf(player.getAvgFantasyPoints()));
            mPercOwned.setText(String.valueOf(player.getOwnedPercentage()));

            // Each click flips the flag on the captured player and swaps the two buttons directly,
            // with no adapter refresh; exactly one button of the pair is visible at a time.
            mAddToTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player.setAddToTrade(true);
                    mAddToTrade.setVisibility(View.INVISIBLE);
                    mRemoveFromTrade.setVisibility(View.VISIBLE);
                }
            });

            mRemoveFromTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    player.setAddToTrade(false);
                    mAddToTrade.setVisibility(View.VISIBLE);
                    mRemoveFromTrade.setVisibility(View.INVISIBLE);
                }
            });

            // Update which button shows based on bool indicating if player is being added or removed
            if (player.isAddToTrade())
            {
                // Reused rows keep the previous item's visibility, so both buttons are set in each
                // branch.
                mAddToTrade.setVisibility(View.INVISIBLE);
                mRemoveFromTrade.setVisibility(View.VISIBLE);
            }
            else
            {
                mAddToTrade.setVisibility(View.VISIBLE);
                mRemoveFromTrade.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Player rows for the other team's roster, built only in updateUI.
     */
    private class PlayerForTradeAdapter extends RecyclerView.Adapter<PlayerForTradeHolder>
    {
        private List<PlayerForTrade> mPlayers;

        public PlayerForTradeAdapter(List<PlayerForTrade> players)
        {
            mPlayers = players;
        }

        @Override
        public PlayerForTradeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new PlayerForTradeHolder(layoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(PlayerForTradeHolder playerForTradeHolder, int i) {
            PlayerForTrade player = mPlayers.get(i);
            playerForTradeHolder.bind(player);
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows, so no bind is requested.
            if (mPlayers == null) {
                return 0;
            }
            return mPlayers.size();
        }
    }

    // RecyclerView for Draft Picks on this team of type DraftPickForTrade

    private class DraftPickForTradeHolder extends RecyclerView.ViewHolder
    {
        private TextView mPickDescription;

        private Button mAddToTrade;
        private Button mRemoveFromTrade;

        private DraftPickForTrade mPick;

        public DraftPickForTradeHolder(LayoutInflater inflater,
                                       ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_trade_offer_draft_pick,
                    parent,
                    false));

            mPickDescription = (TextView) itemView.findViewById(R.id.tv_DraftPickDescription_liTradeOfferDraftPick);

            mAddToTrade = (Button) itemView.findViewById(R.id.btn_AddToTrade_liTradeOfferDraftPick);
            mRemoveFromTrade = (Button) itemView.findViewById(R.id.btn_RemoveFromTrade_liTradeOfferDraftPick);
        }

        /**
         * Same pattern as the player rows: each bind resets the description, points both listeners
         * at this pick and sets the buttons from its flag.
         */
        public void bind(final DraftPickForTrade pick)
        {
            mPickDescription.setText(pick.getDraftPickDescription());

            mAddToTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pick.setAddToTrade(true);
                    mAddToTrade.setVisibility(View.INVISIBLE);
                    mRemoveFromTrade.setVisibility(View.VISIBLE);
                }
            });

            mRemoveFromTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pick.setAddToTrade(false);
                    mAddToTrade.setVisibility(View.VISIBLE);
                    mRemoveFromTrade.setVisibility(View.INVISIBLE);
                }
            });

            // Update which button shows based on bool indicating if pick is being added or removed
            if (pick.isAddToTrade())
            {
                mAddToTrade.setVisibility(View.INVISIBLE);
                mRemoveFromTrade.setVisibility(View.VISIBLE);
            }
            else
            {
                mAddToTrade.setVisibility(View.VISIBLE);
                mRemoveFromTrade.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class DraftPickForTradeAdapter extends RecyclerView.Adapter<DraftPickForTradeHolder>
    {
        /**
         * Holds the list passed in, so flags set by the holders land on the pick objects in that
         * list.
         */
        private List<DraftPickForTrade> mPicks;

        public DraftPickForTradeAdapter(List<DraftPickForTrade> picks)
        {
            mPicks = picks;
        }

        @Override
        public DraftPickForTradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            return new DraftPickForTradeHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(DraftPickForTradeHolder holder, int position) {
            DraftPickForTrade pick = mPicks.get(position);
            holder.bind(pick);
        }

        @Override
        public int getItemCount() {
            // A team with no picks list shows as an empty list instead of failing.
            if (mPicks == null)
            {
                return 0;
            }
            return mPicks.size();
        }
    }
}
