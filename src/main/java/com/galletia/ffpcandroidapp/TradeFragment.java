/*
 * Shows a team's active trade offers in two switchable lists, one for offers the team made and one
 * for offers it received, and lets the user accept, reject or withdraw an offer or start a new
 * one. The team comes in through the fragment arguments. Each onStart selects the offered list and
 * calls refreshData, which starts two background tasks: one fetches the offers and rebuilds both
 * adapters through updateUI, and the other loads the data a new offer needs and only then enables
 * the create button. Each row's action buttons ask for confirmation, then run a task that posts
 * the action to the web API, shows a toast and fetches the offers again.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TradeFragment extends Fragment {
    /**
     * Log tag for the debug messages in onStart and the create button's click handler.
     */
    private static final String TAG = "JGS";
    /**
     * Bundle key under which newInstance stores the team and onCreate reads it back.
     */
    private static final String ARGS_TEAM = "team";

    /**
     * Host activity, set in onAttach and cleared in onDetach; the action tasks check it for null
     * before showing a toast because they can finish after the fragment has detached.
     */
    protected FragmentActivity mActivity;
    // this is the currently active team - it should be passed in. it is used to determine which trade offers to show.
    private Team mTeam;
    /**
     * Latest result of GetActiveTradeOffers, holding both offered and received offers; it is still
     * null before the first fetch completes and is replaced whole on every refresh.
     */
    private ArrayList<TradeOffer> mTradeOffers;
    /**
     * Data handed to TradeOfferActivity for a new offer; it stays unset until
     * GetInitiatingTeamInfoForNewTrade finishes, which is why the create button starts disabled.
     */
    private NewTradeOfferViewModel mNewTradeOffer;
    /**
     * Offer whose accept, reject or withdraw button was clicked last; the action tasks read it in
     * their field initializers.
     */
    private TradeOffer mActionTradeOffer;

    private RecyclerView mTradesOfferedRecyclerView;
    private RecyclerView mTradeOffersReceivedRecyclerView;
    /**
     * Both adapters are rebuilt from scratch by updateUI on every fetch rather than updated in
     * place.
     */
    private TradeOffersAdapter mTradeOffersAdapter;
    private TradeOffersAdapter mTradeOffersReceivedAdapter;
    private Button mTradesOfferedButton;
    private Button mTradeOffersReceivedButton;


    private Button mCreateTradeButton;
    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    /**
     * The team travels in the arguments bundle, which the framework keeps when it re-creates the
     * fragment, so onCreate can always read it back from there.
     */
    public static TradeFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        TradeFragment fragment = new TradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other Context makes this cast throw a
        // ClassCastException.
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
        // Retaining the instance keeps fields such as mTradeOffers and mNewTradeOffer across
        // configuration changes, while onCreateView still runs again to build views for the new
        // activity.
        setRetainInstance(true);
        // Assumes the fragment was built through newInstance; without arguments getArguments
        // returns null and this call throws.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trade, container, false);

        // "Trades Offered" Button
        mTradesOfferedButton = v.findViewById(R.id.btn_ShowOfferedTrades_fragTrades);
        mTradesOfferedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOfferedTrades();
            }
        });
        // "Trades Received" Button
        mTradeOffersReceivedButton = v.findViewById(R.id.btn_ShowReceivedTradeOffers_fragTrades);
        mTradeOffersReceivedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTradeOffersReceived();
            }
        });

        // TradesOffered Recycler View
        mTradesOfferedRecyclerView = v.findViewById(R.id.rv_TradesOffered_fragTrades);
        // mActivity is already set here because onAttach runs before onCreateView.
        mTradesOfferedRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // TradesOffersReceived Recycler View
        mTradeOffersReceivedRecyclerView = v.findViewById(R.id.rv_TradesOffersReceived_fragTrades);
        mTradeOffersReceivedRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // "Create New Trade Offer" Button
        mCreateTradeButton = v.findViewById(R.id.btn_CreateTradeOffer_fragTrade);
        mCreateTradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Click create trade!");
                // mNewTradeOffer is passed as loaded; the button cannot be clicked before the
                // setup task has stored it and enabled the button.
                Intent intent = TradeOfferActivity.newIntent(getActivity(), mTeam, mNewTradeOffer);
                startActivity(intent);
            }
        });
        // Re-enabled only in GetInitiatingTeamInfoForNewTrade.onPostExecute, so the create screen
        // never opens before its data has arrived.
        mCreateTradeButton.setEnabled(false);

        // "My Teams" tab button
        mMyTeamsTabButton = v.findViewById(R.id.myteams_tab_button);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab buttons start plain intents with no flags, so each click puts a new
                // activity on top of the back stack.
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });
        // "Lobby" tab button
        mLobbyTabButton = v.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });
        // "Profile" tab button
        mProfileTabButton = v.findViewById(R.id.profile_tab_button);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });
        // "Notifications" tab button
        mNotificationsTabButton = v.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "Trade Fragment onStart()");
        // Resets to the offered list on every start, so returning from another screen shows
        // offered trades first; refreshData then reloads both lists and the new-trade data,
        // picking up changes made elsewhere, such as a new offer from TradeOfferActivity.
        showOfferedTrades();
        refreshData();
    }

    /**
     * The list shown gets its button text in ffpcGreen and the other button goes white; GONE
     * rather than INVISIBLE keeps the hidden list from taking layout space.
     */
    private void showOfferedTrades() {
        mTradesOfferedRecyclerView.setVisibility(View.VISIBLE);
        mTradeOffersReceivedRecyclerView.setVisibility(View.GONE);
        mTradesOfferedButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
        mTradeOffersReceivedButton.setTextColor(Color.WHITE);
    }

    /**
     * Mirror of showOfferedTrades, so exactly one list is visible after either call.
     */
    private void showTradeOffersReceived(){
        mTradesOfferedRecyclerView.setVisibility(View.GONE);
        mTradeOffersReceivedRecyclerView.setVisibility(View.VISIBLE);
        mTradesOfferedButton.setTextColor(Color.WHITE);
        mTradeOffersReceivedButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
    }

    private void updateUI() {
        // The fetch can finish after the fragment is removed; skipping the work then matters
        // because the adapters inflate rows with mActivity, which onDetach sets to null.
        if(isAdded()) {
            ArrayList<TradeOffer> offeredTrades = new ArrayList<>();
            ArrayList<TradeOffer> receivedTrades = new ArrayList<>();
            // separate the trades into 'offered' and 'received', then assign them to the respective lists and recyclerviews
            for (TradeOffer tradeOffer : mTradeOffers) {
                if (tradeOffer.isOfferedByTeam()) {
                    offeredTrades.add(tradeOffer);
                } else {
                    receivedTrades.add(tradeOffer);
                }
            }

            // New adapters replace the old ones on each call, so each list shows only the latest
            // fetch and stale rows cannot linger.
            mTradeOffersAdapter = new TradeOffersAdapter(offeredTrades);
            mTradesOfferedRecyclerView.setAdapter(mTradeOffersAdapter);

            mTradeOffersReceivedAdapter = new TradeOffersAdapter(receivedTrades);
            mTradeOffersReceivedRecyclerView.setAdapter(mTradeOffersReceivedAdapter);
        }
    }

    /**
     * Starts both tasks; they write separate fields, so the order in which they complete does not
     * matter, and each call replaces the offers and new-trade data with fresh results.
     */
    public void refreshData() {
        new GetActiveTradeOffers().execute();       // get the trades
        setupNewTrade();                            // load the initiating team's info for a new trade
    }

    private void setupNewTrade() {
        new GetInitiatingTeamInfoForNewTrade().execute();
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the network
     * call stays off the UI thread and the fields and views are only touched on the main thread.
     */
    private class GetActiveTradeOffers extends AsyncTask<Void, Void, ArrayList<TradeOffer>> {             // <Params, Progress, Result>
        @Override
        protected ArrayList<TradeOffer> doInBackground (Void... params){
            FFPCWebAPI webAPI = new FFPCWebAPI();
            // mTeam is read on the worker thread; the league and team ids scope the request to the
            // active team.
            return webAPI.getActiveTradeOffersForTeam(mTeam.getLeagueID(), mTeam.getTeamID());
        }

        @Override
        protected void onPostExecute(ArrayList<TradeOffer> tradeOffers){
            // Stored on the fragment so later refreshes and updateUI share one source; updateUI
            // then splits it into the two lists.
            mTradeOffers = tradeOffers;
            updateUI();
        }
    }

    private class GetInitiatingTeamInfoForNewTrade extends AsyncTask<Void, Void, NewTradeOfferViewModel> {             // <Params, Progress, Result>
        @Override
        protected NewTradeOfferViewModel doInBackground (Void... params){
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.getInitiatingTeamInfoForNewTrade(mTeam.getLeagueID(), mTeam.getTeamID());
        }

        @Override
        protected void onPostExecute(NewTradeOfferViewModel newTradeOfferViewModel){
            mNewTradeOffer = newTradeOfferViewModel;
            // Enabled only once the new-trade data is present, keeping the rule set when the
            // button was disabled in onCreateView.
            mCreateTradeButton.setEnabled(true);
        }
    }

    // handles moving the Trade Offer to TradeOfferRecordHolder
    private class TradeOffersAdapter extends RecyclerView.Adapter<TradeOfferRecordHolder> {
        /**
         * Shadows the fragment's field of the same name: each adapter holds only its half of the
         * split list, not all offers.
         */
        private List<TradeOffer> mTradeOffers;

        public TradeOffersAdapter(List<TradeOffer> tradeOffers){
            mTradeOffers = tradeOffers;
        }

        @Override
        public TradeOfferRecordHolder onCreateViewHolder(ViewGroup parent, int viewType){
            // Rows inflate with the host activity's inflater, which updateUI's isAdded check keeps
            // non-null when adapters are set.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new TradeOfferRecordHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(TradeOfferRecordHolder holder, int position){
            TradeOffer tradeOffer = mTradeOffers.get(position);
            holder.bind(tradeOffer);
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty RecyclerView instead of throwing.
            if(mTradeOffers == null){
                return 0;
            }
            return mTradeOffers.size();
        }
    }

    /**
     * RecyclerView reuses holders for different positions, so bind must reset every text,
     * visibility and listener each time rather than relying on earlier values.
     */
    private class TradeOfferRecordHolder extends RecyclerView.ViewHolder {
        private TextView mTradeWith;
        private TextView mTradeStatus;
        private TextView mTradeExpiration;
        private TextView mTradeMessage;
        private TextView mTradingAwayDetails;
        private TextView mTradingInDetails;
        private Button mAcceptTrade;
        private Button mRejectTrade;
        private Button mWithdrawTrade;
        private ConstraintLayout mAcceptRejectButtons;
        private ConstraintLayout mWithdrawButtons;

        public TradeOfferRecordHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row to its parent itself.
            super(inflater.inflate(R.layout.list_item_trade_offer, parent, false));

            mTradeWith = itemView.findViewById(R.id.tv_TradeWithValue_liTradeOffer);
            mTradeStatus = itemView.findViewById(R.id.tv_TradeStatusValue_liTradeOffer);
            mTradeExpiration = itemView.findViewById(R.id.tv_TradeExpirationDateValue_liTradeOffer);
            mTradeMessage = itemView.findViewById(R.id.tv_TradeMessageValue_liTradeOffer);
            mTradingAwayDetails = itemView.findViewById(R.id.tv_TradingAwayDetails_liTradeOffer);
            mTradingInDetails = itemView.findViewById(R.id.tv_TradingInDetails_liTradeOffer);
            mAcceptTrade = itemView.findViewById(R.id.btn_AcceptTrade_liTradeOffer);
            mRejectTrade = itemView.findViewById(R.id.btn_RejectTrade_liTradeOffer);
            mWithdrawTrade = itemView.findViewById(R.id.btn_WithdrawTrade_liTradeOffer);

            mAcceptRejectButtons = itemView.findViewById(R.id.cv_AcceptRejectButtons_liTradeOffer);
            mWithdrawButtons = itemView.findViewById(R.id.cv_WithdrawButton_liTradeOffer);
        }

        /**
         * Listeners are set again on every bind so a recycled row acts on the offer it now shows,
         * not on the one it showed before.
         */
        public void bind(final TradeOffer tradeOffer) {
            mTradeWith.setText(tradeOffer.getOtherTeamName());
            mTradeStatus.setText(tradeOffer.getTradeStatus());
            mTradeExpiration.setText(tradeOffer.getTradeExpiryDateTime());
            mTradeMessage.setText(tradeOffer.getTradeMessage());
            mTradingAwayDetails.setText(tradeOffer.getTradingAwayDetails());
            mTradingInDetails.setText(tradeOffer.getTradingInDetails());

            // set the buttons depending on whether the trade is offered by the team, or is an offer from another team
            if(tradeOffer.isOfferedByTeam()) {
                mAcceptRejectButtons.setVisibility(View.GONE);
                mWithdrawButtons.setVisibility(View.VISIBLE);
            } else {
                mAcceptRejectButtons.setVisibility(View.VISIBLE);
                mWithdrawButtons.setVisibility(View.GONE);
            }

            // button actions
            mAcceptTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen offer is stored in a shared field because the action tasks take
                    // no parameters. Each task copies it when it is created on confirmation, so
                    // later clicks do not change a task already queued.
                    mActionTradeOffer = tradeOffer;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Accept Trade Offer?");
                    // Not cancelable, so the dialog closes only through Yes or Cancel and the task
                    // starts only on Yes.
                    builder.setMessage("Are you sure you want to accept this trade offer?\nThis action cannot be undone.?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Creating the task here, not at click time, is what makes its
                                    // field initializer capture mActionTradeOffer at the moment of
                                    // confirmation.
                                    new AcceptTradeOffer().execute();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel only closes the dialog; mActionTradeOffer keeps the
                                    // clicked offer until the next action button click overwrites
                                    // it.
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            mRejectTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same confirm-then-run pattern as accept, ending in RejectTradeOffer.
                    mActionTradeOffer = tradeOffer;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Reject Trade Offer?");
                    builder.setMessage("Are you sure you want to reject this trade offer?\nThis action cannot be undone.?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    new RejectTradeOffer().execute();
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

            mWithdrawTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same confirm-then-run pattern, ending in WithdrawTradeOffer; this button is
                    // only visible on offers the team made.
                    mActionTradeOffer = tradeOffer;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Withdraw Trade Offer?");
                    builder.setMessage("Are you sure you want to withdraw this trade offer?\nThis action cannot be undone.?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    new WithdrawTradeOffer().execute();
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
        }
    }

    /**
     * Posts an acceptance for the captured offer, then reports the result and fetches the offers
     * again on the main thread.
     */
    private class AcceptTradeOffer extends AsyncTask<Void, Void, TradeActionReturnValue> {             // <Params, Progress, Result>
        private final TradeOffer mOffer = mActionTradeOffer;

        @Override
        protected TradeActionReturnValue doInBackground (Void... params){
            FFPCWebAPI webAPI = new FFPCWebAPI();
            // The offer is captured when the dialog is confirmed; the team ids are read on the
            // background thread when the task runs.
            return webAPI.acceptTradeOffer(mTeam.getLeagueID(), mTeam.getTeamID(), mOffer.getTradeOfferID());
        }

        @Override
        protected void onPostExecute(TradeActionReturnValue tradeActionReturnValue){
            // Both branches need mActivity, so no toast appears once the fragment has detached,
            // but the refresh below still runs.
            if(mActivity != null && tradeActionReturnValue.isValid()){
                Toast.makeText(mActivity, "Trade offer accepted.", Toast.LENGTH_SHORT).show();
            }
            else if(mActivity != null){
                Toast.makeText(mActivity, "Trade offer could not be accepted. Please contact support", Toast.LENGTH_SHORT).show();
            }
            // refresh the trade offers regardless of the result
            new GetActiveTradeOffers().execute();
        }
    }

    /**
     * Same flow as AcceptTradeOffer, sending a rejection for the captured offer.
     */
    private class RejectTradeOffer extends AsyncTask<Void, Void, TradeActionReturnValue> {             // <Params, Progress, Result>
        private final TradeOffer mOffer = mActionTradeOffer;

        @Override
        protected TradeActionReturnValue doInBackground (Void... params){
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.rejectTradeOffer(mTeam.getLeagueID(), mTeam.getTeamID(), mOffer.getTradeOfferID());
        }

        @Override
        protected void onPostExecute(TradeActionReturnValue tradeActionReturnValue){
            // Toast only while attached; the refresh that follows shows the offer's new state in
            // the lists.
            if(mActivity != null && tradeActionReturnValue.isValid()){
                Toast.makeText(mActivity, "Trade offer rejected.", Toast.LENGTH_SHORT).show();
            }
            else if(mActivity != null){
                Toast.makeText(mActivity, "Trade offer could not be rejected. Please contact support", Toast.LENGTH_SHORT).show();
            }
            // refresh the trade offers regardless of the result
            new GetActiveTradeOffers().execute();
        }
    }

    /**
     * Same flow as AcceptTradeOffer, withdrawing an offer the team made.
     */
    private class WithdrawTradeOffer extends AsyncTask<Void, Void, TradeActionReturnValue> {             // <Params, Progress, Result>
        private final TradeOffer mOffer = mActionTradeOffer;

        @Override
        protected TradeActionReturnValue doInBackground (Void... params){
            FFPCWebAPI webAPI = new FFPCWebAPI();
            return webAPI.withdrawTradeOffer(mTeam.getLeagueID(), mTeam.getTeamID(), mOffer.getTradeOfferID());
        }

        @Override
        protected void onPostExecute(TradeActionReturnValue tradeActionReturnValue){
            // Toast only while attached; the following refresh rebuilds both lists either way.
            if(mActivity != null && tradeActionReturnValue.isValid()){
                Toast.makeText(mActivity, "Trade offer withdrawn.", Toast.LENGTH_SHORT).show();
            }
            else if(mActivity != null){
                Toast.makeText(mActivity, "Trade offer could not be withdrawn. Please contact support", Toast.LENGTH_SHORT).show();
            }
            // refresh the trade offers regardless of the result
            new GetActiveTradeOffers().execute();
        }
    }
}
