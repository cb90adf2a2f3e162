/*
 * Collects and submits a side action offer from the user's team against another team in the same
 * league, either as a new offer or as a counter to an existing one when a counter offer is passed
 * in. onCreate reads the arguments. onCreateView wires the widgets, starts loading the league's
 * other teams and then checks location permission. Once a location is read,
 * GetCreateSideActionOfferVM loads the wager amounts and balance, and its result drives updateUI.
 * Submission is checked, confirmed in a dialog and sent by the CreateSideActionOffer task. The
 * selection fields are shared state: spinner listeners, the populate methods and setUnderdog write
 * them, and createSideActionOffer reads them.
 */
package com.galletia.ffpcandroidapp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding the offer form. Its AsyncTask inner classes read and write its fields directly,
 * and their onPostExecute callbacks update the views on the main thread.
 */
public class CreateSideActionOfferFragment extends Fragment {

    /**
     * Log tag used by every Log.d call here.
     */
    private static final String TAG = "JGS";

    /**
     * Together with the title bar, this is shown or hidden as a unit by
     * showCreateSideActionOfferUI, opposite to mLocationNotAvailableSection.
     */
    private ScrollView mCreateSideActionOfferScrollableSection;
    private ConstraintLayout mCreateSideActionOfferTitleBar;


    /** Interface elements. */
    private ImageButton mBackButton;
    private TextView mTitleTextView;
    private ConstraintLayout mOpponentsSection;
    private Spinner mOpponentsSpinner;
    private Spinner mWagerAmountsSpinner;
    private Button mYourTeamIsUnderdogButton;
    private Button mOpponentIsUnderdogButton;
    private EditText mPointsStartForUnderdogEditText;
    private TextView mAccountBalanceTextView;
    private Button mSubmitOfferButton;
    private RelativeLayout mLoadingPanel;
    private Button mAddFundsButton;

    /**
     * The close button and section form the panel shown instead of the form when location
     * permission is denied or no location can be read.
     */
    private Button mLocationNotAvailableCloseButton;
    private LinearLayout mLocationNotAvailableSection;

    /** Tab bar buttons */
    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mNotificationsTabButton;
    private ImageView mSideActionTabButton;



    /**
     * Instance variables
     */
    private static final String ARGS_TEAM = "team";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARGS_SIDEACTIONOFFERTOCOUNTER = "offer_to_counter";
    private static final String ARGS_OPPONENTTEAMID = "opponent_team_id";

    /**
     * The submitting user's team; its league and team IDs feed every web call and the offer input.
     */
    private Team mTeam;
    /**
     * Team to preselect in the opponents spinner; 0 means no preselection, because
     * populateOpponentsSpinner only matches a non-zero ID.
     */
    private int mDefaultOpponentTeamID = 0;

    /**
     * Null for a new offer. When set, the form runs in counter mode: the opponent and league come
     * from this offer and its line and wager preselect the form.
     */
    private SideActionOffer mOfferToCounter;
    /**
     * Null until GetCreateSideActionOfferVM finishes. updateUI and the wager spinner listener read
     * it, so they depend on that task having completed.
     */
    private CreateSideActionOfferVM mCreateSideActionOfferVM;
    /**
     * Null until GetOtherTeamsInLeague finishes. Its order matches the opponents spinner rows,
     * because populateOpponentsSpinner builds the row labels in the same order.
     */
    private ArrayList<Team> mOtherTeamsInLeague;

    /**
     * Written by the opponents spinner listener and populateOpponentsSpinner.
     * createSideActionOffer takes the team from the spinner position instead.
     */
    private int mSelectedOpponentTeamID = 0;
    private String mSelectedOpponentTeamName = "";

    private int mSelectedWagerAmountID = 0;
    /**
     * Starts at 10 and is replaced once the wager spinner reports a selection. It is the per-team
     * amount that is sent.
     */
    private int mSelectedWagerAmount = 10;

    /**
     * True means the user's team gets the points start. It is sent inverted as isFavorite.
     */
    private boolean mYourTeamIsUnderdog = true;
    /**
     * Both stay 0 until getLocationInfo reads a GPS fix, and both are sent with the offer.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;


    /**
     * Overrides
     */

