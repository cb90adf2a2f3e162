/*
 * Shows a full-screen dialog with one switch per league filter for the "my teams" list, seeded
 * from a list of filters passed in the fragment arguments. Each switch toggle reads the filter ID
 * from the switch's tag and sends the new on/off value to the web API on a background task. The
 * close button reports RESULT_OK to the target fragment, with no data, and then dismisses the
 * dialog. The switch fields are assigned and given listeners in onCreateDialog before
 * setSwitchValues runs, so seeding a switch to a value different from its current state fires its
 * listener and also sends that value to the server.
 */
package com.galletia.ffpcandroidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import java.util.ArrayList;

public class MyTeamsFiltersFragment extends DialogFragment
{
    /**
     * Bundle key under which newInstance stores the filter list and onCreateDialog reads it back.
     */
    private static final String ARG_FILTERS                     = "filters";
    private static final String TAG                             = "JGS";

    private ImageButton mCloseButton;
    private Switch          mMEFilterSwitch;
    private Switch          mFPCFilterSwitch;
    private Switch          mBestBallFilterSwitch;
    private Switch          mNonBestBallFilterSwitch;
    private Switch          mDynastyFilterSwitch;
    private Switch          mHighStakesFilterSwitch;
    private Switch          mTerminatorFilterSwitch;
    private Switch          mSuperBracketFilterSwitch;
    private Switch          mNotYetDraftedFilterSwitch;
    private Switch          mAlreadyDraftedFilterSwitch;
    private Switch          mPlayoffsFilterSwitch;

    /**
     * Filter list read from the arguments each time the dialog is built; it only seeds the
     * switches and is not updated when a switch is toggled.
     */
    private ArrayList<MyTeamsFilter> mFilters;
    /**
     * Hosting activity, set in onAttach and cleared to null in onDetach.
     */
    protected FragmentActivity                      mActivity;

