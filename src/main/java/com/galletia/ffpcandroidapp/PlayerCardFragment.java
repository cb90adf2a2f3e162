/*
 * Shows one player's card in a near-full-screen dialog for the team and player ID passed to
 * newInstance. onCreateDialog finds the views, picks which season's weekly stats list is visible
 * from the session's current NFL week, and starts an AsyncTask that fetches the card through
 * FFPCWebAPI. When the result arrives on the main thread, updateUI fills the summary fields and
 * news list, chooses the row layout and header from the player's position, and attaches both
 * weekly stats adapters. A headshot downloader is created and started in onCreate and quit in
 * onDestroy; it delivers bitmaps through a listener that sets them on the headshot view. The stat
 * row holders read mListItemResourceID and mPlayerCard, so both must be set before the stats
 * adapters are attached.
 */
package com.galletia.ffpcandroidapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A DialogFragment that builds its own AlertDialog around a custom layout, so the dialog content
 * is created in onCreateDialog rather than onCreateView.
 */
public class PlayerCardFragment extends DialogFragment {
    private static final String TAG = "JGS";

    /**
     * Bundle keys that newInstance writes and onCreateDialog reads back; the two sides must use
     * the same constants.
     */
    private static final String ARG_TEAM = "team";
    private static final String ARG_PLAYER = "player";

    private ImageButton mCloseButton;

    /**
     * mTeam only supplies the league ID for the web request, and mPlayerCard stays null until the
     * background fetch finishes.
     */
    private Team mTeam;
    private String mPlayerID;
    private NFLPlayer mPlayerCard;

    private ImageView mPlayerHeadshot;
    private TextView mPlayerName;
    private TextView mYtdAvgFP;
    private TextView mSiteRanking;
    private TextView mByeWeek;

    private PlayerNewsAdapter mPlayerNewsAdapter;
    private RecyclerView mNewsRecyclerView;

    private Button mShowCurrentSeasonWeeklyStats;
    private Button mShowPreviousSeasonWeeklyStats;

    private LinearLayout mQBStatsHeader;
    private LinearLayout mRBWRTEStatsHeader;
    private LinearLayout mPKStatsHeader;
    private LinearLayout mDSTStatsHeader;

    /**
     * Row layout for the weekly stats lists, chosen by position in updateUI and read by each
     * PlayerWeeklyStatsItemHolder constructor when it inflates a row.
     */
    private int mListItemResourceID;
    private PlayerWeeklyStatsAdapter mCurrentSeasonWeeklyStatsAdapter;
    private PlayerWeeklyStatsAdapter mPreviousSeasonWeeklyStatsAdapter;

    private RecyclerView mCurrentSeasonWeeklyStatsRecyclerView;
    private RecyclerView mPreviousSeasonWeeklyStatsRecyclerView;

    /**
     * Worker that loads headshot or team logo bitmaps for an ImageView target and reports each
     * result to the listener registered in onCreate.
     */
    private PlayerHeadshotDownloader<ImageView> mActionPlayerHeadhotDownloader;
    /**
     * Host activity held between onAttach and onDetach; the layout managers and the adapters'
     * inflaters use it as their context.
     */
    protected FragmentActivity mActivity;