    public static CreateSideActionOfferFragment newInstance(Team t, SideActionOffer sao, Integer opponentID) {

        // The values go into the arguments Bundle so they can be read back in onCreate. opponentID
        // is unboxed by putInt, so it must not be null. Pass 0 for no default opponent.
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, t);
        args.putParcelable(ARGS_SIDEACTIONOFFERTOCOUNTER, sao);
        args.putInt(ARGS_OPPONENTTEAMID, opponentID);
        CreateSideActionOfferFragment fragment = new CreateSideActionOfferFragment();
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, with its loaded lists and view model, across configuration changes,
        // so a rebuilt view can reuse the fields.
        setRetainInstance(true);

        // Assumes the arguments were set by newInstance; getInt yields 0 if the key is absent.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mOfferToCounter = getArguments().getParcelable(ARGS_SIDEACTIONOFFERTOCOUNTER);
        mDefaultOpponentTeamID = getArguments().getInt(ARGS_OPPONENTTEAMID);



    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to parent.
        View view = layoutInflater.inflate(R.layout.fragment_createsideactionoffer, parent, false);

        // Set up components of the view after it is inflated.

        mLocationNotAvailableSection = view.findViewById(R.id.ll_locationNotAvailable_fragCreateSideActionOffer);
        mCreateSideActionOfferTitleBar = view.findViewById(R.id.cl_titleBar_fragCreateSideActionOffer);
        mCreateSideActionOfferScrollableSection = view.findViewById(R.id.sv_detail_fragCreateSideActionOffer);

        mLocationNotAvailableCloseButton = view.findViewById(R.id.btn_locationNotAvailableCloseButton_fragCreateSideActionOffer);
        mLocationNotAvailableCloseButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The close button reports RESULT_CANCELED to the caller before finishing, unlike
                // the back button, which finishes without setting a result.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        });


        mBackButton = (ImageButton) view.findViewById(R.id.ib_back_fragCreateSideActionOffer);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mTitleTextView = view.findViewById(R.id.tv_title__fragCreateSideActionOffer);

        mOpponentsSection = view.findViewById(R.id.cl_opponentSection_fragCreateSideActionOffer);
        mOpponentsSpinner = view.findViewById(R.id.sp_opponents_fragCreateSideActionOffer);

        // The listener below is attached right after this call starts. The spinner only gets an
        // adapter in onPostExecute, on the main thread, so the listener is in place before any row
        // is selected.
        new GetOtherTeamsInLeague().execute();

        mOpponentsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes straight into mOtherTeamsInLeague because the adapter rows
                // were built from that list in order.
                Team selectedTeam = mOtherTeamsInLeague.get(position);