    /**
     * The filters list must not be null, because its size is logged after it is stored in the
     * arguments.
     */
    public static MyTeamsFiltersFragment newInstance (ArrayList<MyTeamsFilter> filters)
    {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FILTERS, filters);
        MyTeamsFiltersFragment fragment = new MyTeamsFiltersFragment();
        fragment.setArguments(args);
        Log.d(TAG, "MyTeamsFiltersFragment newInstance with filters ... " + filters.size());
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity)context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState)
    {
        mFilters = getArguments().getParcelableArrayList(ARG_FILTERS);

        // Inflated with a null parent because the AlertDialog built below supplies the container
        // for this view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_myteamsfilters, null);

        mCloseButton = (ImageButton)v.findViewById(R.id.ib_close_dilaogMyTeamsFilters);
        mCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                // The result is sent before dismissing and carries no Intent, so the target
                // fragment gets only the result code and must reload the filters itself.
                sendResult(Activity.RESULT_OK);
                dismiss();
            }
        });

        mMEFilterSwitch = (Switch)v.findViewById(R.id.switch_MainEventLeagues_dialogMyTeamsFilters);
        // Each listener ignores isChecked and passes the view on, and changeFilterSwitchValue
        // reads both the ID and the state back from the switch.
        mMEFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mFPCFilterSwitch = (Switch)v.findViewById(R.id.switch_FPCLeagues_dialogMyTeamsFilters);
        mFPCFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mBestBallFilterSwitch = (Switch)v.findViewById(R.id.switch_BestBallCashLeagues_dialogMyTeamsFilters);
        mBestBallFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mNonBestBallFilterSwitch = (Switch)v.findViewById(R.id.switch_NonBestBallCashLeagues_dialogMyTeamsFilters);
        mNonBestBallFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mDynastyFilterSwitch = (Switch)v.findViewById(R.id.switch_DynastyLeagues_dialogMyTeamsFilters);
        mDynastyFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mHighStakesFilterSwitch = (Switch)v.findViewById(R.id.switch_HighStakesLeagues_dialogMyTeamsFilters);
        mHighStakesFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mTerminatorFilterSwitch = (Switch)v.findViewById(R.id.switch_TerminatorLeagues_dialogMyTeamsFilters);
        mTerminatorFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mSuperBracketFilterSwitch = (Switch)v.findViewById(R.id.switch_SuperBracketLeagues_dialogMyTeamsFilters);
        mSuperBracketFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mNotYetDraftedFilterSwitch = (Switch)v.findViewById(R.id.switch_NotYetDraftedLeagues_dialogMyTeamsFilters);
        mNotYetDraftedFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mAlreadyDraftedFilterSwitch = (Switch)v.findViewById(R.id.switch_AlreadyDraftedLeagues_dialogMyTeamsFilters);
        mAlreadyDraftedFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        mPlayoffsFilterSwitch = (Switch)v.findViewById(R.id.switch_PlayoffsLeagues_dialogMyTeamsFilters);
        mPlayoffsFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                changeFilterSwitchValue(buttonView);
            }
        });

        // Must run after every switch field above is assigned, since it calls setChecked on them.
        setSwitchValues();

        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }

    /**
     * Maps filter IDs 1 to 11 onto the eleven switches. IDs outside that range are skipped, and if
     * an ID appears twice, the later entry's value is the one that stays on the switch.
     */
    private void setSwitchValues ()
    {
        for (int i = 0; i < mFilters.size(); i++)
        {
            MyTeamsFilter filter = mFilters.get(i);
            switch (filter.getMyTeamsLeagueFilterID())
            {
                case 1:
                    mMEFilterSwitch.setChecked(filter.isFilterValue());
                    break;
                case 2:
                    mFPCFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 3:
                    mBestBallFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 4:
                    mNonBestBallFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 5:
                    mDynastyFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 6:
                    mHighStakesFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 7:
                    mTerminatorFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 8:
                    mSuperBracketFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 9:
                    mNotYetDraftedFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 10:
                    mAlreadyDraftedFilterSwitch.setChecked(filter.isFilterValue());
                    break;

                case 11:
                    mPlayoffsFilterSwitch.setChecked(filter.isFilterValue());
                    break;
            }

        }
    }
    private void changeFilterSwitchValue (CompoundButton buttonView)
    {
        Switch theSwitch = (Switch)buttonView;
        // The switch's tag must hold the integer text of its filter ID, for example "5" gives ID
        // 5. A null tag throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        int myTeamsLeagueFilterID = Integer.valueOf(theSwitch.getTag().toString());
        boolean filterValue = theSwitch.isChecked();

        // A new filter object is built from the switch rather than updating an entry of mFilters.
        MyTeamsFilter myTeamsFilter = new MyTeamsFilter(myTeamsLeagueFilterID, filterValue);
        // Each toggle starts its own background task, so switching several filters quickly sends
        // one request per change.
        new SetMyTeamsLeagueFilter().execute(myTeamsFilter);
    }

    @Override
    public void onResume ()
    {
        super.onResume();

        // The size is set in onResume, after the dialog window exists, at one pixel less than the
        // screen in each dimension; for example, a 1080 by 1920 screen gives a 1079 by 1919
        // window.
        int width = getResources().getDisplayMetrics().widthPixels - 1;
        int height = getResources().getDisplayMetrics().heightPixels - 1;
        getDialog().getWindow().setLayout(width, height);
    }


    /**
     * Runs the web API call off the main thread. The returned value reaches onPostExecute, which
     * does nothing with it, so the dialog shows no success or failure.
     */
    private class SetMyTeamsLeagueFilter extends AsyncTask<MyTeamsFilter, Void, SetMyTeamsLeagueFilterReturnValue>
    {
        @Override
        protected SetMyTeamsLeagueFilterReturnValue doInBackground (MyTeamsFilter... params)
        {
            MyTeamsFilter filter = params[0];
            // The session ID is read from the application's active session when the task runs, not
            // when the switch was toggled.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            int myTeamsLeagueFilterID = filter.getMyTeamsLeagueFilterID();
            boolean filterValue = filter.isFilterValue();


            return new FFPCWebAPI().setMyTeamsLeagueFilterValue(sessionID, myTeamsLeagueFilterID, filterValue);
        }

        @Override
        protected void onPostExecute (SetMyTeamsLeagueFilterReturnValue setMyTeamsLeagueFilterReturnValue)
        {

        }
    }

    // Send the result back to the target fragment
    private void sendResult (int resultCode)
    {
        // With no target fragment set, the close button only dismisses the dialog and no result is
        // delivered.
        if (getTargetFragment() == null)
        {
            return;
        }

        // The request code given when the target was set is passed back so the target can tell
        // which dialog this result came from.
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
    }
}
