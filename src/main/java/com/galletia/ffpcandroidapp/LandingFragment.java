package com.galletia.ffpcandroidapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The start of the app. Restores the stored session: the session ID kept in the settings table is
 * sent to the WebAPI, whose session values become the active session. The session ID is stored
 * back, then MyTeamsActivity opens when the session is logged in, else LoginActivity.
 */
public class LandingFragment extends Fragment {

    private static final String TAG = "JGS";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_landing, viewGroup, false);

        new RestoreSessionTask().execute();

        return view;
    }

    private class RestoreSessionTask extends AsyncTask<Void, Void, SessVars> {

        @Override
        protected SessVars doInBackground(Void... params) {
            FFPCLab ffpcLab = FFPCLab.get(getContext());
            String storedSessionID = ffpcLab.getAppSettings().getSessionID();

            SessVars sessVars = new FFPCWebAPI().getSessVars(storedSessionID);
            MyApplication.getSessVarsStore().activeSessVar = sessVars;

            AppSettings appSettings = new AppSettings(sessVars.getSessionID());
            if (ffpcLab.getNumRecsInAppSettings() == 0) {
                ffpcLab.addSettings(appSettings);
            } else {
                ffpcLab.updateSettings(appSettings);
            }
            return sessVars;
        }

        @Override
        protected void onPostExecute(SessVars sessVars) {
            Log.d(TAG, "LandingFragment onPostExecute ... logged in: " + sessVars.getLoggedIn());
            if (getActivity() == null) {
                return;
            }

            Intent intent;
            if (sessVars.getLoggedIn()) {
                intent = new Intent(getActivity(), MyTeamsActivity.class);
            } else {
                intent = new Intent(getActivity(), LoginActivity.class);
            }
            startActivity(intent);
            getActivity().finish();
        }
    }
}
