/*
 * Shows a scrollable list with one row per team, giving its name, win-loss record, projected and
 * actual points, and logo, all read from the home-team side of each MatchupScoreSummary. The
 * retained fragment owns one logo downloader, which is started in onCreate, emptied in
 * onDestroyView and stopped in onDestroy. refreshData pulls the host activity's matchup list into
 * a new adapter, and tapping a row asks the control fragment to show that team in detail.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScoreboardFragment_TeamScores_TP extends Fragment {
    private final static String TAG = "JGS";

    private static final String ARGS_TEAM = "team";

    /**
     * Set in onAttach and cleared in onDetach; the adapter's inflater and the row click both go
     * through it, so they need the fragment to be attached.
     */
    protected FragmentActivity mActivity;

    private RecyclerView mTeamScoresRecyclerView;
    private TeamScoresAdapter mMTeamScoresAdapter;
    /**
     * The listener turns each downloaded bitmap into a drawable and hands it to the row holder
     * that queued the request.
     */
    private TeamLogoDownloader<TeamScoreHolder> mTeamLogoDownloader;

    public ScoreboardFragment_TeamScores_TP() {
    }

    public static ScoreboardFragment_TeamScores_TP newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        ScoreboardFragment_TeamScores_TP fragment = new ScoreboardFragment_TeamScores_TP();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        setRetainInstance(true);

        // This is important; it allows the background thread to last through config changes.
        // This would allow the background instance to keep downloading the team logos without interruption.

        Handler responseHandler = new Handler();
        // The Handler binds to the looper of the thread running onCreate, which is the main
        // thread, and the listener changes an ImageView, which must happen on that thread.
        mTeamLogoDownloader = new TeamLogoDownloader<>(responseHandler);
        mTeamLogoDownloader.setTeamLogoDownloadListener(
                new TeamLogoDownloader.TeamLogoDownloadListener<TeamScoreHolder>() {
                    @Override
                    public void onTeamLogoDownloaded(TeamScoreHolder target, Bitmap teamLogo) {
                        Drawable drawable = new BitmapDrawable(getResources(), teamLogo);
                        target.bindDrawable(drawable);
                    }
                }
        );
        // Started before any row is bound, because onBindViewHolder queues requests on it.
        mTeamLogoDownloader.start();
        mTeamLogoDownloader.getLooper();
    }

    // attach the layout to the view based on the XML file fragment_scoreboard_teamscores_tp
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scoreboard_teamscores_tp, container, false);

        mTeamScoresRecyclerView = (RecyclerView) v.findViewById(R.id.tp_team_scores);
        // mActivity is already set here, because onAttach comes before onCreateView.
        mTeamScoresRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mTeamScoresRecyclerView.setNestedScrollingEnabled(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued requests refer to holders of the view now gone, so they are dropped; the
        // downloader stays up for the retained fragment's next view.
        mTeamLogoDownloader.clearQueue();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only on final destruction, not on rotation, because the instance is retained.
        mTeamLogoDownloader.quit();
    }

    public void refreshData() {
        // Trigger refreshing data on the instance that was retained
        updateUI();
    }

    /**
     * Each refresh replaces the adapter with one over the activity's current list; if the fragment
     * is not added, the list is read but the RecyclerView is left unchanged.
     */
    private void updateUI() {
        ArrayList<MatchupScoreSummary> matchupScoreSummaries = ((ScoreboardActivity) mActivity).getAllMatchupsScores();

        if (isAdded()) {
            mMTeamScoresAdapter = new TeamScoresAdapter(matchupScoreSummaries);
            mTeamScoresRecyclerView.setAdapter(mMTeamScoresAdapter);
        }
    }

    private class TeamScoresAdapter extends RecyclerView.Adapter<TeamScoreHolder> {
        private List<MatchupScoreSummary> mScores;

        public TeamScoresAdapter(List<MatchupScoreSummary> scores) {
            mScores = scores;
        }

        @Override
        public TeamScoreHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new TeamScoreHolder(layoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(TeamScoreHolder TeamScoreHolder, int position) {
            MatchupScoreSummary score = mScores.get(position);
            TeamScoreHolder.bind(score);
            // Clears the logo so a recycled holder does not show the previous team's logo while
            // the new one downloads.
            TeamScoreHolder.bindDrawable(null);
            // Only the home logo is used, matching bind, which reads only home-team fields; an
            // empty filename queues nothing and the logo stays blank.
            String teamLogoFilename = score.getHomeTeamLogo();
            if (!teamLogoFilename.isEmpty()) {
                mTeamLogoDownloader.queueTeamLogo(TeamScoreHolder, teamLogoFilename);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (mScores == null) {
                return 0;
            }
            return mScores.size();
        }
    }

    private class TeamScoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MatchupScoreSummary mScore;
        private ImageView mTeamLogo;
        private TextView mTeamName;
        private TextView mRecord;
        private TextView mProjFP;
        private TextView mFP;

        public TeamScoreHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_scoreboard_teamscores_tp, parent, false));
            itemView.setOnClickListener(this);
            mTeamLogo = (ImageView)itemView.findViewById(R.id.tp_teamlogo);
            mTeamName = (TextView)itemView.findViewById(R.id.tp_teamname);
            mRecord = (TextView)itemView.findViewById(R.id.tp_record);
            mProjFP = (TextView)itemView.findViewById(R.id.tp_projfp);
            mFP = (TextView)itemView.findViewById(R.id.tp_fp);
        }

        public void bind(MatchupScoreSummary score) {
            mScore = score;
            mTeamName.setText(score.getHomeTeamName());
            // Wins and losses are joined by a dash, so 6 wins and 7 losses gives "6-7"; points use
            // Double.toString, so 101 shows as "101.0".
            String record = Integer.toString(score.getHomeTeamWins()) + "-" +
                    Integer.toString(score.getHomeTeamLosses());
            mRecord.setText(record);
            mProjFP.setText(Double.toString(score.getHomeTeamProjectedFantasyPoints()));
            mFP.setText(Double.toString(score.getHomeTeamFantasyPoints()));
        }

        public void bindDrawable(Drawable drawable) {
            mTeamLogo.setImageDrawable(drawable);

        }

        @Override
        public void onClick(View v) {
            // If the fragment_control container holds no fragment, the tap is ignored; otherwise
            // that fragment is cast to ScoreboardControlFragment and given this row's home team
            // ID.
            FragmentManager fm = mActivity.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment_control);
            if (fragment != null) {
                int homeTeamID = mScore.getHomeTeamID();

                ScoreboardControlFragment controlFragment = (ScoreboardControlFragment) fragment;
                controlFragment.selectScoresToShowInDetail(homeTeamID);
            }
        }
    }
}
