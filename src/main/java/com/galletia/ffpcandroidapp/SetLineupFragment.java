/*
 * Shows one fantasy team's weekly lineup and lets its owner open player cards, move players or
 * terminate a player. The screen has a header with logo, name, record and points, then starters,
 * bench and, in dynasty leagues, injured reserve. newInstance packs the team and an optional
 * viewed team into arguments. onCreate unpacks them and starts four image downloaders, and
 * onCreateView wires the views and runs getTeamLineupTask, whose model lands in mTeamLineupVM and
 * is drawn by updateUI through three adapters. mViewingTeamID is the shared switch: 0 means the
 * user's own team, and any other value shows that team read-only. The view-your-roster button,
 * onActivityResult and a finished termination each rerun getTeamLineupTask, so the lists are
 * rebuilt from a freshly fetched model.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

//When viewing a different team's roster, no actions may be performed.

public class SetLineupFragment extends Fragment {
    //Fragment argument keys
    private static final String ARGS_TEAM = "team";
    /**
     * Argument keys read back in onCreate. The viewed team's ID and name decide whether the screen
     * is in own-team or other-team mode.
     */
    private static final String ARGS_VIEWINGTEAMID = "viewing_team_id";
    private static final String ARGS_VIEWINGTEAMNAME = "viewing_team_name";

    /**
     * Request code given to the move-player dialog through setTargetFragment. onActivityResult
     * does not check it: any result reloads the lineup.
     */
    private static final int REQUEST_MOVEPLAYER = 1;
    private static final String DIALOG_MOVE_PLAYER = "DialogMovePlayer";

    /**
     * Request code for the player-card dialog. As with the move dialog, onActivityResult handles
     * it exactly like any other code.
     */
    private static final int REQUEST_PLAYERCARD = 2;
    private static final String DIALOG_PLAYER_CARD = "DialogPlayerCard";

    //OBJECTS TO CLASS VARIABLES
    private static final String TAG = "JGS";
    /**
     * Host activity, set in onAttach and cleared in onDetach. terminatePlayerTask checks it for
     * null before showing a toast, and the adapters use it as the inflater and layout-manager
     * context.
     */
    protected FragmentActivity mActivity;
    /**
     * One headshot downloader per list, each typed to its own holder class, so a finished image is
     * handed straight to that holder's bindDrawable.
     */
    private PlayerHeadshotDownloader<StartingLineupSlotHolder> mStartingPlayerHeadhotDownloader;
    private PlayerHeadshotDownloader<BenchPlayerHolder> mBenchPlayerHeadhotDownloader;
    private PlayerHeadshotDownloader<InjuredReserveHolder> mInjuredReserveHeadhotDownloader;
    /**
     * Downloads only the header logo, delivering the bitmap straight into an ImageView.
     */
    private TeamLogoDownloader<ImageView> mTeamLogoDownloader;
    private Team mTeam;
    /**
     * 0 means "showing my own team". Any other value is the ID of another team whose roster is
     * shown without move or terminate controls. onCreate also maps an ID equal to the user's own
     * team back to 0.
     */
    private int mViewingTeamID = 0;
    private String mViewingTeamName = "";
    /**
     * The player picked for termination, remembered so terminatePlayerTask.onPostExecute can name
     * them in the success toast after the network call returns.
     */
    private RosteredPlayer mActionPlayer;
    /**
     * Latest lineup fetched by getTeamLineupTask. It is null until the first fetch completes, and
     * updateUI and every holder's bind read it.
     */
    private TeamLineupViewModel mTeamLineupVM;
    private StartersAdapter mStartersAdapter;
    private BenchAdapter mBenchAdapter;
    private InjuredReservesAdapter mInjuredReservesAdapter;

    //VIEW REFERENCE CLASS VARIABLES
    private ConstraintLayout mTeamHeaderSection;
    /**
     * Strip shown only in other-team mode, holding the "Showing roster for" label and the button
     * back to the user's own roster.
     */
    private ConstraintLayout mShowOtherTeamsRosterSection;
    /**
     * Container for the terminator-league message. updateUI shows it only for the user's own team
     * in a terminator league.
     */
    private ConstraintLayout mLineupMessagesSection;
    private TextView mShowingOtherTeamLabel;
    private Button mViewYourRosterButton;
    private TextView mTerminatorMessage;
    private ImageView mTeamLogo;
    private TextView mTeamNameLabel;
    private TextView mTeamRecordLabel;
    private TextView mTeamFPLabel;
    private RecyclerView mStartersRecyclerView;
    private RecyclerView mBenchRecyclerView;
    private ConstraintLayout mInjuredReservesHeader;
    private RecyclerView mInjuredReservesRecyclerView;
    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    ////////////////////////////////////////////////////////////////////

    public static SetLineupFragment newInstance(Team team, Integer viewingTeamID, String viewingTeamName) {
        // viewingTeamID is auto-unboxed by putInt, so callers must pass a non-null value. Pass 0
        // to open the user's own team.
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putInt(ARGS_VIEWINGTEAMID, viewingTeamID);
        args.putString(ARGS_VIEWINGTEAMNAME, viewingTeamName);

        SetLineupFragment fragment = new SetLineupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Caches the context as a FragmentActivity, so the host must be one or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity)context;
    }

    /**
     * Clearing the cached activity lets a background task that finishes after detachment see null
     * and skip UI work that needs a context.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        mActivity = null;
    }

    /**
     * Runs once per fragment instance because setRetainInstance(true) keeps the instance, its
     * fields and its downloader threads across configuration changes. Only the view is rebuilt in
     * onCreateView. It unpacks the arguments and starts the four downloaders that onDestroy later
     * quits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        mTeam = (Team)getArguments().getParcelable(ARGS_TEAM);
        mViewingTeamID = getArguments().getInt(ARGS_VIEWINGTEAMID);
        mViewingTeamName = getArguments().getString(ARGS_VIEWINGTEAMNAME);

        // Normalises a self-view to own-team mode. For example, a team with ID 42 opened with
        // viewing ID 42 ends up with viewing ID 0 and an empty name, so the owner gets full
        // controls.
        if (mViewingTeamID == mTeam.getTeamID()) {
            mViewingTeamID = 0;
            mViewingTeamName = "";
        }

        // The Handler is created on the thread running onCreate and passed to the downloader. Its
        // listener then receives finished bitmaps there, where it can touch views.
        Handler responseHandler1 = new Handler();
        mTeamLogoDownloader = new TeamLogoDownloader<>(responseHandler1);
        mTeamLogoDownloader.setTeamLogoDownloadListener(new TeamLogoDownloader.TeamLogoDownloadListener<ImageView>() {
            @Override
            public void onTeamLogoDownloaded(ImageView target, Bitmap body) {
                // Wraps the bitmap in a drawable using this fragment's resources so it scales for
                // the screen density, then puts it on the target ImageView.
                Drawable drawable = new BitmapDrawable(getResources(), body);
                target.setImageDrawable(drawable);
            }
        });
        // The downloader is started and its looper requested before any logo is queued.
        // onCreateView queues the first logo only after this method has returned.
        mTeamLogoDownloader.start();
        mTeamLogoDownloader.getLooper();


        // Each list gets its own handler and downloader. Clearing one list's queue in
        // onDestroyView then never touches another list's pending requests.
        Handler responseHandler2 = new Handler();
        mStartingPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(responseHandler2);
        mStartingPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<StartingLineupSlotHolder>() {
            @Override
            public void onHeadshotDownloaded(StartingLineupSlotHolder target, Bitmap body) {
                // The listener only converts and binds. Which holder receives the image was fixed
                // when the adapter queued the request.
                Drawable drawable = new BitmapDrawable(getResources(), body);
                target.bindDrawable(drawable);
            }
        });
        mStartingPlayerHeadhotDownloader.start();
        mStartingPlayerHeadhotDownloader.getLooper();

        Handler responseHandler3 = new Handler();
        mBenchPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(responseHandler3);
        mBenchPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<BenchPlayerHolder>() {
            @Override
            public void onHeadshotDownloaded(BenchPlayerHolder target, Bitmap body) {
                Drawable drawable = new BitmapDrawable(getResources(), body);
                target.bindDrawable(drawable);
            }
        });
        mBenchPlayerHeadhotDownloader.start();
        mBenchPlayerHeadhotDownloader.getLooper();

        Handler responseHandler4 = new Handler();
        mInjuredReserveHeadhotDownloader = new PlayerHeadshotDownloader<>(responseHandler4);
        mInjuredReserveHeadhotDownloader.setPlayerHeadshotDownloadListener(new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<InjuredReserveHolder>() {
            @Override
            public void onHeadshotDownloaded(InjuredReserveHolder target, Bitmap body) {
                Drawable drawable = new BitmapDrawable(getResources(), body);
                target.bindDrawable(drawable);
            }
        });
        mInjuredReserveHeadhotDownloader.start();
        mInjuredReserveHeadhotDownloader.getLooper();

        // Logs the final viewing ID after normalisation, so 0 here means own-team mode.
        Log.d(TAG, "Set lineup viewing team ID is " + mViewingTeamID);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Runs each time the view is rebuilt, which can happen several times for one retained
        // instance. Every view reference below is refreshed, and the lineup is fetched again at
        // the end.
        View view = layoutInflater.inflate(R.layout.fragment_setlineup, viewGroup, false);

        mTeamHeaderSection = (ConstraintLayout)view.findViewById(R.id.cl_teamHeaderSection_fragSetLineup);

        mShowOtherTeamsRosterSection = (ConstraintLayout)view.findViewById(R.id.cl_showingOtherTeamRosterSection_fragSetLineup);;
        mShowingOtherTeamLabel = (TextView)view.findViewById(R.id.tv_showingOtherTeamLabel_fragSetLineup);
        mViewYourRosterButton = (Button)view.findViewById(R.id.btn_viewYourRoster_fragSetLineup);
        // Switches back to own-team mode by resetting the viewing ID and name, then refetches.
        // updateUI reads the reset ID and restores the header and controls.
        mViewYourRosterButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mViewingTeamID = 0;
                mViewingTeamName = "";

                getTeamLineupTask task = new getTeamLineupTask();
                task.execute();
            }
        });

        mLineupMessagesSection = (ConstraintLayout)view.findViewById(R.id.cl_lineupWarningsSection_fragSetLineup);

        mTerminatorMessage = (TextView)view.findViewById(R.id.tv_terminatorMessage_fragSetLineup);

        mTeamLogo = (ImageView)view.findViewById(R.id.lineup_teamlogo);
        // The logo is queued only for a non-empty icon URL. With an empty one the ImageView keeps
        // whatever its layout defines.
        String teamIconURL = mTeam.getTeamIcon();
        if (!teamIconURL.isEmpty()) {
            mTeamLogoDownloader.queueTeamLogo(mTeamLogo, teamIconURL);
        }

        mTeamNameLabel = (TextView)view.findViewById(R.id.lineup_teamname);
        String tn = mTeam.getTeamName();
        mTeamNameLabel.setText(tn);

        mTeamRecordLabel = (TextView)view.findViewById(R.id.lineup_record);
        // Builds the record as wins, a dash, then losses. For example, 7 wins and 3 losses show as
        // "7-3".
        String cw = Integer.toString(mTeam.getSeasonWins());
        String cl = Integer.toString(mTeam.getSeasonLosses());
        String cr = cw + "-" + cl;
        mTeamRecordLabel.setText(cr);

        mTeamFPLabel = (TextView)view.findViewById(R.id.lineup_fp);
        double tpts = mTeam.getCurrentWeekPoints();
        // Double.toString prints the raw value, so 112.5 shows as "112.5" and 100 shows as
        // "100.0".
        mTeamFPLabel.setText((Double.toString(tpts)));

        // All three lists use a vertical LinearLayoutManager and have nested scrolling turned off,
        // so they scroll with their enclosing container rather than coordinating with it.
        mStartersRecyclerView = (RecyclerView)view.findViewById(R.id.lineup_starters);
        mStartersRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mStartersRecyclerView.setNestedScrollingEnabled(false);

        mBenchRecyclerView = (RecyclerView)view.findViewById(R.id.lineup_bench);
        mBenchRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBenchRecyclerView.setNestedScrollingEnabled(false);

        // The injured-reserve header and list start with their layout visibility. updateUI shows
        // or hides both together depending on whether the league is a dynasty league.
        mInjuredReservesHeader = (ConstraintLayout)view.findViewById(R.id.cl_irHeader_fragSetLineup);
        mInjuredReservesRecyclerView = (RecyclerView)view.findViewById(R.id.lineup_injuredReserves);
        mInjuredReservesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mInjuredReservesRecyclerView.setNestedScrollingEnabled(false);

        // Each of the four tab buttons starts its target activity with a plain intent and no
        // extras.
        mMyTeamsTabButton = (ImageView)view.findViewById(R.id.myteams_tab_button);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });

        mLobbyTabButton = (ImageView)view.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });

        mProfileTabButton = (ImageView)view.findViewById(R.id.profile_tab_button);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        mNotificationsTabButton = (ImageView)view.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });

        // Starts the first fetch. The lists stay empty until the task's onPostExecute hands the
        // model to updateUI.
        getTeamLineupTask task = new getTeamLineupTask();
        task.execute();

        return view;
    }

    /**
     * Drops queued headshot requests for holders that belonged to the destroyed view, since they
     * can no longer be shown. The threads keep running, because the retained instance reuses them
     * when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStartingPlayerHeadhotDownloader.clearQueue();
        mBenchPlayerHeadhotDownloader.clearQueue();
        mInjuredReserveHeadhotDownloader.clearQueue();
    }

    /**
     * Quits all four downloader threads when the fragment itself is destroyed. This is the end of
     * their life, pairing with the start calls in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mStartingPlayerHeadhotDownloader.quit();
        mBenchPlayerHeadhotDownloader.quit();
        mInjuredReserveHeadhotDownloader.quit();
        mTeamLogoDownloader.quit();
    }


    /**
     * Reloads the lineup whenever a target dialog returns, whatever the request code, result code
     * or data. A move made in SetLineupMovePlayerFragment then shows up on this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(TAG, "Result returned to fragment");
        getTeamLineupTask task = new getTeamLineupTask();
        task.execute();
    }

    /**
     * Redraws everything from mTeamLineupVM. It returns without doing anything when the fragment
     * is no longer added, because a lineup fetch can finish after the fragment has left its
     * activity. The adapters are recreated on every call rather than updated in place.
     */
    private void updateUI() {
        if(isAdded()){
            // Own-team mode shows the header and hides the other-team strip. Other-team mode does
            // the reverse, also hides the lineup messages, and names the viewed team.
            if (mViewingTeamID == 0) {
                mTeamHeaderSection.setVisibility(View.VISIBLE);
                mShowOtherTeamsRosterSection.setVisibility(View.GONE);
            } else {
                mTeamHeaderSection.setVisibility(View.GONE);
                mLineupMessagesSection.setVisibility(View.GONE);
                mShowOtherTeamsRosterSection.setVisibility(View.VISIBLE);
                mShowingOtherTeamLabel.setText("Showing roster for " + mViewingTeamName);
            }

            // The terminator message appears only for the user's own team in a terminator league.
            // It either warns that a drop is still required, or names the player already
            // terminated this week, which it reads from the model.
            if (mTeamLineupVM.isTerminatorLeague() && mViewingTeamID == 0) {
                mLineupMessagesSection.setVisibility(View.VISIBLE);
                mTerminatorMessage.setVisibility(View.VISIBLE);

                if (mTeamLineupVM.isTerminatorDropPlayerRequired()) {
                    String tm = "You have not yet dropped a player this week. A player must be dropped before the deadline or your team will be terminated.";
                    mTerminatorMessage.setText(tm);
                } else {
                    String tm = "You terminated " + mTeamLineupVM.getPlayerTerminatedThisWeek().getFullName() + " this week.";
                    mTerminatorMessage.setText(tm);
                }

            } else {
                mLineupMessagesSection.setVisibility(View.GONE);
                mTerminatorMessage.setVisibility(View.GONE);
            }

            // New adapters are built from the freshly fetched lists. Replacing them makes each
            // RecyclerView rebind every row, and each rebind requeues its headshot.
            mStartersAdapter = new StartersAdapter(mTeamLineupVM.getStarters());
            mStartersRecyclerView.setAdapter(mStartersAdapter);

            mBenchAdapter = new BenchAdapter(mTeamLineupVM.getBench());
            mBenchRecyclerView.setAdapter(mBenchAdapter);

            // Injured reserve is shown only in dynasty leagues, using the team passed in at
            // creation. Otherwise the header and the list are hidden together and no adapter is
            // set.
            if (mTeam.isDynastyLeague()) {
                mInjuredReservesHeader.setVisibility(View.VISIBLE);
                mInjuredReservesRecyclerView.setVisibility(View.VISIBLE);
                mInjuredReservesAdapter = new InjuredReservesAdapter(mTeamLineupVM.getInjuredReserves());
                mInjuredReservesRecyclerView.setAdapter(mInjuredReservesAdapter);
            } else {
                mInjuredReservesHeader.setVisibility(View.GONE);
                mInjuredReservesRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    //////////////////////////////////////////////////////////
    //STARTING LINEUP ADAPTERS
    //////////////////////////////////////////////////////////

    private class StartingLineupSlotHolder extends RecyclerView.ViewHolder {
        /**
         * Holds one starting-lineup row. bind fills it from a slot, and bindDrawable is where the
         * downloader delivers the headshot. Holders are recycled, so bind must reset every view's
         * visibility and listener each time.
         */
        private ImageView mPlayerHeadshot;
        private TextView mSlotLabel;
        private Button mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerProjectedFP;
        private TextView mNFLGameOpponent;
        private TextView mNFLGameKickoffTime;
        private FrameLayout mLockedFrame;
        private Button mMoveButton;
        private Button mTerminateButton;
        /**
         * This field is never assigned in this class. bind works from the slot it is passed
         * instead.
         */
        private StartingLineupSlot mSlot;

        public StartingLineupSlotHolder (LayoutInflater layoutInflater, ViewGroup parent) {
            super(layoutInflater.inflate(
                    R.layout.list_item_setlineup_rosteredplayer,
                    parent,
                    false));

            mPlayerHeadshot = (ImageView)itemView.findViewById(R.id.lineup_headshot);
            mSlotLabel = (TextView)itemView.findViewById(R.id.lineup_playerposition);
            mPlayerName = (Button)itemView.findViewById(R.id.lineup_playername);
            mPlayerNFLTeam = (TextView)itemView.findViewById(R.id.lineup_playernflteam);
            mPlayerProjectedFP = (TextView)itemView.findViewById(R.id.lineup_projfp);
            mNFLGameOpponent = (TextView)itemView.findViewById(R.id.lineup_nflgame_opponent);
            mNFLGameKickoffTime = (TextView)itemView.findViewById(R.id.lineup_nflgame_kickoff);
            mLockedFrame = (FrameLayout)itemView.findViewById(R.id.lineup_locked_frame);
            mMoveButton = (Button)itemView.findViewById(R.id.lineup_move_button);
            mTerminateButton = (Button)itemView.findViewById(R.id.lineup_terminate_button);
        }

        /**
         * An empty slot is detected by an empty player last name. In that case every player view
         * and control is made INVISIBLE, keeping the row's layout while showing only the slot
         * label.
         */
        public void bind (final StartingLineupSlot slot) {
            mSlotLabel.setText(slot.getSlotLabel());

            if (slot.getPlayer().getLastName().isEmpty()) {
                mPlayerName.setVisibility(View.INVISIBLE);
                mPlayerNFLTeam.setVisibility(View.INVISIBLE);
                mPlayerProjectedFP.setVisibility(View.INVISIBLE);
                mNFLGameOpponent.setVisibility(View.INVISIBLE);
                mNFLGameKickoffTime.setVisibility(View.INVISIBLE);
                mMoveButton.setVisibility(View.INVISIBLE);
                mTerminateButton.setVisibility(View.INVISIBLE);
                mLockedFrame.setVisibility(View.INVISIBLE);
            } else {
                mPlayerName.setVisibility(View.VISIBLE);
                mPlayerNFLTeam.setVisibility(View.VISIBLE);
                mPlayerProjectedFP.setVisibility(View.VISIBLE);
                mNFLGameOpponent.setVisibility(View.VISIBLE);
                mNFLGameKickoffTime.setVisibility(View.VISIBLE);

                RosteredPlayer p = slot.getPlayer();

                mPlayerName.setText(p.getFullName());
                mPlayerNFLTeam.setText(p.getNFLTeam());
                mPlayerProjectedFP.setText(Double.toString(p.getProjectedFantasyPoints()));
                mNFLGameOpponent.setText(p.getNextGameOpponent());

                mNFLGameKickoffTime.setText(p.getNextGameKickoff());

                // Controls are shown only when the player is not locked and the user is viewing
                // their own team. For example, an unlocked player in a non-terminator league gets
                // the Move button. In a terminator league with a drop pending, the same player
                // gets Terminate instead. A locked player, or any player on another team, gets the
                // locked frame.
                if (!p.isLocked() && mViewingTeamID == 0) {
                    mLockedFrame.setVisibility(View.INVISIBLE);

                    if (mTeamLineupVM.isTerminatorLeague()) {
                        // In a terminator league, moving is never offered. GONE removes the button
                        // from the layout, so Terminate can take its place.
                        mMoveButton.setVisibility(View.GONE);

                        if (mTeamLineupVM.isTerminatorDropPlayerRequired()) {
                            mTerminateButton.setVisibility(View.VISIBLE);
                        } else {
                            mTerminateButton.setVisibility(View.GONE);
                        }
                    } else {
                        mMoveButton.setVisibility(View.VISIBLE);
                        mTerminateButton.setVisibility(View.GONE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout stable while the locked
                    // frame covers the controls.
                    mMoveButton.setVisibility(View.INVISIBLE);
                    mTerminateButton.setVisibility(View.INVISIBLE);
                    mLockedFrame.setVisibility(View.VISIBLE);
                }

                // Listeners are set again on every bind because holders are recycled. The captured
                // final slot makes each click act on the row's current player.
                mPlayerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentManager fm = getFragmentManager();
                        // Opens the player card with this fragment as target, so closing it
                        // reaches onActivityResult and triggers a reload.
                        PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, slot.getPlayer().getPlayerID());
                        dialog.setTargetFragment(SetLineupFragment.this, REQUEST_PLAYERCARD);
                        dialog.show(fm, DIALOG_PLAYER_CARD);
                    }
                });

                mMoveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentManager fm = getFragmentManager();
                        // The move dialog receives the whole rostered player and the team. Its
                        // result reloads the lineup through onActivityResult.
                        SetLineupMovePlayerFragment dialog = SetLineupMovePlayerFragment.newInstance(mTeam, slot.getPlayer());
                        dialog.setTargetFragment(SetLineupFragment.this, REQUEST_MOVEPLAYER);
                        dialog.show(fm, DIALOG_MOVE_PLAYER);
                    }
                });

                mTerminateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the player before confirming, so the success toast shown after
                        // the network call can name them.
                        mActionPlayer = slot.getPlayer();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Terminate " + mActionPlayer.getFullName() + "?");
                        // Add the buttons
                        builder.setMessage("Are you sure you want to terminate " + mActionPlayer.getFullName() + "?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    // Confirming starts the termination in the background. The
                                    // task reloads the lineup whether or not it succeeds.
                                    public void onClick(DialogInterface dialog, int id) {
                                        Log.d(TAG, "Terminate player " + slot.getPlayer().getFullName());

                                        terminatePlayerTask task = new terminatePlayerTask();
                                        task.execute(slot.getPlayer());
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //  Action for 'Cancel' Button
                                        dialog.cancel();
                                    }
                                });

                        // Create the AlertDialog object and show it
                        AlertDialog alert = builder.create();
                        // setCancelable(false) means back or an outside tap cannot dismiss the
                        // dialog. The user must pick Yes or Cancel.
                        alert.show();

                    }
                });
            }
        }

        /**
         * Called first with the placeholder and later with the downloaded bitmap. If the holder
         * has been rebound in between, it shows the newer image it was handed.
         */
        public void bindDrawable(Drawable drawable) {
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }

    /**
     * Adapts the starting-lineup slots, including empty ones, to rows. It also queues each filled
     * slot's image on the starters downloader.
     */
    private class StartersAdapter extends RecyclerView.Adapter<StartingLineupSlotHolder> {
        private List<StartingLineupSlot> mSlots;

        public StartersAdapter(List<StartingLineupSlot> slots) {
            mSlots = slots;
        }

        @Override
        public StartingLineupSlotHolder onCreateViewHolder (ViewGroup parent,
                                                            int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new StartingLineupSlotHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder (StartingLineupSlotHolder holder, int position) {
            // Binds the data first, then resets the image to the anonymous placeholder. A recycled
            // row therefore never keeps the previous player's headshot while the new one
            // downloads.
            StartingLineupSlot slot = mSlots.get(position);
            holder.bind(slot);
            Drawable placeHolder = getResources().getDrawable(R.drawable.anonymous);
            holder.bindDrawable(placeHolder);

            // Empty slots queue no download and keep the placeholder.
            if (!slot.getPlayer().getLastName().isEmpty()) {
                String sdfk = slot.getPlayer().getSportsDataForeignKey();

                // A player at position "DF" is a team defense. The downloader is asked for a logo
                // keyed by the trimmed NFL team, while everyone else is looked up by their
                // sports-data key.
                if (slot.getPlayer().getPosition().equals("DF")) {
                    //get the team icon instead of the player headshot
                    mStartingPlayerHeadhotDownloader.queueTeamLogo(holder, slot.getPlayer().getNFLTeam().trim());
                } else {
                    mStartingPlayerHeadhotDownloader.queuePlayerHeadshot(holder, sdfk);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null slot list, so a model with no starters shows an empty list
            // rather than failing.
            if (mSlots == null) {
                return 0;
            } else {
                return mSlots.size();
            }

        }
    }

    //////////////////////////////////////////////////////////
    //BENCH PLAYERS ADAPTERS
    //////////////////////////////////////////////////////////

    private class BenchPlayerHolder extends RecyclerView.ViewHolder {
        /**
         * Holds one bench row. It has the same layout and control rules as a starting slot, but
         * there is no empty-slot case and the position label comes from the player.
         */
        private ImageView mPlayerHeadshot;
        private TextView mPlayerPosition;
        private Button mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerProjectedFP;
        private TextView mNFLGameOpponent;
        private TextView mNFLGameKickoffTime;
        private FrameLayout mLockedFrame;
        private Button mMoveButton;
        private Button mTerminateButton;
        /**
         * The player this holder currently shows. It is overwritten on each bind, and the click
         * listeners read it at click time, so they always act on the current player.
         */
        private RosteredPlayer mBenchPlayer;

        public BenchPlayerHolder (LayoutInflater layoutInflater, ViewGroup parent) {
            super(layoutInflater.inflate(
                    R.layout.list_item_setlineup_rosteredplayer,
                    parent,
                    false));

            mPlayerHeadshot = (ImageView)itemView.findViewById(R.id.lineup_headshot);
            mPlayerPosition = (TextView)itemView.findViewById(R.id.lineup_playerposition);
            mPlayerName = (Button)itemView.findViewById(R.id.lineup_playername);
            mPlayerNFLTeam = (TextView)itemView.findViewById(R.id.lineup_playernflteam);
            mPlayerProjectedFP = (TextView)itemView.findViewById(R.id.lineup_projfp);
            mNFLGameOpponent = (TextView)itemView.findViewById(R.id.lineup_nflgame_opponent);
            mNFLGameKickoffTime = (TextView)itemView.findViewById(R.id.lineup_nflgame_kickoff);
            mLockedFrame = (FrameLayout)itemView.findViewById(R.id.lineup_locked_frame);
            mMoveButton = (Button)itemView.findViewById(R.id.lineup_move_button);
            mTerminateButton = (Button)itemView.findViewById(R.id.lineup_terminate_button);
        }

        /**
         * Bench rows are assumed to hold real players, so every text view is filled directly with
         * no empty-name check.
         */
        public void bind (RosteredPlayer p ) {
            mBenchPlayer = p;
            mPlayerPosition.setText(mBenchPlayer.getPosition());
            mPlayerName.setText(mBenchPlayer.getFullName());
            mPlayerNFLTeam.setText(mBenchPlayer.getNFLTeam());
            mPlayerProjectedFP.setText(Double.toString(mBenchPlayer.getProjectedFantasyPoints()));
            mNFLGameOpponent.setText(mBenchPlayer.getNextGameOpponent());

            mNFLGameKickoffTime.setText(mBenchPlayer.getNextGameKickoff());

            // Same rule as the starters: controls only for an unlocked player on the user's own
            // team, Terminate instead of Move in terminator leagues, and the locked frame
            // otherwise.
            if (!mBenchPlayer.isLocked() && mViewingTeamID == 0) {
                mLockedFrame.setVisibility(View.INVISIBLE);

                if (mTeamLineupVM.isTerminatorLeague()) {
                    mMoveButton.setVisibility(View.GONE);

                    if (mTeamLineupVM.isTerminatorDropPlayerRequired()) {
                        mTerminateButton.setVisibility(View.VISIBLE);
                    } else {
                        mTerminateButton.setVisibility(View.GONE);
                    }
                } else {
                    mMoveButton.setVisibility(View.VISIBLE);
                    mTerminateButton.setVisibility(View.GONE);
                }
            } else {
                mMoveButton.setVisibility(View.INVISIBLE);
                mTerminateButton.setVisibility(View.INVISIBLE);
                mLockedFrame.setVisibility(View.VISIBLE);
            }

            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getFragmentManager();
                    // Reads the player's ID from the holder field at click time, which gives the
                    // player bound most recently.
                    PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, mBenchPlayer.getPlayerID());
                    dialog.setTargetFragment(SetLineupFragment.this, REQUEST_PLAYERCARD);
                    dialog.show(fm, DIALOG_PLAYER_CARD);
                }
            });

            mMoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getFragmentManager();
                    SetLineupMovePlayerFragment dialog = SetLineupMovePlayerFragment.newInstance(mTeam, mBenchPlayer);
                    dialog.setTargetFragment(SetLineupFragment.this, REQUEST_MOVEPLAYER);
                    dialog.show(fm, DIALOG_MOVE_PLAYER);
                }
            });

            mTerminateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the bench player for the success toast, then asks for confirmation in
                    // a dialog the user cannot dismiss without choosing.
                    mActionPlayer = mBenchPlayer;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Terminate " + mActionPlayer.getFullName() + "?");
                    // Add the buttons
                    builder.setMessage("Are you sure you want to terminate " + mActionPlayer.getFullName() + "?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.d(TAG, "Terminate player " + mBenchPlayer.getFullName());

                                    terminatePlayerTask task = new terminatePlayerTask();
                                    // Runs the termination for the holder's current player.
                                    task.execute(mBenchPlayer);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'Cancel' Button
                                    dialog.cancel();
                                }
                            });

                    // Create the AlertDialog object and show it
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        }

        public void bindDrawable(Drawable drawable) {
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }

    /**
     * Adapts the bench players to rows and queues each player's image on the bench downloader.
     */
    private class BenchAdapter extends RecyclerView.Adapter<BenchPlayerHolder> {
        private List<RosteredPlayer> mBenchPlayers;

        public BenchAdapter(List<RosteredPlayer> players) {
            mBenchPlayers = players;
        }

        @Override
        public BenchPlayerHolder onCreateViewHolder (ViewGroup parent,
                                                     int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new BenchPlayerHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder (BenchPlayerHolder holder, int position) {
            // Data is bound before the placeholder, and then the real image is requested. This
            // order makes a recycled row show the anonymous image until its own download arrives.
            RosteredPlayer p = mBenchPlayers.get(position);
            holder.bind(p);
            Drawable placeHolder = getResources().getDrawable(R.drawable.anonymous);
            holder.bindDrawable(placeHolder);

            String sdfk = p.getSportsDataForeignKey();

            // Defenses, marked by the position "DF", get the logo for their trimmed NFL team.
            // Every other player's headshot is looked up by their sports-data key. Unlike the
            // starters, no row is skipped.
            if (p.getPosition().equals("DF")) {
                //get the team icon instead of the player headshot
                mBenchPlayerHeadhotDownloader.queueTeamLogo(holder, p.getNFLTeam().trim());
            } else {
                mBenchPlayerHeadhotDownloader.queuePlayerHeadshot(holder, sdfk);
            }
        }

        @Override
        public int getItemCount() {
            // A null bench list counts as zero rows.
            if (mBenchPlayers == null) {
                return 0;
            } else {
                return mBenchPlayers.size();
            }

        }
    }

    //////////////////////////////////////////////////////////
    //INJURED RESERVE ADAPTERS
    //////////////////////////////////////////////////////////

    private class InjuredReserveHolder extends RecyclerView.ViewHolder {
        /**
         * Holds one injured-reserve row. Its fields, layout and button rules match a bench row,
         * but its images come from the injured-reserve downloader.
         */
        private ImageView mPlayerHeadshot;
        private TextView mPlayerPosition;
        private Button mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerProjectedFP;
        private TextView mNFLGameOpponent;
        private TextView mNFLGameKickoffTime;
        private FrameLayout mLockedFrame;
        private Button mMoveButton;
        private Button mTerminateButton;
        /**
         * The player currently bound, read by the click listeners at click time.
         */
        private RosteredPlayer mInjuredReserve;

        public InjuredReserveHolder (LayoutInflater layoutInflater, ViewGroup parent) {
            super(layoutInflater.inflate(
                    R.layout.list_item_setlineup_rosteredplayer,
                    parent,
                    false));

            mPlayerHeadshot = (ImageView)itemView.findViewById(R.id.lineup_headshot);
            mPlayerPosition = (TextView)itemView.findViewById(R.id.lineup_playerposition);
            mPlayerName = (Button)itemView.findViewById(R.id.lineup_playername);
            mPlayerNFLTeam = (TextView)itemView.findViewById(R.id.lineup_playernflteam);
            mPlayerProjectedFP = (TextView)itemView.findViewById(R.id.lineup_projfp);
            mNFLGameOpponent = (TextView)itemView.findViewById(R.id.lineup_nflgame_opponent);
            mNFLGameKickoffTime = (TextView)itemView.findViewById(R.id.lineup_nflgame_kickoff);
            mLockedFrame = (FrameLayout)itemView.findViewById(R.id.lineup_locked_frame);
            mMoveButton = (Button)itemView.findViewById(R.id.lineup_move_button);
            mTerminateButton = (Button)itemView.findViewById(R.id.lineup_terminate_button);
        }

        /**
         * Fills the row from an injured-reserve player, with no check for an empty name.
         */
        public void bind (RosteredPlayer p ) {
            mInjuredReserve = p;
            mPlayerPosition.setText(mInjuredReserve.getPosition());
            mPlayerName.setText(mInjuredReserve.getFullName());
            mPlayerNFLTeam.setText(mInjuredReserve.getNFLTeam());
            mPlayerProjectedFP.setText(Double.toString(mInjuredReserve.getProjectedFantasyPoints()));
            mNFLGameOpponent.setText(mInjuredReserve.getNextGameOpponent());

            mNFLGameKickoffTime.setText(mInjuredReserve.getNextGameKickoff());

            // Injured-reserve players can be moved or terminated under the same conditions as
            // bench players, including the terminator-league swap of Move for Terminate.
            if (!mInjuredReserve.isLocked() && mViewingTeamID == 0) {
                mLockedFrame.setVisibility(View.INVISIBLE);

                if (mTeamLineupVM.isTerminatorLeague()) {
                    mMoveButton.setVisibility(View.GONE);

                    if (mTeamLineupVM.isTerminatorDropPlayerRequired()) {
                        mTerminateButton.setVisibility(View.VISIBLE);
                    } else {
                        mTerminateButton.setVisibility(View.GONE);
                    }
                } else {
                    mMoveButton.setVisibility(View.VISIBLE);
                    mTerminateButton.setVisibility(View.GONE);
                }
            } else {
                mMoveButton.setVisibility(View.INVISIBLE);
                mTerminateButton.setVisibility(View.INVISIBLE);
                mLockedFrame.setVisibility(View.VISIBLE);
            }

            mPlayerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getFragmentManager();
                    // Opens the player card for the currently bound reserve player. Its result
                    // reloads the lineup.
                    PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, mInjuredReserve.getPlayerID());
                    dialog.setTargetFragment(SetLineupFragment.this, REQUEST_PLAYERCARD);
                    dialog.show(fm, DIALOG_PLAYER_CARD);
                }
            });

            mMoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getFragmentManager();
                    // Offers moving the reserve player. The dialog's return reloads the lineup
                    // through onActivityResult.
                    SetLineupMovePlayerFragment dialog = SetLineupMovePlayerFragment.newInstance(mTeam, mInjuredReserve);
                    dialog.setTargetFragment(SetLineupFragment.this, REQUEST_MOVEPLAYER);
                    dialog.show(fm, DIALOG_MOVE_PLAYER);
                }
            });

            mTerminateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers the reserve player for the toast shown once termination finishes.
                    mActionPlayer = mInjuredReserve;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Terminate " + mActionPlayer.getFullName() + "?");
                    // Add the buttons
                    builder.setMessage("Are you sure you want to terminate " + mActionPlayer.getFullName() + "?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Log.d(TAG, "Terminate player " + mInjuredReserve.getFullName());

                                    terminatePlayerTask task = new terminatePlayerTask();
                                    // Starts the termination for the bound reserve player.
                                    task.execute(mInjuredReserve);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'Cancel' Button
                                    dialog.cancel();
                                }
                            });

                    // Create the AlertDialog object and show it
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });
        }

        public void bindDrawable(Drawable drawable) {
            mPlayerHeadshot.setImageDrawable(drawable);
        }
    }

    /**
     * Used only when updateUI finds a dynasty league. It adapts the injured-reserve list and
     * queues images on its own downloader.
     */
    private class InjuredReservesAdapter extends RecyclerView.Adapter<InjuredReserveHolder> {
        private List<RosteredPlayer> mInjuredReserves;

        public InjuredReservesAdapter(List<RosteredPlayer> players) {
            mInjuredReserves = players;
        }

        @Override
        public InjuredReserveHolder onCreateViewHolder (ViewGroup parent,
                                                        int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new InjuredReserveHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder (InjuredReserveHolder holder, int position) {
            // Binds the data, resets to the placeholder, then queues a team logo for "DF" or a
            // headshot by sports-data key, in the same order as the other two adapters.
            RosteredPlayer p = mInjuredReserves.get(position);
            holder.bind(p);
            Drawable placeHolder = getResources().getDrawable(R.drawable.anonymous);
            holder.bindDrawable(placeHolder);

            String sdfk = p.getSportsDataForeignKey();

            if (p.getPosition().equals("DF")) {
                //get the team icon instead of the player headshot
                mInjuredReserveHeadhotDownloader.queueTeamLogo(holder, p.getNFLTeam().trim());
            } else {
                mInjuredReserveHeadhotDownloader.queuePlayerHeadshot(holder, sdfk);
            }
        }

        @Override
        public int getItemCount() {
            // A null injured-reserve list counts as zero rows.
            if (mInjuredReserves == null) {
                return 0;
            } else {
                return mInjuredReserves.size();
            }

        }
    }

    /**
     * Terminates one player on the server, then refreshes the screen. Only the first argument
     * passed to execute is used.
     */
    private class terminatePlayerTask extends AsyncTask<RosteredPlayer, Void, TerminatePlayerReturnValue> {

        @Override
        protected TerminatePlayerReturnValue doInBackground(RosteredPlayer... playerToTerminate) {
            // Combines the active session ID and the team's LTUID with the player's ID to make the
            // request. It runs on the background thread, off the UI.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            String teamLTUID = mTeam.getLTUID();
            RosteredPlayer p = playerToTerminate[0];

            return new FFPCWebAPI().terminatePlayer(sessionID, teamLTUID, p.getPlayerID());
        }

        @Override
        protected void onPostExecute(TerminatePlayerReturnValue tprv) {

            // When the fragment is detached, no toast is shown because there is no context.
            // Otherwise it shows a success toast naming mActionPlayer, or the server's message on
            // failure.
            if (mActivity == null) {
                Log.d(TAG, "Termination finished after the fragment was detached");
            } else if (tprv.isSuccess()) {
                Toast.makeText(mActivity, mActionPlayer.getFullName() + " has been terminated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity, tprv.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Reloads in every case, even after detachment. The reload's updateUI then does
            // nothing if the fragment is no longer added.
            getTeamLineupTask task = new getTeamLineupTask();
            task.execute();
        }
    }

    /**
     * Fetches the lineup model for the current league week, for either the user's own team or the
     * viewed team.
     */
    private class getTeamLineupTask extends AsyncTask<Void, Void, TeamLineupViewModel> {

        @Override
        protected TeamLineupViewModel doInBackground(Void... voids) {
            // The week comes from the active session, so the roster matches the week the session
            // is set to.
            int nflWeek = MyApplication.getSessVarsStore().activeSessVar.getNFLWeek();

            // mViewingTeamID is read when the task runs. The view-your-roster button resets it to
            // 0 before starting this task, so the fetch returns the user's own team.
            if (mViewingTeamID == 0) {
                return new FFPCWebAPI().getTeamRosterForSetLineup(mTeam.getLeagueID(),
                        mTeam.getTeamID(), nflWeek);
            } else {
                return new FFPCWebAPI().getTeamRosterForSetLineup(mTeam.getLeagueID(),
                        mViewingTeamID, nflWeek);
            }
        }

        /**
         * Replaces the cached model on the UI thread and redraws. The holders read this model when
         * rows bind, so it is assigned before updateUI builds the adapters.
         */
        @Override
        protected void onPostExecute(TeamLineupViewModel tlvm) {
            mTeamLineupVM = tlvm;
            updateUI();
        }
    }

}
