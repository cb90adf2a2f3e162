/*
 * Shows the open leagues of one league-type category as a list and fetches them again from the web
 * API every 15 seconds while the screen is resumed. The category comes in through the fragment
 * arguments. refreshData either starts the refresh loop or, for category 10, fetches one playoff
 * challenge league and goes straight to the join screen. Each refresh runs GetLobbyLeagues off the
 * main thread and passes the result to updateUI, which rebuilds the list adapter. A tapped row, or
 * the playoff fetch, stores its league in mActionLobbyLeague before openJoinLeagueScreen swaps the
 * container's fragment, so that field must be set first.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Must be hosted by a LobbyActivity, because the back button and the join path cast mActivity to
 * it to build the replacement fragment for R.id.fragment_container.
 */
public class DraftGridFragment extends Fragment {

    //region member variables
    protected FragmentActivity mActivity;
    private static final String TAG = "AppLog";
    /**
     * Request code that the prizes dialog gets when it targets this fragment; DIALOG_LEAGUE_PRIZES
     * is the fragment-manager tag it is shown under.
     */
    private static final int REQUEST_LEAGUE_PRIZES = 1;
    private static final String DIALOG_LEAGUE_PRIZES = "DialogLeaguePrizes";
    private static final String ARGS_LEAGUE_TYPE_CATEGORY = "leagueTypeCategory";

    /**
     * Set once in onCreate from the arguments and read by almost every later step, so onCreateView
     * and refreshData depend on onCreate having run first.
     */
    private FFPCLeagueTypeCategory mFFPCLeagueTypeCategory;
    /**
     * Replaced as a whole by each finished fetch, and stays null until the first fetch returns.
     */
    private ArrayList<LobbyLeague> mLobbyLeagues;
    private LobbyLeaguesAdapter mLobbyLeaguesAdapter;

    private ImageButton mBackButton;
    private TextView mCategoryTitle;
    private Button mAddFundsButton;
    private RecyclerView mLeaguesRecyclerView;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;

    /**
     * The league the next join acts on; a row tap or the playoff fetch sets it, and
     * openJoinLeagueScreen reads it later, possibly from inside a dialog callback.
     */
    private LobbyLeague mActionLobbyLeague;

