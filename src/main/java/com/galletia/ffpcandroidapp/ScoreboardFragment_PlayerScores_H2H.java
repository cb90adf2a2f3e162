/*
 * Shows a head-to-head fantasy matchup: a header for each of two teams (logo, name, projected and
 * actual fantasy points, and a side-action button) above two lists, starters and bench, where each
 * row pairs team 1's and team 2's player for one slot. The fragment holds no scoreboard of its
 * own. Each refreshData call reads the current matchup from the host ScoreboardActivity, rewrites
 * the header, builds new adapters for both lists, queues the two logos on a background downloader,
 * and blinks a total green or red when it changed since the last refresh. In all the shown code,
 * team 1 is the home team and team 2 the away team. The host must be a ScoreboardActivity, and the
 * lists stay empty until refreshData runs after the view exists.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The instance is retained across configuration changes. So onCreate and onDestroy, which start
 * and stop the logo downloader, run once for the fragment's life, while onCreateView and
 * onDestroyView run again for each rebuilt view.
 */
public class ScoreboardFragment_PlayerScores_H2H extends Fragment {
    private static final String TAG = "JGS";
    /**
     * Bundle key under which newInstance stores the Team and onCreate reads it back. Both sides
     * must use this same key.
     */
    private static final String ARGS_TEAM = "team";

    /**
     * Host captured in onAttach and cleared in onDetach. The click handlers, the adapters and
     * updateUI cast it to ScoreboardActivity or use it as a Context, so they work only while the
     * fragment is attached.
     */
    protected FragmentActivity mActivity;
    /**
     * Header views, found in onCreateView and rewritten on every refresh. The two FP views also
     * hold the previous totals that updateUI parses back and compares against.
     */
    private TextView mTeam1Name;
    private TextView mTeam1ProjectedFP;
    private TextView mTeam1FP;
    private TextView mTeam2Name;
    private TextView mTeam2ProjectedFP;
    private TextView mTeam2FP;

    /**
     * The lists get a new adapter on every updateUI; their data is never changed in place.
     */
    private RecyclerView mStartersRecyclerView;
    private StartersAdapter mStartersAdapter;
    private RecyclerView mBenchRecyclerView;
    private BenchAdapter mBenchAdapter;
    /**
     * The fragment's own team, from the arguments. updateUI compares its name with each header
     * team to hide that team's side-action button, and openCreateSideAction passes it on.
     */
    private Team mTeam;

    private ImageView mTeam1Logo;
    private Button mTeam1SideAction;
    private ImageView mTeam2Logo;
    private Button mTeam2SideAction;

    /**
     * Loads logos off the main thread. Each request names the ImageView that receives the bitmap,
     * and the listener set in onCreate applies it.
     */
    private TeamLogoDownloader<ImageView> mTeamLogoDownloader;

    /**
     * Builds the fragment with the Team as a Parcelable argument, so it is kept with the
     * fragment's arguments and does not go through a constructor.
     */
    public static ScoreboardFragment_PlayerScores_H2H newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        ScoreboardFragment_PlayerScores_H2H fragment = new ScoreboardFragment_PlayerScores_H2H();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A retained fragment outlives its activity across a configuration change. Clearing the
        // reference here stops the old activity from being held until the next onAttach.
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps mTeam and the running downloader across rotations. The views are still
        // rebuilt, so every view field is replaced each time onCreateView runs.
        setRetainInstance(true);

        // Precondition: the fragment was built by newInstance. Otherwise getArguments() returns
        // null and this line throws.
        mTeam = getArguments().getParcelable(ARGS_TEAM);

