/*
 * Shows one playoff-challenge team's starting lineup and lets the user fill or empty each slot.
 * onCreate reads the team and viewing-team arguments and starts two downloaders, one for the
 * header logo and one for slot headshots. onCreateView binds the header labels and tab buttons,
 * then runs an AsyncTask whose result is stored in mStartingSlots and shown through
 * PCLineupAdapter. A slot's action button either drops its player through a remove task that
 * reloads the lineup on success, or records the slot, loads the player pool once, and opens an
 * add-player dialog filtered to that slot's position.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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

import java.util.ArrayList;
import java.util.List;

public class SetLineupPlayoffChallengeFragment extends Fragment {

    private static final String TAG = "JGS";
    /**
     * Request codes given to the dialogs through setTargetFragment; onActivityResult reloads the
     * lineup whichever one comes back.
     */
    private static final int REQUEST_PLAYERCARD = 1;
    private static final int REQUEST_ADDPLAYER = 2;

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two sides must use the
     * same keys.
     */
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_VIEWINGTEAMID = "viewing_team_id";
    private static final String ARGS_VIEWINGTEAMNAME = "viewing_team_name";
    private static final String DIALOG_PLAYER_CARD = "DialogPlayerCard";
    private static final String DIALOG_ADD_PLAYER = "DialogAddPlayer";

    private Team mTeam;
    /**
     * Zero means the user is viewing their own team; onCreate sets it to zero when the passed ID
     * equals the team's own ID.
     */
    private int mViewingTeamID = 0;
    private String mViewingTeamName = "";

    private ImageView mTeamLogo;
    private TextView mTeamNameLabel;
    private TextView mTeamOwnerNameLabel;
    private TextView mTeamFPLabel;
    private RecyclerView mPCLineupRecyclerView;
    private PCLineupAdapter mPCLineupAdapter;


    private TeamLogoDownloader<ImageView> mTeamLogoDownloader;

    /**
     * Null until the first lineup task finishes, then replaced by each reload's result; the
     * adapter wraps this same list.
     */
    private ArrayList<PlayoffChallengeStartingSlotViewModel> mStartingSlots;
    /**
     * An empty pool means it has not been loaded yet: a SELECT press fetches it when size is zero
     * and reuses it otherwise, so a fetch that returns no players is repeated on each press.
     */
    private ArrayList<PlayoffChallengePlayer> mPlayerPool;

    /**
     * Slot whose SELECT button was pressed; it must be set before showAddPlayerDialog runs, which
     * may happen later when a pool fetch completes.
     */
    private PlayoffChallengeStartingSlotViewModel mAddPlayerSlot;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached; it supplies
     * the context for the layout manager and the row inflater.
     */
    protected FragmentActivity mActivity;


    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    /**
     * Typed on the row holder so the download callback can hand the image straight to that
     * holder's bindDrawable.
     */
    private PlayerHeadshotDownloader<PCStartingLineupSlotHolder> mStartingPlayerHeadhotDownloader;

    /**
     * Packs the arguments so they survive fragment recreation; viewingTeamID is unboxed by putInt,
     * so it must not be null.
     */
    public static SetLineupPlayoffChallengeFragment newInstance(Team team, Integer viewingTeamID, String viewingTeamName) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);
        args.putInt(ARGS_VIEWINGTEAMID, viewingTeamID);
        args.putString(ARGS_VIEWINGTEAMNAME, viewingTeamName);

        SetLineupPlayoffChallengeFragment fragment = new SetLineupPlayoffChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException here.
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

        // A retained instance keeps mPlayerPool, mStartingSlots and both downloaders across
        // configuration changes, while the views are rebuilt through onCreateView.
        setRetainInstance(true);

        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mViewingTeamID = getArguments().getInt(ARGS_VIEWINGTEAMID);
        mViewingTeamName = getArguments().getString(ARGS_VIEWINGTEAMNAME);
        // Viewing our own team, so there is no other viewing team
        if (mViewingTeamID == mTeam.getTeamID()) {
            // For example, team 42 opened with viewing ID 42 ends up with ID 0 and an empty name.
            mViewingTeamID = 0;
            mViewingTeamName = "";
        }

        // Setup the Team Logo downloader
        Handler teamLogoResponseHandler = new Handler();

        // The Handler is created in onCreate on the main thread, so it is bound to the main
        // looper; the listener below sets the logo drawable on the passed ImageView.
        mTeamLogoDownloader = new TeamLogoDownloader<>(teamLogoResponseHandler);
        mTeamLogoDownloader.setTeamLogoDownloadListener(new TeamLogoDownloader.TeamLogoDownloadListener<ImageView>() {
            @Override
            public void onTeamLogoDownloaded(ImageView mTeamLogo, Bitmap thumbnail) {
                Drawable drawable = new BitmapDrawable(getResources(), thumbnail);
                mTeamLogo.setImageDrawable(drawable);
            }
        });
        mTeamLogoDownloader.start();
        mTeamLogoDownloader.getLooper();

        Handler startingPlayerHeadshotResponseHandler = new Handler();
        // Same setup for slot images; the callback swaps the placeholder in the holder for the
        // downloaded bitmap.
        mStartingPlayerHeadhotDownloader = new PlayerHeadshotDownloader<>(startingPlayerHeadshotResponseHandler);
        mStartingPlayerHeadhotDownloader.setPlayerHeadshotDownloadListener(
                new PlayerHeadshotDownloader.PlayerHeadshotDownloadListener<PCStartingLineupSlotHolder>() {
                    @Override
                    public void onHeadshotDownloaded(PCStartingLineupSlotHolder pcStartingLineupSlotHolder, Bitmap bitmap) {
                        Drawable hs = new BitmapDrawable(getResources(), bitmap);
                        pcStartingLineupSlotHolder.bindDrawable(hs);
                    }
                }
        );
        mStartingPlayerHeadhotDownloader.start();
        mStartingPlayerHeadhotDownloader.getLooper();

        // Starts empty so that the first SELECT press triggers a pool fetch.
        mPlayerPool = new ArrayList<>();

        Log.d("JGS", "Set lineup P/C viewing team ID is " + mViewingTeamID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playoffchallenge_setlineup, container, false);

        mTeamLogo = (ImageView) v.findViewById(R.id.riv_teamLogo_fragPCSetLineup);
        String logoUrl = mTeam.getTeamIcon();
        // A logo download is queued only for a non-empty URL; otherwise the ImageView keeps
        // whatever the layout gives it.
        if (!logoUrl.isEmpty()) {
            mTeamLogoDownloader.queueTeamLogo(mTeamLogo, logoUrl);
        }

        mTeamNameLabel = (TextView) v.findViewById(R.id.tv_teamName_fragPCSetLineup);
        mTeamNameLabel.setText(mTeam.getTeamName());

        mTeamOwnerNameLabel = (TextView) v.findViewById(R.id.tv_ownerName_fragPCSetLineup);
        // The owner label shows the signed-in session user's nickname rather than a value read
        // from mTeam.
        mTeamOwnerNameLabel.setText(MyApplication.getSessVarsStore().activeSessVar.getUserNickname());

        mTeamFPLabel = (TextView) v.findViewById(R.id.tv_fp_fragPCSetLineup);
        // Double.toString renders 12.5 as "12.5" and 10 as "10.0".
        mTeamFPLabel.setText(Double.toString(mTeam.getCurrentWeekPoints()));

        mPCLineupRecyclerView = (RecyclerView) v.findViewById(R.id.rv_lineup_fragPCSetLineup);
        mPCLineupRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPCLineupRecyclerView.setNestedScrollingEnabled(false);

        // Setup bottom tab bar clicks
        mMyTeamsTabButton = (ImageView) v.findViewById(R.id.iv_myteams_fragPCSetLineup);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });

        mLobbyTabButton = (ImageView) v.findViewById(R.id.iv_lobby_fragPCSetLineup);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });

        mProfileTabButton = (ImageView) v.findViewById(R.id.iv_profile_fragPCSetLineup);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        mNotificationsTabButton = (ImageView) v.findViewById(R.id.iv_notifications_fragPCSetLineup);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });


        // Runs on every view creation, so a rebuilt view after a configuration change fetches the
        // lineup again instead of reusing mStartingSlots.
        new getPlayoffChallengeTeamLineupTask().execute();

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The downloaders are stopped here rather than in onDestroyView because they are created
        // in onCreate and outlive rebuilt views.
        mTeamLogoDownloader.quit();
        mStartingPlayerHeadhotDownloader.quit();
    }



    private void updateUI() {
        // A lineup task can finish after the fragment has been detached; isAdded skips the adapter
        // update in that case.
        if (isAdded()) {
            // The log line reads slot 0's player, so this path expects a non-empty list with a
            // player in the first slot.
            Log.d(TAG, "Update UI on SetLineupPlayoffChallengeFragment. Slots: " + mStartingSlots.size() + " ... " + mStartingSlots.get(0).getPlayer().getLastName());
            // A new adapter is built on each reload and wraps mStartingSlots by reference.
            mPCLineupAdapter = new PCLineupAdapter(mStartingSlots);
            mPCLineupRecyclerView.setAdapter(mPCLineupAdapter);
        }
    }



    /**
     * Filters mPlayerPool down to the players that fit mAddPlayerSlot, collects the players
     * already placed in filled slots, picks the position label to show, and opens the add-player
     * dialog with this fragment as its target.
     */
    private void showAddPlayerDialog() {
        // Build the available players list
        ArrayList<PlayoffChallengePlayer> availablePlayers = new ArrayList<>();

        for(int i = 0; i < mPlayerPool.size(); i++) {
            PlayoffChallengePlayer cp = mPlayerPool.get(i);

            // Flex slots accept any RB, WR or TE, compared case-insensitively.
            if (mAddPlayerSlot.isFlexPosition() ) {
                // Look for RB, WR, TE
                if (cp.getPosition().toLowerCase().equals("rb") || cp.getPosition().toLowerCase().equals("wr") || cp.getPosition().toLowerCase().equals("te")) {
                    availablePlayers.add(cp);
                }
            } else {
                String positionFromSlot;
                // Slot labels are mapped to pool position codes: "DST" becomes "df", "K" becomes
                // "pk", and any other label is lowercased unchanged, so "QB" matches players whose
                // position is "qb".
                switch(mAddPlayerSlot.getSlotLabel().toLowerCase()) {
                    case "dst":
                        positionFromSlot = "df";
                        break;
                    case "k":
                        positionFromSlot = "pk";
                        break;
                    default:
                        positionFromSlot = mAddPlayerSlot.getSlotLabel().toLowerCase();
                        break;
                }

                if (positionFromSlot.equals(cp.getPosition().toLowerCase())) {
                    availablePlayers.add(cp);
                }


            }
        }
        FragmentManager fm = getFragmentManager();

        // Players already in the lineup are passed to the dialog alongside the filtered
        // candidates.
        ArrayList<PlayoffChallengePlayer> filledSlots = new ArrayList<>();
        for(int i = 0; i < mStartingSlots.size(); i++) {
            PlayoffChallengeStartingSlotViewModel sl = mStartingSlots.get(i);
            if (sl.isSlotFilled()) {
                filledSlots.add(sl.getPlayer());
            }
        }

        String slotLabel;
        // The dialog label differs from the filter mapping: flex becomes "RBWRTE" and DST becomes
        // "DF", but a kicker slot passes its own label, for example "K", not "PK".
        if(mAddPlayerSlot.isFlexPosition()) {
            slotLabel = "RBWRTE";
        } else if (mAddPlayerSlot.getSlotLabel().toLowerCase().equals("dst")) {
            slotLabel = "DF";
        } else {
            slotLabel = mAddPlayerSlot.getSlotLabel();
        }


        SetLineupPCAddPlayerFragment dlgAddPlayer = SetLineupPCAddPlayerFragment.newInstance(mTeam, slotLabel, availablePlayers, filledSlots);
        // Targeting this fragment with REQUEST_ADDPLAYER routes the dialog's result to
        // onActivityResult, which then reloads the lineup.
        dlgAddPlayer.setTargetFragment(SetLineupPlayoffChallengeFragment.this, REQUEST_ADDPLAYER);
        dlgAddPlayer.show(fm, DIALOG_ADD_PLAYER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Add player result returned to fragment. RequestCode: " + requestCode + "; ResultCode: " + resultCode);
        // Whatever the result, reload the team lineup
        new getPlayoffChallengeTeamLineupTask().execute();
    }

    /**
     * Row view for one starting slot; RecyclerView reuses instances, so bind must reset every view
     * it changes.
     */
    private class PCStartingLineupSlotHolder extends RecyclerView.ViewHolder {

        private ImageView mPlayerHeadshot;
        private TextView mSlotLabel;
        private Button mPlayerName;
        private TextView mPlayerNFLTeam;
        private TextView mPlayerAvgFP;
        private TextView mNFLGameOpponent;
        private TextView mNFLGameKickoffTime;
        private TextView mInjuryStatus;
        private Button mActionButton;
        private FrameLayout mLockedFrame;

        private PlayoffChallengeStartingSlotViewModel mSlot;


        public PCStartingLineupSlotHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_playoffchallenge_setlineup, parent, false));

            mPlayerHeadshot = (ImageView) itemView.findViewById(R.id.riv_headshot_liPCSetLineup);
            mSlotLabel = (TextView) itemView.findViewById(R.id.tv_slotLabel_liPCSetLineup);
            mPlayerName = (Button) itemView.findViewById(R.id.tv_playerName_liPCSetLineup);
            mPlayerNFLTeam = (TextView) itemView.findViewById(R.id.tv_nflTeam_liPCSetLineup);
            mPlayerAvgFP = (TextView) itemView.findViewById(R.id.tv_fp_liPCSetLineup);
            mNFLGameOpponent = (TextView) itemView.findViewById(R.id.tv_nextOpponent_liPCSetLineup);
            mNFLGameKickoffTime = (TextView) itemView.findViewById(R.id.tv_nextOpponentKickoff_liPCSetLineup);
            mInjuryStatus = (TextView) itemView.findViewById(R.id.tv_injuryStatus_liPCSetup);
            mActionButton =(Button) itemView.findViewById(R.id.btn_action_liPCSetLineup);
            mLockedFrame = (FrameLayout) itemView.findViewById(R.id.fl_locked_liPCSetLineup);
        }


        /**
         * Shows the player fields for a filled slot and hides them for an empty one, so a recycled
         * row never keeps the previous slot's player visible; the locked frame is hidden only in
         * the empty branch, and the filled branch leaves its visibility as it was.
         */
        public void bind(final PlayoffChallengeStartingSlotViewModel slot) {
            mSlot = slot;

            mSlotLabel.setText(slot.getSlotLabel());

            if (slot.isSlotFilled()) {

                mPlayerName.setVisibility(View.VISIBLE);
                mPlayerNFLTeam.setVisibility(View.VISIBLE);
                mPlayerAvgFP.setVisibility(View.VISIBLE);
                mNFLGameOpponent.setVisibility(View.VISIBLE);
                mNFLGameKickoffTime.setVisibility(View.VISIBLE);
                mPlayerHeadshot.setVisibility(View.VISIBLE);
                mInjuryStatus.setVisibility(View.VISIBLE);


                mPlayerName.setText(slot.getPlayer().getFullName());
                mPlayerNFLTeam.setText(slot.getPlayer().getNFLTeam());
                mPlayerAvgFP.setText(Double.toString(slot.getPlayer().getAvgFP()));
                mNFLGameOpponent.setText(slot.getPlayer().getNextGameOpponent());
                mNFLGameKickoffTime.setText(slot.getPlayer().getNextGameKickoff());
                mInjuryStatus.setText(slot.getPlayer().getInjuryStatus());

                // The player card opens for the player in this slot, keyed by the team and the
                // player's ID, and reports back with REQUEST_PLAYERCARD.
                mPlayerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager fragmentManager = getFragmentManager();
                        PlayerCardFragment dialog = PlayerCardFragment.newInstance(mTeam, slot.getPlayer().getPlayerID());
                        dialog.setTargetFragment(SetLineupPlayoffChallengeFragment.this, REQUEST_PLAYERCARD);
                        dialog.show(fragmentManager, DIALOG_PLAYER_CARD);
                    }
                });

                mActionButton.setText("DROP");

            } else {
                mPlayerHeadshot.setVisibility(View.INVISIBLE);
                mPlayerName.setVisibility(View.INVISIBLE);
                mPlayerNFLTeam.setVisibility(View.INVISIBLE);
                mPlayerAvgFP.setVisibility(View.INVISIBLE);
                mNFLGameOpponent.setVisibility(View.INVISIBLE);
                mNFLGameKickoffTime.setVisibility(View.INVISIBLE);
                mInjuryStatus.setVisibility(View.INVISIBLE);
                mLockedFrame.setVisibility(View.INVISIBLE);

                mActionButton.setText("SELECT");


            }

            // The listener checks isSlotFilled when clicked, not when bound, and acts on the slot
            // captured at bind time.
            mActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slot.isSlotFilled()) {
                        // Drop the player from the roster
                        PCRemovePlayerInputModel model = new PCRemovePlayerInputModel(slot.getPlayer().getPlayerID());
                        new removePlayerFromPCRosterTask().execute(model);

                    } else {
                        // Start the add player dialog box
                        mAddPlayerSlot = slot;
                        // mAddPlayerSlot is set before the fetch because the pool task's
                        // onPostExecute calls showAddPlayerDialog, which reads it.
                        if (mPlayerPool.size() == 0) {

                            // The league type selects which pool endpoint to call; both tasks
                            // store the result in mPlayerPool and open the dialog.
                            if (mTeam.isPlayoffChallengeDivisionalRoundLeague()) {
                                new getPlayoffChallengeDivisionalRoundPlayerPoolTask().execute();
                            } else {
                                new getPlayoffChallengePlayerPoolTask().execute();
                            }

                        } else {
                            // Player pool already loaded, just show it
                            showAddPlayerDialog();
                        }

                    }
                }
            });
        }


        /**
         * Called twice per bind: once with the placeholder and again from the headshot
         * downloader's callback when the image arrives.
         */
        public void bindDrawable(Drawable hs) {
            mPlayerHeadshot.setImageDrawable(hs);
        }
    }


    private class PCLineupAdapter extends RecyclerView.Adapter<PCStartingLineupSlotHolder> {

        /**
         * The same list object as mStartingSlots when this adapter was created.
         */
        private List<PlayoffChallengeStartingSlotViewModel> mSlots;

        public PCLineupAdapter(List<PlayoffChallengeStartingSlotViewModel> slots) {
            mSlots = slots;
        }


        @Override
        public PCStartingLineupSlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            return new PCStartingLineupSlotHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(PCStartingLineupSlotHolder holder, int position) {
            PlayoffChallengeStartingSlotViewModel slot = mSlots.get(position);
            holder.bind(slot);
            // Set to anonymous image until the headshot or logo is downloaded
            holder.bindDrawable(getResources().getDrawable(R.drawable.anonymous));

            // Only filled slots queue a download, so empty slots keep the anonymous placeholder.
            if (slot.isSlotFilled()) {

                String pid = slot.getPlayer().getSportsDataForeignKey();

                // Defenses show the NFL team logo instead of a headshot
                if (slot.getPlayer().getPosition().equals("DF")) {
                    // The team value is trimmed before queuing, so padded names still resolve to a
                    // logo.
                    mStartingPlayerHeadhotDownloader.queueTeamLogo(holder, slot.getPlayer().getNFLTeam().trim());
                } else {
                    mStartingPlayerHeadhotDownloader.queuePlayerHeadshot(holder, pid);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the lineup call produced null, so the list shows no rows.
            if (mSlots == null) return 0;
            return mSlots.size();
        }
    }


    /**
     * Fetches the lineup off the main thread using the session ID and the team's LTUID;
     * onPostExecute runs on the UI thread, where it stores the slots and refreshes the list.
     */
    private class getPlayoffChallengeTeamLineupTask extends AsyncTask<Void, Void, ArrayList<PlayoffChallengeStartingSlotViewModel>> {
        @Override
        protected ArrayList<PlayoffChallengeStartingSlotViewModel> doInBackground(Void... params) {
            String sessID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().getPlayoffChallengeTeamLineup(sessID, mTeam.getLTUID());
        }

        @Override
        protected void onPostExecute(ArrayList<PlayoffChallengeStartingSlotViewModel> slots) {
            // The slots are stored even when updateUI skips the refresh because the fragment is
            // detached.
            mStartingSlots = slots;
            updateUI();
        }
    }


    /**
     * Loads the standard pool; because mPlayerPool is kept afterwards, later SELECT presses skip
     * this fetch.
     */
    private class getPlayoffChallengePlayerPoolTask extends AsyncTask<Void, Void, ArrayList<PlayoffChallengePlayer>> {
        @Override
        protected ArrayList<PlayoffChallengePlayer> doInBackground(Void... voids) {
            String sessID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().getPlayoffChallengePlayerPool(sessID, mTeam.getLTUID());
        }

        @Override
        protected void onPostExecute(ArrayList<PlayoffChallengePlayer> players) {
            // Logging players.size() expects the API call to return a list rather than null.
            Log.d(TAG, "getPlayoffChallengePlayerPoolTask onPostExecute. Players: " + players.size());
            mPlayerPool = players;

            showAddPlayerDialog();
        }
    }

    private class getPlayoffChallengeDivisionalRoundPlayerPoolTask extends AsyncTask<Void, Void, ArrayList<PlayoffChallengePlayer>> {
        @Override
        protected ArrayList<PlayoffChallengePlayer> doInBackground(Void... voids) {
            String sessID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().getPlayoffChallengeDivisionalRoundPlayerPool(sessID, mTeam.getLTUID());
        }

        @Override
        protected void onPostExecute(ArrayList<PlayoffChallengePlayer> players) {
            Log.d(TAG, "getPlayoffChallengeDivisionalRoundPlayerPool onPostExecute. Players: " + players.size());
            mPlayerPool = players;


            showAddPlayerDialog();
        }
    }

    /**
     * Sends the drop request for the first parameter's player ID and returns the API's integer
     * result.
     */
    private class removePlayerFromPCRosterTask extends AsyncTask<PCRemovePlayerInputModel, Void, Integer> {
        @Override
        protected Integer doInBackground(PCRemovePlayerInputModel... params) {
            String sessID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().removePlayerFromPlayoffChallengeRoster(sessID, mTeam.getLTUID(), params[0].getPlayerID());
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Reload the table if this went ok
            if (integer == 1) {
                new getPlayoffChallengeTeamLineupTask().execute();
            }
        }
    }

    /**
     * Carries the dropped player's ID into removePlayerFromPCRosterTask as its single parameter.
     */
    private class PCRemovePlayerInputModel {
        private String mPlayerID;

        public String getPlayerID() {
            return mPlayerID;
        }

        public void setPlayerID(String playerID) {
            this.mPlayerID = playerID;
        }

        public PCRemovePlayerInputModel(String playerID) {
            this.mPlayerID = playerID;
        }
    }

}
