/*
 * Lets the user accept, reject or counter a side-action offer once the device location has been
 * read. onCreateView binds the views and calls checkForLocationServices, which reads the location
 * at once or requests permission and continues in onRequestPermissionsResult. getLocationInfo
 * stores the coordinates, switches between the review UI and a location-not-available panel, and
 * fills the labels. Accept and reject confirm with a dialog, then run an AsyncTask that calls
 * FFPCWebAPI off the main thread and finishes the activity on success. Countering opens
 * CreateSideActionOfferActivity for a result, and a successful result closes this screen too.
 */
package com.galletia.ffpcandroidapp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

public class ReviewSideActionOfferFragment extends Fragment {

    /**
     * Passed into the counter-offer intent and to startActivityForResult; onActivityResult matches
     * it to decide whether to close.
     */
    private static final int REQUEST_CODE_CREATE_OFFER = 0;
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_SIDEACTIONOFFERTOREVIEW = "offer_to_review";
    private static final String TAG = "JGS";

    /**
     * Both are read from the arguments in onCreate; mTeam may be null, which hides the
     * counter-offer button.
     */
    private Team mTeam;
    private SideActionOffer mOfferToReview;

    private TextView mOpponentTeamNameTextView;
    private TextView mBetAmountTextView;
    private TextView mUnderdogTextView;
    private TextView mPointsStartTextView;
    private TextView mPayoutAmountTextView;
    private Button mAcceptOfferButton;
    private Button mRejectOfferButton;
    private Button mCounterOfferButton;
    private Button mAddFundsButton;
    private LinearLayout mLocationNotAvailableSection;
    private Button mLocationNotAvailableCloseButton;
    private ConstraintLayout mReviewSideActionOfferTitleBar;
    private ScrollView mReviewSideActionOfferScrollableSection;
    private TextView mAccountBalanceTextView;
    private ImageButton mBackButton;

    /**
     * Sent with an acceptance; they stay 0.0 until getLocationInfo gets a fix, and they survive
     * rotation because the instance is retained.
     */
    private double latitude=0.0;
    private double longitude=0.0;
    /**
     * Tags the permission request so onRequestPermissionsResult can recognise its own answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;


    /**
     * Stores both parcelables in the argument bundle, so they are restored with the fragment
     * rather than held only in fields.
     */
    public static ReviewSideActionOfferFragment newInstance(Team team, SideActionOffer offerToReview) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putParcelable(ARGS_SIDEACTIONOFFERTOREVIEW, offerToReview);

        ReviewSideActionOfferFragment fragment = new ReviewSideActionOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The retained instance keeps the offer, team and coordinates across configuration
        // changes, and the AsyncTasks, which reference this fragment, report back to the same
        // object.
        setRetainInstance(true);
        // Read here, before onCreateView, because the counter-offer check and every label depend
        // on them.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mOfferToReview = getArguments().getParcelable(ARGS_SIDEACTIONOFFERTOREVIEW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reviewsideactionoffer, parent, false);

        mLocationNotAvailableSection = (LinearLayout) v.findViewById(R.id.ll_locationNotAvailable_fragReviewSideActionOffer);
        mReviewSideActionOfferTitleBar = (ConstraintLayout) v.findViewById(R.id.cl_titleBar_fragReviewSideActionOffer);
        mReviewSideActionOfferScrollableSection = (ScrollView) v.findViewById(R.id.sv_detail_fragReviewSideActionOffer);

        mLocationNotAvailableCloseButton = (Button) v.findViewById(R.id.btn_locationNotAvailableCloseButton_fragReviewSideActionOffer);
        // Closing the location panel ends the whole screen, since the review UI stays hidden
        // without a location.
        mLocationNotAvailableCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mBackButton = (ImageButton) v.findViewById(R.id.ib_back_fragReviewSideActionOffer);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mOpponentTeamNameTextView = (TextView) v.findViewById(R.id.tv_opponentValue_fragReviewSideActionOffer);
        mBetAmountTextView = (TextView) v.findViewById(R.id.tv_betAmountValue_fragReviewSideActionOffer);
        mUnderdogTextView = (TextView) v.findViewById(R.id.tv_underdogValue_fragReviewSideActionOffer);
        mPointsStartTextView = (TextView) v.findViewById(R.id.tv_pointsStartForUnderdogValue_fragReviewSideActionOffer);
        mPayoutAmountTextView = (TextView) v.findViewById(R.id.tv_payoutForWinnerValue_fragReviewSideActionOffer);