    /**
     * Stores the team as a Parcelable and the player ID as a String in the arguments bundle, so
     * both survive the fragment being recreated by the system.
     */
    public static PlayerCardFragment newInstance(Team team, String playerID) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TEAM, team);
        bundle.putString(ARG_PLAYER, playerID);
        Log.i(TAG, "PlayerCardFragment ... " + playerID);
        PlayerCardFragment fragment = new PlayerCardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity, so
        // this dialog can only be shown from one.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to an activity it is no longer attached to.
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-argument Handler binds to the looper of the calling thread, and onCreate runs on
        // the main thread, so this is a main-thread handler given to the downloader for its
        // responses.
        Handler responseHandler = new Handler();
        mActionPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(responseHandler);
        mActionPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<ImageView>() {
            @Override
            public void onHeadshotDownloaded(ImageView target, Bitmap thumbnail) {
                // A bitmap can arrive after the dialog has been dismissed; getResources needs an
                // attached fragment, so late results are dropped here.
                if (!isAdded()) {
                    return;
                }
                // Wraps the bitmap with this fragment's resources so the drawable uses the display
                // density of the current screen.
                Drawable drawable = new BitmapDrawable(getResources(), thumbnail);
                target.setImageDrawable(drawable);
            }
        });
        // Starts the downloader before any view exists; the first request is queued later from
        // updateUI.
        mActionPlayerHeadhotDownloader.start();
        mActionPlayerHeadhotDownloader.getLooper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the downloader begun in onCreate, tying its lifetime to this fragment.
        mActionPlayerHeadhotDownloader.quit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the arguments here, where the views that use them are built; getArguments is null
        // unless the fragment was made through newInstance, which would make these calls throw.
        mTeam = getArguments().getParcelable(ARG_TEAM);
        mPlayerID = getArguments().getString(ARG_PLAYER);

        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_playercard, null);

        mCloseButton = (ImageButton) v.findViewById(R.id.ib_close_dilaogPlayerCard);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mPlayerHeadshot = (ImageView) v.findViewById(R.id.iv_playerHeadshot_dialogPlayerCard);
        mPlayerName = (TextView) v.findViewById(R.id.tv_playerName_dialogPlayerCard);
        mYtdAvgFP = (TextView) v.findViewById(R.id.tv_avgFPValue_dialogPlayerCard);
        mSiteRanking = (TextView) v.findViewById(R.id.tv_siteRankingValue_dialogPlayerCard);
        mByeWeek = (TextView) v.findViewById(R.id.tv_byeWeekValue_dialogPlayerCard);
        mNewsRecyclerView = (RecyclerView) v
                .findViewById(R.id.rv_news_dialogPlayerCard);
        // mActivity is already set here because onAttach runs before the dialog is created.
        mNewsRecyclerView
                .setLayoutManager(new LinearLayoutManager(mActivity));

        mShowCurrentSeasonWeeklyStats = (Button) v
                .findViewById(R.id.btn_showCurrentSeasonStats_dialogPlayerCard);
        mShowPreviousSeasonWeeklyStats = (Button) v
                .findViewById(R.id.btn_showPreviousSeasonStats_dialogPlayerCard);

        // The two season buttons act as tabs; each click swaps which weekly stats list is visible
        // and which button is highlighted.
        mShowCurrentSeasonWeeklyStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCurrentSeasonWeeklyStats();
            }
        });

        mShowPreviousSeasonWeeklyStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousSeasonWeeklyStats();
            }
        });

        // position specific stats headers
        mQBStatsHeader = (LinearLayout) v.findViewById(R.id.ll_qbStatsHeader_dialogPlayerCard);
        mRBWRTEStatsHeader = (LinearLayout) v.findViewById(R.id.ll_rbwrteStatsHeader_dialogPlayerCard);
        mPKStatsHeader = (LinearLayout) v.findViewById(R.id.ll_pkStatsHeader_dialogPlayerCard);
        mDSTStatsHeader = (LinearLayout) v.findViewById(R.id.ll_dstStatsHeader_dialogPlayerCard);
        // All four position headers start hidden; updateUI shows exactly one once the player's
        // position is known.
        mQBStatsHeader.setVisibility(View.GONE);
        mRBWRTEStatsHeader.setVisibility(View.GONE);
        mPKStatsHeader.setVisibility(View.GONE);
        mDSTStatsHeader.setVisibility(View.GONE);

        mCurrentSeasonWeeklyStatsRecyclerView = (RecyclerView) v
                .findViewById(R.id.rv_currentSeasonWeeklyStats_dialogPlayerCard);
        mCurrentSeasonWeeklyStatsRecyclerView
                .setLayoutManager(new LinearLayoutManager(mActivity));

        mPreviousSeasonWeeklyStatsRecyclerView = (RecyclerView) v
                .findViewById(R.id.rv_previousSeasonWeeklyStats_dialogPlayerCard);
        mPreviousSeasonWeeklyStatsRecyclerView
                .setLayoutManager(new LinearLayoutManager(mActivity));

        // Chooses the starting tab from the session's NFL week: at week 0 or 1 the previous season
        // list is shown, while at week 5 the current season list is shown.
        if (MyApplication.getSessVarsStore().activeSessVar.getNFLWeek() <= 1) {
            showPreviousSeasonWeeklyStats();
        } else {
            showCurrentSeasonWeeklyStats();
        }

        // Started only after every view has been found, because updateUI writes to those views
        // when the fetch completes.
        new getPlayerCard().execute();

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizes the window to one pixel less than the display in each dimension, for example 1079
        // by 1919 on a 1080 by 1920 screen. This runs in onResume because the dialog's window
        // exists only once the dialog has been created.
        int width = getResources().getDisplayMetrics().widthPixels - 1;
        int height = getResources().getDisplayMetrics().heightPixels - 1;

        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Highlights the current season button in the app's green and hides the other list, so only
     * one of the two lists is visible at a time.
     */
    private void showCurrentSeasonWeeklyStats() {
        mShowCurrentSeasonWeeklyStats.setTextColor(getResources().getColor(R.color.ffpcGreen));
        mShowPreviousSeasonWeeklyStats.setTextColor(Color.BLACK);

        mCurrentSeasonWeeklyStatsRecyclerView.setVisibility(View.VISIBLE);
        mPreviousSeasonWeeklyStatsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Mirror of showCurrentSeasonWeeklyStats, highlighting and showing the previous season
     * instead.
     */
    private void showPreviousSeasonWeeklyStats() {
        mShowCurrentSeasonWeeklyStats.setTextColor(Color.BLACK);
        mShowPreviousSeasonWeeklyStats.setTextColor(getResources().getColor(R.color.ffpcGreen));

        mCurrentSeasonWeeklyStatsRecyclerView.setVisibility(View.GONE);
        mPreviousSeasonWeeklyStatsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * doInBackground runs the network call on a worker thread, and onPostExecute hands the result
     * back on the main thread, where views may be touched.
     */
    private class getPlayerCard extends AsyncTask<Void, Void, NFLPlayer> {
        @Override
        protected NFLPlayer doInBackground(Void... params) {
            // Looks the player up within the team's league, so the same player ID is resolved in
            // the context of that league.
            return new FFPCWebAPI().getPlayerCard(mTeam.getLeagueID(), mPlayerID);
        }

        @Override
        protected void onPostExecute(NFLPlayer player) {
            // Stored before updateUI runs because updateUI and the stat row holders both read the
            // card from this field.
            mPlayerCard = player;
            updateUI();
        }
    }

    private void updateUI() {
        // Skips every view update when the fragment was removed before the fetch returned.
        if (isAdded()) {
            Log.d(TAG,
                    "News items: " + mPlayerCard.getNews().size() +
                            " Prev Season Stats: " + mPlayerCard.getPreviousSeasonWeeklyStats().size() +
                            " Current Season Stats: " + mPlayerCard.getCurrentSeasonWeeklyStats().size());

            String sportsDataForeignKey = mPlayerCard.getSportsDataForeignKey();
            // An empty foreign key means there is nothing to request, so the image view keeps
            // whatever the layout shows. A defense, position "DF", also queues its trimmed NFL
            // team name as a logo request for the same image view.
            if (!sportsDataForeignKey.isEmpty()) {
                mActionPlayerHeadhotDownloader.queuePlayerHeadshot(mPlayerHeadshot, sportsDataForeignKey);
                if (mPlayerCard.getPosition().equals("DF")) {
                    mActionPlayerHeadhotDownloader.queueTeamLogo(mPlayerHeadshot, mPlayerCard.getNFLTeam().trim());
                } else {
                    Log.d(TAG, "Download player headshot on player card for " + sportsDataForeignKey);
                    mActionPlayerHeadhotDownloader.queuePlayerHeadshot(mPlayerHeadshot, sportsDataForeignKey);
                }
            }

            // Numeric fields go through String.valueOf, because passing an int to setText would be
            // read as a string resource ID.
            mPlayerName.setText(mPlayerCard.getFullName());
            mYtdAvgFP.setText(String.valueOf(mPlayerCard.getYtdAvgFP()));
            mSiteRanking.setText(String.valueOf(mPlayerCard.getSiteRanking()));
            mByeWeek.setText(String.valueOf(mPlayerCard.getByeWeek()));

            mPlayerNewsAdapter = new PlayerNewsAdapter(mPlayerCard.getNews());
            mNewsRecyclerView.setAdapter(mPlayerNewsAdapter);

            // The position string picks both the row layout and the header above the lists. "QB",
            // "PK" and "DF" have their own layouts, and any other value, such as "RB", "WR" or
            // "TE", falls through to the shared RB/WR/TE layout.
            switch (mPlayerCard.getPosition()) {
                case "QB":
                    mListItemResourceID = R.layout.list_item_qb_stats;
                    mQBStatsHeader.setVisibility(View.VISIBLE);
                    break;
                case "PK":
                    mListItemResourceID = R.layout.list_item_pk_stats;
                    mPKStatsHeader.setVisibility(View.VISIBLE);
                    break;
                case "DF":
                    mListItemResourceID = R.layout.list_item_dst_stats;
                    mDSTStatsHeader.setVisibility(View.VISIBLE);
                    break;
                default:
                    mListItemResourceID = R.layout.list_item_rbwrte_stats;
                    mRBWRTEStatsHeader.setVisibility(View.VISIBLE);
                    break;
            }

            // The adapters are built only after mListItemResourceID is set, because attaching an
            // adapter lets the RecyclerView create holders that inflate with that ID.
            mCurrentSeasonWeeklyStatsAdapter = new PlayerWeeklyStatsAdapter(mPlayerCard.getCurrentSeasonWeeklyStats());
            mCurrentSeasonWeeklyStatsRecyclerView.setAdapter(mCurrentSeasonWeeklyStatsAdapter);

            mPreviousSeasonWeeklyStatsAdapter = new PlayerWeeklyStatsAdapter(mPlayerCard.getPreviousSeasonWeeklyStats());
            mPreviousSeasonWeeklyStatsRecyclerView.setAdapter(mPreviousSeasonWeeklyStatsAdapter);
        }
    }

    /**
     * Binds the card's news list one item per row; the list is used as given and not copied.
     */
    private class PlayerNewsAdapter extends RecyclerView.Adapter<PlayerNewsItemHolder> {
        private List<PlayerNewsItem> mNewsItems;

        public PlayerNewsAdapter(List<PlayerNewsItem> newsItems) {
            mNewsItems = newsItems;
        }

        @Override
        public PlayerNewsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the host activity rather than the parent's context, so rows take the
            // activity's theme.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new PlayerNewsItemHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(PlayerNewsItemHolder holder, int position) {
            PlayerNewsItem newsItem = mNewsItems.get(position);
            holder.bind(newsItem);
        }

        @Override
        public int getItemCount() {
            // A card without news gives a null list here, which shows as an empty list instead of
            // throwing.
            if (mNewsItems == null) {
                return 0;
            } else {
                return mNewsItems.size();
            }
        }
    }

    /**
     * Shows one news item as release date label, report headline and insight text.
     */
    private class PlayerNewsItemHolder extends RecyclerView.ViewHolder {
        private TextView mNewsItemDate;
        private TextView mHeadline;
        private TextView mDetails;
        private PlayerNewsItem mNewsItem;

        public PlayerNewsItemHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself, and the parent
            // is still passed so the layout params from the XML are kept.
            super(inflater.inflate(R.layout.list_item_player_news, parent, false));

            mNewsItemDate = (TextView) itemView.findViewById(R.id.tv_newsItemDate_liPlayerNews);
            mHeadline = (TextView) itemView.findViewById(R.id.tv_headline_liPlayerNews);
            mDetails = (TextView) itemView.findViewById(R.id.tv_details_liPlayerNews);
        }

        public void bind(PlayerNewsItem newsItem) {
            mNewsItemDate.setText(newsItem.getReleaseDateLabel());
            mHeadline.setText(newsItem.getReport());
            mDetails.setText(newsItem.getInsight());
        }
    }

    /**
     * Backs either season's list; the same class serves both, and the row layout comes from the
     * fragment's mListItemResourceID.
     */
    private class PlayerWeeklyStatsAdapter extends RecyclerView.Adapter<PlayerWeeklyStatsItemHolder> {
        private List<PlayerWeekStats> mStats;

        public PlayerWeeklyStatsAdapter(List<PlayerWeekStats> playerWeekStats) {
            mStats = playerWeekStats;
        }

        @Override
        public PlayerWeeklyStatsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new PlayerWeeklyStatsItemHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(PlayerWeeklyStatsItemHolder holder, int position) {
            PlayerWeekStats playerWeekStat = mStats.get(position);
            holder.bind(playerWeekStat);
        }

        @Override
        public int getItemCount() {
            // A null stats list counts as zero weeks, so the list simply shows no rows.
            if (mStats == null) {
                return 0;
            } else {
                return mStats.size();
            }
        }
    }

    /**
     * Holds the views for every position's columns, but only the set matching the player's
     * position is looked up; the rest stay null and bind never touches them.
     */
    private class PlayerWeeklyStatsItemHolder extends RecyclerView.ViewHolder {
        private TextView mWeek;
        private TextView mOpponent;
        private TextView mPassingYards;
        private TextView mPassingTDs;
        private TextView mInterceptions;
        private TextView mRushingYards;
        private TextView mRushingTDs;
        private TextView mReceivingYards;
        private TextView mReceivingTDs;
        private TextView mTargets;
        private TextView mReceptions;
        private TextView mFantasyPoints;
        private TextView mFGsMade;
        private TextView mFGsMissed;
        private TextView mPATs;
        private TextView mSacks;
        private TextView mPointsAllowed;
        private PlayerWeekStats mPlayerWeekStats;

        public PlayerWeeklyStatsItemHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflates the layout updateUI chose, so this constructor depends on updateUI having
            // run first.
            super(inflater.inflate(mListItemResourceID, parent, false));

            // This switch must match the one in updateUI and the one in bind. If the IDs here do
            // not exist in the inflated layout, findViewById returns null and bind fails on its
            // first setText.
            switch (mPlayerCard.getPosition()) {
                case "QB":
                    mWeek = (TextView) itemView.findViewById(R.id.tv_week_liQBStats);
                    mOpponent = (TextView) itemView.findViewById(R.id.tv_opponent_liQBStats);
                    mPassingYards = (TextView) itemView.findViewById(R.id.tv_paYds_liQBStats);
                    mPassingTDs = (TextView) itemView.findViewById(R.id.tv_paTDs_liQBStats);
                    mInterceptions = (TextView) itemView.findViewById(R.id.tv_interceptions_liQBStats);
                    mRushingYards = (TextView) itemView.findViewById(R.id.tv_ruYds_liQBStats);
                    mRushingTDs = (TextView) itemView.findViewById(R.id.tv_ruTDs_liQBStats);
                    mFantasyPoints = (TextView) itemView.findViewById(R.id.tv_fantasyPoints_liQBStats);
                    break;
                case "PK":
                    mWeek = (TextView) itemView.findViewById(R.id.tv_week_liPKStats);
                    mOpponent = (TextView) itemView.findViewById(R.id.tv_opponent_liPKStats);
                    mFGsMade = (TextView) itemView.findViewById(R.id.tv_fgsMade_liPKStats);
                    mFGsMissed = (TextView) itemView.findViewById(R.id.tv_fgsMissed_liPKStats);
                    mPATs = (TextView) itemView.findViewById(R.id.tv_pats_liPKStats);
                    mFantasyPoints = (TextView) itemView.findViewById(R.id.tv_fantasyPoints_liPKStats);
                    break;
                case "DF":
                    mWeek = (TextView) itemView.findViewById(R.id.tv_week_liDSTStats);
                    mOpponent = (TextView) itemView.findViewById(R.id.tv_opponent_liDSTStats);
                    mSacks = (TextView) itemView.findViewById(R.id.tv_sacks_liDSTStats);
                    mInterceptions = (TextView) itemView.findViewById(R.id.tv_interceptions_liDSTStats);
                    mPointsAllowed = (TextView) itemView.findViewById(R.id.tv_pointsAllowed_liDSTStats);
                    mFantasyPoints = (TextView) itemView.findViewById(R.id.tv_fantasyPoints_liDSTStats);
                    break;
                default:
                    mWeek = (TextView) itemView.findViewById(R.id.tv_week_liRBWRTEStats);
                    mOpponent = (TextView) itemView.findViewById(R.id.tv_opponent_liRBWRTEStats);
                    mReceivingYards = (TextView) itemView.findViewById(R.id.tv_recYds_liRBWRTEStats);
                    mReceivingTDs = (TextView) itemView.findViewById(R.id.tv_recTDs_liRBWRTEStats);
                    mTargets = (TextView) itemView.findViewById(R.id.tv_targets_liRBWRTEStats);
                    mReceptions = (TextView) itemView.findViewById(R.id.tv_receptions_liRBWRTEStats);
                    mRushingYards = (TextView) itemView.findViewById(R.id.tv_ruYds_liRBWRTEStats);
                    mRushingTDs = (TextView) itemView.findViewById(R.id.tv_ruTDs_liRBWRTEStats);
                    mFantasyPoints = (TextView) itemView.findViewById(R.id.tv_fantasyPoints_liRBWRTEStats);
                    break;
            }
        }

        public void bind(PlayerWeekStats playerWeekStat) {
            // Week, opponent and fantasy points exist in every position layout, so they are set
            // before the position switch.
            mWeek.setText(String.valueOf(playerWeekStat.getWeekNum()));
            mOpponent.setText(playerWeekStat.getGameOpponent());
            mFantasyPoints.setText(String.valueOf(playerWeekStat.getFantasyPoints()));

            // Fills only the columns of the player's own position. A defense reuses the same
            // interception field as a quarterback, but reads it from its own row layout.
            switch (mPlayerCard.getPosition()) {
                case "QB":
                    mPassingYards.setText(String.valueOf(playerWeekStat.getPassYds()));
                    mPassingTDs.setText(String.valueOf(playerWeekStat.getPassTDs()));
                    mInterceptions.setText(String.valueOf(playerWeekStat.getInterceptions()));
                    mRushingYards.setText(String.valueOf(playerWeekStat.getRushYds()));
                    mRushingTDs.setText(String.valueOf(playerWeekStat.getRushTDs()));
                    break;
                case "PK":
                    mFGsMade.setText(String.valueOf(playerWeekStat.getFGSMade()));
                    mFGsMissed.setText(String.valueOf(playerWeekStat.getFGSMissed()));
                    mPATs.setText(String.valueOf(playerWeekStat.getPATs()));
                    break;
                case "DF":
                    mSacks.setText(String.valueOf(playerWeekStat.getSacks()));
                    mInterceptions.setText(String.valueOf(playerWeekStat.getInterceptions()));
                    mPointsAllowed.setText(String.valueOf(playerWeekStat.getPointsAgainst()));
                    break;
                default:
                    mRushingYards.setText(String.valueOf(playerWeekStat.getRushYds()));
                    mRushingTDs.setText(String.valueOf(playerWeekStat.getRushTDs()));
                    mTargets.setText(String.valueOf(playerWeekStat.getReceptionTargets()));
                    mReceptions.setText(String.valueOf(playerWeekStat.getReceptions()));
                    mReceivingYards.setText(String.valueOf(playerWeekStat.getRecvYds()));
                    mReceivingTDs.setText(String.valueOf(playerWeekStat.getRecvTDs()));
                    break;
            }
        }
    }

    /**
     * Reports a result code to a target fragment when one was set with setTargetFragment, passing
     * no Intent data; without a target it does nothing.
     */
    private void sendResult(int resultCode) {
        if (getTargetFragment() == null) {
            return;
        }

        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
    }
}