        // A no-argument Handler binds to the current thread's looper, which is the main thread
        // here. The listener below sets an ImageView's drawable, which Android allows only on the
        // main thread.
        Handler responseHandler = new Handler();
        mTeamLogoDownloader = new TeamLogoDownloader<>(responseHandler);
        mTeamLogoDownloader.setTeamLogoDownloadListener(
                new TeamLogoDownloader.TeamLogoDownloadListener<ImageView>() {
                    @Override
                    public void onTeamLogoDownloaded(ImageView teamNameView, Bitmap teamLogo) {
                        // Building the drawable with this fragment's resources sets its density to
                        // the screen's, so the bitmap is scaled to match.
                        Drawable logoDrawable = new BitmapDrawable(getResources(), teamLogo);
                        teamNameView.setImageDrawable(logoDrawable);
                    }
                }
        );
        // Started once for each fragment instance. onDestroy quits it, while onDestroyView only
        // clears pending requests.
        mTeamLogoDownloader.start();
        mTeamLogoDownloader.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_scoreboard_playerscores_h2h, container, false);

        mTeam1Logo = (ImageView) view.findViewById(R.id.h2h_scores_team1_teamLogo);
        mTeam1Name = (TextView) view.findViewById(R.id.h2h_scores_team1_teamName);
        mTeam1ProjectedFP = (TextView) view.findViewById(R.id.h2h_scores_team1_projfp);
        mTeam1FP = (TextView) view.findViewById(R.id.h2h_scores_team1_fp);
        mTeam1SideAction = (Button) view.findViewById(R.id.h2h_scores_team1_sideaction);
        // The team ID is read from the activity's scoreboard when the button is clicked, not when
        // it is built, so a click after a refresh uses the current matchup. Team 1's button maps
        // to the home team.
        mTeam1SideAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer thisTeamID = ((ScoreboardActivity) mActivity).getMatchupScoreboard().getHomeTeamID();
                openCreateSideAction(thisTeamID);
            }
        });

        mTeam2Logo = (ImageView) view.findViewById(R.id.h2h_scores_team2_teamLogo);
        mTeam2Name = (TextView) view.findViewById(R.id.h2h_scores_team2_teamName);
        mTeam2ProjectedFP = (TextView) view.findViewById(R.id.h2h_scores_team2_projfp);
        mTeam2FP = (TextView) view.findViewById(R.id.h2h_scores_team2_fp);
        mTeam2SideAction = (Button) view.findViewById(R.id.h2h_scores_team2_sideaction);
        // Mirror of team 1's handler, mapped to the away team's ID.
        mTeam2SideAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer thisTeamID = ((ScoreboardActivity) mActivity).getMatchupScoreboard().getAwayTeamID();
                openCreateSideAction(thisTeamID);
            }
        });

        // Both lists are vertical and have nested scrolling turned off, so they take no part in
        // nested scrolling with an enclosing scrolling parent. No adapter is set here, so they
        // show nothing until updateUI attaches one.
        mStartersRecyclerView = (RecyclerView) view.findViewById(R.id.h2h_starting_lineup_scores);
        mStartersRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mStartersRecyclerView.setNestedScrollingEnabled(false);

        mBenchRecyclerView = (RecyclerView) view.findViewById(R.id.h2h_bench_scores);
        mBenchRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBenchRecyclerView.setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending logo requests, which refer to ImageViews from the view being destroyed.
        // The thread keeps running, because the retained fragment builds a new view and queues
        // logos again on the next refresh.
        mTeamLogoDownloader.clearQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the downloader thread started in onCreate. This happens once, when the fragment is
        // finally destroyed, and not on rotation.
        mTeamLogoDownloader.quit();
    }

    /**
     * One starters row: the slot label plus, for each of the two teams, the player in that slot
     * with points and stat line, and either a live-game panel or a scheduled-game panel.
     */
    private class StartingLineupSlotHolder
            extends RecyclerView.ViewHolder {

        private TextView mSlotLabel;

        private ConstraintLayout mTeam1Slot;
        private TextView mTeam1PlayerName;
        private TextView mTeam1PlayerNFLTeam;
        private TextView mTeam1PlayerFP;
        private TextView mTeam1PlayerStatline;
        private ConstraintLayout mTeam1InPrgressNFLGame;
        private TextView mTeam1NFLGameAwayTeam;
        private TextView mTeam1NFLGameAwayTeamPoints;
        private TextView mTeam1NFLGameHomeTeam;
        private TextView mTeam1NFLGameHomeTeamPoints;
        private TextView mTeam1NFLGameStatus;
        private ConstraintLayout mTeam1ScheduledNFLGame;
        private TextView mTeam1ScheduledNFLGameOpponent;
        private TextView mTeam1ScheduledNFLGameKickoffTime;

        private ConstraintLayout mTeam2Slot;
        private TextView mTeam2PlayerName;
        private TextView mTeam2PlayerNFLTeam;
        private TextView mTeam2PlayerFP;
        private TextView mTeam2PlayerStatline;
        private ConstraintLayout mTeam2InPrgressNFLGame;
        private TextView mTeam2NFLGameAwayTeam;
        private TextView mTeam2NFLGameAwayTeamPoints;
        private TextView mTeam2NFLGameHomeTeam;
        private TextView mTeam2NFLGameHomeTeamPoints;
        private TextView mTeam2NFLGameStatus;
        private ConstraintLayout mTeam2ScheduledNFLGame;
        private TextView mTeam2ScheduledNFLGameOpponent;
        private TextView mTeam2ScheduledNFLGameKickoffTime;

        private StartingLineupSlot mSlot;

        public StartingLineupSlotHolder(LayoutInflater inflater, ViewGroup container){
            // Inflates the row layout that BenchSlotHolder also uses and caches every child view
            // once, so bind only sets text, colors and visibility.
            super(inflater.inflate(R.layout.list_item_scoreboard_playerscores_h2h, container, false));

            mTeam1Slot = (ConstraintLayout) itemView.findViewById(R.id.team1_slot);
            mTeam2Slot = (ConstraintLayout) itemView.findViewById(R.id.team2_slot);

            mSlotLabel = (TextView) itemView.findViewById(R.id.starting_slot);

            mTeam1PlayerName = (TextView) itemView.findViewById(R.id.team1_playername);
            mTeam1PlayerNFLTeam = (TextView) itemView.findViewById(R.id.team1_player_nflteam);
            mTeam1PlayerFP = (TextView) itemView.findViewById(R.id.team1_player_fp);
            mTeam1PlayerStatline = (TextView) itemView.findViewById(R.id.team1_player_statline);
            mTeam2PlayerName = (TextView) itemView.findViewById(R.id.team2_playername);
            mTeam2PlayerNFLTeam = (TextView) itemView.findViewById(R.id.team2_player_nflteam);
            mTeam2PlayerFP = (TextView) itemView.findViewById(R.id.team2_player_fp);
            mTeam2PlayerStatline = (TextView) itemView.findViewById(R.id.team2_player_statline);

            mTeam1InPrgressNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team1_nflgame_inprogress);
            mTeam1NFLGameAwayTeam = (TextView) itemView.findViewById(R.id.team1_nflgame_awayteam);
            mTeam1NFLGameAwayTeamPoints = (TextView) itemView.findViewById(R.id.team1_nflgame_awayteampoints);
            mTeam1NFLGameHomeTeam = (TextView) itemView.findViewById(R.id.team1_nflgame_hometeam);
            mTeam1NFLGameHomeTeamPoints = (TextView) itemView.findViewById(R.id.team1_nflgame_hometeampoints);
            mTeam1NFLGameStatus = (TextView) itemView.findViewById(R.id.team1_nflgame_gamestatus);
            mTeam1ScheduledNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team1_nflgame_scheduled);
            mTeam1ScheduledNFLGameOpponent = (TextView) itemView.findViewById(R.id.team1_schedulednflgame_opponent);
            mTeam1ScheduledNFLGameKickoffTime = (TextView) itemView.findViewById(R.id.team1_schedulednflgame_kickofftime);

            mTeam2InPrgressNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team2_nflgame_inprogress);
            mTeam2NFLGameAwayTeam = (TextView) itemView.findViewById(R.id.team2_nflgame_awayteam);
            mTeam2NFLGameAwayTeamPoints = (TextView) itemView.findViewById(R.id.team2_nflgame_awayteampoints);
            mTeam2NFLGameHomeTeam = (TextView) itemView.findViewById(R.id.team2_nflgame_hometeam);
            mTeam2NFLGameHomeTeamPoints = (TextView) itemView.findViewById(R.id.team2_nflgame_hometeampoints);
            mTeam2NFLGameStatus = (TextView) itemView.findViewById(R.id.team2_nflgame_gamestatus);
            mTeam2ScheduledNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team2_nflgame_scheduled);
            mTeam2ScheduledNFLGameOpponent = (TextView) itemView.findViewById(R.id.team2_schedulednflgame_opponent);
            mTeam2ScheduledNFLGameKickoffTime = (TextView) itemView.findViewById(R.id.team2_schedulednflgame_kickofftime);
        }

        /**
         * Holders are recycled, so every call must set the state of every view. On each side, each
         * path sets the player views and both game panels to VISIBLE or GONE, and the background
         * is reset first. Each side has three cases: empty slot, filled and locked (live panel),
         * and filled and unlocked (scheduled panel).
         */
        public void bind(StartingLineupSlot startingLineupSlot){
            mSlot = startingLineupSlot;
            mSlotLabel.setText(mSlot.getSlotLabel());

            // Reset to white before the branches, because only the locked case sets a color.
            // Without this, a recycled row would keep the live or final color of its previous
            // player.
            mTeam1Slot.setBackgroundColor(Color.WHITE);
            mTeam2Slot.setBackgroundColor(Color.WHITE);

            if(mSlot.isSlotFilledForTeam1()){
                RosteredPlayer team1Player = mSlot.getTeam1Player();
                mTeam1PlayerName.setVisibility(View.VISIBLE);
                mTeam1PlayerNFLTeam.setVisibility(View.VISIBLE);
                mTeam1PlayerFP.setVisibility(View.VISIBLE);
                mTeam1PlayerStatline.setVisibility(View.VISIBLE);
                mTeam1PlayerName.setText(team1Player.getFullName());
                mTeam1PlayerNFLTeam.setText(team1Player.getNFLTeam());
                // Points go through Double.toString, so 12.5 shows as "12.5" and a whole 10 shows
                // as "10.0".
                mTeam1PlayerFP.setText(Double.toString(team1Player.getFantasyPoints()));
                mTeam1PlayerStatline.setText(team1Player.getStatsText());

                // A locked player gets a colored background and the live panel with both teams'
                // scores and the game status. An unlocked player gets the next opponent and
                // kickoff time.
                if(team1Player.isLocked()) {
                    // NFL Game Information
                    if(team1Player.getGameStatus().toLowerCase().equals("final")){
                        // The status is lowercased before the compare, so "Final" and "FINAL" also
                        // pick the completed color. Any other status gets the green in-progress
                        // color.
                        mTeam1Slot.setBackgroundColor(getResources().getColor(R.color.liveScoringPlayerComplete));
                    }
                    else{
                        mTeam1Slot.setBackgroundColor((getResources().getColor(R.color.liveScoringGreen)));
                    }
                    // This branch shows the live panel and hides the scheduled one, so a filled
                    // slot never shows both.
                    mTeam1InPrgressNFLGame.setVisibility(View.VISIBLE);
                    mTeam1NFLGameAwayTeam.setText(team1Player.getGameVisitorTeam());
                    mTeam1NFLGameAwayTeamPoints.setText(Integer.toString(team1Player.getGameVisitorScore()));
                    mTeam1NFLGameHomeTeam.setText(team1Player.getGameHomeTeam());
                    mTeam1NFLGameHomeTeamPoints.setText(Integer.toString(team1Player.getGameHomeTeamScore()));
                    mTeam1NFLGameStatus.setText(team1Player.getGameStatus());
                    mTeam1ScheduledNFLGame.setVisibility(View.GONE);
                }
                else{
                    mTeam1InPrgressNFLGame.setVisibility(View.GONE);
                    mTeam1ScheduledNFLGame.setVisibility(View.VISIBLE);
                    mTeam1ScheduledNFLGameOpponent.setText(team1Player.getNextGameOpponent());
                    mTeam1ScheduledNFLGameKickoffTime.setText(team1Player.getNextGameKickoff());
                }
            }
            else{
                // Empty slot for team 1: every player and game view is hidden, leaving the white
                // background and the shared slot label.
                mTeam1PlayerName.setVisibility(View.GONE);
                mTeam1PlayerNFLTeam.setVisibility(View.GONE);
                mTeam1PlayerFP.setVisibility(View.GONE);
                mTeam1PlayerStatline.setVisibility(View.GONE);
                mTeam1InPrgressNFLGame.setVisibility(View.GONE);
                mTeam1ScheduledNFLGame.setVisibility((View.GONE));
            }


            // Team 2 goes through the same three cases on its own. A row can show a player on one
            // side and an empty slot on the other.
            if(mSlot.isSlotFilledForTeam2()){
                RosteredPlayer team2Player = mSlot.getTeam2Player();
                mTeam2PlayerName.setVisibility(View.VISIBLE);
                mTeam2PlayerNFLTeam.setVisibility(View.VISIBLE);
                mTeam2PlayerFP.setVisibility(View.VISIBLE);
                mTeam2PlayerStatline.setVisibility(View.VISIBLE);
                mTeam2PlayerName.setText(team2Player.getFullName());
                mTeam2PlayerNFLTeam.setText(team2Player.getNFLTeam());
                mTeam2PlayerFP.setText(Double.toString(team2Player.getFantasyPoints()));
                mTeam2PlayerStatline.setText(team2Player.getStatsText());

                if(team2Player.isLocked()) {
                    // NFL Game Information
                    if(team2Player.getGameStatus().toLowerCase().equals("final")){
                        mTeam2Slot.setBackgroundColor(getResources().getColor(R.color.liveScoringPlayerComplete));
                    }
                    else{
                        mTeam2Slot.setBackgroundColor((getResources().getColor(R.color.liveScoringGreen)));
                    }
                    mTeam2InPrgressNFLGame.setVisibility(View.VISIBLE);
                    mTeam2NFLGameAwayTeam.setText(team2Player.getGameVisitorTeam());
                    mTeam2NFLGameAwayTeamPoints.setText(Integer.toString(team2Player.getGameVisitorScore()));
                    mTeam2NFLGameHomeTeam.setText(team2Player.getGameHomeTeam());
                    mTeam2NFLGameHomeTeamPoints.setText(Integer.toString(team2Player.getGameHomeTeamScore()));
                    mTeam2NFLGameStatus.setText(team2Player.getGameStatus());
                    mTeam2ScheduledNFLGame.setVisibility(View.GONE);
                }
                else{
                    mTeam2InPrgressNFLGame.setVisibility(View.GONE);
                    mTeam2ScheduledNFLGame.setVisibility(View.VISIBLE);
                    mTeam2ScheduledNFLGameOpponent.setText(team2Player.getNextGameOpponent());
                    mTeam2ScheduledNFLGameKickoffTime.setText(team2Player.getNextGameKickoff());
                }
            }
            else{
                mTeam2PlayerName.setVisibility(View.GONE);
                mTeam2PlayerNFLTeam.setVisibility(View.GONE);
                mTeam2PlayerFP.setVisibility(View.GONE);
                mTeam2PlayerStatline.setVisibility(View.GONE);
                mTeam2InPrgressNFLGame.setVisibility(View.GONE);
                mTeam2ScheduledNFLGame.setVisibility((View.GONE));
            }

        }
    }

    /**
     * Adapter over the starting slots of one scoreboard snapshot. updateUI replaces it on each
     * refresh instead of updating the list.
     */
    private class StartersAdapter
            extends RecyclerView.Adapter<StartingLineupSlotHolder> {

        private List<StartingLineupSlot> mSlots;

        public StartersAdapter(List<StartingLineupSlot> slots){
            mSlots = slots;
        }

        @Override
        public StartingLineupSlotHolder onCreateViewHolder(ViewGroup container, int viewType) {

            // Uses the host activity as the inflater's context, so rows are inflated with the
            // activity's theme.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

            return new StartingLineupSlotHolder(layoutInflater, container);
        }

        @Override
        public void onBindViewHolder(StartingLineupSlotHolder holder, int position){
            // RecyclerView binds only positions below getItemCount(), so a null list returns a
            // count of 0 and never reaches this get.
            StartingLineupSlot startingLineupSlot = mSlots.get(position);
            holder.bind(startingLineupSlot);

        }

        @Override
        public int getItemCount(){
            // A scoreboard with no list of starting slots shows as an empty list and does not
            // throw.
            if(mSlots == null){
                return 0;
            }
            return mSlots.size();
        }
    }

    /**
     * Bench row holder. It inflates the same layout and binds the same way as
     * StartingLineupSlotHolder, except for the fixed slot label.
     */
    private class BenchSlotHolder
            extends RecyclerView.ViewHolder {

        private TextView mSlotLabel;

        private ConstraintLayout mTeam1Slot;
        private TextView mTeam1PlayerName;
        private TextView mTeam1PlayerNFLTeam;
        private TextView mTeam1PlayerFP;
        private TextView mTeam1PlayerStatline;
        private ConstraintLayout mTeam1InPrgressNFLGame;
        private TextView mTeam1NFLGameAwayTeam;
        private TextView mTeam1NFLGameAwayTeamPoints;
        private TextView mTeam1NFLGameHomeTeam;
        private TextView mTeam1NFLGameHomeTeamPoints;
        private TextView mTeam1NFLGameStatus;
        private ConstraintLayout mTeam1ScheduledNFLGame;
        private TextView mTeam1ScheduledNFLGameOpponent;
        private TextView mTeam1ScheduledNFLGameKickoffTime;

        private ConstraintLayout mTeam2Slot;
        private TextView mTeam2PlayerName;
        private TextView mTeam2PlayerNFLTeam;
        private TextView mTeam2PlayerFP;
        private TextView mTeam2PlayerStatline;
        private ConstraintLayout mTeam2InPrgressNFLGame;
        private TextView mTeam2NFLGameAwayTeam;
        private TextView mTeam2NFLGameAwayTeamPoints;
        private TextView mTeam2NFLGameHomeTeam;
        private TextView mTeam2NFLGameHomeTeamPoints;
        private TextView mTeam2NFLGameStatus;
        private ConstraintLayout mTeam2ScheduledNFLGame;
        private TextView mTeam2ScheduledNFLGameOpponent;
        private TextView mTeam2ScheduledNFLGameKickoffTime;

        /**
         * Bench entries reuse the StartingLineupSlot type, which carries a player for each team.
         */
        private StartingLineupSlot mBenchSlot;

        public BenchSlotHolder(LayoutInflater inflater, ViewGroup container){
            super(inflater.inflate(R.layout.list_item_scoreboard_playerscores_h2h, container, false));

            mTeam1Slot = (ConstraintLayout) itemView.findViewById(R.id.team1_slot);
            mTeam2Slot = (ConstraintLayout) itemView.findViewById(R.id.team2_slot);

            mSlotLabel = (TextView) itemView.findViewById(R.id.starting_slot);

            mTeam1PlayerName = (TextView) itemView.findViewById(R.id.team1_playername);
            mTeam1PlayerNFLTeam = (TextView) itemView.findViewById(R.id.team1_player_nflteam);
            mTeam1PlayerFP = (TextView) itemView.findViewById(R.id.team1_player_fp);
            mTeam1PlayerStatline = (TextView) itemView.findViewById(R.id.team1_player_statline);
            mTeam2PlayerName = (TextView) itemView.findViewById(R.id.team2_playername);
            mTeam2PlayerNFLTeam = (TextView) itemView.findViewById(R.id.team2_player_nflteam);
            mTeam2PlayerFP = (TextView) itemView.findViewById(R.id.team2_player_fp);
            mTeam2PlayerStatline = (TextView) itemView.findViewById(R.id.team2_player_statline);

            mTeam1InPrgressNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team1_nflgame_inprogress);
            mTeam1NFLGameAwayTeam = (TextView) itemView.findViewById(R.id.team1_nflgame_awayteam);
            mTeam1NFLGameAwayTeamPoints = (TextView) itemView.findViewById(R.id.team1_nflgame_awayteampoints);
            mTeam1NFLGameHomeTeam = (TextView) itemView.findViewById(R.id.team1_nflgame_hometeam);
            mTeam1NFLGameHomeTeamPoints = (TextView) itemView.findViewById(R.id.team1_nflgame_hometeampoints);
            mTeam1NFLGameStatus = (TextView) itemView.findViewById(R.id.team1_nflgame_gamestatus);
            mTeam1ScheduledNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team1_nflgame_scheduled);
            mTeam1ScheduledNFLGameOpponent = (TextView) itemView.findViewById(R.id.team1_schedulednflgame_opponent);
            mTeam1ScheduledNFLGameKickoffTime = (TextView) itemView.findViewById(R.id.team1_schedulednflgame_kickofftime);

            mTeam2InPrgressNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team2_nflgame_inprogress);
            mTeam2NFLGameAwayTeam = (TextView) itemView.findViewById(R.id.team2_nflgame_awayteam);
            mTeam2NFLGameAwayTeamPoints = (TextView) itemView.findViewById(R.id.team2_nflgame_awayteampoints);
            mTeam2NFLGameHomeTeam = (TextView) itemView.findViewById(R.id.team2_nflgame_hometeam);
            mTeam2NFLGameHomeTeamPoints = (TextView) itemView.findViewById(R.id.team2_nflgame_hometeampoints);
            mTeam2NFLGameStatus = (TextView) itemView.findViewById(R.id.team2_nflgame_gamestatus);
            mTeam2ScheduledNFLGame = (ConstraintLayout) itemView.findViewById(R.id.team2_nflgame_scheduled);
            mTeam2ScheduledNFLGameOpponent = (TextView) itemView.findViewById(R.id.team2_schedulednflgame_opponent);
            mTeam2ScheduledNFLGameKickoffTime = (TextView) itemView.findViewById(R.id.team2_schedulednflgame_kickofftime);
        }

        /**
         * Same three cases on each side as the starters row. The slot's own label is not read.
         */
        public void bind(StartingLineupSlot benchSlot){
            mBenchSlot = benchSlot;

            //Set Bench SlotLabels to "BN"
            mSlotLabel.setText("BN");

            // Reset for recycled holders, as in the starters row.
            mTeam1Slot.setBackgroundColor(Color.WHITE);
            mTeam2Slot.setBackgroundColor(Color.WHITE);

            if(mBenchSlot.isSlotFilledForTeam1()){
                RosteredPlayer team1Player = mBenchSlot.getTeam1Player();
                mTeam1PlayerName.setVisibility(View.VISIBLE);
                mTeam1PlayerNFLTeam.setVisibility(View.VISIBLE);
                mTeam1PlayerFP.setVisibility(View.VISIBLE);
                mTeam1PlayerStatline.setVisibility(View.VISIBLE);
                mTeam1PlayerName.setText(team1Player.getFullName());
                mTeam1PlayerNFLTeam.setText(team1Player.getNFLTeam());
                mTeam1PlayerFP.setText(Double.toString(team1Player.getFantasyPoints()));
                mTeam1PlayerStatline.setText(team1Player.getStatsText());

                // Locked bench players are colored and get the live panel the same way starters
                // do, so a benched player's game status still shows.
                if(team1Player.isLocked()) {
                    // NFL Game Information
                    if(team1Player.getGameStatus().toLowerCase().equals("final")){
                        mTeam1Slot.setBackgroundColor(getResources().getColor(R.color.liveScoringPlayerComplete));
                    }
                    else{
                        mTeam1Slot.setBackgroundColor((getResources().getColor(R.color.liveScoringGreen)));
                    }
                    mTeam1InPrgressNFLGame.setVisibility(View.VISIBLE);
                    mTeam1NFLGameAwayTeam.setText(team1Player.getGameVisitorTeam());
                    mTeam1NFLGameAwayTeamPoints.setText(Integer.toString(team1Player.getGameVisitorScore()));
                    mTeam1NFLGameHomeTeam.setText(team1Player.getGameHomeTeam());
                    mTeam1NFLGameHomeTeamPoints.setText(Integer.toString(team1Player.getGameHomeTeamScore()));
                    mTeam1NFLGameStatus.setText(team1Player.getGameStatus());
                    mTeam1ScheduledNFLGame.setVisibility(View.GONE);
                }
                else{
                    mTeam1InPrgressNFLGame.setVisibility(View.GONE);
                    mTeam1ScheduledNFLGame.setVisibility(View.VISIBLE);
                    mTeam1ScheduledNFLGameOpponent.setText(team1Player.getNextGameOpponent());
                    mTeam1ScheduledNFLGameKickoffTime.setText(team1Player.getNextGameKickoff());
                }
            }
            else{
                // Empty bench slot for team 1: all of its player and game views are hidden.
                mTeam1PlayerName.setVisibility(View.GONE);
                mTeam1PlayerNFLTeam.setVisibility(View.GONE);
                mTeam1PlayerFP.setVisibility(View.GONE);
                mTeam1PlayerStatline.setVisibility(View.GONE);
                mTeam1InPrgressNFLGame.setVisibility(View.GONE);
                mTeam1ScheduledNFLGame.setVisibility((View.GONE));
            }


            // Team 2's bench player, handled on its own as for team 1.
            if(mBenchSlot.isSlotFilledForTeam2()){
                RosteredPlayer team2Player = mBenchSlot.getTeam2Player();
                mTeam2PlayerName.setVisibility(View.VISIBLE);
                mTeam2PlayerNFLTeam.setVisibility(View.VISIBLE);
                mTeam2PlayerFP.setVisibility(View.VISIBLE);
                mTeam2PlayerStatline.setVisibility(View.VISIBLE);
                mTeam2PlayerName.setText(team2Player.getFullName());
                mTeam2PlayerNFLTeam.setText(team2Player.getNFLTeam());
                mTeam2PlayerFP.setText(Double.toString(team2Player.getFantasyPoints()));
                mTeam2PlayerStatline.setText(team2Player.getStatsText());

                if(team2Player.isLocked()) {
                    // NFL Game Information
                    if(team2Player.getGameStatus().toLowerCase().equals("final")){
                        mTeam2Slot.setBackgroundColor(getResources().getColor(R.color.liveScoringPlayerComplete));
                    }
                    else{
                        mTeam2Slot.setBackgroundColor((getResources().getColor(R.color.liveScoringGreen)));
                    }
                    mTeam2InPrgressNFLGame.setVisibility(View.VISIBLE);
                    mTeam2NFLGameAwayTeam.setText(team2Player.getGameVisitorTeam());
                    mTeam2NFLGameAwayTeamPoints.setText(Integer.toString(team2Player.getGameVisitorScore()));
                    mTeam2NFLGameHomeTeam.setText(team2Player.getGameHomeTeam());
                    mTeam2NFLGameHomeTeamPoints.setText(Integer.toString(team2Player.getGameHomeTeamScore()));
                    mTeam2NFLGameStatus.setText(team2Player.getGameStatus());
                    mTeam2ScheduledNFLGame.setVisibility(View.GONE);
                }
                else{
                    mTeam2InPrgressNFLGame.setVisibility(View.GONE);
                    mTeam2ScheduledNFLGame.setVisibility(View.VISIBLE);
                    mTeam2ScheduledNFLGameOpponent.setText(team2Player.getNextGameOpponent());
                    mTeam2ScheduledNFLGameKickoffTime.setText(team2Player.getNextGameKickoff());
                }
            }
            else{
                mTeam2PlayerName.setVisibility(View.GONE);
                mTeam2PlayerNFLTeam.setVisibility(View.GONE);
                mTeam2PlayerFP.setVisibility(View.GONE);
                mTeam2PlayerStatline.setVisibility(View.GONE);
                mTeam2InPrgressNFLGame.setVisibility(View.GONE);
                mTeam2ScheduledNFLGame.setVisibility((View.GONE));
            }

        }
    }

    /**
     * Adapter over the bench slots. Like StartersAdapter, it is rebuilt on every refresh.
     */
    private class BenchAdapter
            extends RecyclerView.Adapter<BenchSlotHolder> {

        private List<StartingLineupSlot> mBenchSlots;

        public BenchAdapter(List<StartingLineupSlot> benchSlots){
            mBenchSlots = benchSlots;
        }

        @Override
        public BenchSlotHolder onCreateViewHolder(ViewGroup container, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

            return new BenchSlotHolder(layoutInflater, container);
        }

        @Override
        public void onBindViewHolder(BenchSlotHolder holder, int position){
            // Only positions below getItemCount() are bound, so a null list is never indexed.
            StartingLineupSlot benchSlot = mBenchSlots.get(position);
            holder.bind(benchSlot);

        }

        @Override
        public int getItemCount(){
            // A missing bench list shows as empty instead of throwing.
            if(mBenchSlots == null){
                return 0;
            }
            else {

                return mBenchSlots.size();
            }
        }
    }

    /**
     * Opens TeamMgmtActivity with the fragment's own team, the fixed value 9 and the ID of the
     * tapped team. It uses getActivity(), so it must run while the fragment is attached.
     */
    private void openCreateSideAction(Integer thisTeamID) {
        Intent intent = TeamMgmtActivity.newIntent(getActivity(), mTeam, 9, thisTeamID);
        startActivity(intent);
    }

    /**
     * Public entry point for the host to push new scoreboard data. All drawing happens in
     * updateUI.
     */
    public void refreshData() {
        updateUI();
    }

    private void updateUI(){
        // The scoreboard belongs to the host ScoreboardActivity. This fragment only reads it and
        // never keeps a copy between refreshes.
        MatchupScoreboardVM matchupScoreboard = ((ScoreboardActivity) mActivity).getMatchupScoreboard();

        // The view work is guarded by isAdded(), because the host can call refreshData while the
        // fragment is not added to it.
        if(isAdded()){
            // The previous totals are parsed from the header text, which the last refresh wrote
            // with Double.toString, so the round trip is exact: a stored "98.4" parses to 98.4 and
            // equals an unchanged 98.4. The text must parse as a double here, including on the
            // very first call.
            double team1PreviousFP = Double.valueOf(mTeam1FP.getText().toString());
            double team2PreviousFP = Double.valueOf(mTeam2FP.getText().toString());

            // Team 1 Info
            mTeam1Name.setText(matchupScoreboard.getHomeTeamName());
            mTeam1ProjectedFP.setText(Double.toString(matchupScoreboard.getHomeTeamProjectedFantasyPoints()));
            mTeam1FP.setText(Double.toString(matchupScoreboard.getHomeTeamFantasyPoints()));
            // Team 1 is the home team. Its side-action button is hidden when it is this fragment's
            // own team, matched by name, and shown otherwise.
            mTeam1SideAction.setVisibility(matchupScoreboard.getHomeTeamName().equals(mTeam.getTeamName()) ? View.INVISIBLE : View.VISIBLE);

            // Team 2 Info
            mTeam2Name.setText(matchupScoreboard.getAwayTeamName());
            mTeam2ProjectedFP.setText(Double.toString(matchupScoreboard.getAwayTeamProjectedFantasyPoints()));
            mTeam2FP.setText(Double.toString(matchupScoreboard.getAwayTeamFantasyPoints()));
            // The away team gets the same rule. INVISIBLE, unlike GONE, keeps the button's space
            // in the layout.
            mTeam2SideAction.setVisibility(matchupScoreboard.getAwayTeamName().equals(mTeam.getTeamName()) ? View.INVISIBLE : View.VISIBLE);

            // Starting Line-up
            mStartersAdapter = new StartersAdapter(matchupScoreboard.getStartingSlots());
            // A new adapter is built from the scoreboard's current list on each refresh, so every
            // row is rebound and the previous adapter is dropped.
            mStartersRecyclerView.setAdapter((mStartersAdapter));

            // Bench
            mBenchAdapter = new BenchAdapter(matchupScoreboard.getBenchSlots());
            // The bench is rebuilt the same way from the scoreboard's bench list.
            mBenchRecyclerView.setAdapter((mBenchAdapter));

            // Load Team Logos on separate thread
            String team1LogoURL = matchupScoreboard.getHomeTeamLogo();
            // Empty URLs are skipped, so the logo view keeps whatever image it already shows.
            if(!team1LogoURL.isEmpty()){
                mTeamLogoDownloader.queueTeamLogo(mTeam1Logo, team1LogoURL);
            }

            String team2LogoURL = matchupScoreboard.getAwayTeamLogo();
            if(!team2LogoURL.isEmpty()){
                mTeamLogoDownloader.queueTeamLogo(mTeam2Logo, team2LogoURL);
            }


            // The first-view flag lives in the activity. Right after these checks it is set to
            // false, so only a refresh that finds it true skips the blink.
            boolean firstView = ((ScoreboardActivity) mActivity).isFirstScoreView();

            if(!firstView) {
                // Blinks only when a total changed, and the direction picks the color. For
                // example, team 1 showed 98.4 and now has 101.2, so blinkTeamScore(true, true)
                // flashes green. A drop from 101.2 to 99.0 flashes red, and an unchanged 98.4 does
                // nothing.
                if(matchupScoreboard.getHomeTeamFantasyPoints() != team1PreviousFP){
                    blinkTeamScore(true, matchupScoreboard.getHomeTeamFantasyPoints() > team1PreviousFP);
                }
                // Team 2 is checked on its own, so both totals can blink on the same refresh.
                if(!firstView && matchupScoreboard.getAwayTeamFantasyPoints() != team2PreviousFP){
                    blinkTeamScore(false, matchupScoreboard.getAwayTeamFantasyPoints() > team2PreviousFP);
                }
            }

            ((ScoreboardActivity) mActivity).setFirstScoreView(false);
        }
    }

    /**
     * Flashes one team's total. The text turns green for a rise or red for a fall, fades in and
     * out, and turns black when the animation ends. team1 selects the home header's view and false
     * selects the away one.
     */
    private void blinkTeamScore(final boolean team1, final boolean scoreIncrease){

        Animation animate = new AlphaAnimation(0,1); //fade in from invisible to visible
        animate.setDuration(700); //700 ms duration for each animation cycle
        // The first run starts 20 ms after startAnimation is called.
        animate.setStartOffset(20);
        animate.setRepeatMode(Animation.REVERSE);
        // REVERSE with 5 repeats gives 6 runs of 700 ms, alternating fade-in and fade-out, about
        // 4.2 s plus the offset. The sixth run fades out, then the view returns to full opacity
        // because fill-after is not set.
        animate.setRepeatCount(5);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Black is restored here whatever color the text had before the blink.
                if(team1){
                    mTeam1FP.setTextColor(Color.BLACK);
                }
                else{
                    mTeam2FP.setTextColor(Color.BLACK);
                }
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if(team1){
            if(scoreIncrease){
                // The color is set before startAnimation so it shows from the first frame of the
                // fade.
                mTeam1FP.setTextColor(getResources().getColor(R.color.ffpcGreen));
            }
            else{
                mTeam1FP.setTextColor(getResources().getColor(R.color.red));
            }
            mTeam1FP.startAnimation(animate); //to start animation
        }
        else{
            if(scoreIncrease){
                // Team 2's view takes the same colors and the same animation object as team 1's.
                mTeam2FP.setTextColor(getResources().getColor(R.color.ffpcGreen));
            }
            else{
                mTeam2FP.setTextColor(getResources().getColor(R.color.red));
            }
            mTeam2FP.startAnimation(animate); //to start animation
        }
    }

}
