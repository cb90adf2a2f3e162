/*
 * Shows a read-only summary of a trade offer and submits it. onCreate reads a Team and a
 * NewTradeOfferViewModel from the arguments. onCreateView wires the views and then calls updateUI,
 * which filters each side's roster and draft picks down to the entries flagged isAddToTrade and
 * gives them to four RecyclerView adapters whose holders hide the add and remove buttons. Pressing
 * the offer button disables it and runs CreateAndOfferTrade, which reads the message on the UI
 * thread, calls FFPCWebAPI in the background, and then either finishes the activity or re-enables
 * the button and shows the error. mActivity is set in onAttach and cleared in onDetach, and the
 * task's result is ignored while it is null.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TradeOfferReviewFragment extends Fragment {

    /**
     * Tag for the Log.d debug output written on button clicks and before the web call.
     */
    private static final String TAG = "JGS";
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both places must use the
     * same constants.
     */
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_TRADE_OFFER = "trade_offer";

    /**
     * Used only for the league ID sent with the trade; the two teams taking part come from
     * mTradeOffer.
     */
    private Team mTeam;
    /**
     * Its isAddToTrade flags decide what updateUI lists, and its serialized getters supply what
     * CreateAndOfferTrade sends, so both views of the offer come from this one object.
     */
    private NewTradeOfferViewModel mTradeOffer;

    private ImageButton mBackButton;
    private TextView mOtherTeamNameTextView;

    private RecyclerView mPlayersTradedAwayRecyclerView;
    private RecyclerView mDraftPicksTradedAwayRecyclerView;
    private RecyclerView mPlayersReceivedRecyclerView;
    private RecyclerView mDraftPicksReceivedRecyclerView;

    private PlayerForTradeAdapter mPlayersTradedAwayAdapter;
    private DraftPickForTradeAdapter mDraftPicksTradedAwayAdapter;
    private PlayerForTradeAdapter mPlayersReceivedAdapter;
    private DraftPickForTradeAdapter mDraftPicksReceivedAdapter;

    private EditText mTradeOfferMessage;

    private Button mCreateTradeButton;

    /**
     * Held from onAttach to onDetach. The adapters use it to inflate rows, the back button casts
     * it to TradeOfferActivity, and onPostExecute checks it for null before touching the UI.
     */
    protected FragmentActivity mActivity;

    /**
     * Builds the fragment with both objects stored as Parcelables in its arguments, so they come
     * back when the framework recreates it. onCreate reads these arguments unconditionally, so
     * creating the fragment any other way leaves them missing.
     */
    public static TradeOfferReviewFragment newInstance(Team team, NewTradeOfferViewModel tradeOffer) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putParcelable(ARGS_TRADE_OFFER, tradeOffer);

        TradeOfferReviewFragment fragment = new TradeOfferReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TradeOfferReviewFragment () {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (FragmentActivity)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a CreateAndOfferTrade that finishes after detach finds null and skips
        // all UI work.
        mActivity = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate runs once and the fields
        // read below persist, while onCreateView still runs again to build a new view.
        setRetainInstance(true);
        // getArguments returns null if newInstance was not used, and this line would then throw.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mTradeOffer = getArguments().getParcelable(ARGS_TRADE_OFFER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View v = inflater.inflate(R.layout.fragment_trade_offer_review, container, false);

        // Set up the Back Button
        mBackButton = (ImageButton)v.findViewById(R.id.ib_backArrow_fragTradeOfferReview);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation swaps the roster screen into the shared container instead of
                // popping the back stack.
                FragmentManager fm = getFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.fragment_container);
                // An empty container just gets a new roster fragment added.
                if (fragment == null) {
                    fragment = ((TradeOfferActivity)mActivity).createYourRosterFragment();
                    fm.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                } else {
                    // Compares the exact class, so only a TradeOfferYourRosterFragment already in
                    // place is left alone. Any other fragment, such as this review, is removed and
                    // a fresh roster fragment is added, in two separate transactions.
                    if (!(fragment.getClass() == TradeOfferYourRosterFragment.class)) {
                        fm.beginTransaction()
                                .remove(fragment)
                                .commit();
                        fragment = ((TradeOfferActivity)mActivity).createYourRosterFragment();
                        fm.beginTransaction()
                                .add(R.id.fragment_container, fragment)
                                .commit();
                    }
                }
            }
        });

        // Set up the Other Team Name text view
        mOtherTeamNameTextView = (TextView)v.findViewById(R.id.tv_OtherTeamName_fragTradeOfferReview);
        // Requires the offer's other team to be non-null when the view is built.
        mOtherTeamNameTextView.setText(mTradeOffer.getOtherTeam().getTeamName());

        // Set up the Player Traded RecyclerView
        mPlayersTradedAwayRecyclerView = (RecyclerView)v.findViewById(R.id.rv_PlayersTraded_fragTradeOfferReview);
        // Each list gets its own LinearLayoutManager, because RecyclerView throws if one layout
        // manager is attached to two views.
        mPlayersTradedAwayRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Set up the Draft Pick Traded RecyclerView
        mDraftPicksTradedAwayRecyclerView = (RecyclerView)v.findViewById(R.id.rv_DraftPicksTraded_fragTradeOfferReview);
        mDraftPicksTradedAwayRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Set up the Player Received RecyclerView
        mPlayersReceivedRecyclerView = (RecyclerView)v.findViewById(R.id.rv_PlayersRecevied_fragTradeOfferReview);
        mPlayersReceivedRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Set up the Draft Pick Received RecyclerView
        mDraftPicksReceivedRecyclerView = (RecyclerView)v.findViewById(R.id.rv_DraftPicksRecevied_fragTradeOfferReview);
        mDraftPicksReceivedRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Set up the Trade Offer Message Field
        mTradeOfferMessage = (EditText)v.findViewById(R.id.et_TradeMessage_fragTradeOfferReview);

        // Set up the Create Trade Button
        mCreateTradeButton = (Button)v.findViewById(R.id.btn_OfferTrade_fragTradeOfferReview);
        mCreateTradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Create Trade Clicked!");
                // Disabled before the task starts so repeated taps cannot send the offer twice.
                // onPostExecute re-enables it only on failure, since success closes the activity.
                mCreateTradeButton.setEnabled(false);
                new CreateAndOfferTrade().execute();
            }
        });

        // Called last because updateUI sets adapters on the RecyclerViews assigned above.
        updateUI();

        return v;
    }

    private void updateUI() {
        // Skips the work when the fragment is not attached to an activity.
        if (isAdded()) {
            List<PlayerForTrade> playersTradedAway = new ArrayList<PlayerForTrade>();
            List<DraftPickForTrade> draftPicksTradedAway = new ArrayList<DraftPickForTrade>();
            List<PlayerForTrade> playersReceived = new ArrayList<PlayerForTrade>();
            List<DraftPickForTrade> draftPicksReceived = new ArrayList<DraftPickForTrade>();

            // Each of the four loops keeps only entries whose isAddToTrade is true, in their
            // original order. For example, a five-player roster with the second and fourth flagged
            // gives a two-item list. The initiating team's picks are shown as traded away and the
            // other team's as received.
            for (int i = 0; i < mTradeOffer.getInitiatingTeam().getTeamRoster().size(); i++) {
                if (mTradeOffer.getInitiatingTeam().getTeamRoster().get(i).isAddToTrade()) {
                    playersTradedAway.add(mTradeOffer.getInitiatingTeam().getTeamRoster().get(i));
                }
            }

            for (int i = 0; i < mTradeOffer.getInitiatingTeam().getTeamDraftPicks().size(); i++) {
                if (mTradeOffer.getInitiatingTeam().getTeamDraftPicks().get(i).isAddToTrade()) {
                    draftPicksTradedAway.add(mTradeOffer.getInitiatingTeam().getTeamDraftPicks().get(i));
                }
            }

            for (int i = 0; i < mTradeOffer.getOtherTeam().getTeamRoster().size(); i++) {
                if (mTradeOffer.getOtherTeam().getTeamRoster().get(i).isAddToTrade()) {
                    playersReceived.add(mTradeOffer.getOtherTeam().getTeamRoster().get(i));
                }
            }

            for (int i = 0; i < mTradeOffer.getOtherTeam().getTeamDraftPicks().size(); i++) {
                if (mTradeOffer.getOtherTeam().getTeamDraftPicks().get(i).isAddToTrade()) {
                    draftPicksReceived.add(mTradeOffer.getOtherTeam().getTeamDraftPicks().get(i));
                }
            }

            // New adapters are built on every call rather than updating existing ones, so each
            // call replaces all four lists entirely.
            mPlayersTradedAwayAdapter = new PlayerForTradeAdapter(playersTradedAway);
            mPlayersTradedAwayRecyclerView.setAdapter(mPlayersTradedAwayAdapter);
            mDraftPicksTradedAwayAdapter = new DraftPickForTradeAdapter(draftPicksTradedAway);
            mDraftPicksTradedAwayRecyclerView.setAdapter(mDraftPicksTradedAwayAdapter);
            mPlayersReceivedAdapter = new PlayerForTradeAdapter(playersReceived);
            mPlayersReceivedRecyclerView.setAdapter(mPlayersReceivedAdapter);
            mDraftPicksReceivedAdapter = new DraftPickForTradeAdapter(draftPicksReceived);
            mDraftPicksReceivedRecyclerView.setAdapter(mDraftPicksReceivedAdapter);
        }
    }


    /**
     * Row holder for one player; it inflates the player list item and keeps its views for bind to
     * fill.
     */
    private class PlayerForTradeHolder extends RecyclerView.ViewHolder {
        private TextView mPositionCode;
        private Button mPlayerName;
        private TextView mNFLTeam;
        private TextView mByeWeek;
        private TextView mAvgFP;
        private TextView mPercOwned;
        private Button mAddToTrade;
        private Button mRemoveFromTrade;

        private PlayerForTrade mPlayer;

        public PlayerForTradeHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_trade_offer_player, parent, false));

            // Set up the text view for the player's position code. (e.g. QB, RB, etc.)
            mPositionCode = (TextView)itemView.findViewById(R.id.tv_PositionCode_liTradeOfferPlayer);

            // Set up the button for the player's name.
            mPlayerName = (Button)itemView.findViewById(R.id.btn_PlayerName_liTradeOfferPlayer);

            // Set up the text view for the player's NFL Team (e.g. New England Patriots)
            mNFLTeam = (TextView)itemView.findViewById(R.id.tv_NFLTeam_liTradeOfferPlayer);

            // Set up the text view for the player's bye week.
            mByeWeek = (TextView)itemView.findViewById(R.id.tv_ByeWeek_liTradeOfferPlayer);

            // Set up the text view for the player's average fantasy points
            mAvgFP = (TextView)itemView.findViewById(R.id.tv_AvgFP_liTradeOfferPlayer);

            // Set up the text view for the percentage of teams the player is owned by
            mPercOwned = (TextView)itemView.findViewById(R.id.tv_OwnedPerc_liTradeOfferPlayer);

            // Set up the button to Add To Trade
            mAddToTrade = (Button)itemView.findViewById(R.id.btn_AddToTrade_liTradeOfferPlayer);

            // Set up the button to Remove From Trade
            mRemoveFromTrade = (Button)itemView.findViewById(R.id.btn_RemoveFromTrade_liTradeOfferPlayer);

        }

        public void bind(PlayerForTrade player) {
            // bind fills every displayed field from the player each time, so a recycled row shows
            // nothing left over from its previous player.
            mPositionCode.setText(player.getPosition());

            // Set up the button for the player's name
            mPlayerName.setText(player.getFullName());

            mNFLTeam.setText(player.getNFLTeam());

            // Numbers are shown with String.valueOf's default text, with no rounding or percent
            // sign added here.
            mAvgFP.setText(String.valueOf(player.getAvgFantasyPoints()));

            mPercOwned.setText(String.valueOf(player.getOwnedPercentage()));

            // INVISIBLE rather than GONE keeps the row's layout spacing while removing the
            // controls, so the selection cannot be changed on this review screen.
            mAddToTrade.setVisibility(View.INVISIBLE);

            mRemoveFromTrade.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adapter over a fixed list built by updateUI; it never changes the list or the players' trade
     * flags.
     */
    private class PlayerForTradeAdapter extends RecyclerView.Adapter<PlayerForTradeHolder> {
        private List<PlayerForTrade> mPlayers;

        public PlayerForTradeAdapter(List<PlayerForTrade> players) {
            mPlayers = players;
        }

        @Override
        public PlayerForTradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the host activity, so rows can only be created while the fragment is
            // attached.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new PlayerForTradeHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(PlayerForTradeHolder holder, int position) {
            PlayerForTrade player = mPlayers.get(position);
            holder.bind(player);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
            if(mPlayers == null) {
                return 0;
            } else {
                return mPlayers.size();
            }
        }
    }

    /**
     * Row holder for one draft pick; only the description is shown and both trade buttons are
     * hidden.
     */
    private class DraftPickForTradeHolder extends RecyclerView.ViewHolder {

        private TextView mPickDescription;
        private Button mAddToTrade;
        private Button mRemoveFromTrade;

        private DraftPickForTrade mPick;

        public DraftPickForTradeHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates the draft-pick item layout and keeps the three views that bind uses.
            super(inflater.inflate(R.layout.list_item_trade_offer_draft_pick, parent, false));

            // Set up the text for the draft pick description
            mPickDescription = (TextView)itemView.findViewById(R.id.tv_DraftPickDescription_liTradeOfferDraftPick);

            // Set up the button to Add To Trade
            mAddToTrade = (Button)itemView.findViewById(R.id.btn_AddToTrade_liTradeOfferDraftPick);

            // Set up the button to Remove From Trade
            mRemoveFromTrade = (Button)itemView.findViewById(R.id.btn_RemoveFromTrade_liTradeOfferDraftPick);

        }

        public void bind (DraftPickForTrade pick) {
            mPickDescription.setText(pick.getDraftPickDescription());

            // Hidden the same way as in the player rows, keeping the review read-only.
            mAddToTrade.setVisibility(View.INVISIBLE);

            mRemoveFromTrade.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adapter over the filtered draft picks for one side of the trade, built anew by each updateUI
     * call.
     */
    private class DraftPickForTradeAdapter extends RecyclerView.Adapter<DraftPickForTradeHolder> {
        private List<DraftPickForTrade> mPicks;

        public DraftPickForTradeAdapter(List<DraftPickForTrade> picks) {
            mPicks = picks;
        }

        @Override
        public DraftPickForTradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new DraftPickForTradeHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(DraftPickForTradeHolder holder, int position) {
            DraftPickForTrade pick = mPicks.get(position);
            holder.bind(pick);
        }

        @Override
        public int getItemCount() {
            // A null list gives a count of zero rather than an exception.
            if (mPicks == null) {
                return 0;
            } else {
                return  mPicks.size();
            }
        }
    }

    /**
     * Runs in three steps: onPreExecute and onPostExecute run on the UI thread, and the network
     * call runs in doInBackground between them. The result type carries a validity flag, a result
     * code and a message.
     */
    private class CreateAndOfferTrade extends AsyncTask<Void, Void, CreateAndOfferTradeReturnValue> {
        private String tradeMessage;

        @Override
        protected void onPreExecute() {
            // Read here on the UI thread because doInBackground must not touch the EditText. trim
            // removes surrounding whitespace, so a message made only of spaces is sent as empty.
            tradeMessage = mTradeOfferMessage.getText().toString().trim();
        }

        @Override
        protected CreateAndOfferTradeReturnValue doInBackground(Void... params) {
            // The team IDs and the four serialized selection strings all come from mTradeOffer and
            // are passed unchanged to the web call below.
            int initiatingTeamID = mTradeOffer.getInitiatingTeam().getTeamID();
            int otherTeamID = mTradeOffer.getOtherTeam().getTeamID();
            String playersOfferedByInitiatingTeam = mTradeOffer.getPlayersOfferedByInitiatingTeamSerialized();
            String playersRequestedByInitiatingTeam = mTradeOffer.getPlayersRequestedByInitiatingTeamSerialized();
            String draftPicksOfferedByInitiatingTeam = mTradeOffer.getDraftPicksOfferedByInitiatingTeamSerialized();
            String draftPicksRequestedByInitiatingTeam = mTradeOffer.getDraftPicksRequestedByInitiatingTeamSerialized();

            // Logs every value sent to the server, which helps when a submitted trade does not
            // match the screen.
            Log.d(TAG, "CreateAndOfferTrade: LID: " + String.valueOf(mTeam.getLeagueID()) +
                    "InitiatingTeamID: " + String.valueOf(initiatingTeamID) + " OtherTeamID: " + String.valueOf(otherTeamID) +
                    " PlayersOfferedByInitiatingTeam: " + playersOfferedByInitiatingTeam + " PlayersRequestedByInitiatingTeam: " + playersRequestedByInitiatingTeam +
                    " DraftPicksOfferedByInitiatingTeam: " + draftPicksOfferedByInitiatingTeam + " DraftPicksRequestedByInitiatingTeam: " + draftPicksRequestedByInitiatingTeam +
                    " TradeMessage: " + tradeMessage);

            // Creates a new FFPCWebAPI for each submission. The call blocks this background
            // thread, and its return value becomes the argument of onPostExecute.
            return new FFPCWebAPI().createAndOfferTrade(mTeam.getLeagueID(), initiatingTeamID, otherTeamID, playersOfferedByInitiatingTeam,
                    playersRequestedByInitiatingTeam, draftPicksOfferedByInitiatingTeam, draftPicksRequestedByInitiatingTeam, tradeMessage);
        }

        @Override
        protected void onPostExecute(CreateAndOfferTradeReturnValue returnValue) {
            // The fragment may have detached while the request was in flight; showing a Toast or
            // finishing the activity then would need a Context that is gone.
            if (mActivity == null) {
                return;
            }
            // On success a short Toast names the receiving team and the whole activity finishes,
            // ending the trade flow.
            if(returnValue.isValid()) {
                String resultMessage = "Trade offer sent to " + mTradeOffer.getOtherTeam().getTeamName() + ".";
                Toast.makeText(mActivity, resultMessage, Toast.LENGTH_SHORT).show();
                mActivity.finish(); // finish the activity
            } else {
                // On failure the button is enabled again for a retry, and a long Toast shows the
                // validity flag, the result code and the server message.
                mCreateTradeButton.setEnabled(true);
                Toast.makeText(mActivity, "Error creating trade. " + String.valueOf(returnValue.isValid()) + String.valueOf(returnValue.getResultCode()) + returnValue.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
