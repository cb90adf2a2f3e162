/*
 * Shows and edits the signed-in user's account profile. onCreateView wires the widgets and then
 * starts a background fetch, and updateUI copies the fetched profile into the fields. Three
 * AsyncTask subclasses each read the session ID from the application's active session store:
 * GetUserProfile loads the profile, LogoutTask signs out after a confirmation dialog, and
 * UpdateUserProfile captures the form, sends it and shows the server's reply. One
 * SpinnerPopulationArrays instance supplies the state and country lists and also maps stored
 * values back to spinner positions.
 */
package com.galletia.ffpcandroidapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class UserProfileFragment extends Fragment {

    /**
     * Log tag shared by every Log.d call in this fragment.
     */
    private static final String TAG = "JGS";
    private Button mCloseButton;
    private Button mLogoutButton;

    private TextView mFeedbackMessages;
    private ConstraintLayout mFeedbackSection;

    //Account Section
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmailAddress;
    private EditText mUsername;
    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mConfirmPassword;

    private EditText mAddress1;
    private EditText mAddress2;
    private EditText mCity;
    private Spinner mStateSpinner;
    private Spinner mCountrySpinner;
    private EditText mZip;
    private EditText mPhoneNumber;
    private Button mSubmitButton;


    /**
     * Assigned only in GetUserProfile.onPostExecute and read only by updateUI, so it stays null
     * until the first fetch finishes.
     */
    private UserProfile mUserProfile;
    /**
     * The adapters and the index lookups in updateUI all use this same instance, so a looked-up
     * index points into the list the spinner actually shows.
     */
    private SpinnerPopulationArrays mSpinnerPopulationArrays;

    private TextView mAppVersion;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_userprofile, container, false);

        //Close Button
        mCloseButton = (Button) view.findViewById(R.id.btn_close_fragUserProfile);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity instead of just removing this fragment.
                getActivity().finish();
            }
        });

        //Logout Button
        mLogoutButton = (Button) view.findViewById(R.id.btn_SignOut_fragUserProfile);
        mLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCancelable(false) below means Back and outside touches do not dismiss the
                // dialog, so the user must pick Yes or Cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Logout?");
                builder.setMessage("Are you sure you want to logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The logout request runs on a background thread, and its result
                                // is handled in LogoutTask.onPostExecute.
                                new LogoutTask().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });


        //Account Section
        mFirstName = (EditText) view.findViewById(R.id.et_firstNameValue_fragUserProfile);
        mLastName = (EditText) view.findViewById(R.id.et_lastNameValue_fragUserProfile);
        mEmailAddress = (EditText) view.findViewById(R.id.et_emailValue_fragUserProfile);
        mUsername = (EditText) view.findViewById(R.id.et_usernameValue_fragUserProfile);
        mOldPassword = (EditText) view.findViewById(R.id.et_oldPasswordValue_fragUserProfile);
        mNewPassword = (EditText) view.findViewById(R.id.et_newPasswordValue_fragUserProfile);
        mConfirmPassword = (EditText) view.findViewById(R.id.et_confirmNewPasswordValue_fragUserProfile);

        mAddress1 = (EditText) view.findViewById(R.id.et_address1Value_fragUserProfile);
        mAddress2 = (EditText) view.findViewById(R.id.et_address2Value_fragUserProfile);
        mCity = (EditText) view.findViewById(R.id.et_cityValue_fragUserProfile);

        // Must exist before the two adapters below, because both take their item lists from it.
        mSpinnerPopulationArrays = new SpinnerPopulationArrays();

        mStateSpinner = (Spinner) view.findViewById(R.id.spinner_State_fragUserProfile);
        // ArrayAdapter shows each State through its toString. getSelectedItem later returns the
        // State object itself, which is why onPreExecute can cast it.
        ArrayAdapter<State> stateDataAdapter = new ArrayAdapter<State>(getActivity(), android.R.layout.simple_spinner_item, mSpinnerPopulationArrays.getStates());
        mStateSpinner.setAdapter(stateDataAdapter);

        mCountrySpinner = (Spinner) view.findViewById(R.id.spinner_Country_fragUserProfile);
        ArrayAdapter<Country> countryDataAdapter = new ArrayAdapter<Country>(getActivity(), android.R.layout.simple_spinner_item, mSpinnerPopulationArrays.getCountries());
        mCountrySpinner.setAdapter(countryDataAdapter);



        mZip = (EditText) view.findViewById(R.id.et_zip_fragUserProfile);
        mPhoneNumber = (EditText) view.findViewById(R.id.et_phoneNumberValue_fragUserProfile);

        mFeedbackSection = (ConstraintLayout) view.findViewById(R.id.cv_FeedbackSection_fragUserProfile);
        mFeedbackMessages = (TextView) view.findViewById(R.id.tv_feedbackMessages_fragUserProfile);
        // Stays hidden until an update returns a message from the server.
        mFeedbackSection.setVisibility(View.GONE);

        mSubmitButton = (Button) view.findViewById(R.id.btn_submitChanges_fragUserProfile);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get field data & submit to web api
                mFeedbackSection.setVisibility(View.GONE);
                mFeedbackMessages.setText("");
                // execute() runs onPreExecute at once on this thread, so the values sent are the
                // ones in the form at the moment of the click.
                new UpdateUserProfile().execute();
            }
        });

        //Display Version number
        mAppVersion = (TextView) view.findViewById(R.id.tv_appVersion_fragUserProfile);
        // Double.toString always adds a decimal part: 1.2 shows as "v.1.2", and 2 shows as
        // "v.2.0".
        String appVersionText = "v." + Double.toString(MyApplication.getAppversion());
        mAppVersion.setText(appVersionText);

        mMyTeamsTabButton = (ImageView) view.findViewById(R.id.tb_myteams_fragUserProfile);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab starts its activity with a plain intent and no flags, so this screen
                // stays underneath on the back stack.
                Intent myTeamsIntent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(myTeamsIntent);

            }
        });

        mLobbyTabButton = (ImageView) view.findViewById(R.id.tb_lobby_fragUserProfile);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lobbyIntent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(lobbyIntent);

            }
        });

        mProfileTabButton = (ImageView) view.findViewById(R.id.tb_profile_fragUserProfile);
        //This button does nothing

        mNotificationsTabButton = (ImageView) view.findViewById(R.id.tb_notifications_fragUserProfile);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notificationsIntent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(notificationsIntent);
                }
        });



        // Started only after every view field is assigned, because the fetch's result is written
        // into those widgets by updateUI.
        refreshData();

        // Keep the soft keyboard hidden when the screen opens
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return view;
    }

    /**
     * Copies mUserProfile into the form. The isAdded check skips the update when the fetch
     * finishes after the fragment has left its activity.
     */
    private void updateUI(){
        if(isAdded()) {

            mFirstName.setText(mUserProfile.getFirstName());
            mLastName.setText(mUserProfile.getLastName());
            mEmailAddress.setText(mUserProfile.getEmailAddress());
            mUsername.setText(mUserProfile.getDisplayName());
            mAddress1.setText(mUserProfile.getAddress1());
            mAddress2.setText(mUserProfile.getAddress2());
            mCity.setText(mUserProfile.getCity());

            Log.d(TAG, mUserProfile.getState() + ":" + mUserProfile.getCountry());

            // The stored state and country values are turned into adapter positions by
            // SpinnerPopulationArrays, because setSelection needs an index rather than a value.
            int stateIndex = mSpinnerPopulationArrays.getStateIndex(mUserProfile.getState());
            Log.d(TAG, "Index: " + stateIndex);
            mStateSpinner.setSelection(stateIndex);

            int countryIndex = mSpinnerPopulationArrays.getCountryIndex(mUserProfile.getCountry());
            Log.d(TAG, "Index: " + countryIndex);
            mCountrySpinner.setSelection(countryIndex);

            mZip.setText(mUserProfile.getZip());
            mPhoneNumber.setText(mUserProfile.getPhoneNumber());
        }
    }

    /**
     * Each call starts a new fetch, and its result replaces mUserProfile when it arrives.
     */
    public void refreshData() { new GetUserProfile().execute(); }

    private class GetUserProfile extends AsyncTask<Void, Void, UserProfile> {

        @Override
        protected UserProfile doInBackground(Void... params) {
            // The session ID is read on the worker thread at run time, so it reflects whatever
            // session is active then.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().getUserProfile(sessionID);

        }

        @Override
        protected void onPostExecute(UserProfile userProfile) {
            //Update UserProfile Fields
            mUserProfile = userProfile;
            // onPostExecute runs on the main thread, which is why the widgets can be written from
            // here.
            updateUI();
        }
    }

    private class LogoutTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().logout(sessionID);
        }

        @Override
        protected void onPostExecute(Integer isLoggedOut) {
            Log.d(TAG, "Logout onPostExecute");
            // The fragment may have been detached while the request ran, and then there would be
            // no activity for the toast or the intent.
            if (!isAdded()) {
                return;
            }


            // Only a return of 1 counts as success. Any other value shows the failure toast, while
            // 1 goes to the landing screen.
            boolean isLogoutFailed = isLoggedOut != 1;
            if(isLogoutFailed){
                Toast.makeText(getActivity(), "Logout failed.",
                        Toast.LENGTH_SHORT).show();
            }

            if(isLoggedOut == 1) {
                // No clearing flags are set, so the landing activity opens on top of the existing
                // back stack.
                Intent returnToLanding = new Intent(getActivity(), LandingActivity.class);
                startActivity(returnToLanding);
            }
        }
    }

    private class UpdateUserProfile extends AsyncTask<Void, Void, UpdateUserProfileReturnValue> {

        /**
         * Copies of the form values taken on the main thread in onPreExecute. doInBackground uses
         * these copies instead of touching the widgets from the worker thread.
         */
        private String fName, lName, eMail, userName, oldPassword, newPassword, confirmNewPassword;
        private String address1, address2, city, state, country, postalCode, phoneNumber;

        @Override
        protected void onPreExecute() {
            fName = mFirstName.getText().toString();
            lName = mLastName.getText().toString();
            eMail = mEmailAddress.getText().toString();
            userName = mUsername.getText().toString();
            oldPassword = mOldPassword.getText().toString();
            newPassword = mNewPassword.getText().toString();
            confirmNewPassword = mConfirmPassword.getText().toString();
            address1 = mAddress1.getText().toString();
            address2 = mAddress2.getText().toString();
            city = mCity.getText().toString();
            // For both spinners the value sent is the selected item's getValue, not its displayed
            // text.
            state = ((State)mStateSpinner.getSelectedItem()).getValue();
            country = ((Country)mCountrySpinner.getSelectedItem()).getValue();

            postalCode = mZip.getText().toString();
            phoneNumber = mPhoneNumber.getText().toString();
        }

        @Override
        protected UpdateUserProfileReturnValue doInBackground(Void... params) {
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            //Send user info

            UpdateUserProfileReturnValue result = new FFPCWebAPI().updateUserProfile(sessionID,
                    fName, lName, eMail, userName, oldPassword, newPassword, confirmNewPassword,
                    address1, address2, city, state, country, postalCode, phoneNumber);

            return result;
        }

        @Override
        protected void onPostExecute(UpdateUserProfileReturnValue returnValue) {
            //Show the server's feedback message
            Log.d(TAG, "Updated retun value ... " + returnValue.getMessage());

            // The section is shown whatever the outcome, and the text is the server's message for
            // success or error.
            mFeedbackSection.setVisibility(View.VISIBLE);

            mFeedbackMessages.setText(returnValue.getMessage());

        }
    }

}
