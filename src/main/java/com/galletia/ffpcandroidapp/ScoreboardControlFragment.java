package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the week picker and the Matchups/Scores toggle for the scoreboard, and keeps the detail
 * fragment and the activity's score data current.
 */
public class ScoreboardControlFragment extends Fragment {

    private static final String ARGS_TEAM = "team";
    private static final String TAG = "JGS";

    //Passed into fragment
    private Team mTeam;

    //UI controls:
    private Button mMatchupsButton;
    private Button mScoresButton;
    private ImageButton mPreviousWeekButton;
    private ImageButton mNextWeekButton;
    private TextView mCurrentWeekLabel;

    //state variables:
    private int mViewMode = 1;      //1 = View Player Scores, 2 = View Team Scores
    private int mViewingTeamID = 1;  //The team ID of the team the user is viewing
    private int mViewingWeek = 1;    //The week the user is viewing

    private int mPlayoffsWeek = 1;   //The playoffs week the user is viewing.
    private int mTotalPlayoffsWeeks = 1; //The total number of playoffs weeks so far.

    /**
     * Built on the thread that creates the fragment, normally the main thread, so the runnable
     * runs there; AsyncTask.execute must be called from that thread.
     */
    Handler updatePlayerScoresHandler = new Handler();
    /**
     * Each run schedules the next one, so once started this repeats every 15 seconds until
     * onDetach removes its callbacks from the handler. Every run starts a new team-scores then
     * player-scores fetch chain.
     */
    Runnable updatePlayerScoresRunnable = new Runnable() {
        @Override
        public void run() {
            new populateTeamScores().execute();

            //Call this code every 15 seconds while viewing the scoreboard:
            updatePlayerScoresHandler.postDelayed(this,15000);
        }
    };

