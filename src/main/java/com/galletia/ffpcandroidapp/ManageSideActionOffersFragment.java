/*
 * Lists the user's side action offers for one NFL week, lets the user step between week 1 and the
 * session's current week, and acts on single offers. onResume and the week buttons call
 * refreshData, which starts GetSideActionOffers; that task fetches offers for mViewingWeek with
 * the active session ID, stores them in mOffers and calls updateUI, which installs a fresh
 * OffersAdapter. Each row's holder picks its action from the offer status: withdraw and cancel ask
 * for confirmation, run a background web call, show its message and refresh on success, while
 * review opens another screen. The session store and the fields mViewingWeek and mOffers are
 * shared between the UI thread and these tasks.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ManageSideActionOffersFragment extends Fragment {

    private static final String TAG = "JGS";
    /**
     * Bundle key that newInstance writes the team under and onCreate reads it back from; the two
     * must match.
     */
    private static final String ARGS_TEAM = "team";

    private TextView mCurrentWeekLabel;
    /**
     * Week whose offers are shown. The initial 1 is replaced in onCreate by the session's current
     * week, and the arrow buttons keep it between 1 and that week.
     */
    private int mViewingWeek = 1;
    private ImageButton mPreviousWeekButton;
    private ImageButton mNextWeekButton;

    /**
     * Latest result of GetSideActionOffers. It may be null, which the log line in updateUI and the
     * adapter's getItemCount both treat as an empty list.
     */
    private ArrayList<SideActionOffer> mOffers;
    private RecyclerView mOffersRecyclerView;
    private OffersAdapter mOffersAdapter;

    private Button mCreateNewOffer;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mNotificationsTabButton;
    private ImageView mSideActionTabButton;

    private Team mTeam;

    protected FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        // Keep a reference to the host activity
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        // Remove connection
        super.onDetach();
        mActivity = null;
    }

    /**
     * The team goes into the arguments bundle rather than a field, so the framework can hand it
     * back when it recreates the fragment.
     */
    public static ManageSideActionOffersFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        ManageSideActionOffersFragment fragment = new ManageSideActionOffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment keeps the same object, and onCreate does not run again on rotation,
        // so mTeam, mViewingWeek and mOffers carry over and the chosen week is not reset.
        setRetainInstance(true); // retain instance across rotation

        // Retrieve Team passed in using ARGS
        mTeam = getArguments().getParcelable(ARGS_TEAM);

        // Start on the session's current week, read once here.
        mViewingWeek = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sideaction_manageoffers, container, false);

        mPreviousWeekButton = view.findViewById(R.id.ib_prevWeek_fragSideActionManageOffers);
        mPreviousWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Week 1 is the lower bound: at week 1 the tap does nothing and no request is
                // made.
                if (mViewingWeek > 1) {
                    mViewingWeek -= 1;
                    refreshData();
                }
            }
        });

        mNextWeekButton = view.findViewById(R.id.ib_nextWeek_fragSideActionManageOffers);
        mNextWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the session's current week, read at tap time. With current
                // week 5, viewing 4 goes to 5 and reloads; viewing 5 stays put.
                if (mViewingWeek < MyApplication.getSessVarsStore().activeSessVar.getNFLWeek()) {
                    mViewingWeek += 1;
                    refreshData();
                }
            }
        });

        mCurrentWeekLabel = (TextView) view.findViewById(R.id.tv_viewingWeek_fragSideActionManageOffers);

        mOffersRecyclerView = (RecyclerView) view.findViewById(R.id.rv_offers_fragSideActionManageOffers);
        // Vertical list, one row per offer.
        mOffersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mCreateNewOffer = (Button) view.findViewById(R.id.btn_createNewSideActionOffer_fragSideActionManageOffers);
        mCreateNewOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the create screen with this fragment's team, null and 0 for the other
                // arguments. On return, onResume reloads the list.
                Intent i = CreateSideActionOfferActivity.newIntent(getActivity(), mTeam, null, 0);
                startActivity(i);
            }
        });
        // A new offer needs the user's team; opened without one, this screen doesn't offer it.
        if (mTeam == null) {
            mCreateNewOffer.setVisibility(View.GONE);
        }

        // Tab buttons
        mMyTeamsTabButton = (ImageView) view.findViewById(R.id.iv_myTeams_fragSideActionManageOffers);
        // Each tab starts its activity with a plain intent and no flags, and this activity is not
        // finished, so it stays behind the new screen.
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMyTeams = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intentMyTeams);
            }
        });
        mLobbyTabButton = (ImageView) view.findViewById(R.id.iv_lobby_fragSideActionManageOffers);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });
        mNotificationsTabButton = (ImageView) view.findViewById(R.id.iv_notifications_fragSideActionManageOffers);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(i);
            }
        });

        mSideActionTabButton = (ImageView) view.findViewById(R.id.iv_sideaction_fragSideActionManageOffers);
        // DO NOT SET LISTENER ON THIS ONE. THIS IS THE CURRENT TAB.

        return view;
    }

    @Override
    public void onResume() {
        // Running on every resume also reloads the list when the user comes back from the create
        // or review screens.
        super.onResume();

        // Get data from server and update screen with results
        refreshData();
    }

    /**
     * Rebuilds the whole list from mOffers. It may run after the fragment has left its activity,
     * because tasks finish later, so every view access sits inside the isAdded check.
     */
    private void updateUI() {
        // only update UI if this fragment is attached to an activity
        if (isAdded()) {
            // Show the week being viewed
            mCurrentWeekLabel.setText("Week " + Integer.toString(mViewingWeek));

            Log.d(TAG, "Refresh side action offers ... " + (mOffers == null ? 0 : mOffers.size()));

            // A new adapter is built on each refresh instead of changing the old one, so the list
            // always matches the last result.
            mOffersAdapter = new OffersAdapter(mOffers);
            mOffersRecyclerView.setAdapter(mOffersAdapter);

        }
    }

    /**
     * Each call starts its own task. AsyncTask's default executor runs these one after another in
     * call order, so the week read by the last call is the one shown last.
     */
    public void refreshData() {
        // Get SideAction info from server and display it on the screen
        ManageSideActionOffersFragment.GetSideActionOffers getSideActionOffers = new ManageSideActionOffersFragment.GetSideActionOffers();
        getSideActionOffers.execute();
    }



    /**
     * Shows a non-cancelable Yes/No dialog, so back or an outside tap cannot dismiss it; only Yes
     * starts the withdraw request.
     */
    private void withdrawOffer(final SideActionOffer offer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Withdraw Offer?")
                .setMessage("Are you sure you want to withdraw this side action offer?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The offer becomes the task's only parameter, read as params[0].
                        new WithdrawSideActionOffer().execute(offer);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private class WithdrawSideActionOffer extends AsyncTask<SideActionOffer, Void, SideActionOperationReturnValue> {
        @Override
        protected SideActionOperationReturnValue doInBackground(SideActionOffer... params) {
            // Only the first parameter is used, as withdrawOffer passes exactly one offer.
            SideActionOffer offer = params[0];

            FFPCWebAPI webApi = new FFPCWebAPI();
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            int sideActionOfferID = offer.getSideActionOfferID();

            // Runs on a background thread with the current session ID; the result carries both a
            // message and a success flag.
            SideActionOperationReturnValue withdrawOfferReturnValue = webApi.withdrawSideActionOffer(sessionID, sideActionOfferID);

            return withdrawOfferReturnValue;
        }

        @Override
        protected void onPostExecute(SideActionOperationReturnValue withdrawOfferReturnValue) {
            // Display msg and refresh if success
            if (isAdded()) {
                // The toast needs an attached activity. refreshData below has no such check; its
                // updateUI tests isAdded before using views.
                Toast.makeText(getActivity(), withdrawOfferReturnValue.getMsg(), Toast.LENGTH_LONG).show();
            }
            // On success the current week is reloaded so the row shows the offer's new status and
            // button.
            if (withdrawOfferReturnValue.isSuccess()) {
                refreshData();
            }
        }
    }

    /**
     * Same flow as withdrawOffer, but Yes starts CancelSideActionOffer.
     */
    private void cancelOffer(final SideActionOffer offer) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Cancel Offer?")
                .setMessage("Are you sure you want to cancel this side action offer?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // As in withdrawOffer, the offer is the task's single parameter.
                        new CancelSideActionOffer().execute(offer);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private class CancelSideActionOffer extends AsyncTask<SideActionOffer, Void, SideActionOperationReturnValue> {
        @Override
        protected SideActionOperationReturnValue doInBackground(SideActionOffer... params) {
            SideActionOffer offer = params[0];

            FFPCWebAPI webApi = new FFPCWebAPI();
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            int sideActionOfferID = offer.getSideActionOfferID();

            // Same shape as the withdraw call, against the cancel endpoint.
            SideActionOperationReturnValue cancelOfferReturnValue = webApi.cancelSideActionOffer(sessionID, sideActionOfferID);

            return cancelOfferReturnValue;
        }

        @Override
        protected void onPostExecute(SideActionOperationReturnValue cancelOfferReturnValue) {
            // Display msg and refresh if success
            if (isAdded()) {
                // Shown only while attached; the refresh below relies on updateUI's own isAdded
                // check.
                Toast.makeText(getActivity(), cancelOfferReturnValue.getMsg(), Toast.LENGTH_LONG).show();
            }
            // A successful cancel reloads the week so the row reflects it.
            if (cancelOfferReturnValue.isSuccess()) {
                refreshData();
            }
        }
    }


    /**
     * Loads the offers of the viewed week off the main thread and hands them to updateUI on the
     * main thread.
     */
    private class GetSideActionOffers extends AsyncTask<Void, Void, ArrayList<SideActionOffer>> {

        @Override
        protected ArrayList<SideActionOffer> doInBackground(Void... params) {

            FFPCWebAPI webApi = new FFPCWebAPI();
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // mViewingWeek is read when this runs, not when the task was created. Viewing week 3
            // requests week 3's offers.
            ArrayList<SideActionOffer> offers = webApi.getSideActionForUserForNFLWeek(sessionID, mViewingWeek);

            return offers;
        }

        @Override
        protected void onPostExecute(ArrayList<SideActionOffer> offers) {

            // Set local offers for use by the screen
            mOffers = offers;
            // onPostExecute runs on the main thread, so the field and the views are updated there.
            updateUI();
        }
    }


    // SideActionOffers to display in RecyclerView
    private class OffersAdapter extends RecyclerView.Adapter<SideActionOfferHolder> {

        /**
         * The list this adapter was built with. A later refresh builds a new adapter, so this
         * reference is not changed afterwards.
         */
        private List<SideActionOffer> mOffers;

        public OffersAdapter(List<SideActionOffer> offers) {
            mOffers = offers;
        }

        @Override
        public SideActionOfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Ask layout inflater to inflate the list_item view from layout based on xml
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

            // The holder inflates its own row layout into the parent.
            return new SideActionOfferHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(SideActionOfferHolder holder, int pos) {
            // pos is always below getItemCount, so the get is in range whenever the list is not
            // null.
            SideActionOffer offer = mOffers.get(pos);
            holder.bind(offer);
        }

        @Override
        public int getItemCount() {
            // A null list, for example before the first result, gives an empty list instead of an
            // exception.
            if (mOffers == null) {
                return 0;
            } else {
                return mOffers.size();
            }
        }
    }

    // SideActionOffer for RecyclerView of SideActionOffers from OffersAdapter
    private class SideActionOfferHolder extends RecyclerView.ViewHolder {

        private SideActionOffer mOffer;

        private TextView mOfferDateTime;
        private TextView mOpponentTeamName;
        private TextView mBetAmount;
        private TextView mOfferStatus;
        private TextView mPointsStartForUsersTeam;
        private TextView mPayoutAmount;

        private Button mActionButton;

        public SideActionOfferHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false: RecyclerView adds the row itself, and the parent is passed
            // only so the row's layout params resolve.
            super(inflater.inflate(R.layout.list_item_side_action_offer, parent, false));

            mOfferDateTime = (TextView) itemView.findViewById(R.id.tv_offerDate_liSideActionOffer);

            mOpponentTeamName = (TextView) itemView.findViewById(R.id.tv_opponentTeamName_liSideActionOffer);

            mBetAmount = (TextView) itemView.findViewById(R.id.tv_betAmount_liSideActionOffer);

            mOfferStatus = (TextView) itemView.findViewById(R.id.tv_offerStatus_liSideActionOffer);

            mPointsStartForUsersTeam = (TextView) itemView.findViewById(R.id.tv_pointsStartForUsersTeam_liSideActionOffer);

            mPayoutAmount = (TextView) itemView.findViewById(R.id.tv_payoutAmount_liSideActionOffer);

            mActionButton = (Button) itemView.findViewById(R.id.btn_action_liSideActionOffer);
        }

        /**
         * Called each time a recycled row shows an offer, so every view, the button's visibility
         * and its listener are set again; nothing from the previous offer remains.
         */
        public void bind(final SideActionOffer offer) {
            mOfferDateTime.setText(offer.getOfferDateLabel());
            mOpponentTeamName.setText(offer.getViewingUsersOpponentsTeamName());
            // The amount is prefixed with "$" as String.valueOf renders it, so a value of 25 shows
            // "$25".
            mBetAmount.setText("$" + String.valueOf(offer.getBetAmountPerTeam()));
            mOfferStatus.setText(offer.getStatusLabel());

            // Both signs use the underdog's points start: with 3, the favorite's side shows "-3"
            // and the underdog's side "+3".
            String pointsStartSign = offer.isUsersTeamIsFavorite() ? "-" : "+";
            mPointsStartForUsersTeam.setText(pointsStartSign + String.valueOf(offer.getPointsStartForUnderdog()));
            mPayoutAmount.setText("$" + String.valueOf(offer.getPayoutForWinningTeam()));

            // Set action button by offer status:
            //   1  >>  Withdraw if the user's team made the offer, else Review
            //   2  >>  Cancel
            //   any other status  >>  button hidden
            switch (offer.getOfferStatus()) {
                case 1:
                    if (offer.isUsersTeamIsOfferingTeam()) {
                        mActionButton.setText("Withdraw");
                    } else {
                        mActionButton.setText("Review");
                    }
                    mActionButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mActionButton.setText("Cancel");
                    mActionButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the button's space, so rows keep the same
                    // layout whatever their status.
                    mActionButton.setVisibility(View.INVISIBLE);
                    break;
            }
            // The status is checked again at tap time; a status other than 1 or 2 does nothing,
            // and an invisible button receives no taps.
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (offer.getOfferStatus()) {
                        case 1:
                            if (offer.isUsersTeamIsOfferingTeam()) {
                                // Confirms first; the offer is withdrawn only if the user answers
                                // Yes.
                                withdrawOffer(offer);
                            } else {
                                // Review opens a separate screen with this team and the offer;
                                // when it closes, onResume reloads the list.
                                Intent i = ReviewSideActionOfferActivity.newIntent(getActivity(), mTeam, offer);
                                startActivity(i);
                            }
                            break;
                        case 2:
                            // Confirms first, then runs CancelSideActionOffer and reloads on
                            // success.
                            cancelOffer(offer);
                            break;
                    }
                }
            });

        }
    }


}
