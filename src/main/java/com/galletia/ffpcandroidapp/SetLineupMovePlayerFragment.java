/*
 * Shows a full-screen dialog for one player on a team's lineup, listing the moves that player can
 * make and sending the chosen move to the web API. newInstance packs the team and player into
 * arguments, and onCreateDialog reads them back, queues the player's image, sets up three lists
 * and starts a background fetch of swap actions. When the fetch returns, updateUI fills the player
 * header and sorts the actions into starter, bench and injured-reserve lists, each shown through
 * StartersAdapter and LineupActionSlotHolder. Tapping a row's button stores that action and its
 * slot and player parameters in fragment fields, which executeLineupActionTask reads to call the
 * API, report RESULT_OK to the target fragment and dismiss.
 */
package com.galletia.ffpcandroidapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/* Show the position details for a selected player on team's lineup */
public class SetLineupMovePlayerFragment extends DialogFragment {

    private static final String TAG = "JGS";
    /**
     * Argument keys shared by newInstance, which writes the bundle, and onCreateDialog, which
     * reads it; changing one key without the other leaves mTeam or mActionPlayer null.
     */
    private static final String ARG_TEAM = "team";
    private static final String ARG_PLAYER = "player";

    private Team mTeam; //The team whose lineup is showing.
    private RosteredPlayer mActionPlayer; //The player selected to show details for move.
    private ImageButton mCloseButton;
    private TextView mActionPlayerRosterStatusLabel; //Location where player sits currently on team's lineup

    /**
     * Two downloaders on one listener type each: the first delivers straight into the header
     * ImageView, the second into list rows through LineupActionSlotHolder.bindDrawable. Both are
     * started in onCreate and quit in onDestroy.
     */
    private PlayerHeadshotDownloader<ImageView> mActionPlayerHeadhotDownloader;
    private PlayerHeadshotDownloader<LineupActionSlotHolder> mLineupActionPlayerHeadhotDownloader;

    private TextView mPlayerPosition;
    private TextView mPlayerName;
    private TextView mPlayerNFLTeam;
    private TextView mPlayerNextGameOpponent;
    private TextView mPlayerNextGameKickoff;
    private TextView mPlayerProjFP;
    private ImageView mPlayerHeadshot;
    private RecyclerView mStartersRecyclerView;
    private RecyclerView mBenchRecyclerView;
    private RecyclerView mInjuredReservesRecyclerView;
    private StartersAdapter mStartersAdapter;
    private StartersAdapter mBenchAdapter;
    private ConstraintLayout mInjuredReservesHeader;
    private StartersAdapter mInjuredReservesAdapter;

    /**
     * Null until getTeamLineupSwapActionsTask finishes; updateUI, the row click handler and
     * executeLineupActionTask all read it, so none of them may run before the fetch completes.
     */
    private LineupSwapViewModel mLineupSwapVM;
    /**
     * Set in onAttach and cleared in onDetach; the layout managers and the row inflater use it, so
     * they are only valid while the fragment is attached.
     */
    protected FragmentActivity mActivity;

    //Lineup action to execute
    private LineupAction mLineupActionToExecute;
    /**
     * Parameters for the next API call, reset to empty on every tap and then filled only as far as
     * the tapped action type supplies values; fields the type does not use stay empty.
     */
    private String mActionPlayerSlotLabelForExecution = "";
    private String mTargetSlotLabelForExecution = "";
    private String mPlayerIDSwappingWithForExecution = "";
    private String mPlayerNameSwappingWithForExecution = "";


