/*
 * Builds a deposit screen that only becomes usable once the device location is known. onCreateView
 * wires the views, then checkForLocationServices either requests fine-location permission, with
 * the answer arriving in onRequestPermissionsResult, or goes straight to getLocationInfo.
 * getLocationInfo stores latitude and longitude, reveals the form and starts
 * FetchAddFundsInfoTask, whose result fills mAddFundsSettings and drives updateUI's saved-card
 * choice. The deposit button validates the input, then runs AddFunds, which sends the deposit to
 * the web API and on completion starts GetUserAccountBalance to refresh the shown balance. The
 * coordinates, mAddFundsSettings and mUseSavedCard are shared between the UI thread and these
 * background tasks.
 */
package com.galletia.ffpcandroidapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddFundsFragment extends Fragment {
    private static final String TAG = "JGS";

    /**
     * Must match the case in onRequestPermissionsResult, otherwise a granted permission never
     * reaches getLocationInfo.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    private ConstraintLayout mAddFundsTitleBar;
    private ScrollView mAddFundsScrollableSection;
    private LinearLayout mLocationNotAvailableSection;
    private Button mLocationNotAvailableCloseButton;

    private AddFundsSettingsViewModel mAddFundsSettings;

    private ImageButton mBackButton;

    private TextView mFeedbackMessagesTextView;
    private EditText mDepositAmountEditText;
    private Button mDepositButton;

    private TextView mAvailableBalanceTextView;
    /**
     * Written only by GetUserAccountBalance after a deposit attempt; the initial display reads the
     * application-wide balance instead.
     */
    private int mUserAccountBalance;

    private ConstraintLayout mFeedbackSection;

    private ConstraintLayout mUseSavedCardSection;
    private TextView mUseSavedCardLabelTextView;
    private ImageButton mUseSavedCardImageButton;
    private ImageButton mUseOtherPaymentMethodsImageButton;

    private LinearLayout mPaymentMethodEntryFieldsLinearLayout;

    private EditText mNameOnCardEditText;
    private EditText mCardNumberEditText;
    private Spinner mCCTypesSpinner;
    private Spinner mCCExpiryMonthSpinner;
    private Spinner mCCExpiryYearSpinner;

    /**
     * Each spinner listener overwrites its matching field; until a selection event arrives they
     * hold these starting values.
     */
    private String mSelectedCCType = "VISA";
    private String mSelectedCCExpiryMonth = "01";
    private String mSelectedCCExpiryYear = "19";

    /**
     * Switched only by setUseSavedCardOptionSelected and setUseManagePaymentOptionSelected; it
     * decides whether the deposit uses the saved card or the entered fields.
     */
    private boolean mUseSavedCard = false;

    /**
     * Stay 0.0 until getLocationInfo gets a fix; both the settings fetch and the deposit call send
     * them.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    public static AddFundsFragment newInstance() {
        return new AddFundsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives activity re-creation such as rotation, so fields like
        // mAddFundsSettings and the coordinates persist while onCreateView rebuilds the views.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_add_funds, container, false);

        // showAddFundsUI toggles this panel opposite to the title bar and scroll section, so only
        // one of the two states shows at a time.
        mLocationNotAvailableSection = v.findViewById(R.id.ll_locationNotAvailable_fragAddFunds);
        mAddFundsTitleBar = v.findViewById(R.id.cl_titleBar_fragAddFunds);
        mAddFundsScrollableSection = v.findViewById(R.id.sv_mainContent_fragAddFunds);

        mLocationNotAvailableCloseButton = v.findViewById(R.id.btn_locationNotAvailableCloseButton_fragAddFunds);
        mLocationNotAvailableCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the whole activity, as the form cannot be used without a location.
                getActivity().finish();
            }
        });

        mBackButton = v.findViewById(R.id.ib_backArrow_fragAddFunds);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        mAvailableBalanceTextView = v.findViewById(R.id.tv_availableBalanceValue_fragAddFunds);

        // format and display
        NumberFormat fmt = NumberFormat.getCurrencyInstance();
        // Formats with the device locale's currency, e.g. a balance of 25 shows as "$25.00" in a
        // US locale.
        mAvailableBalanceTextView.setText(fmt.format(MyApplication.getUserAccountBalance()));


        mFeedbackSection = v.findViewById(R.id.cl_feedbackSection_fragAddFunds);
        // Hidden until a validation message or an API result needs showing.
        mFeedbackSection.setVisibility(View.GONE);

        mFeedbackMessagesTextView = v.findViewById(R.id.tv_feedbackMessages_fragAddFunds);
        mFeedbackMessagesTextView.setText("");

        mDepositAmountEditText = v.findViewById(R.id.et_depositAmountValue_fragAddFunds);


        mUseSavedCardSection = v.findViewById(R.id.cl_useSavedCardSection_fragAddFunds);
        mUseSavedCardLabelTextView = v.findViewById(R.id.tv_useSavedCardSectionLabel_fragAddFunds);

        mUseSavedCardImageButton = v.findViewById(R.id.ib_selectedUseSavedCardSection_fragAddFunds);
        // Tapping this button selects the saved-card option and hides the manual card entry
        // fields.
        mUseSavedCardImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUseSavedCardOptionSelected();
            }
        });

        mUseOtherPaymentMethodsImageButton = v.findViewById(R.id.ib_selectedManagePaymentMethodsSection_fragAddFunds);
        mUseOtherPaymentMethodsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUseManagePaymentOptionSelected();
            }
        });


        mPaymentMethodEntryFieldsLinearLayout = v.findViewById(R.id.ll_paymentMethodEntryFields_fragAddFunds);

        mNameOnCardEditText = v.findViewById(R.id.et_nameOnCardValue_fragAddFunds);
        mCardNumberEditText = v.findViewById(R.id.et_cardNumberValue_fragAddFunds);

        mCCTypesSpinner = v.findViewById(R.id.spinner_cardType_fragAddFunds);
        mCCTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's toString is the label shown, e.g. "MasterCard".
                String selectedType = parent.getItemAtPosition(position).toString();
                mSelectedCCType = selectedType;
                Log.d(TAG, "Selected card type ... " + mSelectedCCType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // These labels are what the spinner shows; "MasterCard" and "Discover" are later turned
        // into "MC" and "DISC" by a case-insensitive comparison before the API call.
        List<String> ccTypesList = new ArrayList<>();
        ccTypesList.add("VISA");
        ccTypesList.add("MasterCard");
        ccTypesList.add("Discover");
        ccTypesList.add("AMEX");
        ArrayAdapter<String> ccTypesAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ccTypesList);
        ccTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCCTypesSpinner.setAdapter(ccTypesAdapter);


        mCCExpiryMonthSpinner = v.findViewById(R.id.spinner_cardExpiryMonth_fragAddFunds);
        mCCExpiryMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedExpiryMonth = parent.getItemAtPosition(position).toString();
                mSelectedCCExpiryMonth = selectedExpiryMonth;
                Log.d(TAG, "Selected card expiry month ... " + mSelectedCCExpiryMonth);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Months are added as "1" to "12" with no leading zero.
        List<String> ccExpiryMonthsList = new ArrayList<>();
        int i = 1;
        while (i <= 12) {
            ccExpiryMonthsList.add(String.valueOf(i));
            i += 1;
        }
        ArrayAdapter<String> ccExpiryMonthsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ccExpiryMonthsList);
        ccExpiryMonthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCCExpiryMonthSpinner.setAdapter(ccExpiryMonthsAdapter);


        mCCExpiryYearSpinner = v.findViewById(R.id.spinner_cardExpiryYear_fragAddFunds);
        mCCExpiryYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedExpiryYear = parent.getItemAtPosition(position).toString();
                mSelectedCCExpiryYear = selectedExpiryYear;
                Log.d(TAG, "Selected card expiry year ... " + mSelectedCCExpiryYear);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<String> ccExpiryYearsList = new ArrayList<>();
        // Holds eleven four-digit years, from the current year through ten years ahead; if the
        // current year is Y, the list is Y, Y+1, ..., Y+10.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        i = thisYear;
        int maxYear = thisYear + 10;
        while (i <= maxYear) {
            ccExpiryYearsList.add(String.valueOf(i));
            i += 1;
        }
        ArrayAdapter<String> ccExpiryYearsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ccExpiryYearsList);
        ccExpiryYearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCCExpiryYearSpinner.setAdapter(ccExpiryYearsAdapter);
        // Index 1 preselects the year after the current one.
        mCCExpiryYearSpinner.setSelection(1);


        mDepositButton = v.findViewById(R.id.btn_DepostNow_fragAddFunds);
        mDepositButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides any earlier message first, so a successful path does not leave stale
                // feedback showing.
                mFeedbackSection.setVisibility(View.GONE);

                int depositAmount = 0;

                // validate the deposit amount is a number
                try {
                    // Empty text, decimals such as "12.50" and values outside the int range all
                    // throw here and get the format message.
                    depositAmount = Integer.parseInt(mDepositAmountEditText.getText().toString());
                } catch (NumberFormatException nfe) {
                    mFeedbackMessagesTextView.setText("Deposit amount is not in a valid format.");
                    mFeedbackSection.setVisibility(View.VISIBLE);
                    return;
                }

                // validate deposit amount is at least $10
                if (depositAmount < 10) {
                    // The amount is compared in whole dollars: "9" is rejected, "10" passes.
                    mFeedbackMessagesTextView.setText("Deposit amount must be at least $10.");
                    mFeedbackSection.setVisibility(View.VISIBLE);
                    return;
                }


                String nameOnCard = mNameOnCardEditText.getText().toString().trim();
                String cardNbr = mCardNumberEditText.getText().toString().trim();
                // getSelectedItem has a value here because every spinner adapter was filled with
                // at least one entry.
                String cardType = mCCTypesSpinner.getSelectedItem().toString().trim();
                String cardExpMonth = mCCExpiryMonthSpinner.getSelectedItem().toString().trim();
                String cardExpYear = mCCExpiryYearSpinner.getSelectedItem().toString().trim();


                // With the saved card chosen, the entered fields are not validated at all.
                if (mUseSavedCard) {
                    // using saved card
                    cardNbr = mAddFundsSettings.getCardNumber();
                    cardType = mAddFundsSettings.getCardType();
                    cardExpMonth = mAddFundsSettings.getCardExpiryMonth();
                    cardExpYear = mAddFundsSettings.getCardExpiryYear();

                } else {
                    // not using saved card, validate entered card info
                    if (nameOnCard.length() == 0) {
                        mFeedbackMessagesTextView.setText("Please enter the name on the credit card.");
                        mFeedbackSection.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Only the length is checked: anything shorter than 12 characters is rejected,
                    // without any check on the characters themselves.
                    if (cardNbr.length() < 12) {
                        mFeedbackMessagesTextView.setText("Please enter a valid credit card number.");
                        mFeedbackSection.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (cardType.length() == 0) {
                        mFeedbackMessagesTextView.setText("Please select the credit card type.");
                        mFeedbackSection.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (cardExpMonth.length() < 1) {
                        mFeedbackMessagesTextView.setText("Please select a credit card expiry month.");
                        mFeedbackSection.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Spinner years are always four digits, so any year picked from the spinner
                    // passes this check.
                    if (cardExpYear.length() < 4) {
                        mFeedbackMessagesTextView.setText("Please select a credit card expiry year.");
                        mFeedbackSection.setVisibility(View.VISIBLE);
                        return;
                    }

                    // adjust some card types
                    if (cardType.toUpperCase().equals("MASTERCARD")) {
                        // Same mapping as in AddFunds.doInBackground: the label comparison ignores
                        // case, so "MasterCard" becomes "MC".
                        cardType = "MC";
                    }
                    if (cardType.toUpperCase().equals("DISCOVER")) {
                        cardType = "DISC";
                    }
                }

                // call add funds API
                new AddFunds().execute();


            }
        }));



        // keep keyboard from popping up until an edit text is selected
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // Runs after every view field is assigned, because getLocationInfo can call showAddFundsUI
        // right away when permission is already granted.
        checkForLocationServices();

        return v;
    }

    /**
     * Both rationale branches issue the same request; requestPermissions returns at once and the
     * outcome arrives later in onRequestPermissionsResult.
     */
    private void checkForLocationServices() {
        Log.d(TAG, "checkForLocationServices");

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d(TAG, "Permission is not granted");
            // Permission is not granted
            // Should we show an explanation?
            Log.d(TAG, "Should we show an explanation?");
            // The platform returns true when the user has denied the permission before without
            // choosing not to be asked again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.d(TAG, "Show an explanation to the user *asynchronously* -- don't block");

                // This line shows the permission dialog.
                // This line is actually asynchronous, so the onRequestPermissionsResult call does not happen until
                // the user responds to the dialog
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);


            } else {
                Log.d(TAG, "No explanation needed; request the permission");
                // No explanation needed; request the permission
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);


            }

        } else {
            // With permission already granted, no dialog is shown and the location is read right
            // away.
            Log.d(TAG, "Permission has already been granted");
            // Permission has already been granted
            getLocationInfo();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d(TAG, "Fragment: onRequestPermissionsResult for requestCode " + String.valueOf(requestCode));
            // Only the location request code is handled; any other code falls through and is
            // ignored.
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        // permission was granted, do the
                        // location-related task

                        Log.d(TAG, "MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission granted");
                        // A denial or a cancelled dialog, which gives an empty grantResults, only
                        // logs, so the view keeps whatever visibility the layout starts with.
                        getLocationInfo();

                    } else {

                        // permission denied
                        Log.d(TAG, "MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION permission denied");

                    }
                    // The return ends handling for this request code.
                    return;
                }
            }

    } // end onRequestPermissionsResult


    /**
     * Called from FetchAddFundsInfoTask.onPostExecute, which can run after the fragment is
     * detached; the isAdded check skips the view work in that case. Both branches expect
     * mAddFundsSettings to be non-null.
     */
    private void updateUI() {
        if (this.isAdded()) {
            Log.d(TAG, "In updateUI isAddded() true");

            // check if user had a saved payment method
            if (mAddFundsSettings.isCCInfoFound()) {

                // show the CC with last 4 digits
                String ccLast4Digits = "";
                // Shows only the last four characters, e.g. "123456789012" has length 12, the
                // substring starts at index 8 and gives "9012"; a number of four characters or
                // fewer is shown as is.
                if (mAddFundsSettings.getCardNumber().length() > 4) {
                    int indexToStartStringAt = mAddFundsSettings.getCardNumber().length() - 4;
                    ccLast4Digits = mAddFundsSettings.getCardNumber().substring(indexToStartStringAt);
                } else {
                    ccLast4Digits = mAddFundsSettings.getCardNumber();
                }

                // The label and section are set before the option is selected, so the saved card
                // becomes the default whenever one exists.
                mUseSavedCardLabelTextView.setText("Use card ending in " + ccLast4Digits);
                mUseSavedCardSection.setVisibility(View.VISIBLE);

                // set use saved card option as the default
                setUseSavedCardOptionSelected();

            } else {
                // show the other option to enter a credit card
                setUseManagePaymentOptionSelected();
                mUseSavedCardSection.setVisibility(View.GONE);
            }

        } else {
            Log.d(TAG, "In updateUI isAddded() false");
        }
    }


    /**
     * This method and setUseManagePaymentOptionSelected mirror each other: the chosen row gets the
     * checkmark, the other gets the chevron, and the entry fields are shown only for manual entry.
     */
    private void setUseSavedCardOptionSelected() {
        mUseSavedCard = true;
        mUseSavedCardImageButton.setImageResource(R.drawable.checkmark_2x);
        mUseOtherPaymentMethodsImageButton.setImageResource(R.drawable.chevron_right_2x);
        //hide the Managed Payments fields
        mPaymentMethodEntryFieldsLinearLayout.setVisibility(View.GONE);
    }


    private void setUseManagePaymentOptionSelected() {
        mUseSavedCard = false;
        mUseSavedCardImageButton.setImageResource(R.drawable.chevron_right_2x);
        mUseOtherPaymentMethodsImageButton.setImageResource(R.drawable.checkmark_2x);
        //show the Managed Payments fields
        mPaymentMethodEntryFieldsLinearLayout.setVisibility(View.VISIBLE);
    }


    /**
     * GpsTracker is built fresh on each call.
     */
    public void getLocationInfo() {

        Log.d(TAG, "GetLocationInfo");
        // get devices geolocation
        GpsTracker gps;
        gps = new GpsTracker(getContext());

        // check if GPS enabled
        if (gps.canGetLocation()) {

            // The coordinates are stored before FetchAddFundsInfoTask starts because its
            // doInBackground reads these fields.
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            Log.d(TAG, "GetLocationInfo ... " + latitude + " : " + longitude);

            // display the add funds UI
            showAddFundsUI(true);

            // get the users saved payment method
            new FetchAddFundsInfoTask().execute();



        } else {
            // can't get location
            // GPS or Network is not enabled
            Log.d(TAG, "GetLocationInfo ... canGetLocation() FALSE");
            // Without a fix the form is hidden and the location-not-available panel with its close
            // button is shown instead, and no settings are fetched.
            showAddFundsUI(false);
        }

    }

    public void showAddFundsUI(Boolean action) {
        // action is a boxed Boolean, so it must not be null or unboxing throws; INVISIBLE keeps
        // the hidden views' layout space, unlike GONE.
        if (action) {
            // display the add funds UI
            mLocationNotAvailableSection.setVisibility(View.INVISIBLE);
            mAddFundsTitleBar.setVisibility(View.VISIBLE);
            mAddFundsScrollableSection.setVisibility(View.VISIBLE);
        } else {
            // turn off add funds UI
            mLocationNotAvailableSection.setVisibility(View.VISIBLE);
            mAddFundsTitleBar.setVisibility(View.INVISIBLE);
            mAddFundsScrollableSection.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * The session ID is read and the API is called on a worker thread; onPostExecute then stores
     * the result and updates the views on the UI thread.
     */
    private class FetchAddFundsInfoTask extends AsyncTask<Void,Void,AddFundsSettingsViewModel>
    {
        @Override
        protected AddFundsSettingsViewModel doInBackground(Void... params) {
            // store the sessionID in a string
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // call the FFPC Web API
            return new FFPCWebAPI().getAddFundsSettings(sessionID, latitude, longitude);
        }

        @Override
        protected void onPostExecute(AddFundsSettingsViewModel addFundsSettingsViewModel) {
            //store the retrieved API data in mAddFundsSettings
            mAddFundsSettings = addFundsSettingsViewModel;
            // The log line dereferences the result, so the API call must return a non-null model.
            Log.d(TAG, String.valueOf(addFundsSettingsViewModel.isAPICallResponseStatus()) + ":" + addFundsSettingsViewModel.getAPICallResponseResultCode() + ":" + addFundsSettingsViewModel.getAPICallResponseMessage() + ":" + addFundsSettingsViewModel.getFailureMessage());

            //update the UI elements with the information received from the API
            updateUI();
        }
    }




        /**
         * Refreshes the balance after a deposit attempt; the Integer result is unboxed when
         * assigned in onPostExecute, so it must not be null.
         */
        private class GetUserAccountBalance extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            // store the sessionID in a string
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // call the FFPC Web API
            return new FFPCWebAPI().getUserAccountBalance(sessionID);

        }

        @Override
        protected void onPostExecute(Integer integer) {

            //set the user account balance
            mUserAccountBalance = integer;
            // The balance is written both to the fragment field and to the application-wide store
            // that the screen formats from, so other readers of MyApplication see the new value
            // too.
            String strUserAccountBalance = String.valueOf(mUserAccountBalance);

            //update the application wide user account balance
            MyApplication.setUserAccountBalance(mUserAccountBalance);

            // format and display
            NumberFormat fmt = NumberFormat.getCurrencyInstance();
            mAvailableBalanceTextView.setText(fmt.format(MyApplication.getUserAccountBalance()));


        }
    }




    private class AddFunds extends AsyncTask<Void, Void, AddFundsReturnValue> {

        private int depositAmount;
        private String nameOnCard;
        private String cardNbr;
        private String cardType;
        private String cardExpMonth;
        private String cardExpYear;
        private boolean useSavedCard;

        /**
         * Values are read from the views here because onPreExecute runs on the UI thread and
         * doInBackground must not touch views; the parse succeeds because the click handler
         * already accepted the same text.
         */
        @Override
        protected void onPreExecute() {
            // get values from UI
            depositAmount = Integer.parseInt(mDepositAmountEditText.getText().toString());
            // nameOnCard always comes from the text field, also when the saved card is used.
            nameOnCard = mNameOnCardEditText.getText().toString();
            cardNbr = mCardNumberEditText.getText().toString();
            cardType = mCCTypesSpinner.getSelectedItem().toString();
            cardExpMonth = mCCExpiryMonthSpinner.getSelectedItem().toString();
            cardExpYear = mCCExpiryYearSpinner.getSelectedItem().toString();
            useSavedCard = mUseSavedCard;
        }

        @Override
        protected AddFundsReturnValue doInBackground(Void... voids) {
            // store the sessionID in a string
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // The address fields are always sent as empty strings.
            String cardAddr1 = "";
            String cardAddr2 = "";
            String cardCity = "";
            String cardState = "";
            String cardPostal = "";

            // check to see if the user used their saved card or one they entered to make the payment
            if (useSavedCard) {
                // With the saved card, its stored details replace the values copied from the entry
                // fields in onPreExecute.
                cardNbr = mAddFundsSettings.getCardNumber();
                cardType = mAddFundsSettings.getCardType();
                cardExpMonth = mAddFundsSettings.getCardExpiryMonth();

                // the saved expiry year has two digits, prefix the century
                cardExpYear = "20" + mAddFundsSettings.getCardExpiryYear();
            }

            // adjust some card types
            if (cardType.toUpperCase().equals("MASTERCARD")) {
                // The mapping is repeated here because the values copied from the spinners are
                // still the raw labels.
                cardType = "MC";
            }
            if (cardType.toUpperCase().equals("DISCOVER")) {
                cardType = "DISC";
            }


            // call the FFPC Web API
            return new FFPCWebAPI().addFunds(sessionID, latitude, longitude, depositAmount, cardType, nameOnCard, cardNbr, cardExpMonth, cardExpYear, cardAddr1, cardAddr2, cardCity, cardState, cardPostal);

        }

        /**
         * A result code of 1 shows the message in bright blue, any other code in the accent
         * colour; the balance refresh then starts whatever the outcome, and the section is made
         * visible last.
         */
        @Override
        protected void onPostExecute(AddFundsReturnValue vmAddFundsReturnValue) {

            // set color of message section base on return value
            if (vmAddFundsReturnValue.getResultCode() == 1) {
                // success
                mFeedbackMessagesTextView.setTextColor(mFeedbackMessagesTextView.getResources().getColor(R.color.brightBlue));
            } else {
                // failure
                mFeedbackMessagesTextView.setTextColor(mFeedbackMessagesTextView.getResources().getColor(R.color.colorAccent));
            }

            // add message to message section
            mFeedbackMessagesTextView.setText(vmAddFundsReturnValue.getMessage());

            // get the update user balance from API
            new GetUserAccountBalance().execute();

            // show the message section
            mFeedbackSection.setVisibility(View.VISIBLE);

        }
    }

}
