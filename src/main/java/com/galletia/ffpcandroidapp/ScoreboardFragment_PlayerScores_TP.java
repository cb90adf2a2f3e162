/*
 * Shows one team's side of a matchup scoreboard: a header with logo, name, projected and actual
 * fantasy points, plus a starters list and a bench list. The hosting ScoreboardActivity owns the
 * data; refreshData runs updateUI, which reads the activity's current scoreboard, fills the header
 * and compares it with the previous scoreboard so that only changed starter rows are rebound and
 * the bench is rebound only when something differs. Three downloaders fetch images: one for the
 * team logo, one for starter rows and one for bench rows. They are started in onCreate, their
 * queues are cleared in onDestroyView and they are quit in onDestroy. When the home score changes
 * after the first display, the score text flashes green for a rise or red for a drop.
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

public class ScoreboardFragment_PlayerScores_TP extends Fragment {

    private static final String TAG = "JGS";
    /**
     * Bundle key under which newInstance stores the Team and onCreate reads it back.
     */
    private static final String ARGS_TEAM = "team";

    private ImageView mTeamLogo;
    private TextView mTeamName;
    private TextView mTeamProjectedFP;
    private TextView mTeamFP;
    private Button mTeamSideAction;

    /**
     * The team this fragment was created for, taken from the arguments; it is compared by name
     * with the scoreboard's home team and passed on when opening the side action.
     */
    private Team mTeam;

    private RecyclerView mStartersRecyclerView;
    private StartersAdapter mStartersAdapter;

    private RecyclerView mBenchRecyclerView;
    private BenchAdapter mBenchAdapter;

    /**
     * Each list has its own downloader, typed to its holder class, so a finished download calls
     * back into the matching holder's bindDrawable.
     */
    private TeamLogoDownloader<ImageView> mTeamLogoDownloader;
    private PlayerHeadshotDownloader<StartingLineupSlotHolder> mStartingPlayerHeadhotDownloader;
    private PlayerHeadshotDownloader<BenchSlotHolder> mBenchPlayerHeadhotDownloader;

    /**
     * The scoreboard shown on the previous refresh; null means the adapters must be created and
     * attached, otherwise it is the baseline for the per-row change checks.
     */
    private MatchupScoreboardVM mLastScoreboard;

    /**
     * Host activity saved in onAttach and cleared in onDetach; updateUI and the side-action click
     * cast it to ScoreboardActivity.
     */
    protected FragmentActivity mActivity;

    /**
     * The team travels as a Parcelable in the arguments bundle, so it is restored with the
     * fragment rather than passed to a constructor.
     */
    public static ScoreboardFragment_PlayerScores_TP newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        ScoreboardFragment_PlayerScores_TP tp = new ScoreboardFragment_PlayerScores_TP();
        tp.setArguments(args);
        return tp;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a FragmentActivity fails here with a ClassCastException.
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
        // A retained instance keeps its fields and downloaders across activity recreation, so
        // onCreate and onDestroy run once while onCreateView and onDestroyView run for every new
        // view.
        setRetainInstance(true);
        mTeam = getArguments().getParcelable(ARGS_TEAM);

        // Created during onCreate, on the main thread, so it belongs to that thread's looper; it
        // is handed to the logo downloader along with the listener that sets the bitmap on the
        // ImageView.
        Handler responseHandler = new Handler();

        mTeamLogoDownloader = new TeamLogoDownloader<>(responseHandler);
        mTeamLogoDownloader.setTeamLogoDownloadListener(
                new TeamLogoDownloader.TeamLogoDownloadListener<ImageView>() {
                    @Override
                    public void onTeamLogoDownloaded(ImageView teamLogoImage, Bitmap logo) {
                        Drawable drawable = new BitmapDrawable(getResources(), logo);
                        teamLogoImage.setImageDrawable(drawable);
                    }
                }
        );
        mTeamLogoDownloader.start();
        mTeamLogoDownloader.getLooper();

        Handler starterResponseHandler = new Handler();

        mStartingPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(starterResponseHandler);
        mStartingPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(
                new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<StartingLineupSlotHolder>() {
                    @Override
                    public void onHeadshotDownloaded(StartingLineupSlotHolder startingLineupSlotHolder, Bitmap headshot) {
                        // Wraps the bitmap with the fragment's resources and hands it to the
                        // holder that was queued with the request.
                        Drawable drawable = new BitmapDrawable(getResources(), headshot);
                        startingLineupSlotHolder.bindDrawable(drawable);
                    }
                }
        );
        mStartingPlayerHeadhotDownloader.start();
        mStartingPlayerHeadhotDownloader.getLooper();

        Handler benchResponseHandler = new Handler();

        mBenchPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(benchResponseHandler);
        mBenchPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(
                new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<BenchSlotHolder>() {
                    @Override
                    public void onHeadshotDownloaded(BenchSlotHolder benchSlotHolder, Bitmap headshot) {
                        Drawable drawable = new BitmapDrawable(getResources(), headshot);
                        benchSlotHolder.bindDrawable(drawable);
                    }
                }
        );
        mBenchPlayerHeadhotDownloader.start();
        mBenchPlayerHeadhotDownloader.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_scoreboard_playerscores_tp, container, false);

        mTeamLogo = v.findViewById(R.id.tp_teamLogo);
        mTeamName = v.findViewById(R.id.tp_teamname);
        mTeamProjectedFP = v.findViewById(R.id.tp_projectedfp);
        mTeamFP = v.findViewById(R.id.tp_fp);
        mTeamSideAction = v.findViewById(R.id.tp_sideaction);
        mTeamSideAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home team id is read from the activity when the button is clicked, so it
                // reflects the scoreboard current at that moment rather than at view creation.
                Integer homeTeamId = ((ScoreboardActivity) mActivity)
                        .getMatchupScoreboard().getHomeTeamID();
                openCreateSideAction(homeTeamId);
            }
        });

        mStartersRecyclerView = v.findViewById(R.id.tp_starting_lineup_scores);
        mStartersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on each list, so the list does not dispatch nested scroll
        // events.
        mStartersRecyclerView.setNestedScrollingEnabled(false);

        mBenchRecyclerView = v.findViewById(R.id.tp_bench_scores);
        mBenchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBenchRecyclerView.setNestedScrollingEnabled(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending image requests whose target views belong to the view being destroyed; the
        // downloaders themselves keep running because the instance is retained.
        mTeamLogoDownloader.clearQueue();
        mStartingPlayerHeadhotDownloader.clearQueue();
        mBenchPlayerHeadhotDownloader.clearQueue();
        // Reset so that the first updateUI after a new onCreateView builds fresh adapters for the
        // newly inflated RecyclerViews instead of diffing against the old ones.
        mLastScoreboard = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the downloaders only when the retained fragment is finally destroyed.
        mTeamLogoDownloader.quit();
        mStartingPlayerHeadhotDownloader.quit();
        mBenchPlayerHeadhotDownloader.quit();
    }

    private void openCreateSideAction(Integer homeTeamId) {
        // Opens team management for this fragment's team with the fixed value 9 and the home team
        // id from the click handler.
        Intent i = TeamMgmtActivity.newIntent(getActivity(), mTeam, Integer.valueOf(9), homeTeamId);
        startActivity(i);
    }

    /**
     * Public entry point the host calls when new scoreboard data is ready.
     */
    public void refreshData() {
        updateUI();
    }

    private void updateUI() {
        // After detach there is no activity to read the scoreboard from, so the refresh is
        // skipped.
        if(getActivity() == null) {
            return;
        }

        MatchupScoreboardVM scoreboard = ((ScoreboardActivity) getActivity()).getMatchupScoreboard();

        // Reads the score currently on screen before it is overwritten below; the text must parse
        // as a double. For example "85.4" becomes 85.4, the baseline for deciding whether to
        // flash.
        double savedScoreboardFP = Double.valueOf(mTeamFP.getText().toString()).doubleValue();

        String teamLogoURL = scoreboard.getHomeTeamLogo();
        // An empty logo URL queues nothing, so the ImageView keeps whatever image it already
        // shows.
        if (!teamLogoURL.isEmpty()) {
            mTeamLogoDownloader.queueTeamLogo(mTeamLogo, teamLogoURL);
        }
        mTeamName.setText(scoreboard.getHomeTeamName());
        mTeamProjectedFP.setText(Double.toString(scoreboard.getHomeTeamProjectedFantasyPoints()));
        mTeamFP.setText(Double.toString(scoreboard.getHomeTeamFantasyPoints()));

        // The side action is hidden when the home team is this fragment's own team, and shown
        // otherwise.
        mTeamSideAction.setVisibility(scoreboard.getHomeTeamName().equals(mTeam.getTeamName()) ? View.INVISIBLE : View.VISIBLE);

        // No flash on the activity's first score view; the flag is cleared right after this check,
        // so later refreshes flash whenever the score differs. For example, 85.4 shown and 90.1
        // new gives fpIncreased true and a green flash, while 90.1 to 88.0 flashes red.
        if (
                !((ScoreboardActivity) mActivity).isFirstScoreView()
                        && scoreboard.getHomeTeamFantasyPoints() != savedScoreboardFP) {
            boolean fpIncreased = scoreboard.getHomeTeamFantasyPoints() > savedScoreboardFP;
            blinkTeamScore(fpIncreased);
        }

        ((ScoreboardActivity) mActivity).setFirstScoreView(false);

        if (mLastScoreboard == null) {
            // On the first refresh of each view the adapters are created and attached. Later
            // refreshes reuse them and only notify the rows that changed.
            mStartersAdapter = new StartersAdapter(scoreboard.getStartingSlots());
            mStartersRecyclerView.setAdapter(mStartersAdapter);

            mBenchAdapter = new BenchAdapter(scoreboard.getBenchSlots());
            mBenchRecyclerView.setAdapter(mBenchAdapter);
        } else {
            // The adapters get the new lists before any rows are notified, so onBindViewHolder
            // reads fresh data when the rebinds run.
            mStartersAdapter.mSlots = scoreboard.getStartingSlots();
            mBenchAdapter.mBenchSlots = scoreboard.getBenchSlots();

            // Only update changed holder
            for (int i = 0; i < scoreboard.getStartingSlots().size(); i++) {
                StartingLineupSlot slot = scoreboard.getStartingSlots().get(i);
                boolean hasPlayerChanged = false;

                // The old starter list is indexed with the same i, so it needs at least as many
                // slots as the new one.
                StartingLineupSlot oldSlot = mLastScoreboard.getStartingSlots().get(i);

                // Checks in order: a change in filled state counts as a change; two empty slots
                // count as unchanged; a different player ID counts as changed; for the same
                // player, exactly unequal fantasy points count as changed. For example, the same
                // player going from 12.5 to 14.0 marks the row changed.
                if (slot.isSlotFilledForTeam1() != oldSlot.isSlotFilledForTeam1()) {
                    hasPlayerChanged = true;
                } else if (!slot.isSlotFilledForTeam1()) {
                    hasPlayerChanged = false;
                } else if (!slot.getTeam1Player().getPlayerID().equals(oldSlot.getTeam1Player().getPlayerID())) {
                    hasPlayerChanged = true;
                } else if (slot.getTeam1Player().getFantasyPoints() != oldSlot.getTeam1Player().getFantasyPoints()) {
                    hasPlayerChanged = true;
                }

                if (hasPlayerChanged) {
                    // Rebinding that single row also queues its image again through
                    // onBindViewHolder.
                    mStartersAdapter.notifyItemChanged(i);
                }
            }

            // A bench that grew or shrank counts as changed even if every shared index matches.
            boolean isBenchChanged = scoreboard.getBenchSlots().size() != mLastScoreboard.getBenchSlots().size();

            for (int i = 0; i < scoreboard.getBenchSlots().size(); i++) {
                StartingLineupSlot slot = scoreboard.getBenchSlots().get(i);
                boolean hasPlayerChanged = false;

                // For an index beyond the old bench list, the new slot is compared with a newly
                // constructed StartingLineupSlot.
                StartingLineupSlot oldSlot = new StartingLineupSlot();

                // Bounds check on the old list. With an old bench of 5 and a new one of 6, i = 5
                // fails 5 >= 6, so slot 5 is compared with the new empty object.
                if(mLastScoreboard.getBenchSlots().size() >= i + 1) {
                    oldSlot = mLastScoreboard.getBenchSlots().get(i);
                }

                if (slot.isSlotFilledForTeam1() != oldSlot.isSlotFilledForTeam1()) {
                    hasPlayerChanged = true;
                } else if (!slot.isSlotFilledForTeam1()) {
                    hasPlayerChanged = false;
                } else if (!slot.getTeam1Player().getPlayerID().equals(oldSlot.getTeam1Player().getPlayerID())) {
                    hasPlayerChanged = true;
                } else if (slot.getTeam1Player().getFantasyPoints() != oldSlot.getTeam1Player().getFantasyPoints()) {
                    hasPlayerChanged = true;
                }

                if (hasPlayerChanged) {
                    isBenchChanged = true;
                }
            }

            // Setting the same adapter again makes the RecyclerView drop its current rows and bind
            // each one afresh, which also covers rows added or removed.
            if (isBenchChanged) {
                // Rebind the whole bench list when any slot changed
                mBenchRecyclerView.setAdapter(mBenchAdapter);
            }
        }

        // Keeps this scoreboard as the baseline for the next refresh.
        mLastScoreboard = scoreboard;
    }

    /**
     * Binds the starting slots to rows and, for each filled slot, queues an image request on the
     * starters' downloader.
     */
    private class StartersAdapter extends RecyclerView.Adapter<StartingLineupSlotHolder> {
        private List<StartingLineupSlot> mSlots;

        public StartersAdapter(List<StartingLineupSlot> lineupSlots) {
            mSlots = lineupSlots;
        }

        @Override
        public StartingLineupSlotHolder onCreateViewHolder(ViewGroup viewGrop, int viewType) {
            // The inflater comes from the fragment's activity, so binding runs only while the
            // fragment is attached.
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new StartingLineupSlotHolder(layoutInflater, viewGrop);
        }

        @Override
        public void onBindViewHolder(StartingLineupSlotHolder holder, int position) {
            StartingLineupSlot slot = mSlots.get(position);
            holder.bind(slot);

            // Empty slots queue no image; their holder hides the headshot view instead.
            if(slot.isSlotFilledForTeam1()) {
                String teamPictureID = slot.getTeam1Player().getSportsDataForeignKey();

                // For position "DF", the player's trimmed NFL team string is queued as a team
                // logo; every other position queues a headshot keyed by the sports data foreign
                // key.
                if(slot.getTeam1Player().getPosition().equals("DF")) {
                    String url = slot.getTeam1Player().getNFLTeam().trim();
                    mStartingPlayerHeadhotDownloader.queueTeamLogo(holder, url);
                } else {
                    mStartingPlayerHeadhotDownloader.queuePlayerHeadshot(holder, teamPictureID);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows.
            return mSlots == null ? 0 : mSlots.size();
        }
    }

    /**
     * Same binding and image-queuing scheme as StartersAdapter, but for bench slots, using
     * BenchSlotHolder and the bench downloader.
     */
    private class BenchAdapter extends RecyclerView.Adapter<BenchSlotHolder> {
        private List<StartingLineupSlot> mBenchSlots;

        public BenchAdapter(List<StartingLineupSlot> benchSlots) {
            mBenchSlots = benchSlots;
        }

        @Override
        public BenchSlotHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new BenchSlotHolder(layoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(BenchSlotHolder holder, int position) {
            StartingLineupSlot slot = mBenchSlots.get(position);
            holder.bind(slot);

            // Same image rule as the starters: filled "DF" slots get a team logo, other filled
            // slots a headshot, and empty slots nothing.
            if(slot.isSlotFilledForTeam1()) {
                String teamPictureID = slot.getTeam1Player().getSportsDataForeignKey();

                if(slot.getTeam1Player().getPosition().equals("DF")) {
                    String url = slot.getTeam1Player().getNFLTeam().trim();
                    mBenchPlayerHeadhotDownloader.queueTeamLogo(holder, url);
                } else {
                    mBenchPlayerHeadhotDownloader.queuePlayerHeadshot(holder, teamPictureID);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mBenchSlots == null ? 0 : mBenchSlots.size();
        }
    }

    /**
     * Flashes the team score text by fading it in and out, tinted by the direction of the change,
     * then restores black text.
     */
    private void blinkTeamScore(final boolean higherScore) {
        Animation fb = new AlphaAnimation((float) 0.0, (float) 1.0);
        fb.setDuration(700);
        fb.setStartOffset(20);
        fb.setRepeatMode(Animation.REVERSE);
        // With REVERSE and 5 repeats the animation runs six 700 ms passes, 0 to 1, then 1 to 0,
        // and so on, about 4.2 seconds in all.
        fb.setRepeatCount(5);
        fb.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets the tint once the flash ends, whichever colour it was.
                mTeamFP.setTextColor(Color.BLACK);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The colour is set before the animation starts, so every pass of the flash shows the
        // tint.
        if(higherScore) {
            mTeamFP.setTextColor(getResources().getColor(R.color.ffpcGreen));
        }
        else {
            mTeamFP.setTextColor(getResources().getColor(R.color.red));
        }
        mTeamFP.startAnimation(fb);
    }

    /**
     * Row for a starting slot; each row uses the same item layout as the bench rows.
     */
    private class StartingLineupSlotHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mTeamSlot;
        private ImageView mPlayerHeadshot;
        private TextView mPlayerPosition;
        private TextView mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerFP;
        private TextView mPlayerStatline;
        private ConstraintLayout mInPrgressNFLGame;
        private TextView mNFLGameAwayTeam;
        private TextView mNFLGameAwayTeamPoints;
        private TextView mNFLGameHomeTeam;
        private TextView mNFLGameHomeTeamPoints;
        private TextView mNFLGameStatus;
        private ConstraintLayout mScheduledNFLGame;
        private TextView mScheduledNFLGameOpponent;
        private TextView mScheduledNFLGameKickoffTime;
        private StartingLineupSlot mSlot;

        public StartingLineupSlotHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_scoreboard_playerscores_tp, parent, false));
            mTeamSlot = itemView.findViewById(R.id.team_slot);
            mPlayerHeadshot = itemView.findViewById(R.id.player_headshot_image);
            mPlayerPosition = itemView.findViewById(R.id.swapplayer_position);
            mPlayerName = itemView.findViewById(R.id.playername);
            mPlayerNFLTeam = itemView.findViewById(R.id.player_nflteam);
            mPlayerFP = itemView.findViewById(R.id.player_fp);
            mPlayerStatline = itemView.findViewById(R.id.player_statline);
            mInPrgressNFLGame = itemView.findViewById(R.id.nflgame_inprogress);
            mNFLGameAwayTeam = itemView.findViewById(R.id.swapplayer_playername);
            mNFLGameAwayTeamPoints = itemView.findViewById(R.id.nflgame_awayteampoints);
            mNFLGameHomeTeam = itemView.findViewById(R.id.nflgame_hometeam);
            mNFLGameHomeTeamPoints = itemView.findViewById(R.id.nflgame_hometeampoints);
            mNFLGameStatus = itemView.findViewById(R.id.nflgame_gamestatus);
            mScheduledNFLGame = itemView.findViewById(R.id.nflgame_scheduled);
            mScheduledNFLGameOpponent = itemView.findViewById(R.id.schedulednflgame_opponent);
            mScheduledNFLGameKickoffTime = itemView.findViewById(R.id.schedulednflgame_kickofftime);
        }

        public void bind(StartingLineupSlot slot) {
            // Holders are recycled, so the background is reset to white on each bind; otherwise a
            // row could keep the live-scoring colour of the player it showed earlier.
            mTeamSlot.setBackgroundColor(Color.WHITE);

            if (slot.isSlotFilledForTeam1()) {
                RosteredPlayer player = slot.getTeam1Player();

                mPlayerHeadshot.setVisibility(View.VISIBLE);
                mPlayerPosition.setText(player.getPosition());
                mPlayerName.setText(player.getFullName());
                mPlayerNFLTeam.setText(player.getNFLTeam());
                mPlayerFP.setText(Double.toString(player.getFantasyPoints()));
                mPlayerStatline.setText(player.getStatsText());

                //Show only if player is loced and in game
                if(player.isLocked()) {
                    // The game status is lower-cased, so "Final" and "FINAL" both get the
                    // completed colour; any other status while locked gets the live green.
                    if(player.getGameStatus().toLowerCase().equals("final")) {
                        mTeamSlot.setBackgroundColor(getResources().getColor(R.color.liveScoringPlayerComplete));
                    } else {
                        mTeamSlot.setBackgroundColor(getResources().getColor(R.color.liveScoringGreen));
                    }

                    // A locked player shows the game panel with both teams' scores and the status,
                    // and hides the scheduled-game panel.
                    mInPrgressNFLGame.setVisibility(View.VISIBLE);
                    mNFLGameAwayTeam.setText(player.getGameVisitorTeam());
                    mNFLGameAwayTeamPoints.setText(Integer.toString(player.getGameVisitorScore()));
                    mNFLGameHomeTeam.setText(player.getGameHomeTeam());
                    mNFLGameHomeTeamPoints.setText(Integer.toString(player.getGameHomeTeamScore()));
                    mNFLGameStatus.setText(player.getGameStatus());
                    mScheduledNFLGame.setVisibility(View.GONE);
                }
                else {
                    // An unlocked player shows the next opponent and kickoff instead of the game
                    // panel.
                    mInPrgressNFLGame.setVisibility(View.GONE);
                    mScheduledNFLGame.setVisibility(View.VISIBLE);
                    mScheduledNFLGameOpponent.setText(player.getNextGameOpponent());
                    mScheduledNFLGameKickoffTime.setText(player.getNextGameKickoff());
                }
            }
            else {
                //TODO - If there's no player- we should hide all the text fields

                mPlayerHeadshot.setVisibility(View.INVISIBLE);
                // An empty slot shows only its slot label and "0.0" points, with the headshot made
                // invisible so a recycled row's image is not shown.
                mPlayerPosition.setText(slot.getSlotLabel());
                mPlayerName.setText("");
                mPlayerNFLTeam.setText("");
                mPlayerFP.setText("0.0");
                mPlayerStatline.setText("");
                mInPrgressNFLGame.setVisibility(View.GONE);
                mScheduledNFLGame.setVisibility(View.GONE);
            }
        }

        /**
         * Called from the starters' download listener when the image for this holder arrives.
         */
        public void bindDrawable(Drawable drawable) {
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }

    /**
     * Row for a bench slot; unlike the starter row, its bind hides the text fields of empty slots
     * instead of blanking them.
     */
    private class BenchSlotHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mTeamSlot;
        private ImageView mPlayerHeadshot;
        private TextView mPlayerPosition;
        private TextView mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerFP;
        private TextView mPlayerStatline;
        private ConstraintLayout mInPrgressNFLGame;
        private TextView mNFLGameAwayTeam;
        private TextView mNFLGameAwayTeamPoints;
        private TextView mNFLGameHomeTeam;
        private TextView mNFLGameHomeTeamPoints;
        private TextView mNFLGameStatus;
        private ConstraintLayout mScheduledNFLGame;
        private TextView mScheduledNFLGameOpponent;
        private TextView mScheduledNFLGameKickoffTime;
        private StartingLineupSlot mBenchSlot;

        public BenchSlotHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_scoreboard_playerscores_tp, parent, false));
            mTeamSlot = itemView.findViewById(R.id.team_slot);
            mPlayerHeadshot = itemView.findViewById(R.id.player_headshot_image);
            mPlayerPosition = itemView.findViewById(R.id.swapplayer_position);
            mPlayerName = itemView.findViewById(R.id.playername);
            mPlayerNFLTeam = itemView.findViewById(R.id.player_nflteam);
            mPlayerFP = itemView.findViewById(R.id.player_fp);
            mPlayerStatline = itemView.findViewById(R.id.player_statline);
            mInPrgressNFLGame = itemView.findViewById(R.id.nflgame_inprogress);
            mNFLGameAwayTeam = itemView.findViewById(R.id.swapplayer_playername);
            mNFLGameAwayTeamPoints = itemView.findViewById(R.id.nflgame_awayteampoints);
            mNFLGameHomeTeam = itemView.findViewById(R.id.nflgame_hometeam);
            mNFLGameHomeTeamPoints = itemView.findViewById(R.id.nflgame_hometeampoints);
            mNFLGameStatus = itemView.findViewById(R.id.nflgame_gamestatus);
            mScheduledNFLGame = itemView.findViewById(R.id.nflgame_scheduled);
            mScheduledNFLGameOpponent = itemView.findViewById(R.id.schedulednflgame_opponent);
            mScheduledNFLGameKickoffTime = itemView.findViewById(R.id.schedulednflgame_kickofftime);
        }

        public void bind(StartingLineupSlot slot) {
            mTeamSlot.setBackgroundColor(Color.WHITE);

            if (slot.isSlotFilledForTeam1()) {
                RosteredPlayer player = slot.getTeam1Player();

                // The fields are made visible again because an earlier bind of an empty slot may
                // have set them to GONE on this recycled holder.
                mPlayerHeadshot.setVisibility(View.VISIBLE);
                mPlayerName.setVisibility(View.VISIBLE);
                mPlayerNFLTeam.setVisibility(View.VISIBLE);
                mPlayerFP.setVisibility(View.VISIBLE);
                mPlayerStatline.setVisibility(View.VISIBLE);
                mPlayerPosition.setText(player.getPosition());
                mPlayerName.setText(player.getFullName());
                mPlayerNFLTeam.setText(player.getNFLTeam());
                mPlayerFP.setText(Double.toString(player.getFantasyPoints()));
                mPlayerStatline.setText(player.getStatsText());

                if(player.isLocked()) {
                    if(player.getGameStatus().toLowerCase().equals("final")) {
                        mTeamSlot.setBackgroundColor(getResources().getColor(R.color.liveScoringPlayerComplete));
                    } else {
                        mTeamSlot.setBackgroundColor(getResources().getColor(R.color.liveScoringGreen));
                    }

                    mInPrgressNFLGame.setVisibility(View.VISIBLE);
                    mNFLGameAwayTeam.setText(player.getGameVisitorTeam());
                    mNFLGameAwayTeamPoints.setText(Integer.toString(player.getGameVisitorScore()));
                    mNFLGameHomeTeam.setText(player.getGameHomeTeam());
                    mNFLGameHomeTeamPoints.setText(Integer.toString(player.getGameHomeTeamScore()));
                    mNFLGameStatus.setText(player.getGameStatus());
                    mScheduledNFLGame.setVisibility(View.GONE);
                }
                else {
                    mInPrgressNFLGame.setVisibility(View.GONE);
                    mScheduledNFLGame.setVisibility(View.VISIBLE);
                    mScheduledNFLGameOpponent.setText(player.getNextGameOpponent());
                    mScheduledNFLGameKickoffTime.setText(player.getNextGameKickoff());
                }
            }
            else {
                // For an empty bench slot, only the slot label stays visible; the player fields
                // and both game panels are set to GONE, which collapses the space they took.
                mPlayerHeadshot.setVisibility(View.INVISIBLE);
                mPlayerPosition.setText(slot.getSlotLabel());
                mPlayerName.setVisibility(View.GONE);
                mPlayerNFLTeam.setVisibility(View.GONE);
                mPlayerFP.setVisibility(View.GONE);
                mPlayerStatline.setVisibility(View.GONE);
                mInPrgressNFLGame.setVisibility(View.GONE);
                mScheduledNFLGame.setVisibility(View.GONE);
            }
        }

        /**
         * Called from the bench downloader's listener when the image for this holder arrives.
         */
        public void bindDrawable(Drawable drawable) {
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }
}
