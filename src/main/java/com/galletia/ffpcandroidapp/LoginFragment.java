package com.galletia.ffpcandroidapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * In order to process login, we need to get User info from WebAPI.
 * This requires the current SessionID and network access.
 */
public class LoginFragment extends Fragment {

    private static final String TAG = "JGS";

    private EditText mEmail;
    private EditText mPassword;
    private Button mSignInButton;
    private Button mForgotPasswordButton;
    private TextView mCancelButton;
    private TextView mFailureMessage;

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View view = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);

        mEmail = view.findViewById(R.id.email_textbox);

        mPassword = view.findViewById(R.id.password_textbox);

        mFailureMessage = (TextView) view.findViewById(R.id.failure_message);

        mSignInButton = view.findViewById(R.id.sign_in_button);
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mForgotPasswordButton = view.findViewById(R.id.forgot_password_button);
        mForgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot password only shows a toast. It makes no request and opens no screen.
                Toast.makeText(getContext(), R.string.forgot_password, Toast.LENGTH_SHORT).show();
            }
        });

        mCancelButton = view.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LandingActivity without calling finish(), so this activity stays
                // underneath it.
                Intent i = new Intent(getActivity(), LandingActivity.class);
                startActivity(i);
            }
        });

        return view;
    }


    /**
     * Clears any earlier failure message, then starts a fresh LoginTask. A new task is needed on
     * every click because an AsyncTask can be executed only once.
     */
    private void login() {

        String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();

        mFailureMessage.setText("");
        // GONE rather than INVISIBLE, so the empty message takes no layout space while the new
        // attempt runs.
        mFailureMessage.setVisibility(View.GONE);

        new LoginTask().execute();
    }


    /**
     * Calls the login API off the main thread and hands the server's status code to onPostExecute,
     * which runs on the main thread and may touch views.
     */
    private class LoginTask extends AsyncTask<Void, Void, Integer> {
        // Read on the main thread when the task is created, as Login is tapped.
        private final String email = mEmail.getText().toString();
        private final String password = mPassword.getText().toString();

        @Override
        protected Integer doInBackground(Void... params) {
            FFPCWebAPI webApi = new FFPCWebAPI();

            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            // Status codes handled below: 1 success, 2 invalid session, 3 bad credentials, 4
            // locked, 5 deactivated by user. Any other value is shown as a connection problem.
            int loginStatusCode = webApi.login(sessionID, email, password);
            // The session is now logged in: fetch its values again before My Teams opens.
            if (loginStatusCode == 1) {
                MyApplication.getSessVarsStore().activeSessVar = webApi.getSessVars(sessionID);
            }

            return loginStatusCode;
        }

        @Override
        protected void onPostExecute(Integer loginStatusCode) {

            Log.d(TAG, "LoginFragment onPostExecute ... " + loginStatusCode);

            String msg = "";
            boolean containsError = true;
            switch (loginStatusCode) {
                case 1: // Success
                    msg = "";
                    containsError = false;
                    break;
                case 2: // Invalid SessionID
                    msg = "Invalid SessionID";
                    containsError = true;
                    break;
                case 3: // Invalid Username or Password
                    msg = "Invalid Username or Password";
                    containsError = true;
                    break;
                case 4: // Account Locked
                    msg = "Account locked";
                    containsError = true;
                    break;
                case 5: // Account Deactivated by User
                    msg = "Account deactivated by user. Contact support to reactivate.";
                    containsError = true;
                    break;
                // Covers every code not listed above, including unexpected ones from the server.
                default:
                    msg = "Unable to connect. Please contact support.";
                    containsError = true;
                    break;
            }

            // Display error message since there is a problem.
            if (containsError) {
                mFailureMessage.setText(msg);
                mFailureMessage.setVisibility(View.VISIBLE);
            }

            // If everything looks good, move on to next screen (MyTeamsActivity)
            if (loginStatusCode == 1 && isAdded()) { // 1 is success
                // Starts MyTeamsActivity only on code 1, unless the user left this screen while the
                // request ran. The login activity is not finished here.
                Intent intentMyTeams = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intentMyTeams);
            }
        }
    }
}
