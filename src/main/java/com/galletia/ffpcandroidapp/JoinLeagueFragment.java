/*
 * Shows a purchase form for joining one lobby league and submits it. The league category and the
 * league arrive as parcelable arguments through newInstance and are read back in onCreate.
 * onCreateView wires the views and then checks the fine-location permission. Once a location is
 * read, getLocationInfo shows the form and starts GetJoinLeagueRequestInfo, whose result is stored
 * in mLeaguePurchaseVM and drawn by updateUI. The switches recompute mTotalPurchaseFee through
 * updateTotalPurchaseFee, which does nothing until mLeaguePurchaseVM exists. Join validates the
 * form, asks for confirmation, then runs JoinLeague in the background and opens My Teams when the
 * result code is 1.
 */
package com.galletia.ffpcandroidapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The screen state lives in these fields across lifecycle callbacks and background tasks;
 * mLeaguePurchaseVM stays null until the info request returns, and most methods below check it or
 * rely on it having arrived.
 */
public class JoinLeagueFragment extends Fragment {
    private static final String TAG = "JGS";

    /**
     * Bundle keys written by newInstance and read by onCreate; both sides must use the same
     * constant or onCreate reads nothing back.
     */
    private static final String ARGS_LEAGUE_TYPE_CATEGORY = "leagueTypeCategory";
    private static final String ARGS_LOBBY_LEAGUE = "lobbyLeague";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * callback can tell this request apart from any other.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Coordinates sent with the info request; refreshData only runs after getLocationInfo has
     * overwritten these defaults.
     */
    private double latitude = 0.00;
    private double longitude = 0.00;

    private ConstraintLayout mJoinLeagueTitleBar;
    private ScrollView mJoinLeagueScrollableSection;
    private LinearLayout mLocationNotAvailableSection;
    private Button mLocationNotAvailableCloseButton;
    private ImageButton mBackButton;
    private TextView mLeagueName;
    private EditText mTeamNameValue;
    private Switch mCoManagerSwitch;
    private ConstraintLayout mCoManagerNameSection;
    private EditText mCoManagerNameValue;
    private ConstraintLayout mCoManagerEmailAddressSection;
    private EditText mCoManagerEmailAddressValue;
    private Switch mDepositOnlySwitch;
    private TextView mDepositOnlyLabel;
    private Switch mCoManagerAtVegasDraftSwitch;
    private TextView mCoManagerAtVegasDraftMessage;
    private Button mJoinLeagueButton;
    private Button mAddFundsButton;
    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private TextView mAvailableBalanceValue;
    private ConstraintLayout mFailureMessageSection;
    private TextView mFailureMessage;
    private TextView mIncludesInitialDepositAmountMessage;
    private TextView mEntryFreeValue;
    private ConstraintLayout mCoManagerAtVegasDraftSection;
    private TextView mDiscountsValue;
    private TextView mPurchaseTotalValue;

    private ConstraintLayout mCreditSection;
    private ConstraintLayout mPromoCodeSection;
    private TextView mCreditValue;
    private TextView mPromoCodeValue;

    /**
     * Last total computed and shown by updateTotalPurchaseFee; JoinLeague sends this same value,
     * so the amount submitted is the amount on screen.
     */
    private int mTotalPurchaseFee;

    private ConstraintLayout mDiscountsListSection;
    private RecyclerView mDiscountsRecyclerView;
    private JoinLeagueDiscountAdapter mJoinLeagueDiscountAdapter;

    private ConstraintLayout mDepositSection;

    /**
     * Set in onAttach and cleared in onDetach; used as the context for toasts, the layout manager
     * and the adapter's inflater, so it is null whenever the fragment is detached.
     */
    protected FragmentActivity mActivity;
    private FFPCLeagueTypeCategory mFFPCLeagueTypeCategory;
    private LobbyLeague mLeagueToJoin;
    private LeaguePurchaseVM mLeaguePurchaseVM;