    /**
     * A Handler built with no looper binds to the looper of the thread that constructs the
     * fragment, so the runnable runs on that thread.
     */
    Handler refreshLeaguesForCategoryHandler = new Handler();//handler to get leagues for category every 15 seconds
    /**
     * Reschedules itself: each run starts one fetch and then posts itself again 15000 ms later, so
     * it repeats until onPause removes it. Posting it while a post is still pending starts a
     * second chain that fetches in parallel.
     */
    Runnable refreshLeaguesForCategoryRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Run refreshLeaguesForCategoryRunnable");
            new GetLobbyLeagues().execute();// async http request
            refreshLeaguesForCategoryHandler.postDelayed(this, 15000);
        }
    };
    //endregion

    //region ctor

    public static DraftGridFragment newInstance(FFPCLeagueTypeCategory FFPCLeagueTypeCategory) {
        Log.d(TAG, "DraftGridFragment newInstance");
        Bundle args = new Bundle();
        args.putParcelable(ARGS_LEAGUE_TYPE_CATEGORY, FFPCLeagueTypeCategory);

        DraftGridFragment fragment = new DraftGridFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region method overrides
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = (FragmentActivity)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the activity after detach; any code that reads
        // mActivity after this point gets null.
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built without newInstance, and this line
        // would then throw.
        mFFPCLeagueTypeCategory = getArguments().getParcelable(ARGS_LEAGUE_TYPE_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_draftgrid, container, false);

        mBackButton = (ImageButton)view.findViewById(R.id.ib_backArrow_fragDraftGrid);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles three cases: an empty container gets a new lobby fragment, a lobby
                // fragment already shown means nothing to do, and any other fragment is removed
                // and replaced.
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

                if(fragment == null) {
                    fragment = ((LobbyActivity)mActivity).createLobbyFragment();
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }
                else if (fragment.getClass() == LobbyFragment.class) {
                    return;// already on lobby screen
                }
                else {
                    //need to manually remove this fragment
                    fragmentManager.beginTransaction()
                            .remove(fragment)
                            .commit();
                    //then create the lobby fragment to start on a clean slate
                    fragment = ((LobbyActivity)mActivity).createLobbyFragment();
                    // Removal and add are two separate transactions using plain commit(), which
                    // throws if it runs after the activity has saved its state.
                    fragmentManager.beginTransaction()
                            .add(R.id.fragment_container, fragment)
                            .commit();
                }
            }
        });

        mCategoryTitle = (TextView)view.findViewById(R.id.tv_categoryTitle_fragDraftGrid);
        // The title is taken from the category received in the arguments.
        mCategoryTitle.setText(mFFPCLeagueTypeCategory.getTitle());

        mAddFundsButton = (Button)view.findViewById(R.id.btn_AddFunds_fragDraftGrid);
        mAddFundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddFundsActivity.class);
                startActivity(intent);
            }
        });

        mLeaguesRecyclerView = (RecyclerView)view.findViewById(R.id.rv_leagues_fragDraftGrid);
        // A LinearLayoutManager with no orientation argument lays the rows out in one vertical
        // list.
        mLeaguesRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mMyTeamsTabButton = (ImageView)view.findViewById(R.id.tb_myteams_fragDraftGrid);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });

        mLobbyTabButton = (ImageView)view.findViewById(R.id.tb_lobby_fragDraftGrid);
        // Reuses the back button's click logic, so both controls follow the same three-case swap.
        mLobbyTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // same as the back arrow on the title bar
                mBackButton.callOnClick();
            }
        });

        mProfileTabButton = (ImageView)view.findViewById(R.id.tb_profile_fragDraftGrid);
        mProfileTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        // Loading starts here, once for each view creation; onPause is where the periodic refresh
        // stops, and onResume starts it again.
        refreshData();

        return view;
    }

    @Override
    public void onPause() {
        // A fetch that has already started still finishes and updates the list; only future posts
        // are cancelled.
        super.onPause();

        // stop all refreshing
        refreshLeaguesForCategoryHandler.removeCallbacks(refreshLeaguesForCategoryRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Category 10 has no periodic refresh.
        if (mFFPCLeagueTypeCategory.getFFPCLeagueTypeCategoryID() != 10) {
            // Removing first cancels the post that refreshData queued in onCreateView, so only one
            // chain runs. On first display, onCreateView posts, then onResume removes that post
            // and posts again, giving one fetch at 0 ms and then one every 15 s.
            refreshLeaguesForCategoryHandler.removeCallbacks(refreshLeaguesForCategoryRunnable);
            refreshLeaguesForCategoryHandler.postDelayed(refreshLeaguesForCategoryRunnable, 0);
        }
    }
    //endregion

    //region private helper methods
    public void refreshData() {
        // Called once per view creation; it decides between the one-off playoff fetch and the
        // periodic list refresh.
        Log.d(TAG, "DraftGridFragment FFPC League Type Category " + String.valueOf(mFFPCLeagueTypeCategory.getFFPCLeagueTypeCategoryID()) + " " + mFFPCLeagueTypeCategory.getDescription());

        // Category ID 10 skips the list and starts the single playoff challenge fetch, which ends
        // in openJoinLeagueScreen.
        if (mFFPCLeagueTypeCategory.getFFPCLeagueTypeCategoryID() == 10) {
            // open the playoff challenge league directly
            new GetPlayoffChallengeLeague().execute();
        }
        else {
            // show the current draft leagues
            refreshLeaguesForCategoryHandler.postDelayed(refreshLeaguesForCategoryRunnable, 0);
        }
    }

    public void updateUI() {
        // Builds a new adapter around the newest list instead of notifying the old one, so each
        // refresh rebinds every visible row.
        Log.d(TAG, "Lobby leagues: " + String.valueOf(mLobbyLeagues.size()));
        mLobbyLeaguesAdapter = new LobbyLeaguesAdapter(mLobbyLeagues);
        mLeaguesRecyclerView.setAdapter(mLobbyLeaguesAdapter);
    }

    /**
     * Uses the same swap-in-place pattern as the back button, but puts the join screen in the
     * container. When the container already holds the lobby fragment, it does nothing. The
     * playoff challenge fetch can land after the app went to the background, so the swap allows
     * state loss.
     */
    private void openJoinLeagueScreen() {
        // Requires mActionLobbyLeague to be non-null; both callers set it before calling this
        // method.
        Log.d(TAG, "Clicked on League " + mActionLobbyLeague.getLeagueName());

        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if(fragment == null) {
            fragment = ((LobbyActivity)mActivity).createJoinLeagueFragment(mFFPCLeagueTypeCategory, mActionLobbyLeague);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
        else if (fragment.getClass() == LobbyFragment.class) {
            return;
        }
        else {
            //need to manually remove this fragment
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
            //then create the join league fragment to start on a clean slate
            Fragment joinLeaguefragment = ((LobbyActivity)mActivity).createJoinLeagueFragment(mFFPCLeagueTypeCategory, mActionLobbyLeague);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, joinLeaguefragment)
                    .commitAllowingStateLoss();
        }
    }
    //endregion

    //region private class LobbyLeaguesAdapter extends RecyclerView.Adapter<LobbyLeagueHolder> and related row holder
    private class LobbyLeaguesAdapter extends RecyclerView.Adapter<LobbyLeagueHolder> {
        /**
         * Keeps the reference it was given and does not copy it; each refresh builds a new adapter
         * with the new list.
         */
        private List<LobbyLeague> mLeagues;

        public LobbyLeaguesAdapter(List<LobbyLeague> rows) {
            mLeagues = rows;
        }

        @Override
        public LobbyLeagueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates rows with the activity's LayoutInflater; the holder inflates each row
            // without attaching it to the parent.
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            return new LobbyLeagueHolder(layoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(LobbyLeagueHolder holder, int position) {
            LobbyLeague league = mLeagues.get(position);
            holder.bind(league);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (mLeagues == null)
                return 0;

            return mLeagues.size();
        }
    }
    //endregion

    //region private class LobbyLeagueHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    private class LobbyLeagueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout mLeagueRow;
        private TextView mLeagueName;
        private TextView mDraftStartTimeMessage;
        private TextView mInitialDepositAmount;
        private TextView mEntryFee;
        private ImageView mSpotsRemaining;
        private TextView mSpotsRemainingText;
        private ImageView mCommishMonitoredDraft;
        private ImageView mOpenRulesPage;
        private ImageView mShowPrizes;

        /**
         * The league currently bound to this row. Holders are recycled, so bind overwrites it, and
         * the click handlers read it at click time.
         */
        private LobbyLeague mLeague;

        public LobbyLeagueHolder (LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_lobby_league, parent, false));
            // A tap anywhere on the row goes to this holder's onClick.
            itemView.setOnClickListener(this);

            mLeagueRow= (ConstraintLayout) itemView.findViewById(R.id.cl_leagueRow_llLobbyLeague);
            mLeagueName = (TextView) itemView.findViewById(R.id.tv_leagueName_liLobbyLeague);
            mDraftStartTimeMessage = (TextView) itemView.findViewById(R.id.tv_draftStartDateTime_liLobbyLeague);
            mEntryFee = (TextView) itemView.findViewById(R.id.tv_entryFeeValue_liLobbyLeague);
            mSpotsRemaining = (ImageView) itemView.findViewById(R.id.iv_spotsRemaining_liLobbyLeague);
            mSpotsRemainingText = (TextView) itemView.findViewById(R.id.tv_spotsRemainingText_liLobbyLeague);
            mCommishMonitoredDraft = (ImageView) itemView.findViewById(R.id.iv_commishMonitoredDraft_liLobbyLeague);
            mOpenRulesPage = (ImageView) itemView.findViewById(R.id.iv_showRules_liLobbyLeague);
            mShowPrizes = (ImageView) itemView.findViewById(R.id.iv_showPrizes_liLobbyLeague);
        }

        public void bind(final LobbyLeague lobbyLeague) {
            mLeague = lobbyLeague;

            mLeagueName.setText(mLeague.getLeagueName());

            String draftMessage = "";
            // A league with a fixed start shows a formatted time, for example "DRAFT Sep 3, 7:30
            // PM" followed by the time-zone text; a league that starts when full shows fixed text.
            if (!mLeague.isDraftStartsWhenFull()) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, h:mm a");
                String draftTime = sdf.format(mLeague.getDraftStartDateTime());
                draftMessage = "DRAFT " + draftTime + " " + lobbyLeague.getDraftStartTimeZone();
            }
            else
                draftMessage = "DRAFT STARTS WHEN FULL";

            mDraftStartTimeMessage.setText(draftMessage);

            Integer[] leaguesWithMultipleEntry = new Integer[] { 12, 28, 29 };
            Set<Integer> leagueTypeIDsWithMultipleEntry = new HashSet();
            leagueTypeIDsWithMultipleEntry.addAll(Arrays.asList(leaguesWithMultipleEntry));
            leagueTypeIDsWithMultipleEntry.contains(mLeague.getFFPCLeagueTypeID());
            // String.valueOf prints the fee in its plain Java text form after a dollar sign.
            mEntryFee.setText("$" + String.valueOf(mLeague.getEntryFee()));

            // Both branches set an image because holders are recycled, so each bind must overwrite
            // whatever the previous league left.
            if (lobbyLeague.isCommishLessDraftRoom())
                mCommishMonitoredDraft.setImageResource(R.drawable.commishless_draft);
            else
                mCommishMonitoredDraft.setImageResource(R.drawable.commish_draft);

            // Finds the drawable by a name built at run time; 3 unowned teams looks up
            // "spotsremaining_3". getIdentifier returns 0 when no drawable has that name.
            String spotsRemImageName = "spotsremaining_" + String.valueOf(mLeague.getNumberOfUnownedTeams());
            int imageResourceId = getResources().getIdentifier(spotsRemImageName, "drawable", mActivity.getPackageName());
            mSpotsRemaining.setImageResource(imageResourceId);

            // Both branches set the background so a recycled row does not keep the gray of a
            // league the user owned.
            if (mLeague.isUserOwnsTeamInLeague()) {
                mLeagueRow.setBackgroundColor(getResources().getColor(R.color.paleGray));
            }
            else {
                mLeagueRow.setBackgroundColor(Color.WHITE);
            }

            // The listeners are set again on every bind so they act on the league now bound, not
            // on one from an earlier bind.
            mOpenRulesPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Open Rules?");
                    alertDialogBuilder
                            .setMessage("Are you sure you want to open the rules page? The rules page will open in a separate browser window.")
                            .setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty rules URL falls back to a fixed default page before the
                            // browser intent is built.
                            String rulesURL = lobbyLeague.mRulesPageUrl;
                            if (rulesURL.equals(""))
                                rulesURL = "https://league-rules.example";// this is the default if there is no league link

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(rulesURL));
                            startActivity(i);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel" , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();

                }
            });

            mShowPrizes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prizes dialog gets this fragment as its target, with
                    // REQUEST_LEAGUE_PRIZES as the request code, and is shown under the
                    // DIALOG_LEAGUE_PRIZES tag.
                    FragmentManager fm = getFragmentManager();
                    LeaguePrizesFragment dialog = LeaguePrizesFragment.newInstance(mLeague);
                    dialog.setTargetFragment(DraftGridFragment.this, REQUEST_LEAGUE_PRIZES);
                    dialog.show(fm, DIALOG_LEAGUE_PRIZES);
                }
            });

            mCommishMonitoredDraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the title and explanation from the same commish-less flag that chose
                    // the row's icon in bind.
                    String dialogTitle = "";
                    String message = "";
                    if (mLeague.isCommishLessDraftRoom()) {
                        dialogTitle = "Commish-Less Draft Room";
                        message = "This league does not have a live commissioner observing the draft room. After registering, please ensure you are on time to the draft and keep players in your draft queue in case you have connections issues. This draft will not be stopped or paused and draft picks will not be reversed.";
                    }
                    else {
                        dialogTitle = "Commish-Managed Draft Room";
                        message = "This draft features a Gridiron Circuit commissioner who may be contacted to ensure a fair and smooth experience for all participants.";
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle(dialogTitle);
                    alertDialogBuilder
                            .setMessage(message)
                            .setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
            });
        }

        @Override
        public void onClick (View view) {
            // Stored before any branch so that a join started later from the confirmation dialog
            // acts on this league.
            mActionLobbyLeague = mLeague;

            // Ownership is checked first, so an owned commish-less league shows only the
            // already-owned message and cannot be joined from here.
            if (mLeague.isUserOwnsTeamInLeague()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Team already owned");
                alertDialogBuilder
                        .setMessage("You already own a team in this league and each user can only own one team in each league of this type. Go to the My Teams area to manage your team in this league.")
                        .setCancelable(false);
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }

            else if (mLeague.isCommishLessDraftRoom()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Commish-Less Draft Room");
                alertDialogBuilder
                        .setMessage("You are about to register for a league which does not have a live commissioner observing the draft room. Please ensure you are on time to the draft and keep players in your draft queue in case you have connections issues. This draft will not be stopped or paused and draft picks will not be reversed. Thank you, and good luck!")
                        .setCancelable(false);
                // For a commish-less league, the join screen opens only after the user confirms.
                alertDialogBuilder.setPositiveButton("Join", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openJoinLeagueScreen();
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }

            else {
                // Leagues that are not owned and not commish-less go straight to the join screen.
                openJoinLeagueScreen();
            }
        }
    }
    //endregion

    private class GetLobbyLeagues extends AsyncTask<Void, Void, ArrayList<LobbyLeague>> {

        @Override
        protected ArrayList<LobbyLeague> doInBackground(Void... params) {
            // Runs on a worker thread; reads the active session ID from the application-wide store
            // for the request.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
            return new FFPCWebAPI().getLobbyLeagues(sessionID, mFFPCLeagueTypeCategory.getFFPCLeagueTypeCategoryID());
        }

        @Override
        protected void onPostExecute(ArrayList<LobbyLeague> lobbyLeagues) {
            // Runs on the main thread. Fetches from overlapping 15-second ticks finish in whatever
            // order they complete, and the last one to finish decides the list shown.
            mLobbyLeagues = lobbyLeagues;
            updateUI();
        }
    }

    private class GetPlayoffChallengeLeague extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs on a worker thread and returns the ID of the playoff challenge league.
            return new FFPCWebAPI().getPlayoffChallengeLeague();
        }

        @Override
        protected void onPostExecute(Integer leagueID) {
            // Builds a minimal league object from the returned ID so openJoinLeagueScreen has
            // something to act on.
            LobbyLeague lobbyLeague = new LobbyLeague(leagueID, 14);
            mActionLobbyLeague = lobbyLeague;

            // The user may have left this screen while the request ran.
            if (isAdded()) {
                // The join screen opens only when the fragment is still added; otherwise the
                // fetched league is stored but not opened.
                openJoinLeagueScreen();
            }
        }
    }
}