    /**
     * The team goes into the arguments bundle as a Parcelable so onCreate can read it back,
     * including when the fragment is recreated.
     */
    public static ScoreboardControlFragment newInstance(Team team){
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        ScoreboardControlFragment sbFragment = new ScoreboardControlFragment();
        sbFragment.setArguments(args);

        return sbFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        updatePlayerScoresHandler.removeCallbacks(updatePlayerScoresRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the fragment to have been built by newInstance; otherwise there are no
        // arguments to read.
        mTeam = getArguments().getParcelable(ARGS_TEAM);

        mViewingTeamID = mTeam.getTeamID();

        //Initialize the weeks:
        if (mTeam.isPlayoffChallengeDivisionalRoundLeague()) {
            //Current week depends on if it's the divisional round yet.
            if (MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() > 19) {
                // NFL week 20 gives playoffs week 2, and week 21 gives week 3. At week 19 or
                // earlier the playoffs week stays 1 and mTotalPlayoffsWeeks keeps its initial 1.
                mPlayoffsWeek = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() - 18;
                mTotalPlayoffsWeeks = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() - 18;
            } else {
                mPlayoffsWeek = 1;
            }
            mViewingWeek = mPlayoffsWeek;

            Log.d(TAG, "Playoffs Week: " + mPlayoffsWeek);
        } else if (mTeam.isPlayoffChallengeLeague()) {
            if (MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() > 18) {
                // NFL week 19 gives playoffs week 2. At week 18 or earlier both the viewing week
                // and the total stay at 1.
                mPlayoffsWeek = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() - 17;
                mTotalPlayoffsWeeks = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() - 17;
            } else {
                mPlayoffsWeek = 1;
            }
            mViewingWeek = mPlayoffsWeek;

            Log.d(TAG, "Playoffs Week: " + mPlayoffsWeek);
        } else {
            //Current week of the regular season
            mViewingWeek = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scoreboardcontrol, container, false);

        mMatchupsButton = (Button) v.findViewById(R.id.matchup_button);
        mMatchupsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO: This is a hack to make first score view show for TP
                ((ScoreboardActivity) getActivity()).setFirstScoreView(true);

                setPlayerScoresInDetailsView();
            }
        });

        mScoresButton = (Button) v.findViewById(R.id.scores_button);
        mScoresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScoreboardActivity) getActivity()).setFirstScoreView(true);

                setTeamScoresInDetailsView();
            }
        });

        mPreviousWeekButton = (ImageButton) v.findViewById(R.id.prev_week_button);
        mPreviousWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the playoff branch mViewingWeek and mPlayoffsWeek always move together, so
                // checking either one gives the same bound.
                if (mTeam.isPlayoffChallengeLeague())
                {

                    //The minimum viewing playoffs week is 1.
                    if (mPlayoffsWeek > 1) {
                        mViewingWeek--;
                        mPlayoffsWeek--;
                        //TODO: This is a hack to make first score view show for TP
                        ((ScoreboardActivity) getActivity()).setFirstScoreView(true);

                        new populateTeamScores().execute();
                    }
                }
                else {
                    //The minimum viewing week is 1.
                    if (mViewingWeek > 1)
                    {
                        mViewingWeek--;

                        //TODO: This is a hack to make first score view show for TP
                        ((ScoreboardActivity) getActivity()).setFirstScoreView(true);

                        new populateTeamScores().execute();
                    }
                }
            }
        });

        mNextWeekButton = (ImageButton) v.findViewById(R.id.next_week_button);
        mNextWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTeam.isPlayoffChallengeLeague())
                {
                    //Can't go past the last playoffs week so far.
                    if (mViewingWeek < mTotalPlayoffsWeeks) {
                        mViewingWeek++;
                        mPlayoffsWeek++;

                        //TODO: This is a hack to make first score view show for TP
                        ((ScoreboardActivity) getActivity()).setFirstScoreView(true);

                        new populateTeamScores().execute();
                    }
                }
                else
                {
                    //The maximum viewing week is the current NFL season's week.
                    if (mViewingWeek < MyApplication.getSessVarsStore().activeSessVar.getNFLWeek())
                    {
                        mViewingWeek++;

                        //TODO: This is a hack to make first score view show for TP
                        ((ScoreboardActivity) getActivity()).setFirstScoreView(true);

                        new populateTeamScores().execute();
                    }
                }
            }
        });

        mCurrentWeekLabel = (TextView) v.findViewById(R.id.week_label);

        // A delay of 0 loads the first data right away. After that, refreshes follow the 15-second
        // loop.
        updatePlayerScoresHandler.postDelayed(updatePlayerScoresRunnable, 0);

        return v;
    }

    //Update the week label and refresh the data shown in the detail area.
    private void updateUI(){
        mCurrentWeekLabel.setText("Week " + Integer.toString(mViewingWeek));

        Fragment detailViewFragment = getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_detail);

        //TODO: Should probably find a better way to check this periodically.
        if (detailViewFragment.getClass() == ScoreboardFragment_PlayerScores_H2H.class)
        {
            ((ScoreboardFragment_PlayerScores_H2H)detailViewFragment).refreshData();
        } else if (detailViewFragment.getClass() == ScoreboardFragment_TeamScores_H2H.class)
        {
            ((ScoreboardFragment_TeamScores_H2H)detailViewFragment).refreshData();
        } else if (detailViewFragment.getClass() == ScoreboardFragment_PlayerScores_TP.class)
        {
            ((ScoreboardFragment_PlayerScores_TP)detailViewFragment).refreshData();
        } else if (detailViewFragment.getClass() == ScoreboardFragment_TeamScores_TP.class)
        {
            ((ScoreboardFragment_TeamScores_TP)detailViewFragment).refreshData();
        }
    }

    private void updateViewMenus()
    {
        //Reset all buttons:
        mMatchupsButton.setTextColor(Color.WHITE);
        mScoresButton.setTextColor(Color.WHITE);

        //Checked state for selected view;
        switch(mViewMode) {
            case 1: //Selected Player Scores
                mMatchupsButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                break;
            case 2: //Selected Team Scores
                mScoresButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                break;
            // Any unknown mode is shown as player scores, the same as mode 1.
            default:
                mMatchupsButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                break;
        }
    }

    //Done when switching to view scores of a different team.
    public void selectScoresToShowInDetail(int viewingTeamID){
        mViewingTeamID = viewingTeamID;

        setPlayerScoresInDetailsView();
    }


    //Call when clicking on View Player Scores button
    private void setPlayerScoresInDetailsView(){

        mViewMode = 1;

        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment detailViewFragment = fm.findFragmentById(R.id.fragment_detail);


        if (mTeam.isHeadToHeadLeague()) {
            // The detail fragment is replaced only when it is missing or of another class. The
            // data fetch below still runs when the existing fragment is kept.
            if (detailViewFragment == null) {
                detailViewFragment = ((ScoreboardActivity)getActivity()).createH2HPlayerScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            } else if (detailViewFragment.getClass() != ScoreboardFragment_PlayerScores_H2H.class) {
                // The remove and the add are committed as separate transactions, and both run
                // asynchronously after this method returns.
                fm.beginTransaction().remove(detailViewFragment).commit();
                detailViewFragment = ((ScoreboardActivity)getActivity()).createH2HPlayerScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            }
        } else {
            if (detailViewFragment == null) {
                detailViewFragment = ((ScoreboardActivity)getActivity()).createTPPlayerScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            } else if (detailViewFragment.getClass() != ScoreboardFragment_PlayerScores_TP.class) {
                fm.beginTransaction().remove(detailViewFragment).commit();
                detailViewFragment = ((ScoreboardActivity)getActivity()).createTPPlayerScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            }
        }

        //Update the detailview
        new populateTeamScores().execute();

        updateViewMenus();
    }

    //Call when clicking on View Team Scores button
    private void setTeamScoresInDetailsView(){

        mViewMode = 2;

        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment detailViewFragment = fm.findFragmentById(R.id.fragment_detail);

        // Same structure as setPlayerScoresInDetailsView, using the team scores fragments.
        if (mTeam.isHeadToHeadLeague()) {
            if (detailViewFragment == null) {
                detailViewFragment = ((ScoreboardActivity)getActivity()).createH2HTeamScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            } else if (detailViewFragment.getClass() != ScoreboardFragment_TeamScores_H2H.class) {
                fm.beginTransaction().remove(detailViewFragment).commit();
                detailViewFragment = ((ScoreboardActivity)getActivity()).createH2HTeamScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            }
        } else {
            if (detailViewFragment == null) {
                detailViewFragment = ((ScoreboardActivity)getActivity()).createTPTeamScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            } else if (detailViewFragment.getClass() != ScoreboardFragment_TeamScores_TP.class) {
                fm.beginTransaction().remove(detailViewFragment).commit();
                detailViewFragment = ((ScoreboardActivity)getActivity()).createTPTeamScoresFragment();
                fm.beginTransaction()
                        .add(R.id.fragment_detail, detailViewFragment)
                        .commit();
            }
        }

        //Update the detailview
        new populateTeamScores().execute();

        updateViewMenus();
    }

    /**
     * The week and team are read when the background work runs, so a later click can change them
     * before the request is made.
     */
    private class populateTeamScores extends AsyncTask<Void, Void, ArrayList<MatchupScoreSummary>> {
        @Override
        protected ArrayList<MatchupScoreSummary> doInBackground(Void... params) {

            FFPCWebAPI wa = new FFPCWebAPI();

            return wa.getAllMatchupScores(mTeam.getLeagueID(), mViewingWeek);
        }

        /**
         * Runs on the main thread and casts getActivity(); nothing is done once the fragment is no
         * longer attached to its activity. The player scores fetch starts only after the matchup
         * summaries have been handed to the activity.
         */
        @Override
        protected void onPostExecute(ArrayList<MatchupScoreSummary> matchupSummaries) {

            if (getActivity() == null) {
                return;
            }

            ((ScoreboardActivity)getActivity()).setAllMatchupsScores(matchupSummaries);

            //Load the individual player scoreboard
            new populatePlayerScores().execute();
        }
    }

    private class populatePlayerScores extends AsyncTask<Void, Void, MatchupScoreboardVM> {
        @Override
        protected MatchupScoreboardVM doInBackground(Void... params) {

            FFPCWebAPI wa = new FFPCWebAPI();

            return wa.getMatchupScoreboard(mTeam.getLeagueID(), mViewingWeek, mViewingTeamID);
        }

        /**
         * updateUI runs last so that the detail fragment refreshes only after the activity holds
         * both the matchup summaries and this scoreboard.
         */
        @Override
        protected void onPostExecute(MatchupScoreboardVM matchupScoreboardVM) {
            if (getActivity() == null) {
                return;
            }
            ((ScoreboardActivity)getActivity()).setMatchupScoreboard(matchupScoreboardVM);

            updateUI();
        }
    }
}