                mSelectedOpponentTeamID = selectedTeam.getTeamID();
                mSelectedOpponentTeamName = selectedTeam.getTeamName();

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });

        mWagerAmountsSpinner = view.findViewById(R.id.sp_betAmount_fragCreateSideActionOffer);
        mWagerAmountsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The rows came from getWagerAmounts in the same order, so the position picks the
                // matching WagerAmount.
                WagerAmount selectedWagerAmount =  mCreateSideActionOfferVM.getWagerAmounts().get(position);

                mSelectedWagerAmountID = selectedWagerAmount.getSideActionWagerAmountID();
                mSelectedWagerAmount = selectedWagerAmount.getInvestmentPerTeam();

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // do nothing
            }
        });

        mYourTeamIsUnderdogButton = view.findViewById(R.id.btn_yourTeamIsUnderdog_fragCreateSideActionOffer);
        mYourTeamIsUnderdogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle button only calls setUnderdog, which restyles both buttons as a
                // pair.
                setUnderdog(true);
            }
        });
        mOpponentIsUnderdogButton = view.findViewById(R.id.btn_opponentIsUnderdog_fragCreateSideActionOffer);
        mOpponentIsUnderdogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnderdog(false);
            }
        });


        mPointsStartForUnderdogEditText = view.findViewById(R.id.et_pointsStartForUnderdog_fragCreateSideActionOffer);

        mAccountBalanceTextView = view.findViewById(R.id.tv_accountBalance_fragCreateSideActionOffer);

        mSubmitOfferButton = view.findViewById(R.id.btn_submitOffer_fragCreateSideActionOffer);
        mSubmitOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSideActionOffer();
            }
        });

        // Shown when a confirmed offer is sent and hidden when the send task returns.
        mLoadingPanel = (RelativeLayout)view.findViewById(R.id.loadingPanel);

        mAddFundsButton = view.findViewById(R.id.btn_addFunds_fragCreateSideActionOffer);
        mAddFundsButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent i = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(i);

            }
        });

        mMyTeamsTabButton = (ImageView)view.findViewById(R.id.iv_myteams_fragCreateSideActionOffer);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(i);
            }
        });

        mLobbyTabButton = (ImageView)view.findViewById(R.id.iv_lobby_fragCreateSideActionOffer);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), LobbyActivity.class);
                startActivity(i);
            }
        });

        mNotificationsTabButton = (ImageView)view.findViewById(R.id.iv_notifications_fragCreateSideActionOffer);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(i);
            }
        });

        mSideActionTabButton = (ImageView)view.findViewById(R.id.iv_sideaction_fragCreateSideActionOffer);
        mSideActionTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side action tab passes mTeam so the offers screen opens for the same team.
                Intent i = ManageSideActionOffersActivity.newIntent(getActivity(), mTeam);
                startActivity(i);
            }
        });

        // This runs on every view creation. It either reads the location now or waits for
        // onRequestPermissionsResult. Both routes end in showCreateSideActionOfferUI, and only a
        // successful location read goes on to load the view model.
        checkForLocationServices();

        Log.d(TAG, "Create side action offer. Default opponent set to ... " + mDefaultOpponentTeamID);

        return view;

    }



    /**
     * Instance methods
     */

    /** Sets which team is the underdog and updates the toggle buttons to match. */
    private void setUnderdog(boolean yourTeamIsUnderdog){

        Log.d(TAG, "setUnderdog ... " + yourTeamIsUnderdog);
        // Stored for createSideActionOffer, which sends !mYourTeamIsUnderdog as isFavorite.
        mYourTeamIsUnderdog = yourTeamIsUnderdog;

        // The active drawable and white text mark the chosen side; the other button gets the plain
        // drawable and blue text.
        if(yourTeamIsUnderdog){

            mYourTeamIsUnderdogButton.setTextColor(Color.WHITE);
            mYourTeamIsUnderdogButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.toggle_button_left_active));
            mOpponentIsUnderdogButton.setTextColor(getResources().getColor(R.color.brightBlue));
            mOpponentIsUnderdogButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.toggle_button_right));

        }else{

            mYourTeamIsUnderdogButton.setTextColor(getResources().getColor(R.color.brightBlue));
            mYourTeamIsUnderdogButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.toggle_button_left));
            mOpponentIsUnderdogButton.setTextColor(Color.WHITE);
            mOpponentIsUnderdogButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.toggle_button_right_active));

        }

    }

    private void updateUI() {

        Log.d(TAG, "updateUI ... " + isAdded());

        // This runs from an async callback, so the guard skips view and resource access when the
        // fragment is no longer attached.
        if(isAdded()){
            // New offer: the user picks the opponent and the line starts at 0.5.
            if(mOfferToCounter == null){

                mTitleTextView.setText("OFFER SIDE ACTION");
                mOpponentsSection.setVisibility(View.VISIBLE);
                mPointsStartForUnderdogEditText.setText("0.5");

            }else{

                // Counter offer: the opponent is fixed, so its picker is hidden. The underdog side
                // is the inverse of the original favorite flag: if isUsersTeamIsFavorite is true,
                // setUnderdog(false) marks the opponent as underdog.
                mTitleTextView.setText("COUNTER OFFER TO " + mOfferToCounter.getViewingUsersOpponentsTeamName());
                mOpponentsSection.setVisibility(View.GONE);

                setUnderdog(!mOfferToCounter.isUsersTeamIsFavorite());
                mPointsStartForUnderdogEditText.setText(String.valueOf(mOfferToCounter.getPointsStartForUnderdog()));

            }

            // Needs mCreateSideActionOfferVM, which is why updateUI only runs after the view model
            // task.
            populateWagerAmountsSpinner();

            mAccountBalanceTextView.setText("$" + String.valueOf(mCreateSideActionOfferVM.getAvailableBalance()));


        }
    }

    /**
     * Only called from getLocationInfo after a location was read, so the view model and balance
     * load only when location is available.
     */
    private void refreshData(){

        Log.d(TAG, "refreshData");

        // New call to get display props
        new GetCreateSideActionOfferVM().execute();

    }

    private void createSideActionOffer(){

        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

        // A new offer targets the user's own league, the same league GetOtherTeamsInLeague loaded
        // teams from.
        int viewingUsersOpponentsLID  = mTeam.getLeagueID();
        // The team comes from the spinner position, not from mSelectedOpponentTeamID. A new offer
        // needs the opponents list to be loaded and a row selected. For a counter offer it is
        // replaced below by the original offer's opponent.
        int selectedOpponentRow = mOpponentsSpinner.getSelectedItemPosition();
        int viewingUsersOpponentsTID = 0;
        // An empty spinner reports a negative position. A counter offer continues with team 0 here
        // because the original offer's team replaces it below.
        if(mOtherTeamsInLeague != null && selectedOpponentRow >= 0){
            viewingUsersOpponentsTID = mOtherTeamsInLeague.get(selectedOpponentRow).getTeamID();
        }else if(mOfferToCounter == null){
            Toast.makeText(getActivity(), "Please choose an opponent.", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isFavorite = !mYourTeamIsUnderdog;

        // verify pointsStart is valid number
        String pointsStartText = mPointsStartForUnderdogEditText.getText().toString();

        // Only text that passes this check is parsed; anything else shows a toast and nothing is
        // sent.
        if(Utilities.stringCanBeConvertedToDouble(pointsStartText)){

            double pointsStart = Double.valueOf(pointsStartText);

            // Context type 1 with original ID 0 means a new offer; the counter branch sets 2 and
            // the original offer's ID.
            int viewingContextType = 1;  // default like new offer.
            int originalOfferID = 0;

            // A counter goes back to the original offer's counterpart, so that offer's league and
            // team replace the spinner values.
            if(mOfferToCounter != null){

                viewingUsersOpponentsLID = mOfferToCounter.getViewingUsersOpponentsLID();
                viewingUsersOpponentsTID = mOfferToCounter.getViewingUsersOpponentsTID();
                viewingContextType = 2;
                originalOfferID = mOfferToCounter.getSideActionOfferID();
            }

            // Summary text used only for the log line written when the user confirms.
            final String offerInfo =  "Offered by leagueID: " + mTeam.getLeagueID() + "; TIDs: " + mTeam.getTeamID() + " - "
                    + viewingUsersOpponentsTID
                    + "; Wager Amount: " + mSelectedWagerAmount
                    + "; Offering Team Fav? " + isFavorite
                    + "; Line: " + pointsStart
                    + "; ViewingContext: " + viewingContextType
                    + "; OriginalOfferID: " + originalOfferID
                    + "; Latitude: " + latitude
                    + "; Longitude: " + longitude;

            // Built before the dialog opens, so the values sent are those at the moment Submit was
            // tapped, not any edits made while the dialog is up.
            final CreateSideActionOfferInputModel sideActionOfferInput = new CreateSideActionOfferInputModel(sessionID
                    , mTeam.getLeagueID()           // submittingUserLeagueID
                    , mTeam.getTeamID()             // submittingUserTeamID
                    , viewingUsersOpponentsLID      // receivingUserLeagueID
                    , viewingUsersOpponentsTID      // receivingUserTeamID
                    , isFavorite                    // UsersTeamIsFavorite
                    , pointsStart               // PointsStartForUnderdog
                    , mSelectedWagerAmount      // InvestPerTeamDoll
                    , viewingContextType         // ViewingContextType - 1 for new offer, 2 for counter offer
                    , originalOfferID            // OriginalOfferID
                    , latitude
                    , longitude);


            //format string and add confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog is not cancelable, so the user must pick OK or Cancel; only OK sends the
            // offer.
            builder.setTitle("Create Side Action Offer?");
            builder.setMessage("Are you sure you want to create this side action offer?")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Log.d(TAG, offerInfo);

                            // The panel stays visible until CreateSideActionOffer's onPostExecute
                            // hides it.
                            mLoadingPanel.setVisibility(View.VISIBLE);
                            CreateSideActionOffer task = new CreateSideActionOffer();
                            task.execute(sideActionOfferInput);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();


        }else{

            Toast.makeText(getActivity(), "The points start must be a valid number.", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Builds the opponent labels in the same order as mOtherTeamsInLeague and picks a starting
     * row. On each row the counter offer's opponent is tested first, then mDefaultOpponentTeamID;
     * the last matching row wins. For example, teams with IDs 5, 7 and 9 and a default of 7 give
     * starting row 1. With no match, row 0 is used. mOtherTeamsInLeague must already be loaded.
     */
    private void populateOpponentsSpinner(){

        // Spinner Drop down elements
        List<String> opponentChoices = new ArrayList<String>();

        int startingRowIndex = 0;
        for(int i=0; i<mOtherTeamsInLeague.size(); i++){

            Team t = mOtherTeamsInLeague.get(i);
            opponentChoices.add(t.getTeamName());

            if(mOfferToCounter != null && mOfferToCounter.getViewingUsersOpponentsTID() == t.getTeamID()){
                mSelectedOpponentTeamID = t.getTeamID();
                mSelectedOpponentTeamName = t.getTeamName();
                startingRowIndex = i;
            }else if(mDefaultOpponentTeamID != 0 && mDefaultOpponentTeamID == t.getTeamID()){
                // select new default opponent if that's how the fragment was opened
                mSelectedOpponentTeamID = t.getTeamID();
                mSelectedOpponentTeamName = t.getTeamName();
                startingRowIndex = i;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, opponentChoices);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mOpponentsSpinner.setAdapter(dataAdapter);

        // Choosing the row fires the selection listener, which rewrites the selected ID and name
        // from that row.
        mOpponentsSpinner.setSelection(startingRowIndex);

    }

    /**
     * Same pattern for wager amounts. In counter mode the row whose per-team investment equals the
     * original bet amount is preselected; otherwise row 0 is used. The listener then sets
     * mSelectedWagerAmount, replacing the default 10.
     */
    private void populateWagerAmountsSpinner(){

        // Spinner Drop down elements
        List<String> opponentChoices = new ArrayList<String>();

        int startingRowIndex = 0;
        for(int i=0; i<mCreateSideActionOfferVM.getWagerAmounts().size(); i++){

            WagerAmount wa = mCreateSideActionOfferVM.getWagerAmounts().get(i);
            opponentChoices.add(wa.getWagerAmountDescription());

            if(mOfferToCounter != null && mOfferToCounter.getBetAmountPerTeam() == wa.getInvestmentPerTeam()){
                Log.d(TAG, "Selected WagerAmountID: " + wa.getSideActionWagerAmountID() + "; rowIndex: " + i);

                mSelectedWagerAmountID = wa.getSideActionWagerAmountID();
                mSelectedWagerAmount = wa.getInvestmentPerTeam();
                startingRowIndex = i;
            }

        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, opponentChoices);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mWagerAmountsSpinner.setAdapter(dataAdapter);

        mWagerAmountsSpinner.setSelection(startingRowIndex);

    }


    /** Gets location permission and location information */
    private void checkForLocationServices(){

        // Without the permission, a request is made and the result arrives in
        // onRequestPermissionsResult. With it, the location is read at once.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        }else{
            getLocationInfo();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG,"Fragment: onRequestPermissionsResult for requestCode " + requestCode);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission granted");
                    getLocationInfo();
                } else {
                    Log.d(TAG, "MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission denied");
                    showCreateSideActionOfferUI(false);
                }
                return;
            }
        }
    }

    /**
     * Reads one GPS fix per call. On success it stores the coordinates, shows the form and loads
     * the view model; otherwise it shows the location-not-available panel.
     */
    public void getLocationInfo(){
        GpsTracker gpsTracker = new GpsTracker(getContext());

        if(gpsTracker.canGetLocation()){
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            showCreateSideActionOfferUI(true);
            refreshData();
        }else{
            showCreateSideActionOfferUI(false);
        }

    }

    /**
     * INVISIBLE keeps the hidden views' layout space, so the panel and form swap without resizing
     * the screen.
     */
    public void showCreateSideActionOfferUI(Boolean show){
        // toggle UI for whether or not location is available

        if(show) {

            mLocationNotAvailableSection.setVisibility(View.INVISIBLE);
            mCreateSideActionOfferTitleBar.setVisibility(View.VISIBLE);
            mCreateSideActionOfferScrollableSection.setVisibility(View.VISIBLE);

        }else{

            mLocationNotAvailableSection.setVisibility(View.VISIBLE);
            mCreateSideActionOfferTitleBar.setVisibility(View.INVISIBLE);
            mCreateSideActionOfferScrollableSection.setVisibility(View.INVISIBLE);

        }

    }


    /**
     * Loads the form's view model with request context 1 and no receiving team (0 and 0). In
     * counter mode it passes the original offer's ID. doInBackground reads mTeam and
     * mOfferToCounter off the main thread.
     */
    private class GetCreateSideActionOfferVM extends AsyncTask<Void,Void,CreateSideActionOfferVM> {

        @Override
        protected CreateSideActionOfferVM doInBackground(Void... params) {

            Log.d(TAG, "CreateSideActionOfferVM");


            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            FFPCWebAPI ffpcWebAPI = new FFPCWebAPI();
            int sideActionRequestContextID = 1;  // create action
            int sideActionOfferIDForContext = 0;
            if(mOfferToCounter != null){
                sideActionOfferIDForContext = mOfferToCounter.getSideActionOfferID();
            }
            int submittingUserLeagueID = mTeam.getLeagueID();
            int submittingUserTeamID = mTeam.getTeamID();
            int leagueTypeID = mTeam.getFFPCLeagueTypeID();

            int receivingUserLeagueID = 0; // viewingUsersOpponentsLID
            int receivingUserTeamID = 0; // viewingUsersOpponentsTID

            CreateSideActionOfferVM csaovm =  ffpcWebAPI.getSideActionOfferVM(sessionID
                    , sideActionRequestContextID
                    , submittingUserLeagueID
                    , submittingUserTeamID
                    , sideActionOfferIDForContext
                    , leagueTypeID
                    , receivingUserLeagueID
                    , receivingUserTeamID);

            return csaovm;
        }

        /*
          // When the asyncTask is complete, update the UI
          */
        @Override
        protected void onPostExecute(CreateSideActionOfferVM csaovm) {

            // Stored even if the fragment has been detached; updateUI does its own isAdded check.
            mCreateSideActionOfferVM = csaovm;
            updateUI();

        }

    }



    /**
     * Loads the teams in mTeam's league, excluding mTeam's own team ID in the call, for the
     * opponents spinner.
     */
    private class GetOtherTeamsInLeague extends AsyncTask<Void,Void,ArrayList<Team>> {

        @Override
        protected ArrayList<Team> doInBackground(Void... params) {

            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            FFPCWebAPI ffpcWebAPI = new FFPCWebAPI();

            ArrayList<Team> otherTeamsInLeague = ffpcWebAPI.getOtherTeamsInLeague(mTeam.getLeagueID(), mTeam.getTeamID());

            return otherTeamsInLeague;
        }

        /*
          // When the asyncTask is complete, update the UI
          */
        @Override
        protected void onPostExecute(ArrayList<Team> teams) {

            // Kept even when detached so a retained instance still holds the list; the spinner is
            // filled only while attached.
            mOtherTeamsInLeague = teams;

            if(isAdded()){
                populateOpponentsSpinner();
            }

        }



    }


    /**
     * Sends one confirmed offer and reports the server's message.
     */
    private class CreateSideActionOffer extends AsyncTask<CreateSideActionOfferInputModel,Void,CreateSideActionOfferReturnValue> {

        @Override
        protected CreateSideActionOfferReturnValue doInBackground(CreateSideActionOfferInputModel... params) {

            CreateSideActionOfferInputModel rq = params[0];

            FFPCWebAPI ffpcWebAPI = new FFPCWebAPI();

            CreateSideActionOfferReturnValue v = ffpcWebAPI.createSideActionOffer(rq);

            return v;
        }

        /*
          // When the asyncTask is complete, update the UI
          */
        @Override
        protected void onPostExecute(CreateSideActionOfferReturnValue v) {

            // Hidden before the isAdded check so the panel does not stay up if the fragment is
            // re-attached.
            mLoadingPanel.setVisibility(View.GONE);

            if(!isAdded()){
                return;
            }

            // The server's message is shown whether or not the offer succeeded.
            Toast.makeText(getActivity(), v.getMsg(), Toast.LENGTH_LONG).show();

            if(v.isStatus()){

                // reset the submission screen
                populateOpponentsSpinner();
                // On success the form goes back to its starting state: the spinners reselect their
                // default or counter rows, the user's team is the underdog and the line is 0.5.
                populateWagerAmountsSpinner();
                setUnderdog(true);
                mPointsStartForUnderdogEditText.setText("0.5");

            }


        }


    }



}