        mAccountBalanceTextView = (TextView) v.findViewById(R.id.tv_accountBalanceValue_fragReviewSideActionOffer);

        mAcceptOfferButton = (Button) v.findViewById(R.id.btn_acceptOffer_fragReviewSideActionOffer);
        mAcceptOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptSideActionOffer();
            }
        });

        mRejectOfferButton = (Button) v.findViewById(R.id.btn_rejectOffer_fragReviewSideActionOffer);
        mRejectOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectSideActionOffer();
            }
        });

        mCounterOfferButton = (Button) v.findViewById(R.id.btn_counterOffer_fragReviewSideActionOffer);
        mCounterOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reviewed offer is passed along so the new offer is created as a counter to
                // it.
                Intent i = CreateSideActionOfferActivity.newIntent(getActivity(), mTeam, mOfferToReview, REQUEST_CODE_CREATE_OFFER);
                startActivityForResult(i, REQUEST_CODE_CREATE_OFFER);
            }
        });
        // A counter offer needs the user's team; reviewed without one, it isn't offered.
        if (mTeam == null) {
            mCounterOfferButton.setVisibility(View.GONE);
        }


        mAddFundsButton = (Button) v.findViewById(R.id.btn_addFunds_fragReviewSideActionOffer);
        mAddFundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(i);
            }
        });

        // Called last, after every view is bound, because a granted permission leads straight to
        // getLocationInfo, which toggles panels and fills labels.
        checkForLocationServices();

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("JGS", "Request Code: " + requestCode +"; Result Code: " +resultCode);

        // Only a successful counter offer closes this screen; cancelling the counter-offer
        // activity returns the user here with the offer still open.
        if (requestCode == REQUEST_CODE_CREATE_OFFER && resultCode == Activity.RESULT_OK)
        {
            getActivity().finish();
        }
    }

    /**
     * Fills every label from mOfferToReview and the app-wide balance; it runs only from
     * getLocationInfo after a location fix, so without a fix the labels keep their layout
     * defaults.
     */
    private void refreshData() {
        mOpponentTeamNameTextView.setText(mOfferToReview.getViewingUsersOpponentsTeamName());
        // Amounts get a bare dollar sign in front of String.valueOf, with no locale formatting,
        // unlike the balance below.
        String betAmount = "$" + String.valueOf(mOfferToReview.getBetAmountPerTeam());
        mBetAmountTextView.setText(betAmount);

        // The underdog is whichever team is not favored: when the viewer's team is the favorite
        // the opponent is named, otherwise the viewer's own team.
        if (mOfferToReview.isUsersTeamIsFavorite()) {
            mUnderdogTextView.setText(mOfferToReview.getViewingUsersOpponentsTeamName());
        } else {
            mUnderdogTextView.setText(mOfferToReview.getViewingUsersTeamName());
        }

        String pointsStart = String.valueOf(mOfferToReview.getPointsStartForUnderdog()) + " points";
        mPointsStartTextView.setText(pointsStart);

        String payout = "$" + String.valueOf(mOfferToReview.getPayoutForWinningTeam());
        mPayoutAmountTextView.setText(payout);

        // The balance uses the device locale's currency format, so its symbol and separators
        // follow the locale.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        mAccountBalanceTextView.setText(currencyFormat.format(MyApplication.getUserAccountBalance()));

    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must pick Yes or No,
     * and only Yes starts the network call.
     */
    private void acceptSideActionOffer() {
        AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()));
        builder.setTitle("Accept Offer?");
        builder.setMessage("Are you sure you want to accept this side action offer?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new AcceptSideActionOffer().execute();   // start async task to make our API call
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Sends the acceptance with the stored coordinates on a background thread, then shows the
     * server's message on the main thread.
     */
    private class AcceptSideActionOffer extends AsyncTask<Void, Void, SideActionOperationReturnValue> {
        @Override
        protected SideActionOperationReturnValue doInBackground(Void... params) {
            // Reads the active session from application-wide state; this runs off the main thread,
            // so no views are touched here.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().acceptSideActionOffer(sessionID, mOfferToReview.getSideActionOfferID(), latitude, longitude);
        }

        @Override
        protected void onPostExecute(SideActionOperationReturnValue operationStatus) {
            // The user may have left before the call returned; without this check getActivity()
            // could be null and the toast or finish would crash.
            if (!isAdded()) {
                return;
            }
            Toast.makeText(getActivity(), operationStatus.getMsg(), Toast.LENGTH_LONG).show();

            // The message is shown either way, but the screen closes only on success, so a failed
            // accept leaves the offer open for another try.
            if (operationStatus.isStatus())
            {
                getActivity().finish();
            }
        }
    }


    /**
     * Same confirmation flow as accepting, except that Yes starts the reject task.
     */
    private void rejectSideActionOffer() {
        AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()));
        builder.setTitle("Reject Offer?");
        builder.setMessage("Are you sure you want to reject this side action offer?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new RejectSideActionOffer().execute();   // start async task to make our API call
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Works like the accept task but sends no coordinates; only the session and the offer ID go to
     * the server.
     */
    private class RejectSideActionOffer extends AsyncTask<Void, Void, SideActionOperationReturnValue> {
        @Override
        protected SideActionOperationReturnValue doInBackground(Void... params) {
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().rejectSideActionOffer(sessionID, mOfferToReview.getSideActionOfferID());
        }

        @Override
        protected void onPostExecute(SideActionOperationReturnValue operationStatus) {
            if (!isAdded()) {
                return;
            }
            Toast.makeText(getActivity(), operationStatus.getMsg(), Toast.LENGTH_LONG).show();
            if (operationStatus.isStatus())
            {
                getActivity().finish();
            }
        }
    }


    /**
     * Either reads the location right away or asks for the permission, in which case the work
     * continues asynchronously in onRequestPermissionsResult.
     */
    private void checkForLocationServices() {
        int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        // If location permission has been granted, proceed to track location
        if (!(permissionCheck == PackageManager.PERMISSION_GRANTED)) {
            Boolean ActivityRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            if (ActivityRequestPermission) {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            } else {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        } else {
            getLocationInfo(); // If user has already granted location permission, proceed to track location
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any other request code falls through the switch and is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("JGS", "MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission granted");
                    getLocationInfo();

                } else {

                    // On denial nothing else runs: the coordinates stay 0.0,
                    // showReviewSideActionOfferUI is not called and refreshData never fills the
                    // labels.
                    Log.d("JGS", "MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission denied");

                }
                return;
            }
        }
    }

    /**
     * Builds a fresh GpsTracker on each call and takes a single reading; a fix shows the review UI
     * and fills the labels, while no fix shows the location-not-available panel instead.
     */
    public void  getLocationInfo(){

        GpsTracker gps;

        gps = new GpsTracker(getContext());

        //check if GPS enabled
        if (gps.canGetLocation()) {

            // Coordinates are stored before the review UI opens, so any accept sent from then on
            // carries them.
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            Log.d("JGS", "GetLocationInfo ... "+ latitude +" : "+ longitude );

            showReviewSideActionOfferUI(true);
            refreshData();

        } else {

            // can't get location
            // GPS or Network is not enabled

            Log.d("JGS", "GetLocationInfo ... canGetLocation() FALSE");

            showReviewSideActionOfferUI(false);

        }
    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout but stops them drawing and taking
     * touches, so nothing inside the hidden title bar and scroll section can be pressed while the
     * location panel shows.
     */
    public void showReviewSideActionOfferUI(Boolean canControl){

        if (canControl) {
            mLocationNotAvailableSection.setVisibility(Button.INVISIBLE);
            mReviewSideActionOfferTitleBar.setVisibility(Button.VISIBLE);
            mReviewSideActionOfferScrollableSection.setVisibility(Button.VISIBLE);
        } else {
            mLocationNotAvailableSection.setVisibility(Button.VISIBLE);
            mReviewSideActionOfferTitleBar.setVisibility(Button.INVISIBLE);
            mReviewSideActionOfferScrollableSection.setVisibility(Button.INVISIBLE);
        }
    }

}
