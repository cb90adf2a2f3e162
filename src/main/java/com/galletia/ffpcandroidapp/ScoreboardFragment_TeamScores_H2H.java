/*
 * Shows a scrollable list of head-to-head matchups, one row per MatchupScoreSummary, with the home
 * team in the team1 views and the away team in the team2 views. Each side shows a name, a win-loss
 * record, projected and actual points, and a logo. The fragment is retained across configuration
 * changes and owns two logo downloaders, one for home logos and one for away logos; they are
 * started in onCreate, emptied when the view goes and stopped in onDestroy. Rows appear only after
 * refreshData pulls the host activity's matchups into a new adapter, and tapping a row sends that
 * matchup's home team to the control fragment.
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

public class ScoreboardFragment_TeamScores_H2H extends Fragment {
    private final static String TAG = "JGS";

    private static final String ARGS_TEAM = "team";

    /**
     * Set in onAttach and cleared in onDetach; the adapter inflates rows and the row click reaches
     * the fragment manager through it, so both need the fragment to be attached.
     */
    protected FragmentActivity mActivity;

    private RecyclerView mMatchupScoresRecyclerView;
    private MatchupsAdapter mMatchupsAdapter;
    /**
     * Home and away each have their own downloader and listener, so a finished bitmap goes to
     * bindHomeDrawable or bindAwayDrawable on the same row holder.
     */
    private TeamLogoDownloader<MatchupScoreHolder> mHomeTeamLogoDownloader;
    private TeamLogoDownloader<MatchupScoreHolder> mAwayTeamLogoDownloader;

    public ScoreboardFragment_TeamScores_H2H() {
    }

    public static ScoreboardFragment_TeamScores_H2H newInstance(Team team) {
        Bundle args = new Bundle();
        // The team is kept in the arguments under the "team" key, so it stays with the fragment if
        // the framework recreates it.
        args.putParcelable(ARGS_TEAM, team);

        ScoreboardFragment_TeamScores_H2H fragment = new ScoreboardFragment_TeamScores_H2H();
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
        // Retaining the instance keeps both downloaders and their queues alive through rotation,
        // so onCreate and onDestroy run once for the fragment's life while onCreateView and
        // onDestroyView still run on every rotation.
        setRetainInstance(true);

        // A Handler made without arguments binds to the looper of the thread running onCreate,
        // which is the main thread, and the listener below changes ImageViews, which must happen
        // on that thread.
        Handler homeTeamResponseHandler = new Handler();
        mHomeTeamLogoDownloader = new TeamLogoDownloader<>(homeTeamResponseHandler);
        mHomeTeamLogoDownloader.setTeamLogoDownloadListener(
                new TeamLogoDownloader.TeamLogoDownloadListener<MatchupScoreHolder>() {
                    @Override
                    public void onTeamLogoDownloaded(MatchupScoreHolder target, Bitmap team1Logo) {
                        Drawable team1Drawable = new BitmapDrawable(getResources(), team1Logo);
                        target.bindHomeDrawable(team1Drawable);
                    }
                }
        );
        // Started here, before any row is bound, because onBindViewHolder queues requests on it.
        mHomeTeamLogoDownloader.start();
        mHomeTeamLogoDownloader.getLooper();

        Handler awayTeamResponseHandler = new Handler();
        mAwayTeamLogoDownloader = new TeamLogoDownloader<>(awayTeamResponseHandler);
        mAwayTeamLogoDownloader.setTeamLogoDownloadListener(
                new TeamLogoDownloader.TeamLogoDownloadListener<MatchupScoreHolder>() {
                    @Override
                    public void onTeamLogoDownloaded(MatchupScoreHolder target, Bitmap team2Logo) {
                        Drawable team2Drawable = new BitmapDrawable(getResources(), team2Logo);
                        target.bindAwayDrawable(team2Drawable);
                    }
                }
        );
        mAwayTeamLogoDownloader.start();
        mAwayTeamLogoDownloader.getLooper();
    }

    // attach the layout to the view based on the XML file fragment_scoreboard_teamscores_h2h
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scoreboard_teamscores_h2h, container, false);

        mMatchupScoresRecyclerView = (RecyclerView) v.findViewById(R.id.h2h_team_scores);
        // mActivity is already set, because onAttach runs before onCreateView.
        mMatchupScoresRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mMatchupScoresRecyclerView.setNestedScrollingEnabled(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests point at row holders of the view being torn down, so both queues are
        // emptied; the downloaders themselves stay up for the next view of the retained fragment.
        mHomeTeamLogoDownloader.clearQueue();
        mAwayTeamLogoDownloader.clearQueue();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reached only when the fragment is finally destroyed, not on rotation, because the
        // instance is retained.
        mHomeTeamLogoDownloader.quit();
        mAwayTeamLogoDownloader.quit();
    }

    public void refreshData() {
        updateUI();
    }

    /**
     * Every refresh builds a new adapter over the activity's current list, replacing the old one;
     * if the fragment is not added, the list is still read but the RecyclerView is left as it was.
     */
    private void updateUI() {
        ArrayList<MatchupScoreSummary> matchupScoreSummaries = ((ScoreboardActivity) mActivity).getAllMatchupsScores();

        if (isAdded()) {
            mMatchupsAdapter = new MatchupsAdapter(matchupScoreSummaries);
            mMatchupScoresRecyclerView.setAdapter(mMatchupsAdapter);
        }
    }

    private class MatchupsAdapter extends RecyclerView.Adapter<MatchupScoreHolder> {
        private List<MatchupScoreSummary> mScores;

        public MatchupsAdapter(List<MatchupScoreSummary> scores) {
            mScores = scores;
        }

        @Override
        public MatchupScoreHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new MatchupScoreHolder(layoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(MatchupScoreHolder matchupScoreHolder, int position) {
            // Text is bound first, then both logos are cleared to null so a recycled holder does
            // not show the previous row's logos while the new downloads run.
            MatchupScoreSummary score = mScores.get(position);
            matchupScoreHolder.bind(score);
            matchupScoreHolder.bindHomeDrawable(null);
            matchupScoreHolder.bindAwayDrawable(null);
            String homeTeamLogoFilename = score.getHomeTeamLogo();
            // An empty filename queues nothing and leaves that logo blank; home and away are
            // checked separately, so one side can have a logo while the other stays empty.
            if (!homeTeamLogoFilename.isEmpty()) {
                mHomeTeamLogoDownloader.queueTeamLogo(matchupScoreHolder, homeTeamLogoFilename);
            }
            String awayTeamLogoFilename = score.getAwayTeamLogo();
            if (!awayTeamLogoFilename.isEmpty()) {
                mAwayTeamLogoDownloader.queueTeamLogo(matchupScoreHolder, awayTeamLogoFilename);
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

    private class MatchupScoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MatchupScoreSummary mScore;
        private ImageView mTeam1Logo;
        private TextView mTeam1TeamName;
        private TextView mTeam1Record;
        private TextView mTeam1ProjFP;
        private TextView mTeam1FP;
        private ImageView mTeam2Logo;
        private TextView mTeam2TeamName;
        private TextView mTeam2Record;
        private TextView mTeam2ProjFP;
        private TextView mTeam2FP;

        public MatchupScoreHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_scoreboard_teamscores_h2h, parent, false));
            itemView.setOnClickListener(this);
            mTeam1Logo = (ImageView)itemView.findViewById(R.id.h2h_team1_logo);
            mTeam1TeamName = (TextView)itemView.findViewById(R.id.h2h_team1_teamname);
            mTeam1Record = (TextView)itemView.findViewById(R.id.h2h_team1_record);
            mTeam1ProjFP = (TextView)itemView.findViewById(R.id.h2h_team1_projectedfp);
            mTeam1FP = (TextView)itemView.findViewById(R.id.h2h_team1_fp);
            mTeam2Logo = (ImageView)itemView.findViewById(R.id.h2h_team2_logo);
            mTeam2TeamName = (TextView)itemView.findViewById(R.id.h2h_team2_teamname);
            mTeam2Record = (TextView)itemView.findViewById(R.id.h2h_team2_record);
            mTeam2ProjFP = (TextView)itemView.findViewById(R.id.h2h_team2_projectedfp);
            mTeam2FP = (TextView)itemView.findViewById(R.id.h2h_team2_fp);
        }

        public void bind(MatchupScoreSummary score) {
            mScore = score;
            mTeam1TeamName.setText(score.getHomeTeamName());
            // The record is wins, a dash, then losses, so 9 wins and 4 losses gives "9-4"; points
            // go through Double.toString, so 120 shows as "120.0".
            String team1_record = Integer.toString(score.getHomeTeamWins()) + "-" +
                    Integer.toString(score.getHomeTeamLosses());
            mTeam1Record.setText(team1_record);
            mTeam1ProjFP.setText(Double.toString(score.getHomeTeamProjectedFantasyPoints()));
            mTeam1FP.setText(Double.toString(score.getHomeTeamFantasyPoints()));
            mTeam2TeamName.setText(score.getAwayTeamName());
            String team2_record = Integer.toString(score.getAwayTeamWins()) + "-" +
                    Integer.toString(score.getAwayTeamLosses());
            mTeam2Record.setText(team2_record);
            mTeam2ProjFP.setText(Double.toString(score.getAwayTeamProjectedFantasyPoints()));
            mTeam2FP.setText(Double.toString(score.getAwayTeamFantasyPoints()));
        }

        public void bindHomeDrawable(Drawable drawable) {
            mTeam1Logo.setImageDrawable(drawable);

        }

        public void bindAwayDrawable(Drawable drawable) {
            mTeam2Logo.setImageDrawable(drawable);

        }

        @Override
        public void onClick(View v) {
            // Finds whatever fragment sits in the fragment_control container. If there is none,
            // the tap does nothing; otherwise the fragment is cast to ScoreboardControlFragment
            // and given the home team's ID, even though the row shows both teams.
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