    public JoinLeagueFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both objects into the argument bundle instead of a constructor, so onCreate can read
     * them back under the same keys.
     */
    public static JoinLeagueFragment newInstance(FFPCLeagueTypeCategory leagueTypeCategory, LobbyLeague leagueToJoin) {
        Log.d(TAG, "JoinLeagueFragment newInstance");

        Bundle args = new Bundle();
        args.putParcelable(ARGS_LEAGUE_TYPE_CATEGORY, leagueTypeCategory);
        args.putParcelable(ARGS_LOBBY_LEAGUE, leagueToJoin);

        JoinLeagueFragment fragment = new JoinLeagueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity; the back
        // button further casts it to LobbyActivity.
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
        // Both values come only from the arguments set in newInstance, so creating the fragment
        // any other way leaves nothing to read here.
        mFFPCLeagueTypeCategory = getArguments().getParcelable(ARGS_LEAGUE_TYPE_CATEGORY);
        mLeagueToJoin = getArguments().getParcelable(ARGS_LOBBY_LEAGUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_join_league, container, false);

        mLocationNotAvailableSection = v.findViewById(R.id.ll_locationNotAvailable_fragJoinLeague);
        mJoinLeagueTitleBar = v.findViewById(R.id.cl_titleBar_fragJoinLeague);
        mJoinLeagueScrollableSection = v.findViewById(R.id.sv_mainContent_fragJoinLeague);

        mLocationNotAvailableCloseButton = v.findViewById(R.id.btn_locationNotAvailableCloseButton_fragJoinLeague);
        mLocationNotAvailableCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, because the form cannot be used without a
                // location.
                getActivity().finish();
            }
        });

        mBackButton = v.findViewById(R.id.ib_backArrow_fragJoinLeague);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks at whatever fragment currently fills fragment_container to decide how to
                // go back.
                FragmentManager fm = getFragmentManager();
                Fragment currentFragment = fm.findFragmentById(R.id.fragment_container);

                // Empty container: add a fresh draft grid for the same league category.
                if (currentFragment == null) {
                    Fragment fragment = ((LobbyActivity)mActivity).createDraftGridFragment(mFFPCLeagueTypeCategory);
                    fm.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                } else if (currentFragment.getClass() == LobbyFragment.class) {
                } else {
                    // Any fragment other than a LobbyFragment is removed and replaced by a draft
                    // grid; removal and addition are committed as two separate transactions.
                    fm.beginTransaction()
                            .remove(currentFragment)
                            .commit();
                    Fragment fragment = ((LobbyActivity)mActivity).createDraftGridFragment(mFFPCLeagueTypeCategory);
                    fm.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }

            }
        });

        mLeagueName = v.findViewById(R.id.tv_leagueName_fragJoinLeague);
        // First shows the name from the lobby league; updateUI later replaces it with the name
        // returned by the server.
        mLeagueName.setText(mLeagueToJoin.getLeagueName());

        mTeamNameValue = v.findViewById(R.id.et_teamNameValue_fragJoinLeague);

        mCoManagerSwitch = v.findViewById(R.id.switch_coManager_fragJoinLeague);
        mCoManagerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "Co-Manager Value Changed!");
                // Toggling co-manager changes which sections show and can change the total, since
                // the draft fee counts only while both co-manager switches are on.
                setupCoManagerSectionDisplay();
            }
        });

        mCoManagerNameSection = v.findViewById(R.id.cl_coManagerNameSection_fragJoinLeague);
        mCoManagerEmailAddressSection = v.findViewById(R.id.cl_coManagerEmailSection_fragJoinLeague);
        mCoManagerAtVegasDraftSection = v.findViewById(R.id.cl_coManagerAtVegasDraftSection_fragJoinLeague);
        mCoManagerNameValue = v.findViewById(R.id.et_coManagerName_fragJoinLeague);
        mCoManagerEmailAddressValue = v.findViewById(R.id.et_coManagerEmailAddress_fragJoinLeague);

        mCoManagerAtVegasDraftMessage = v.findViewById(R.id.tv_coManagerAtDraftLabel_fragJoinLeague);
        mCoManagerAtVegasDraftSwitch = v.findViewById(R.id.switch_coManagerAtVegasDraft_fragJoinLeague);
        mCoManagerAtVegasDraftSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "Co-Manager At Draft Value Changed!");
                // The draft switch only changes the total, so the total is recomputed without
                // touching section visibility.
                updateTotalPurchaseFee();
            }
        });

        mEntryFreeValue = v.findViewById(R.id.tv_entryFeeValue_fragJoinLeague);
        mIncludesInitialDepositAmountMessage = v.findViewById(R.id.tv_includesInitialDepositAmountMessage_fragJoinLeague);

        mAvailableBalanceValue = v.findViewById(R.id.tv_availableBalanceValue_fragJoinLeague);
        NumberFormat money = NumberFormat.getCurrencyInstance();
        // Starts with the balance held by MyApplication; updateUI replaces it with the server's
        // available balance.
        mAvailableBalanceValue.setText(money.format(MyApplication.getUserAccountBalance()).toString());

        mCreditSection = v.findViewById(R.id.cl_creditSection_fragJoinLeague);
        mCreditValue = v.findViewById(R.id.tv_creditAppliedValue_fragJoinLeague);

        mPromoCodeSection = v.findViewById(R.id.cl_PromoCodeSection_fragJoinLeague);
        mPromoCodeValue = v.findViewById(R.id.tv_promoCodeAppliedValue_fragJoinLeague);

        mDiscountsValue = v.findViewById(R.id.tv_discountsValue_fragJoinLeague);
        mPurchaseTotalValue = v.findViewById(R.id.tv_purchaseTotalValue_fragJoinLeague);

        mDiscountsValue = v.findViewById(R.id.tv_discountsValue_fragJoinLeague);
        mDiscountsListSection = v.findViewById(R.id.cl_discountsSections_fragJoinLeague);
        mDiscountsRecyclerView = v.findViewById(R.id.rv_discounts_fragJoinLeague);
        // mActivity is already set here because onAttach runs before onCreateView.
        mDiscountsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mDepositSection = v.findViewById(R.id.cl_depositOptionSection_fragJoinLeague);

        mDepositOnlyLabel = v.findViewById(R.id.tv_depositOptionLabel_fragJoinLeague);

        mDepositOnlySwitch = v.findViewById(R.id.switch_depositOnly_fragJoinLeague);
        mDepositOnlySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "Deposit Only Value Changed!");
                // Deposit-only replaces the normal total with the deposit fee, so the total is
                // recomputed on every change, including the setChecked calls made by updateUI.
                updateTotalPurchaseFee();
            }
        });


        mFailureMessageSection = v.findViewById(R.id.cl_failureMessageSection_fragJoinLeague);
        mFailureMessage = v.findViewById(R.id.tv_failureMessage_fragJoinLeague);

        mJoinLeagueButton = v.findViewById(R.id.btn_joinLeagueSubmit_fragJoinLeague);
        mJoinLeagueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the confirmation dialog happen in joinLeague, not here.
                joinLeague();
            }
        });

        mAddFundsButton = v.findViewById(R.id.btn_AddFunds_fragJoinLeague);
        mAddFundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-funds opens as a separate activity; the balance shown here only updates when
                // updateUI runs again.
                Intent intent = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(intent);
            }
        });

        mMyTeamsTabButton = v.findViewById(R.id.tb_myteams_fragJoinLeague);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });

        // we are already on the lobby page, so the click does nothing
        mLobbyTabButton = v.findViewById(R.id.tb_lobby_fragJoinLeague);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mProfileTabButton = v.findViewById(R.id.tb_profile_fragJoinLeague);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        // The total starts at zero and stays zero until the purchase info arrives, because
        // updateTotalPurchaseFee returns early without it.
        mTotalPurchaseFee = 0;

        // Sets the co-manager sections from the switch's initial state; with no purchase info yet,
        // the draft section is hidden and the total is not changed.
        setupCoManagerSectionDisplay();

        // Run last so every view is bound before getLocationInfo or showJoinLeagueUI touches them.
        checkForLocationServices();

        return v;
    }

    /**
     * When the permission is already held, the location is read at once; otherwise a request is
     * made and the flow resumes in onRequestPermissionsResult.
     */
    private void checkForLocationServices() {
        Log.d(TAG, "checkForLocationServices");

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d(TAG,"Permission is not granted");

            // Permission is not granted
            // Should we show an explanation?
            Log.d(TAG,"Should we show an explanation?");
            // Both branches issue the same permission request with the same request code.
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.d(TAG,"Show an explanation to the user *asynchronously* -- don't block");

                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

            } else {
                Log.d(TAG,"No explanation needed; request the permission");
                // No explanation needed; request the permission
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

                // MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        } else {
            Log.d(TAG,"Permission has already been granted");
            // Permission has already been granted
            getLocationInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d(TAG, "Fragment: onRequestPermissionsResult for requestCode " + requestCode);
        // Only this fragment's request code is handled; other codes fall through and do nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, so read the location
                    Log.d(TAG,"MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission granted");
                    // A granted result continues exactly as the already-granted path in
                    // checkForLocationServices, reading the location and loading the purchase
                    // info.
                    getLocationInfo();
                } else {

                    // permission denied
                    Log.d(TAG,"MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission denied");
                }
                // On denial nothing further runs, so no location is read and no purchase info is
                // requested.
                return;
            }
        }
    }

    /**
     * Each call starts a new task; the latest one to finish overwrites mLeaguePurchaseVM and
     * redraws the form.
     */
    private void refreshData() {
        GetJoinLeagueRequestInfo joinLeagueRequestInfo = new GetJoinLeagueRequestInfo();
        joinLeagueRequestInfo.execute();
    }

    /**
     * Runs on the main thread from onPostExecute and reads mLeaguePurchaseVM without a null check,
     * so it expects the request to have returned an object.
     */
    private void updateUI() {
        Log.d(TAG, "Got join league purchase info.");

        // Overwrites the lobby league name set in onCreateView with the server's name.
        mLeagueName.setText(mLeaguePurchaseVM.getLeagueName());

        // Formats amounts in the device's default locale currency; some messages below build a "$"
        // string by hand instead.
        NumberFormat money = NumberFormat.getCurrencyInstance();

        mEntryFreeValue.setText(money.format(mLeaguePurchaseVM.getLeagueEntryFee()));

        // show initial deposit message if applicable
        Integer[] combinedAndMayosTypeCategoryIDs = {12, 28, 29};
        // The initial-deposit message appears only for a league type ID in this set and a deposit
        // amount above zero; any other type, or an amount of zero or less, hides it.
        Set<Integer> combinedAndMayosTypeCategoryIDSet = new HashSet<>();
        combinedAndMayosTypeCategoryIDSet.addAll(Arrays.asList(combinedAndMayosTypeCategoryIDs));
        if ((combinedAndMayosTypeCategoryIDSet.contains(mLeaguePurchaseVM.getFFPCLeagueTypeID())) &&
                (mLeaguePurchaseVM.getInitialDepositAmount() > 0)) {
            mIncludesInitialDepositAmountMessage.setVisibility(View.VISIBLE);
            mIncludesInitialDepositAmountMessage.setText("Includes one-time initial deposit of $" + String.valueOf(mLeaguePurchaseVM.getInitialDepositAmount()));
        } else {
            mIncludesInitialDepositAmountMessage.setVisibility(View.GONE);
        }

        // The draft fee text is set even when the draft section is hidden, so it is ready if the
        // co-manager switch is turned on later.
        mCoManagerAtVegasDraftMessage.setText("Co-Manager at Vegas Draft? $" + String.valueOf(mLeaguePurchaseVM.getCoManagerAtVegasDraftFee()));

        mAvailableBalanceValue.setText(money.format(mLeaguePurchaseVM.getUserAvailableBalance()));

        //Show account credit and promo code if applicable
        if (mLeaguePurchaseVM.isApplyAvailableCreditToPurchase()) {
            // The credit row shows only when the server says to apply credit; it displays the
            // credit entry fee.
            mCreditSection.setVisibility(View.VISIBLE);
            mCreditValue.setText(money.format(mLeaguePurchaseVM.getCreditEntryFee()));
        } else {
            mCreditSection.setVisibility(View.GONE);
        }

        // The promo row shows the server's description text instead of an amount.
        if (mLeaguePurchaseVM.isApplyAvailablePromoCodeToPurchase()) {
            mPromoCodeSection.setVisibility(View.VISIBLE);
            mPromoCodeValue.setText(mLeaguePurchaseVM.getPromoCodeDescription());
        } else {
            mPromoCodeSection.setVisibility(View.GONE);
        }

        //Show any discounts
        if (mLeaguePurchaseVM.getDiscounts().size() == 0) {
            mDiscountsValue.setText("None");
            mDiscountsListSection.setVisibility(View.GONE);
        } else {
            mDiscountsListSection.setVisibility(View.VISIBLE);
            mDiscountsValue.setText("");
            // A new adapter is built on every refresh, bound to the discount list from the current
            // purchase info.
            mJoinLeagueDiscountAdapter = new JoinLeagueDiscountAdapter(mLeaguePurchaseVM.getDiscounts());
            mDiscountsRecyclerView.setAdapter(mJoinLeagueDiscountAdapter);
        }

        //Show deposit option if applicable
        Log.d(TAG,"Deposit option: " + String.valueOf(mLeaguePurchaseVM.isDepositOptionAvailable()));
        // The deposit switch is reset to off on each refresh; because its listener recomputes the
        // total, each setChecked here also updates the shown total.
        if (mLeaguePurchaseVM.isDepositOptionAvailable()) {
            mDepositSection.setVisibility(View.VISIBLE);
            mDepositOnlySwitch.setChecked(false);
            mDepositOnlyLabel.setText("Deposit Only? ($" + String.valueOf(mLeaguePurchaseVM.getDepositOnlyFee()) + ")");

            // if the league is a high-stakes league, then check the deposit only box and disable it
            if (mLeagueToJoin.isHighStakesLeague()) {
                // High-stakes leagues force deposit-only on and make the switch unclickable, so
                // the deposit-only total is the one shown and submitted.
                mDepositOnlySwitch.setChecked(true);
                mDepositOnlySwitch.setClickable(false);
            }
        } else {
            mDepositSection.setVisibility(View.GONE);
        }

        // Recomputes once more after the deposit switch is settled, since the co-manager fee also
        // depends on the purchase info that just arrived.
        updateTotalPurchaseFee();

        //Show any error messages
        if (mLeaguePurchaseVM.getResultCode() == 1) {
            //call was successful, so allow joining and clear any failure message
            mJoinLeagueButton.setVisibility(View.VISIBLE);
            // Result code 1 from the info request is the only case where the join button is shown
            // and enabled.
            mJoinLeagueButton.setEnabled(true);

            mFailureMessageSection.setVisibility(View.GONE);
            mFailureMessage.setText("");
        } else {
            //the call failed and there is a message we should show to the user
            Toast toast = Toast.makeText(mActivity, mLeaguePurchaseVM.getMessage(), Toast.LENGTH_LONG);
            // Any other code shows the server's message both as a toast and in the failure
            // section, and hides the join button so joinLeague cannot run.
            toast.show();

            mJoinLeagueButton.setVisibility(View.INVISIBLE);
            mJoinLeagueButton.setEnabled(false);

            mFailureMessageSection.setVisibility(View.VISIBLE);
            mFailureMessage.setText(mLeaguePurchaseVM.getMessage());
        }
    }

    /**
     * Example: base total 300 and draft fee 50 with both co-manager switches on gives 350; with
     * deposit-only on and deposit fee 100, type ID 1 gives 100 and any other type gives 150.
     */
    private void updateTotalPurchaseFee(){
        // Before the purchase info arrives, the shown total and mTotalPurchaseFee are left as they
        // are.
        if (mLeaguePurchaseVM == null) return;

        //Start with existing total due
        int totalDue = mLeaguePurchaseVM.getPurchaseTotalFee();

        //If co-manager at vegas draft is selected, add that fee
        int coManagerFeeDue = 0;
        // The draft switch adds its fee only while the co-manager switch is also on, even if the
        // draft section is hidden.
        if (mCoManagerSwitch.isChecked() && mCoManagerAtVegasDraftSwitch.isChecked()) {
            coManagerFeeDue = mLeaguePurchaseVM.getCoManagerAtVegasDraftFee();
        }

        // Deposit-only counts only when the server offers the deposit option, so a switch left on
        // from an earlier refresh is ignored otherwise.
        if (mLeaguePurchaseVM.isDepositOptionAvailable() && mDepositOnlySwitch.isChecked()) {

            //For league type 1, the total due is based only on the deposit fee
            if (mLeaguePurchaseVM.getFFPCLeagueTypeID() == 1) {
                mTotalPurchaseFee = mLeaguePurchaseVM.getDepositOnlyFee();
            } else {
                mTotalPurchaseFee = mLeaguePurchaseVM.getDepositOnlyFee() + coManagerFeeDue;
            }
        } else {
            mTotalPurchaseFee = totalDue + coManagerFeeDue;
        }

        // A negative result, for example from credits larger than the fee, is shown and submitted
        // as 0.
        if (mTotalPurchaseFee < 0) mTotalPurchaseFee = 0;

        NumberFormat money = NumberFormat.getCurrencyInstance();
        // The text always matches mTotalPurchaseFee, which is the value JoinLeague sends.
        mPurchaseTotalValue.setText(money.format(mTotalPurchaseFee));
    }

    /**
     * Name and email sections follow the co-manager switch; the draft section also needs the
     * server to offer the draft option, so it stays hidden while mLeaguePurchaseVM is null.
     */
    private void setupCoManagerSectionDisplay() {
        if (mCoManagerSwitch.isChecked()) {
            mCoManagerNameSection.setVisibility(View.VISIBLE);
            mCoManagerEmailAddressSection.setVisibility(View.VISIBLE);

            if (mLeaguePurchaseVM != null && mLeaguePurchaseVM.isCoManagerAtVegasDraftOptionAvailable()) {
                mCoManagerAtVegasDraftSection.setVisibility(View.VISIBLE);
            } else {
                mCoManagerAtVegasDraftSection.setVisibility(View.GONE);
            }
        } else {
            mCoManagerNameSection.setVisibility(View.GONE);
            mCoManagerEmailAddressSection.setVisibility(View.GONE);
            mCoManagerAtVegasDraftSection.setVisibility(View.GONE);
        }

        // Always recomputes, because hiding the co-manager sections can drop the draft fee from
        // the total.
        updateTotalPurchaseFee();
    }

    /**
     * Reads mLeaguePurchaseVM without a null check, so it relies on the info request having
     * finished before Join is tapped.
     */
    private void joinLeague() {
        // validate fields on page
        boolean isValid = true;
        String errorMessage = "";

        // Inputs are trimmed, so a team name of only spaces counts as empty.
        String teamName = mTeamNameValue.getText().toString().trim();

        boolean coManager = mCoManagerSwitch.isChecked();
        String cmName = mCoManagerNameValue.getText().toString().trim();
        String cmEmail = mCoManagerEmailAddressValue.getText().toString().trim();
        boolean coManagerAtDraft = mCoManagerAtVegasDraftSwitch.isChecked();

        boolean depositOnly = mDepositOnlySwitch.isChecked();

        // Checks stop at the first failure: an empty team name together with empty co-manager
        // fields reports only the team name error.
        if (teamName.equals("")) {
            isValid = false;
            errorMessage = "Team name cannot be empty";
        }
        // Co-manager name and email are required only while the co-manager switch is on.
        if (isValid && (coManager) && (cmName.equals("") || cmEmail.equals(""))) {
            isValid = false;
            errorMessage = "Co-manager name and email address cannot be empty when you have selected the Co-Manager option.";
        }

        // These local flags feed only the log line below; JoinLeague reads the switches again on
        // its own.
        if (mLeaguePurchaseVM.isCoManagerAtVegasDraftOptionAvailable() && mCoManagerAtVegasDraftSwitch.isChecked()) {
            coManagerAtDraft = true;
        }

        if (mLeaguePurchaseVM.isDepositOptionAvailable() && mDepositOnlySwitch.isChecked()) {
            depositOnly = true;
        }

        // display notification to user with field validation error
        if (!isValid) {
            // Validation errors show only a short toast and never reach the confirmation dialog or
            // the server.
            Toast toast = Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // The log includes the co-manager name and email as typed.
        Log.d(TAG, "Trying to join ..." +
                " League: " + mLeaguePurchaseVM.getLeagueID() +
                " Team: " + teamName +
                " CoManager: " + coManager +
                " CoManager Name: " + cmName +
                " CoManager Email: " + cmEmail +
                " CoManager At Vegas Draft: " + coManagerAtDraft +
                " Deposit payment only: " + depositOnly +
                " Total Purchase Fee: " + mTotalPurchaseFee);

        //Show an alert to confirm the purchase
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle("Confirm Join League?");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to join this league?")
                .setCancelable(false)
                .setPositiveButton("Join",new DialogInterface.OnClickListener() {
                    // JoinLeague reads the fields when it is created and the total when it
                    // runs, so the submitted values are the ones in place when Join is tapped.
                    // Because setCancelable(false) is set, only Join or Cancel can close the
                    // dialog.
                    public void onClick(DialogInterface dialog,int id) {
                        Log.d(TAG, "Purchase confirmed.");
                        // A new task is built for each confirmation, so each tap of Join sends its
                        // own request.
                        JoinLeague joinLeague = new JoinLeague();
                        joinLeague.execute();

                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; the form keeps its values for another
                    // attempt.
                    public void onClick(DialogInterface dialog,int id) {
                        //Just close it
                        dialog.cancel();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void returnToMyTeams() {
        // Starts My Teams as a new activity; this fragment's activity is not finished here.
        Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
        startActivity(intent);
    }

    /**
     * Reached from checkForLocationServices when the permission is already held and from
     * onRequestPermissionsResult after a grant; a new GpsTracker is built on each call.
     */
    public void getLocationInfo(){
        Log.d(TAG, "GetLocationInfo");

        GpsTracker gpsTracker = new GpsTracker(getContext());
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            Log.d(TAG, "GetLocationInfo ... " + latitude + " : " + longitude);

            // The form is shown before the info request starts, so it shows the defaults set in
            // onCreateView until updateUI runs.
            showJoinLeagueUI(true);
            refreshData();
        } else {
            Log.d(TAG, "GetLocationInfo ... canGetLocation() FALSE");
            // Without a location the form stays hidden and no purchase info is requested, so
            // joinLeague is never reached.
            showJoinLeagueUI(false);
        }
    }

    /**
     * toShow is a boxed Boolean, so passing null throws when it is unboxed in the if.
     */
    public void showJoinLeagueUI(Boolean toShow) {
        if(toShow) {
            // Hidden sections use INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            mLocationNotAvailableSection.setVisibility(View.INVISIBLE);
            mJoinLeagueTitleBar.setVisibility(View.VISIBLE);
            mJoinLeagueScrollableSection.setVisibility(View.VISIBLE);
        } else {
            mLocationNotAvailableSection.setVisibility(View.VISIBLE);
            mJoinLeagueTitleBar.setVisibility(View.INVISIBLE);
            mJoinLeagueScrollableSection.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the purchase info off the main thread and hands it to updateUI on the main thread.
     */
    private class GetJoinLeagueRequestInfo extends AsyncTask<Void, Void, LeaguePurchaseVM> {
        @Override
        protected LeaguePurchaseVM doInBackground(Void... params) {
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            FFPCWebAPI api = new FFPCWebAPI();
            // The request carries the session, the coordinates read by getLocationInfo and the
            // league chosen in newInstance.
            LeaguePurchaseVM purchaseInfo = api.getJoinLeagueRequestInfo(sessionID, latitude, longitude, mLeagueToJoin.getLeagueID());
            return purchaseInfo;
        }

        @Override
        protected void onPostExecute(LeaguePurchaseVM purchaseInfo) {
            // Replaces any earlier purchase info, so every later total and validation uses the
            // newest server answer.
            mLeaguePurchaseVM = purchaseInfo;
            updateUI();
        }
    }

    // active threaded task to join league
    private class JoinLeague extends AsyncTask<Void, Void, JoinLeagueResult> {
        // The form is read on the main thread when the task is created, as Join is tapped.
        private String teamName = mTeamNameValue.getText().toString().trim();

        private boolean coManager = mCoManagerSwitch.isChecked();
        private String cmName = mCoManagerNameValue.getText().toString().trim();
        private String cmEmail = mCoManagerEmailAddressValue.getText().toString().trim();
        private boolean coManagerAtDraft = mCoManagerAtVegasDraftSwitch.isChecked();

        private boolean depositOnly = mDepositOnlySwitch.isChecked();

        @Override
        protected JoinLeagueResult doInBackground(Void... params) {
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // Co-manager text typed before the switch was turned off is blanked, so it is never
            // submitted.
            if (!coManager) {
                cmName = "";
                cmEmail = "";
            }

            if (mLeaguePurchaseVM.isCoManagerAtVegasDraftOptionAvailable() && coManagerAtDraft) {
                coManagerAtDraft = true;
            }

            if (mLeaguePurchaseVM.isDepositOptionAvailable() && depositOnly) {
                depositOnly = true;
            }

            // Sends the client-computed total together with the flags it was derived from.
            return new FFPCWebAPI().joinLeague(sessionID, mLeaguePurchaseVM.getLeagueID(), teamName, coManager, cmName, cmEmail,
                    coManagerAtDraft, depositOnly, mTotalPurchaseFee);
        }

        @Override
        protected void onPostExecute(JoinLeagueResult result) {
            // The user may leave while the request runs; mActivity is null after onDetach and the
            // toast below needs it.
            if (!isAdded()) {
                return;
            }
            int resultCode = result.getResultCode();
            String msg = "";
            boolean displayFailMessage = false;

            // Any code other than 1 counts as failure and shows the server's message in the
            // failure section.
            if (resultCode != 1) {
                displayFailMessage = true;
                msg = result.getMsg();
            }

            if (displayFailMessage) {
                mFailureMessageSection.setVisibility(View.VISIBLE);
                mFailureMessage.setText(msg);
            }

            // On success the failure section is left as it was, a toast is shown and My Teams
            // opens.
            if (result.getResultCode() == 1) {
                Toast toast = Toast.makeText(mActivity, "League joined successfully.", Toast.LENGTH_SHORT);
                toast.show();

                //Return to My Teams
                returnToMyTeams();
            }

        }
    }

    // RecyclerView components for corresponding discounts
    private class JoinLeagueDiscountAdapter extends RecyclerView.Adapter<JoinLeagueDiscountRecordHolder> {
        /**
         * Holds the list from the purchase info by reference; updateUI builds a new adapter on
         * each refresh rather than changing this one.
         */
        private List<DiscountForLeaguePurchase> mDiscounts;

        public JoinLeagueDiscountAdapter(List<DiscountForLeaguePurchase> discounts) {
            mDiscounts = discounts;
        }

        @Override
        public JoinLeagueDiscountRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with mActivity as the context, so rows can only be created while the
            // fragment is attached.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new JoinLeagueDiscountRecordHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(JoinLeagueDiscountRecordHolder holder, int position) {
            // Positions run from 0 to getItemCount() - 1, so get() stays in range.
            DiscountForLeaguePurchase discount = mDiscounts.get(position);
            holder.bind(discount);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            if (mDiscounts == null) return 0;
            return mDiscounts.size();
        }
    }

    /**
     * Each row holder binds one discount's description and amount into the list item layout.
     */
    private class JoinLeagueDiscountRecordHolder extends RecyclerView.ViewHolder {
        private TextView mDescription;
        private TextView mDiscountAmount;

        public JoinLeagueDiscountRecordHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates without attaching to parent, as RecyclerView adds the row itself.
            super(inflater.inflate(R.layout.list_item_join_league_discount, parent, false));

            mDescription = (TextView)itemView.findViewById(R.id.tv_discountDescription_liJoinLeagueDiscount);
            mDiscountAmount = (TextView)itemView.findViewById(R.id.tv_discountAmount_liJoinLeagueDiscount);
        }

        public void bind(DiscountForLeaguePurchase discount) {
            mDescription.setText(discount.getItemDescription());
            // The amount gets a hand-built "$" instead of the currency format used for the totals.
            mDiscountAmount.setText("$" + String.valueOf(discount.getDiscountAmount()));
        }
    }
}