    /**
     * Factory that stores both objects as Parcelables in the arguments so they come back after the
     * fragment is recreated. The player must be non-null, since it is logged here before anything
     * else.
     */
    public static SetLineupMovePlayerFragment newInstance(Team team, RosteredPlayer player) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TEAM, team);
        args.putParcelable(ARG_PLAYER, player);
        Log.i(TAG, "SetLineupMovePlayerFragment ... " + player.getLastName() + " ... " + Double.toString(player.getProjectedFantasyPoints()));
        SetLineupMovePlayerFragment fragment = new SetLineupMovePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with ClassCastException if the host context is not a FragmentActivity.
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
        //Player headshot downloader
        Handler actionPlayerHeadshotDownloaderResponseHandler = new Handler();
        mActionPlayerHeadhotDownloader = new PlayerHeadshotDownloader<> (actionPlayerHeadshotDownloaderResponseHandler);
        mActionPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(
                new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<ImageView>()
        {
            @Override
            public void onHeadshotDownloaded(ImageView target, Bitmap thumbnail){
                // getResources throws once the fragment is detached, so a headshot arriving late
                // is swallowed here and simply not shown.
                try {
                    Drawable headshotDrawable = new BitmapDrawable(getResources(), thumbnail);
                    target.setImageDrawable(headshotDrawable);
                } catch (Exception ex) {
                    //Do nothing
                }
            }
        });
        // Started here because onCreate always runs before onCreateDialog, which is where the
        // first image is queued.
        mActionPlayerHeadhotDownloader.start();
        mActionPlayerHeadhotDownloader.getLooper();

        //LineupAction player headshot downloader
        Handler lineupActionPlayerHeadshotDownloaderResponseHandler = new Handler();
        mLineupActionPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(lineupActionPlayerHeadshotDownloaderResponseHandler);
        mLineupActionPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(
                new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<LineupActionSlotHolder>()
        {
            @Override
            public void onHeadshotDownloaded(LineupActionSlotHolder slotHolder, Bitmap thumbnail) {
                //Attach headshot bitmap to slot holder
                try {
                    Drawable headshotDrawable = new BitmapDrawable(getResources(), thumbnail);
                    slotHolder.bindDrawable(headshotDrawable);
                } catch (Exception ex) {
                    //Do nothing
                }
            }
        });
        mLineupActionPlayerHeadhotDownloader.start();
        mLineupActionPlayerHeadhotDownloader.getLooper();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the start calls in onCreate; after this no further images are delivered.
        mActionPlayerHeadhotDownloader.quit();
        mLineupActionPlayerHeadhotDownloader.quit();
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Get parcelable team from the initializing bundle
        mTeam = getArguments().getParcelable(ARG_TEAM);
        //Get parcelable selected player from the initializing bundle
        mActionPlayer = getArguments().getParcelable(ARG_PLAYER);

        //Inflate layout - container as null because we never add the view to a parent.
        View v =  LayoutInflater.from(getActivity()).inflate(R.layout.dialog_setlineup_moveplayer, null);
        // The close button only dismisses; nothing is reported to the target fragment on this
        // path.
        mCloseButton = (ImageButton) v.findViewById(R.id.closedialog_button);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mActionPlayerRosterStatusLabel = (TextView)v.findViewById(R.id.heading_actionplayerRosterStatusLabel);

        mPlayerHeadshot = (ImageView)v.findViewById(R.id.actionplayer_headshot);
        String playerForeignKey = mActionPlayer.getSportsDataForeignKey();
        Log.d(TAG,"Download player image ... " + playerForeignKey + " ... " + mActionPlayer.getPosition());
        // An empty foreign key queues no image and leaves the layout's default. The key must not
        // be null, or isEmpty throws. A "DF" position loads the team logo by the trimmed NFL team
        // code instead of a headshot.
        if (!playerForeignKey.isEmpty()) {
            //If player position is NFL team (D/ST), then show team logo. Otherwise show player headshot
            if (mActionPlayer.getPosition().equals("DF")) {
                //Download team logo
                mActionPlayerHeadhotDownloader.queueTeamLogo(mPlayerHeadshot, mActionPlayer.getNFLTeam().trim());
            } else {
                //Download player headshot
                mActionPlayerHeadhotDownloader.queuePlayerHeadshot(mPlayerHeadshot, playerForeignKey);
            }
        }

        mPlayerPosition = (TextView)v.findViewById(R.id.actionplayer_position);
        mPlayerName = (TextView)v.findViewById(R.id.actionplayer_playername);
        mPlayerNFLTeam = (TextView)v.findViewById(R.id.actionplayer_nflteam);
        mPlayerNextGameOpponent = (TextView)v.findViewById(R.id.actionplayer_nextnflgame_opponent);
        mPlayerNextGameKickoff = (TextView)v.findViewById(R.id.actionplayer_nextnflgame_kickoff);
        mPlayerProjFP = (TextView)v.findViewById(R.id.actionplayer_projfp);

        //Starters
        mStartersRecyclerView = (RecyclerView)v.findViewById(R.id.lineup_moveplayer_starters);
        // mActivity is already set here, because onAttach precedes onCreate and onCreateDialog.
        mStartersRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is turned off for this list, and the same is done for the bench and
        // injured-reserve lists below.
        mStartersRecyclerView.setNestedScrollingEnabled(false);

        //Bench
        mBenchRecyclerView = (RecyclerView)v.findViewById(R.id.lineup_moveplayer_bench);
        mBenchRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBenchRecyclerView.setNestedScrollingEnabled(false);

        //Injured Reserves
        mInjuredReservesHeader = (ConstraintLayout)v.findViewById(R.id.cl_irHeader_dialogSetLineup);
        mInjuredReservesRecyclerView = (RecyclerView)v.findViewById(R.id.lineup_moveplayer_ir);
        mInjuredReservesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mInjuredReservesRecyclerView.setNestedScrollingEnabled(false);

        //Get the team's lineup swap actions for the given player
        new getTeamLineupSwapActionsTask().execute();

        //Create and return a new dialog
        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizes the window to one pixel under the display in each direction, so a 1080 by 1920
        // screen gives a 1079 by 1919 dialog; it runs on every resume, after the dialog window
        // exists.
        int width = getResources().getDisplayMetrics().widthPixels - 1;
        int height = getResources().getDisplayMetrics().heightPixels - 1;
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Runs on the main thread from onPostExecute. It fills the header from mActionPlayer and
     * rebuilds all three adapters from mLineupSwapVM's action list.
     */
    private void updateUI() {
        Log.d(TAG,"Lineup swap actions ... " +  mLineupSwapVM.getLineupActions().size() + ":" + mLineupSwapVM.getStartingSlotLabel() + ":" + mLineupSwapVM.getPlayerForAction().getFullName());
        // The fetch may finish after the dialog was dismissed; touching views or resources then
        // would fail, so nothing is updated unless the fragment is still added.
        if (isAdded()) {
            //Show the main details for the player selected to move on team's lineup
            if (mLineupSwapVM.isPlayerFound()) {
                // Bench and injured-reserve players show their own position. Only a starter
                // (status 1) shows the slot label the view model reports, since a starter's slot
                // can differ from the position.
                String slotLabel = mActionPlayer.getPosition();
                //Roster status: 1 = starter, 2 = bench, 3 = injured reserve
                switch (mActionPlayer.getRosterStatus()) {
                    case 1:
                        mActionPlayerRosterStatusLabel.setText("Starters");
                        slotLabel = mLineupSwapVM.getStartingSlotLabel();
                        break;
                    case 2:
                        mActionPlayerRosterStatusLabel.setText("Bench");
                        break;
                    case 3:
                        mActionPlayerRosterStatusLabel.setText("Injured Reserves");
                        break;
                    default:
                        mActionPlayerRosterStatusLabel.setText("Unknown Status");
                }

                //Set position slot label ...
                if (slotLabel.equals("RBWRTE"))
                    slotLabel = "FLEX";

                // The API's "RBWRTE" slot was turned into "FLEX" just above, so a starter in that
                // slot shows "FLEX" while, for example, a bench running back still shows his own
                // position.
                mPlayerPosition.setText(slotLabel);
                mPlayerName.setText(mActionPlayer.getFullName());
                mPlayerNFLTeam.setText(mActionPlayer.getNFLTeam());
                mPlayerNextGameOpponent.setText(mActionPlayer.getNextGameOpponent());
                mPlayerNextGameKickoff.setText(mActionPlayer.getNextGameKickoff());
                // Double.toString always prints a decimal point, so 12.5 shows as "12.5" and 10 as
                // "10.0".
                mPlayerProjFP.setText(Double.toString(mActionPlayer.getProjectedFantasyPoints()));
            }

            //Sort action-type lineup actions into list buckets for each recyclerview
            List<LineupAction> startersLineupActions = new ArrayList<>();
            List<LineupAction> benchLineupActions = new ArrayList<>();
            List<LineupAction> injuredReservesLineupActions = new ArrayList<>();
            LineupAction la; //Temp holder
            // Each action lands in at most one list; the order within each list follows the view
            // model's order.
            for (int i = 0; i < mLineupSwapVM.getLineupActions().size(); i++) {
                la = mLineupSwapVM.getLineupActions().get(i);
                // Types 2 and 3 go to starters, 1, 4 and 6 to bench, 5 and 7 to injured reserve.
                // Type 8 is placed by the target player's roster status, and any other type is
                // dropped without being shown.
                switch (la.getActionType()) {
                    case 2:
                    case 3:
                        startersLineupActions.add(la);
                        break;
                    case 1:
                    case 4:
                    case 6:
                        benchLineupActions.add(la);
                        break;
                    case 5:
                    case 7:
                        injuredReservesLineupActions.add(la);
                        break;
                    // A type 8 action whose target has roster status other than 1 or 2, such as 3,
                    // falls through both checks and appears in no list.
                    case 8:
                        //Check target player roster status
                        if (la.getTargetPlayer().getRosterStatus() == 1)
                            //Add to starters
                            startersLineupActions.add(la);
                        else if (la.getTargetPlayer().getRosterStatus() == 2)
                            benchLineupActions.add(la);
                        break;
                    default:
                }

            }
            //Show recyclerviews and update actions
            mStartersAdapter = new StartersAdapter(startersLineupActions);
            // New adapters are built on every call rather than updating old ones, so each call
            // fully replaces what the lists show.
            mStartersRecyclerView.setAdapter(mStartersAdapter);
            mBenchAdapter = new StartersAdapter(benchLineupActions);
            mBenchRecyclerView.setAdapter(mBenchAdapter);
            // Injured-reserve actions are always sorted, but their list and header are only shown
            // for dynasty leagues; otherwise both are hidden with GONE so they take no space.
            if (mTeam.isDynastyLeague()) {
                mInjuredReservesHeader.setVisibility(View.VISIBLE);
                mInjuredReservesRecyclerView.setVisibility(View.VISIBLE);
                mInjuredReservesAdapter = new StartersAdapter(injuredReservesLineupActions);
                mInjuredReservesRecyclerView.setAdapter(mInjuredReservesAdapter);
            } else {
                mInjuredReservesHeader.setVisibility(View.GONE);
                mInjuredReservesRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One row of a move list. bind sets either a label-only row or a full player row, and wires
     * the row's button to run that action.
     */
    private class LineupActionSlotHolder extends RecyclerView.ViewHolder {

        private LineupAction mLineupAction;
        private TextView mSlotLabel;
        private ImageView mPlayerHeadshot;
        private TextView mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerProjectedFP;
        private TextView mNFLGameOpponent;
        private TextView mNFLGameKickoffTime;
        private Button mMoveButton;
        private ViewGroup.LayoutParams mSlotLabelDefaultParams;

        public LineupActionSlotHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            super(inflater.inflate(R.layout.list_item_setlineup_playertomove, parent, false));
            mPlayerHeadshot = (ImageView)itemView.findViewById(R.id.swapplayer_headshot);
            mSlotLabel = (TextView)itemView.findViewById(R.id.swapplayer_slotlabel);
            // Saved before any bind so a recycled row that was switched to wrap-content can be put
            // back to the layout's own parameters.
            mSlotLabelDefaultParams = mSlotLabel.getLayoutParams();
            mPlayerName = (TextView)itemView.findViewById(R.id.swapplayer_playername);
            mPlayerNFLTeam = (TextView)itemView.findViewById(R.id.swapplayer_nflteam);
            mPlayerProjectedFP = (TextView)itemView.findViewById(R.id.swapplayer_projfp);
            mNFLGameOpponent = (TextView)itemView.findViewById(R.id.swapplayer_nextnflgame_opponent);
            mNFLGameKickoffTime = (TextView)itemView.findViewById(R.id.swapplayer_nextnflgame_kickoff);
            mMoveButton = (Button) itemView.findViewById(R.id.swapButton);
        }
        /**
         * Label-only types (1, 2, 5, 6, 7) hide the player details; types 3, 4 and 8 show the
         * target player. Any other type leaves the label text from whatever row this holder showed
         * before.
         */
        public void bind(final LineupAction la) {
            // True when the row shows only a text label with no player, which decides the
            // visibility block below.
            boolean isActionSlotBlankText = false;

            //Show lineup action depending on action type
            switch (la.getActionType()) {
                case 2:
                    //Change layout for slot label
                    mSlotLabel.setText("MOVE TO OPEN " + la.getTargetStartingSlot().getSlotLabel() + " SLOT");
                    // Wrap-content parameters let the long sentence label size itself instead of
                    // using the short slot-label layout.
                    mSlotLabel.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    isActionSlotBlankText = true;
                    break;
                case 1:
                    //Change layout for slot label
                    mSlotLabel.setText("MOVE TO OPEN BENCH SLOT");
                    mSlotLabel.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    isActionSlotBlankText = true;
                    break;
                // Swap with a starter: the label is the target starting slot, for example "QB".
                case 3:
                    mSlotLabel.setText(la.getTargetStartingSlot().getSlotLabel());
                    break;
                // Bench swap: the label is the target player's position, not a slot.
                case 4:
                    mSlotLabel.setText(la.getTargetPlayer().getPosition());
                    break;
                case 7:
                    //Change layout for slot label
                    mSlotLabel.setText("MOVE TO IR | BENCH " + la.getTargetPlayer().getFullName());
                    mSlotLabel.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    isActionSlotBlankText = true;
                    break;
                case 8:
                    mSlotLabel.setText(la.getTargetPlayer().getPosition());
                    break;
                case 5:
                    //Change layout for slot label
                    mSlotLabel.setText("MOVE TO OPEN IR SLOT");
                    mSlotLabel.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    isActionSlotBlankText = true;
                    break;
                case 6:
                    //Move to waivers
                    mSlotLabel.setText("DROP PLAYER");
                    mSlotLabel.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    isActionSlotBlankText = true;
                    break;
                default:
                    break;
            }

            // Visibility must be set both ways on every bind because RecyclerView reuses holders;
            // a row once label-only would otherwise keep its player fields hidden when reused for
            // a player row.
            if (isActionSlotBlankText) {
                //Hide player details
                mPlayerHeadshot.setVisibility(View.INVISIBLE);
                mPlayerName.setVisibility(View.INVISIBLE);
                mPlayerNFLTeam.setVisibility(View.INVISIBLE);
                mPlayerProjectedFP.setVisibility(View.INVISIBLE);
                mNFLGameOpponent.setVisibility(View.INVISIBLE);
                mNFLGameKickoffTime.setVisibility(View.INVISIBLE);
            } else {
                //Restore label layout and player details from a previous label-only row
                mSlotLabel.setLayoutParams(mSlotLabelDefaultParams);
                mPlayerHeadshot.setVisibility(View.VISIBLE);
                mPlayerName.setVisibility(View.VISIBLE);
                mPlayerNFLTeam.setVisibility(View.VISIBLE);
                mPlayerProjectedFP.setVisibility(View.VISIBLE);
                mNFLGameOpponent.setVisibility(View.VISIBLE);
                mNFLGameKickoffTime.setVisibility(View.VISIBLE);
                //Show text details
                mPlayerName.setText(la.getTargetPlayer().getFullName());
                mPlayerNFLTeam.setText(la.getTargetPlayer().getNFLTeam());
                mPlayerProjectedFP.setText(Double.toString(la.getTargetPlayer().getProjectedFantasyPoints()));
                mNFLGameOpponent.setText(la.getTargetPlayer().getNextGameOpponent());
                mNFLGameKickoffTime.setText(la.getTargetPlayer().getNextGameKickoff());
            }

            //Set click listener for lineup action moves
            mMoveButton.setOnClickListener(new View.OnClickListener() {
                // The click captures la from this bind, so a reused holder runs the action it was
                // last bound to. Fields are cleared, filled by type, renamed for the API, and only
                // then is the task started, since the task reads these fields when it runs.
                @Override
                public void onClick(View view) {
                    //Set LineupAction to execute
                    mLineupActionToExecute = la;

                    //Initiate item parameters
                    mActionPlayerSlotLabelForExecution = "";
                    mTargetSlotLabelForExecution = "";
                    mPlayerIDSwappingWithForExecution = "";
                    mPlayerNameSwappingWithForExecution = "";

                    //Set item parameter values depending on action type
                    switch (mLineupActionToExecute.getActionType()) {
                        // Type 2 sends only the target slot; type 3 sends both slots and the swap
                        // player; type 4 sends the current slot and the swap player; type 7 sends
                        // only the swap player. Types 1, 5 and 6 send all three parameters empty.
                        case 2:
                            mTargetSlotLabelForExecution = mLineupActionToExecute.getTargetStartingSlot().getSlotLabel();
                            break;
                        case 3:
                            // The action player's own slot comes from the view model, the same
                            // label updateUI used for the header.
                            mActionPlayerSlotLabelForExecution = mLineupSwapVM.getStartingSlotLabel();
                            mTargetSlotLabelForExecution = mLineupActionToExecute.getTargetStartingSlot().getSlotLabel();
                            mPlayerIDSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getPlayerID();
                            mPlayerNameSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getFullName();
                            break;
                        case 4:
                            mActionPlayerSlotLabelForExecution = mLineupSwapVM.getStartingSlotLabel();
                            mPlayerIDSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getPlayerID();
                            mPlayerNameSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getFullName();
                            break;
                        case 7:
                            //Set player, no target slot
                            mPlayerIDSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getPlayerID();
                            mPlayerNameSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getFullName();
                            break;
                        // Type 8 sends the target slot only when the target is a starter. For a
                        // bench target (status 2) the target slot stays empty.
                        case 8:
                            //Set player; target slot only when replacing a starter
                            mActionPlayerSlotLabelForExecution = mLineupSwapVM.getStartingSlotLabel();
                            mPlayerIDSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getPlayerID();
                            mPlayerNameSwappingWithForExecution = mLineupActionToExecute.getTargetPlayer().getFullName();
                            if (mLineupActionToExecute.getTargetPlayer().getRosterStatus() == 1)
                                mTargetSlotLabelForExecution = mLineupActionToExecute.getTargetStartingSlot().getSlotLabel();
                            break;
                        default:
                    }
                    //Ensure Position-labels use FLEX label on app instead of API-call
                    if (mTargetSlotLabelForExecution.equals("FLEX"))
                        mTargetSlotLabelForExecution = "RBWRTE";

                    //Map D/ST slot label to the API's DF label
                    if (mTargetSlotLabelForExecution.equals("DST"))
                        mTargetSlotLabelForExecution = "DF";

                    //Move player in lineup
                    new executeLineupActionTask().execute();
                }
            });
        }
        /**
         * Called by the row downloader's listener on the main thread to show the fetched headshot
         * or logo.
         */
        public void bindDrawable(Drawable drawable) {
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }

    /**
     * One adapter class serves all three lists; each instance just displays the list it was given.
     */
    private class StartersAdapter extends RecyclerView.Adapter<LineupActionSlotHolder> {

        private List<LineupAction> mLineupActions;

        public StartersAdapter(List<LineupAction> lineupActions) {
            mLineupActions = lineupActions;
        }

        @Override
        public LineupActionSlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the activity's inflater, so rows can only be created while the fragment is
            // attached.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new LineupActionSlotHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(LineupActionSlotHolder holder, int position) {
            // The row text is bound first and the image is queued after, so the downloader's
            // result lands on an already-bound holder.
            LineupAction lineupAction = mLineupActions.get(position);
            holder.bind(lineupAction);

            //Download player headshot image if LineupAction for move
            String playerForeignKey = lineupAction.getTargetPlayer().getSportsDataForeignKey();
            // Images are only queued for types 3 and 4; the "DF" check shows a team logo for a
            // defense, as in the header.
            if (lineupAction.getActionType() == 3 || lineupAction.getActionType() == 4) {
                //Check position type; show team logo for D/ST
                if (lineupAction.getTargetPlayer().getPosition().equals("DF")) {
                    //Download team logo
                    mLineupActionPlayerHeadhotDownloader.queueTeamLogo(holder, lineupAction.getTargetPlayer().getNFLTeam().trim());
                } else {
                    //Download player headshot
                    mLineupActionPlayerHeadhotDownloader.queuePlayerHeadshot(holder, playerForeignKey);
                }
            }
        }

        @Override
        public int getItemCount() {
            // updateUI always passes a non-null list; this guard only covers an adapter built with
            // null, which shows no rows.
            if (mLineupActions == null) {
                return 0;
            }
            return mLineupActions.size();
        }
    }

    /**
     * Reports back through the target fragment's onActivityResult with no Intent; if the caller
     * set no target, nothing is reported.
     */
    private void sendResult(int resultCode) {
        //If no target then return
        if (getTargetFragment() == null) {
            return;
        }
        //Pass status back by activity result
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
    }

    /**
     * Loads the swap actions for mActionPlayer off the main thread, using the NFL week from the
     * session store and false for the fourth API argument.
     */
    private class getTeamLineupSwapActionsTask extends AsyncTask<Void,Void,LineupSwapViewModel> {

        @Override
        protected LineupSwapViewModel doInBackground(Void... params) {
            //Get the current NFL week per the active session settings
            int startWeekNum = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek();
            // mTeam and mActionPlayer are read here, so this task must start only after
            // onCreateDialog has filled them.
            return new FFPCWebAPI().getTeamLineupSwapActions(mTeam.getLeagueID(),mTeam.getTeamID(),startWeekNum, false, mActionPlayer.getPlayerID());
        }

        @Override
        protected void onPostExecute(LineupSwapViewModel lineupSwapVM) {
            // onPostExecute runs on the main thread, so the view model is stored and the UI built
            // without extra synchronization.
            mLineupSwapVM = lineupSwapVM;
            updateUI();
        }
    }

    /**
     * Sends the action stored by the row click to the API and closes the dialog when the call
     * returns.
     */
    private class executeLineupActionTask extends AsyncTask<Void,Void,Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // Reads the execution fields set by the click and mLineupSwapVM.isStarter(); a second
            // tap before this runs would replace those fields.
            return new FFPCWebAPI().executeLineupAction(mTeam.getLeagueID(),mTeam.getTeamID(),mLineupActionToExecute.getActionType(), mActionPlayer.getPlayerID(), mActionPlayerSlotLabelForExecution, mLineupSwapVM.isStarter(), mTargetSlotLabelForExecution, mPlayerIDSwappingWithForExecution);
        }

        @Override
        protected void onPostExecute(Integer actionResultStatus) {
            //Return result to parent fragment, lineup swap was executed
            Log.d(TAG,"Player moved: " + actionResultStatus);
            // The dialog may have been closed, or the app sent to the background, since the tap.
            if (!isAdded()) {
                return;
            }
            // The returned status is only logged; RESULT_OK is sent whatever value comes back.
            sendResult(Activity.RESULT_OK);
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws when state has
            // already been saved, which can happen if the app went to the background during the
            // call.
            dismissAllowingStateLoss();
        }
    }
}
