/*
 * Runs the top control panel of a live draft room. It loads the league's draft details once, then
 * starts three repeating polls: draft state every second, and chat messages and open help requests
 * every five seconds. From those it redraws the pick clock, the strip of upcoming picks, the
 * last-pick announcement, the chat alert icon and the commissioner help button. The chosen view
 * tab, the search, position and rookie filters, the sort column and the auto-draft mode live in
 * fields. Filter changes rebuild a sorted player list that is handed to the hosting
 * DraftRoomActivity, which also creates the detail fragments placed into the fragment_detail
 * container. Polling starts only after GetDraftRoomDetailsVMTask finishes, because the draft state
 * and the player filter both read the loaded details.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Fragment that calls setRetainInstance, so this object and its Handler loops outlive activity
 * recreation. Every network call runs in an AsyncTask, and its result is applied to views in
 * onPostExecute on the UI thread.
 */
public class DraftRoomControlFragment extends Fragment {
    private static final String TAG = "JGS";
    /**
     * Bundle key under which newInstance stores the Team parcelable and onCreate reads it back.
     */
    private static final String ARGS_TEAM = "team";

    /**
     * The user's own team. Its league ID, team ID and LTUID go into every web call, and its team
     * ID is compared with the on-clock team to decide whether the user may draft.
     */
    private Team mTeam;
    /**
     * Null until GetDraftRoomDetailsVMTask completes. It supplies the ranked and rostered player
     * lists. Event processing flips the free-agent flags of its ranked players in place, so each
     * later filter pass sees drafted players as taken.
     */
    private DraftRoomDetailsViewModel mDraftRoomVM;
    /**
     * First built from the loaded details in postDraftRoomVMLoaded, then replaced wholesale by
     * each GetDraftStateTask result.
     */
    private DraftState mDraftState;
    private TextView mLeagueName;
    private ImageButton mCommishHelpButton;
    private ImageButton mBackButton;
    private Button mShowChatButton;
    /**
     * Latest chat poll result. The chat task treats element 0 as the newest message.
     */
    private ArrayList<DraftRoomChatMessage> mChatMessages;
    private TextView mDraftPickAnnouncementRoundPick;
    private TextView mDraftPickAnnouncementFantasyTeamName;
    private TextView mDraftPickAnnouncementPlayerName;
    private TextView mDraftPickAnnouncementPlayerPosition;
    private TextView mDraftPickAnnouncementPlayerNFLTeam;
    private ConstraintLayout mDraftPickAnnouncement;
    /**
     * Per-position counts of drafted players against position maxima for the user's team. While it
     * is null, isPositionMaxReachedOnTeam applies no limits.
     */
    private ArrayList<TeamRosterComposition> mTeamRosterSettings;

    private TextView mPickLabel;
    private TextView mPickNumber;
    private TextView mTeamOnClock;
    private TextView mPickClockLabel;

    private Button mAutoDraftAutoButton;
    private Button mAutoDraftStatusButton;
    private ImageView mAutoDraftSettingsButton;

    private Calendar calendar = Calendar.getInstance();
    /**
     * Starts at the epoch, so on the first chat poll every message with a later submit date counts
     * as new and can raise the chat alert icon.
     */
    private Date mDateSubmittedOfLastChatMessageViewed = new GregorianCalendar(1970,0,1).getTime();
    private Date mDateSubmittedOfLastChatMessage = new GregorianCalendar(1970,0,1).getTime();
    /**
     * True while the chat fragment occupies the detail container. While it is true, the chat poll
     * skips its fetch and no alert icon is set.
     */
    private boolean mShowingChatPanel = false;
    /**
     * Uses the dialog's option indices: 0 off, 1 on, 2 one pick. The dialog sets it just before
     * SetTeamAutoDraftStateTask sends it, and GetTeamAutoDraftStateTask then overwrites it with
     * the server's value.
     */
    private int mAutoDraftState = 1;

    private SearchView mSearchPlayer;

    private LinearLayout mRosterOrDraftHistoryMenu;
    private ConstraintLayout mDraftFilters;
    private Button mAvailablePlayersViewButton;
    private Button mQueueViewButton;
    private Button mDraftPicksViewButton;
    private Button mRosterViewButton;
    private Button mDraftHistoryViewButton;
    private Button mDraftBoardViewButton;
    private int mPlayerViewMode = 1; //1=AvailablePlayers, 2=Queue, 3=DraftPicks
    /**
     * Read only while mPlayerViewMode is 3. It chooses which picks fragment
     * displaySelectedPicksView shows and which sub-tab updateViewMenus highlights.
     */
    private int mPicksViewMode = 1; //1=Roster, 2=DraftHistory

    /**
     * Recomputed on every pick-clock update. It is true only while the user's team is on the clock
     * with 75 seconds or fewer left.
     */
    private boolean mUserOnClockAndUnder15Secs = false;

    private ConstraintLayout mDraftStatusSection;
    private ConstraintLayout mDraftStatusAndUpcomingPicksSection;
    private ConstraintLayout mDraftUpcomingPicksSection;
    private LinearLayout mDraftUpcomingPicksSectionLinearLayout;

    /**
     * One fixed-width slot per upcoming pick position, built once by drawDraftOrderViews.
     * redrawUpcomingDraftPicksView fills them by index.
     */
    private ArrayList<LinearLayout> mDraftPickViews = new ArrayList<LinearLayout>();
    /**
     * Guard so that, while one recent-events fetch is in flight, the one-second status poll does
     * not start another for the same event-ID change.
     */
    private boolean mUpdatingRecentEvents;
    private ArrayList<DraftPick> mUpcomingDraftPicks;
    private ArrayList<DraftRoomEvent> mRecentDraftRoomEvents;

    /**
     * The next five fields hold the last values rendered to the screen. updateRunningDraft
     * compares them with each fresh DraftState, and only a difference triggers a reload. All start
     * at 0, so the first running-draft tick treats everything as changed.
     */
    private int mUIDisplayLastDraftOrderUpdateCounter;
    private int mUIDisplayDraftRound;
    private int mUIDisplayDraftRoundPick;
    private int mUIDisplayLastDraftRoomEventID;
    private int mUIDisplayDraftState;
    /**
     * The team on the clock before the latest round or pick change. If it was the user's team, the
     * user has just picked, so roster position counts are fetched again.
     */
    private int mPreviousTeamOnClock;

    /**
     * Column headings. Each one's view tag holds the sort key ("rank", "byeweek", "adp", "projfp")
     * that sortByColumn reads.
     */
    private TextView mRankHeading;
    private TextView mByeWeekHeading;
    private TextView mADPHeading;
    private TextView mProjFPHeading;

    /**
     * Empty means no name filter. Otherwise a case-insensitive substring of "first last" is
     * required.
     */
    private String mPlayerSearchText = "";
    /**
     * Either "all" or a lower-case code compared against each player's lower-cased position
     * string.
     */
    private String mPlayerPositionFilter = "all";
    private boolean mRookiesOnly = false;

    private Button mPositionFilterAll;
    private Button mPositionFilterQB;
    private Button mPositionFilterRB;
    private Button mPositionFilterWR;
    private Button mPositionFilterTE;
    private Button mPositionFilterK;
    private Button mPositionFilterDST;
    private Switch mRookieSwitch;


    /**
     * Packs the team into the argument bundle so that onCreate can read it back. Creating the
     * fragment any other way leaves getArguments null, and onCreate then fails.
     */
    public static DraftRoomControlFragment newInstance(Team team) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, team);

        DraftRoomControlFragment fragment = new DraftRoomControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "DraftRoomControlFragment ... onAttach");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "DraftRoomControlFragment ... onDetach");
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "DraftRoomControlFragment ... onCreate");
        // Keeps this instance across configuration changes. onCreate is then not rerun, so mTeam
        // and loaded data persist while onCreateView rebuilds the views.
        setRetainInstance(true);
        mTeam = (Team) getArguments().getParcelable(ARGS_TEAM);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_draftroomcontrol, container, false);

        Log.d(TAG, "DraftRoomControlFragment ... onCreateView");

        mBackButton = (ImageButton) v.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole draft-room activity, not just this panel.
                getActivity().finish();
            }
        });
        mCommishHelpButton = (ImageButton) v.findViewById(R.id.commish_help_image_button);
        mCommishHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first, since OK sends a request to the commissioner at
                // once.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("Commish Alert?");
                builder.setMessage("Are you sure you want to send an alert to the commissioner?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The help-request poll later hides this button while the server
                                // reports any open request.
                                new DraftRoomHelpRequestTask().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Toggles chat in the shared detail container, with three cases: the container is empty,
        // chat is showing, or another detail view is showing.
        mShowChatButton = (Button) v.findViewById(R.id.draft_chat_image_button);
        mShowChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment existingActiveFragment;
                FragmentManager fm = getActivity().getSupportFragmentManager();
                existingActiveFragment = fm.findFragmentById(R.id.fragment_detail);
                Fragment fragment;

                // Empty container: open chat.
                if (existingActiveFragment == null) {
                    fragment = ((DraftRoomActivity)getActivity()).createChatDetailFragment();
                    mShowingChatPanel = true;
                } else if (existingActiveFragment.getClass() == DraftRoomDetailChatFragment.class){
                    FragmentTransaction fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.remove(existingActiveFragment).commit();
                    fragment = ((DraftRoomActivity)getActivity()).createAvailablePlayersDetailFragment(mShowDraftButton);
                    mPlayerViewMode = 1;
                    mShowingChatPanel = false;
                    updateViewMenus();
                } else {
                    FragmentTransaction fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.remove(existingActiveFragment).commit();
                    fragment = ((DraftRoomActivity)getActivity()).createChatDetailFragment();
                    mShowingChatPanel = true;
                }

                // Converts the dp width to pixels; the +0.5f rounds to the nearest pixel. With
                // density 2.0, the 100 dp text button becomes (int)(200.5) = 200 px, and the 30 dp
                // icon becomes 60 px.
                final float scale = getActivity().getResources().getDisplayMetrics().density;
                ViewGroup.LayoutParams layoutParams = mShowChatButton.getLayoutParams();

                int width = 30;

                if (mShowingChatPanel == true) {
                    // Removing the background also clears the chat alert icon while the panel is
                    // open.
                    mShowChatButton.setBackgroundResource(0);
                    mShowChatButton.setText("CLOSE CHAT");
                    width = 100;
                } else {
                    // Restoring the plain icon is the only place the alert icon set by the chat
                    // poll is reset.
                    mShowChatButton.setBackgroundResource(R.drawable.draft_chat);
                    mShowChatButton.setText("");
                }

                layoutParams.width = (int) (width * scale + 0.5f);
                mShowChatButton.setLayoutParams(layoutParams);

                // The new fragment is added in its own transaction after any removal was committed
                // in an earlier one.
                FragmentTransaction fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.add(R.id.fragment_detail, fragment).commit();
            }
        });

        mLeagueName = (TextView) v.findViewById(R.id.league_name);
        // mTeam must already be set by onCreate.
        mLeagueName.setText(mTeam.getLeagueName());

        mDraftPickAnnouncement = (ConstraintLayout) v.findViewById(R.id.draftPickAnnouncement);

        mDraftPickAnnouncementRoundPick = (TextView) v.findViewById(R.id.tv_draftPickAnnouncementRoundPick_fragDraftRoomControl);
        mDraftPickAnnouncementFantasyTeamName = (TextView) v.findViewById(R.id.tv_draftPickAnnouncementFantasyTeamName_fragDraftRoomControl);
        mDraftPickAnnouncementPlayerName = (TextView) v.findViewById(R.id.tv_draftPickAnnouncementPlayerName_fragDraftRoomControl);
        mDraftPickAnnouncementPlayerPosition = (TextView) v.findViewById(R.id.tv_draftPickAnnouncementPlayerPosition_fragDraftRoomControl);
        mDraftPickAnnouncementPlayerNFLTeam = (TextView) v.findViewById(R.id.tv_draftPickAnnouncementPlayerNFLTeam_fragDraftRoomControl);

        // All three auto-draft controls open the same mode dialog.
        mAutoDraftSettingsButton = (ImageButton) v.findViewById(R.id.auto_draft_settings_button);
        mAutoDraftSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTeamAutoDraftState();
            }
        });

        mAutoDraftAutoButton = (Button) v.findViewById(R.id.auto_draft_auto_button);
        mAutoDraftAutoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTeamAutoDraftState();
            }
        });

        mAutoDraftStatusButton = (Button) v.findViewById(R.id.auto_draft_status_button);
        mAutoDraftStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTeamAutoDraftState();
            }
        });

        mPickLabel = (TextView) v.findViewById(R.id.pick_label);
        mPickNumber = (TextView) v.findViewById(R.id.pick_number);
        mTeamOnClock = (TextView) v.findViewById(R.id.team_on_clock);
        mPickClockLabel = (TextView) v.findViewById(R.id.pick_clock_label);
        mDraftStatusAndUpcomingPicksSection = (ConstraintLayout) v.findViewById(R.id.draft_status_and_upcoming_picks_section);
        mDraftStatusSection = (ConstraintLayout) v.findViewById(R.id.draft_status_section);
        mDraftUpcomingPicksSection = (ConstraintLayout) v.findViewById(R.id.draft_upcoming_picks_section);
        mDraftUpcomingPicksSectionLinearLayout = (LinearLayout) v.findViewById(R.id.draft_upcoming_picks_section_linearlayout);
        // Must run after the section views above are looked up, because it measures them to size
        // the upcoming-pick slots.
        drawDraftOrderViews();

        mDraftFilters = (ConstraintLayout) v.findViewById(R.id.draftFilters);

        mRosterOrDraftHistoryMenu = (LinearLayout) v.findViewById(R.id.roster_or_draft_history_menu);

        mSearchPlayer = (SearchView) v.findViewById(R.id.searchPlayer);
        mSearchPlayer.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextChange(String s) {
                // While typing, the list is refiltered only once the query becomes empty, that is
                // when it is cleared. Any other text waits for submit.
                if (mSearchPlayer.getQuery().toString().equals("")) {
                    mPlayerSearchText = mSearchPlayer.getQuery().toString();
                    getFilteredPlayerPool();
                }

                return true;
            }
            // Submit applies the query and takes focus off the search box.
            public boolean onQueryTextSubmit(String s) {
                mPlayerSearchText = mSearchPlayer.getQuery().toString();
                getFilteredPlayerPool();
                mSearchPlayer.clearFocus();

                return true;
            }
        });
        // Closing the search view refilters using whatever query text is left at that moment.
        mSearchPlayer.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mPlayerSearchText = mSearchPlayer.getQuery().toString();
                getFilteredPlayerPool();
                return true;
            }
        });

        // Each position button follows the same pattern. It stores its code, resets every button
        // to the inactive look, highlights itself and refilters. Codes must equal the player's
        // lower-cased position, so the K button matches positions lower-casing to "pk" and DST
        // matches "df".
        mPositionFilterAll = (Button) v.findViewById(R.id.position_filter_all);
        mPositionFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "all";
                clearPositionFilterButtons();
                mPositionFilterAll.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterAll.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        mPositionFilterQB = (Button) v.findViewById(R.id.position_filter_qb);
        mPositionFilterQB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "qb";
                clearPositionFilterButtons();
                mPositionFilterQB.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterQB.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        mPositionFilterRB = (Button) v.findViewById(R.id.position_filter_rb);
        mPositionFilterRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "rb";
                clearPositionFilterButtons();
                mPositionFilterRB.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterRB.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        mPositionFilterWR = (Button) v.findViewById(R.id.position_filter_wr);
        mPositionFilterWR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "wr";
                clearPositionFilterButtons();
                mPositionFilterWR.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterWR.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        mPositionFilterTE = (Button) v.findViewById(R.id.position_filter_te);
        mPositionFilterTE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "te";
                clearPositionFilterButtons();
                mPositionFilterTE.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterTE.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        mPositionFilterK = (Button) v.findViewById(R.id.position_filter_k);
        mPositionFilterK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "pk";
                clearPositionFilterButtons();
                mPositionFilterK.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterK.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        mPositionFilterDST = (Button) v.findViewById(R.id.position_filter_dst);
        mPositionFilterDST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerPositionFilter = "df";
                clearPositionFilterButtons();
                mPositionFilterDST.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button_active));
                mPositionFilterDST.setTextColor(Color.WHITE);
                getFilteredPlayerPool();
            }
        });

        // Toggling the switch narrows the list to rookies, or widens it again, and refilters at
        // once.
        mRookieSwitch = (Switch) v.findViewById(R.id.rookie_switch);
        mRookieSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRookiesOnly = isChecked;
                getFilteredPlayerPool();
            }
        });

        // Creates the available-players fragment only when the container is empty or holds another
        // type; if it is already shown, it is left as is. mShowDraftButton is passed so a new
        // fragment starts with the current draft-button state.
        mAvailablePlayersViewButton = (Button) v.findViewById(R.id.available_players_view_button);
        mAvailablePlayersViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.fragment_detail);

                if (fragment == null) {
                    Fragment newFragment = ((DraftRoomActivity)getActivity()).createAvailablePlayersDetailFragment(mShowDraftButton);
                    FragmentTransaction fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.add(R.id.fragment_detail, newFragment).commit();
                } else if (fragment.getClass() != DraftRoomDetailAvailablePlayersFragment.class){
                    FragmentTransaction fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.remove(fragment).commit();
                    Fragment newFragment = ((DraftRoomActivity)getActivity()).createAvailablePlayersDetailFragment(mShowDraftButton);
                    fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.add(R.id.fragment_detail, newFragment).commit();
                }
                // The mode and menus are reset even when the fragment was already showing.
                mPlayerViewMode = 1;
                mShowingChatPanel = false;
                updateViewMenus();
            }
        });

        // Same pattern as the available-players tab, for the team's queue fragment.
        mQueueViewButton = (Button) v.findViewById(R.id.queued_players_view_button);
        mQueueViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.fragment_detail);

                if (fragment == null) {
                    Fragment newFragment = ((DraftRoomActivity)getActivity()).createQueueDetailFragment(mShowDraftButton);
                    FragmentTransaction fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.add(R.id.fragment_detail, newFragment).commit();
                } else if (fragment.getClass() != DraftRoomDetailQueueFragment.class) {
                    FragmentTransaction fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.remove(fragment).commit();
                    Fragment newFragment = ((DraftRoomActivity)getActivity()).createQueueDetailFragment(mShowDraftButton);
                    fragmenttransaction = fm.beginTransaction();
                    fragmenttransaction.add(R.id.fragment_detail, newFragment).commit();
                }
                mPlayerViewMode = 2;
                mShowingChatPanel = false;
                updateViewMenus();
            }
        });

        // The picks tab leaves the choice between rosters and draft history to mPicksViewMode.
        mDraftPicksViewButton = (Button) v.findViewById(R.id.picks_view_button);
        mDraftPicksViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerViewMode = 3;
                mShowingChatPanel = false;
                updateViewMenus();
                displaySelectedPicksView();
            }
        });

        // Switches the picks sub-view to rosters; displaySelectedPicksView swaps the fragment if
        // needed.
        mRosterViewButton = (Button) v.findViewById(R.id.roster_view_button);
        mRosterViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Clicked Roster Button");
                mPicksViewMode = 1;
                updateViewMenus();
                displaySelectedPicksView();
            }
        });

        // Switches the picks sub-view to draft history.
        mDraftHistoryViewButton = (Button) v.findViewById(R.id.draft_history_view_button);
        mDraftHistoryViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Clicked Draft History Button");
                mPicksViewMode = 2;
                updateViewMenus();
                displaySelectedPicksView();
            }
        });

        // Dynasty leagues use a different board page. The URL is the league manager web site plus
        // the page and the team's LTUID query parameter.
        mDraftBoardViewButton = (Button) v.findViewById(R.id.draft_board_view_button);
        mDraftBoardViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageName = "DraftBoardStandard.aspx";

                if (mTeam.isDynastyLeague()) {
                    pageName = "DraftBoard.aspx";
                }

                final String draftBoardUrl = MyApplication.getLeagueManagerWebSite() + pageName +
                        "?ltuid=" + mTeam.getLTUID();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("Open Draft Board?");
                builder.setMessage("Are you sure you want to open the draft board? The draft board will open in a separate browser window.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Uri draftBoardIntentUri = Uri.parse(draftBoardUrl);
                                Intent draftBoardIntent = new Intent(Intent.ACTION_VIEW, draftBoardIntentUri);
                                // ACTION_VIEW hands the URL to whatever app the system resolves
                                // for it, normally a browser.
                                startActivity(draftBoardIntent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        mRankHeading = (TextView) v.findViewById(R.id.tv_rankHeading_fragDraftRoomControl);
        mByeWeekHeading = (TextView) v.findViewById(R.id.tv_byeWeekHeading_fragDraftRoomControl);
        mADPHeading = (TextView) v.findViewById(R.id.tv_adpHeading_fragDraftRoomControl);
        mProjFPHeading = (TextView) v.findViewById(R.id.tv_projfpHeading_fragDraftRoomControl);

        // All four headings share sortByColumn, which reads the column key from the tapped view's
        // tag.
        mRankHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByColumn(v);
            }
        });
        mByeWeekHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByColumn(v);
            }
        });
        mADPHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByColumn(v);
            }
        });
        mProjFPHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByColumn(v);
            }
        });

        // Starts the one-time load of draft-room details. Polling, filtering and the draft state
        // all begin in postDraftRoomVMLoaded once it returns.
        new GetDraftRoomDetailsVMTask().execute();
        return v;
    }

    /**
     * Default sort is rank ascending. The column values match the heading tags, and only these
     * four keys have comparators.
     */
    private String sortColumn = "rank";
    private String sortOrder = "asc";

    /**
     * Tapping the current column flips its direction. Tapping a new column uses that column's
     * default: descending for projfp, ascending otherwise. Example: sorted by rank asc, tap ADP
     * gives adp asc, tap ADP again gives adp desc, then tap projfp gives projfp desc.
     */
    private void sortByColumn(View v){
        // The heading's tag names the column to sort by.
        String newSortColumn = v.getTag().toString();
        String newSortOrder;
        switch (newSortColumn){
            case "projfp":
                newSortOrder = "desc";
                break;
            default:
                newSortOrder = "asc";
        }
        if(newSortColumn.equals(sortColumn)){
            if(sortOrder=="asc"){
                sortOrder = "desc";
            }
            else{
                sortOrder = "asc";
            }
        }
        else {
            sortOrder = newSortOrder;
        }
        sortColumn = newSortColumn;

        Log.d(TAG, "Sort by " + sortColumn + " " + sortOrder);
        getFilteredPlayerPool();
    }

    private void updateUI() {
        Log.d(TAG, "DraftRoomControlFragment ... updateUI");
    }

    /**
     * Order matters. mDraftState is built from the details first, because
     * configureForLoadupDraftState reads it. Each loop is removed before posting, so a repeated
     * call cannot run two copies. A zero delay runs the first poll right away, and each runnable
     * then reschedules itself.
     */
    private void postDraftRoomVMLoaded() {
        mDraftState = new DraftState(mDraftRoomVM);

        configureForLoadupDraftState();
        draftStatusHandler.removeCallbacks(draftStatusRunnable);
        draftStatusHandler.postDelayed(draftStatusRunnable, 0);
        // The roster fetch is asynchronous, so the filter pass just below may still run with
        // mTeamRosterSettings null and no position caps. Caps apply from the next refilter.
        getRosterPositionsDraftedByUsersTeam();
        getFilteredPlayerPool();
        Log.d(TAG, "populateTeamQueue ... postDraftRoomVMLoaded");
        populateTeamQueue();
        chatUpdaterHandler.removeCallbacks(chatUpdaterRunnable);
        chatUpdaterHandler.postDelayed(chatUpdaterRunnable, 0);
        checkHelpRequestsHandler.removeCallbacks(checkHelpRequestsRunnable);
        checkHelpRequestsHandler.postDelayed(checkHelpRequestsRunnable, 0);
    }

    /**
     * Runs once at load. Unlike refreshDraftState, a draft that has not started also gets the
     * "AWAITING DRAFT" labels. Unlisted state values change nothing.
     */
    private void configureForLoadupDraftState() {
        switch (mDraftState.getDraftState()) {
            case 0: // Draft hasn't started
                updateDraftCountdownClock();
                setupUIForDraftWaitingToStart();
                break;
            case 1: // Draft is Running
            case 2: // Draft is Paused
            case 4: // Draft Overnight is Paused
                updateRunningDraft();
                break;
            case 3: // Draft Complete
                setupUIForCompletedDraft();
                break;
        }
    }

    /**
     * Shows a live countdown unless the draft is slow, not dynasty, and the draft-order
     * notification has not been sent. In that case it shows "Starts When Full" and blanks the
     * clock.
     */
    private void updateDraftCountdownClock() {
        if (!mDraftRoomVM.isSlowDraft() ||
                mTeam.isDynastyLeague() ||
                mDraftRoomVM.isDraftOrderNotificationSent()
                ) {
            mTeamOnClock.setText("Starts in");
            displayDraftCountdownClock();
        } else {
            mTeamOnClock.setText("Starts When Full");
            mPickClockLabel.setText("");
        }
    }

    private void setupUIForDraftWaitingToStart() {
        mPickLabel.setText("AWAITING DRAFT");
        mPickNumber.setText("");
    }

    /**
     * Status loop: each second it starts a new GetDraftStateTask without waiting for the previous
     * one. Each result replaces mDraftState and drives refreshDraftState.
     */
    Handler draftStatusHandler = new Handler();
    Runnable draftStatusRunnable = new Runnable () {
        @Override
        public void run() {
            new GetDraftStateTask().execute();
            // Rescheduling from inside run keeps the loop going until onPause removes the
            // callback.
            draftStatusHandler.postDelayed( this, 1000);
        }
    };

    Handler chatUpdaterHandler = new Handler();

    /**
     * Chat loop every five seconds. It skips the fetch while the chat panel is open but keeps
     * rescheduling, so polling resumes when the panel closes.
     */
    Runnable chatUpdaterRunnable = new Runnable () {
        @Override
        public void run() {
            if (!mShowingChatPanel) {
                new GetDraftRoomChatMessagesTask().execute();
            }

            chatUpdaterHandler.postDelayed(this, 5000);
        }
    };

    Handler checkHelpRequestsHandler = new Handler();

    /**
     * Help-request loop every five seconds. Its result controls whether the commissioner help
     * button is visible.
     */
    Runnable checkHelpRequestsRunnable = new Runnable () {
        @Override
        public void run() {
            new GetDraftRoomHelpRequestsTask().execute();

            checkHelpRequestsHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Runs on every status tick while the draft is running or paused. It always redraws the clock,
     * and reloads other parts only when the matching counter in mDraftState differs from the last
     * rendered value.
     */
    private void updateRunningDraft() {
        updatePickClock();

        // Draft Order Update Counter
        if (mUIDisplayLastDraftOrderUpdateCounter != mDraftState.getLastDraftOrderUpdateCounter()) {
            if (!mUpdatingUpcomingDraftPicksView) {
                updateUpcomingDraftPicksView();
            }
        }

        // Draft Room Event
        if (mUIDisplayLastDraftRoomEventID != mDraftState.getLastDraftRoomEventID()) {
            if (!mUpdatingRecentEvents) {
                mUpdatingRecentEvents = true;
                getMostRecentDraftRoomEvents();
            }
        }

        // Draft Round and/or Round Pick
        if (mUIDisplayDraftRound != mDraftState.getDraftRound() ||
                mUIDisplayDraftRoundPick != mDraftState.getDraftRoundPick()) {

            new GetTeamAutoDraftStateTask().execute();

            if (!mUpdatingUpcomingDraftPicksView) {
                updateUpcomingDraftPicksView();
            }

            switch (mPlayerViewMode) {
                case 2:
                    Log.d(TAG, "populateTeamQueue ... updatingRunningDraft");
                    populateTeamQueue();
                    break;
                case 3:
                    refreshDraftResults();
                    break;
            }

            animateLastPlayerDraftedTransitions();

            // mPreviousTeamOnClock still holds the team that was on the clock before this change.
            // If that was the user's team, their position counts may have changed.
            if (mPreviousTeamOnClock == mTeam.getTeamID()) {
                getRosterPositionsDraftedByUsersTeam();
            }

            mPreviousTeamOnClock = mDraftState.getOnClockTeamID();
        }

        // Computed fresh here, since the on-clock team may have changed in this tick.
        boolean userOnClock = mDraftState.getOnClockTeamID() == mTeam.getTeamID();

        Log.d(TAG, "Draft State; " + mDraftState.getDraftState() + "; mShowDraftButton: " + mShowDraftButton + "; userOnClock: " + userOnClock);

        // Draft Pause Management
        if (mDraftState.getDraftState() == 1 && userOnClock) {
            // Draft is running
            if (!mShowDraftButton) {
                showDraftButton(true);
            }
        } else if (mDraftState.getDraftState() == 4 && userOnClock) {
            // Overnight pause
            if (!mShowDraftButton) {
                showDraftButton(true);
            }
        } else {
            if (mShowDraftButton) {
                showDraftButton(false);
            }
        }

        // Recorded after handling, so the next tick reacts only to later changes.
        mUIDisplayDraftState = mDraftState.getDraftState();
        mUIDisplayDraftRound = mDraftState.getDraftRound();
        mUIDisplayDraftRoundPick = mDraftState.getDraftRoundPick();
    }

    private void setupUIForCompletedDraft() {
        mPickLabel.setText("DRAFT COMPLETE");
        mPickNumber.setText("");
        mTeamOnClock.setText("");
        mPickClockLabel.setText("");
    }

    /**
     * Remaining seconds are time per pick minus time elapsed, clamped at 0, then split into days,
     * hours, minutes and seconds. Days and hours appear only when present; minutes always appear.
     * Example: 3725 s gives "1h " with 125 left, then "2m " with 5 left, so "1h 2m 5s"; 45 s gives
     * "0m 45s".
     */
    private void updatePickClock() {
        int timePerPickMinusTimeElapsed = mDraftState.getTimePerPick() - mDraftState.getTimeElapsed();
        String combinedClock = "";
        String pickClockDisplay = "";
        String pickClockDisplayDays = "";
        String pickClockDisplayHours = "";
        String pickClockDisplayMinutes = "";
        String pickClockDisplaySeconds = "";

        if (timePerPickMinusTimeElapsed < 0) {
            timePerPickMinusTimeElapsed = 0;
        }

        int remainingTime = timePerPickMinusTimeElapsed;

        // Check if more than 1 day
        if (remainingTime > 86400) {
            pickClockDisplayDays = String.valueOf(remainingTime / 86400);
            pickClockDisplayDays += "d ";

            remainingTime = remainingTime - ((remainingTime / 86400) * 86400);

            combinedClock = pickClockDisplayDays;
        }

        // Check if more than 1 hour
        if (remainingTime > 3600) {
            pickClockDisplayHours = String.valueOf(remainingTime / 3600);
            pickClockDisplayHours += "h ";

            remainingTime = remainingTime - ((remainingTime / 3600) * 3600);

            combinedClock += pickClockDisplayHours;
        }

        // Check if more than 1 minute
        if (remainingTime > 60) {
            pickClockDisplayMinutes = String.valueOf(remainingTime / 60);
            pickClockDisplayMinutes += "m ";
            remainingTime = remainingTime - ((remainingTime / 60) * 60);

            combinedClock += pickClockDisplayMinutes;
        } else {
            combinedClock += "0m ";
        }

        pickClockDisplaySeconds = String.valueOf(remainingTime);
        pickClockDisplaySeconds += "s";

        combinedClock += pickClockDisplaySeconds;
        pickClockDisplay = combinedClock;

        // The pick label is the same in every state. A suffix on the round.pick number marks a
        // regular pause or an overnight pause.
        if (mDraftState.getDraftState() == 2) {
            mPickLabel.setText("PICK ");
            mPickNumber.setText(mDraftState.getDraftRound() + "." + mDraftState.getDraftRoundPick() + " (PAUSED)");
        } else if (mDraftState.getDraftState() == 4) {
            // Overnight Pause
            mPickLabel.setText("PICK ");
            mPickNumber.setText(mDraftState.getDraftRound() + "." + mDraftState.getDraftRoundPick() + " (O/N PAUSE)");
        } else {
            mPickLabel.setText("PICK ");
            mPickNumber.setText(mDraftState.getDraftRound() + "." + mDraftState.getDraftRoundPick());
        }

        mTeamOnClock.setText(mDraftState.getOnClockTeamName());
        mPickClockLabel.setText(pickClockDisplay);

        boolean userOnClock = mDraftState.getOnClockTeamID() == mTeam.getTeamID();

        // Example: 80 s left gives false, 75 s gives true, but only when the on-clock team is the
        // user's.
        if (timePerPickMinusTimeElapsed <= 75 && userOnClock) {
            mUserOnClockAndUnder15Secs = true;
        } else {
            mUserOnClockAndUnder15Secs = false;
        }
    }

    /**
     * Called for every status poll. The dispatch matches configureForLoadupDraftState, except that
     * a not-started draft only updates its countdown.
     */
    private void refreshDraftState() {
        switch (mDraftState.getDraftState()) {
            case 0: // Draft not started yet
                updateDraftCountdownClock();
                break;
            case 1: // Draft running
            case 2: // Draft paused
            case 4: // Draft Overnight is Paused
                updateRunningDraft();
                break;
            case 3: // Draft complete
                setupUIForCompletedDraft();
                break;
        }
    }

    /**
     * True from the moment a strip reload is requested until redrawUpcomingDraftPicksView finishes
     * or bails out. It stops overlapping reloads from the one-second poll.
     */
    private boolean mUpdatingUpcomingDraftPicksView = false;

    private void updateUpcomingDraftPicksView() {
        mUpdatingUpcomingDraftPicksView = true;
        new GetUpcomingDraftPicksViewTask().execute();
    }

    /**
     * Fills slot i with upcoming pick j. When the round changes between consecutive picks, the
     * slot gets a round marker and j is not advanced, so that pick fills the next slot. Only the
     * user's own picks get a green tile; other teams' slots stay empty. Example: a long list
     * starting [1.12 user, 2.1 other]: slot 0 shows "1.12", slot 1 shows the "R 2" marker, slot 2
     * stays empty for 2.1.
     */
    private void redrawUpcomingDraftPicksView() {
        int i = 0;
        int j = 0;
        int squarePixelWidth = 0;
        int squarePixelHeight = 0;
        int lastDraftRound = 0;

        // The result can arrive after the fragment has detached. Clearing the guard keeps later
        // reloads from being blocked forever.
        if (getActivity() == null) {
            mUpdatingUpcomingDraftPicksView = false;
            return;
        }

        squarePixelWidth = getPixelsFromDPs(18);
        squarePixelHeight = getPixelsFromDPs(54);

        for (i = 0; i < mDraftPickViews.size(); i++) {
            LinearLayout pickView = mDraftPickViews.get(i);
            if (pickView.getChildCount() > 0) {
                pickView.removeAllViews();
            }

            // Slots beyond the number of upcoming picks are hidden.
            if (mUpcomingDraftPicks.size() > 0 && mUpcomingDraftPicks.size() > i) {
                DraftPick upcomingDraftPick = mUpcomingDraftPicks.get(j);

                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Text ids are offset by 100 from the slot ids that drawDraftOrderViews assigns.
                textView.setId(i+100);

                if (lastDraftRound > 0 && lastDraftRound != upcomingDraftPick.getDraftRound()) {
                    // Round separator; the same pick is shown in the next slot
                    textView.setBackgroundColor(getResources().getColor(R.color.brightBlue));
                    textView.setText("R\n" + upcomingDraftPick.getDraftRound());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(8);
                    textView.setGravity(Gravity.CENTER);
                    pickView.addView(textView);
                } else {
                    if (upcomingDraftPick.getTeamID() == mTeam.getTeamID()) {
                        textView.setBackgroundColor(getResources().getColor(R.color.ffpcGreen));
                        textView.setText(upcomingDraftPick.getDraftRound() + "\n.\n" + upcomingDraftPick.getDraftRoundPick());
                        textView.setTextColor(Color.BLACK);
                        textView.setTextSize(8);
                        textView.setGravity(Gravity.CENTER);
                        pickView.addView(textView);
                    }
                    j++;
                }
                lastDraftRound = upcomingDraftPick.getDraftRound();
            } else {
                pickView.setVisibility(View.INVISIBLE);
            }
        }

        // Storing the counter stops updateRunningDraft from asking for the same reload again on
        // the next tick.
        mUIDisplayLastDraftOrderUpdateCounter = mDraftState.getLastDraftOrderUpdateCounter();
        mUpdatingUpcomingDraftPicksView = false;
    }

    /**
     * Shows rosters or draft history in the detail container, depending on mPicksViewMode. When
     * the right type is already there, nothing is replaced.
     */
    private void displaySelectedPicksView() {
        Fragment existingActiveFragment;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        existingActiveFragment = fm.findFragmentById(R.id.fragment_detail);

        Fragment fragment;

        if (mPicksViewMode == 1) {
            // Rosters View
            if (existingActiveFragment == null) {
                // No Fragment to Display
                fragment = ((DraftRoomActivity) getActivity()).createRostersDetailFragment();
                FragmentTransaction fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.add(R.id.fragment_detail, fragment).commit();
            } else if (existingActiveFragment.getClass() != DraftRoomDetailRostersFragment.class) {
                // A different fragment is displayed
                FragmentTransaction fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.remove(existingActiveFragment).commit();
                fragment = ((DraftRoomActivity) getActivity()).createRostersDetailFragment();
                fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.add(R.id.fragment_detail, fragment).commit();
            }
        } else {
            // Draft History View
            if (existingActiveFragment == null) {
                // No Fragment to Display
                fragment = ((DraftRoomActivity) getActivity()).createDraftPicksDetailFragment();
                FragmentTransaction fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.add(R.id.fragment_detail, fragment).commit();
            } else if (existingActiveFragment.getClass() != DraftRoomDetailDraftPicksFragment.class) {
                FragmentTransaction fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.remove(existingActiveFragment).commit();
                fragment = ((DraftRoomActivity) getActivity()).createDraftPicksDetailFragment();
                fragmenttransaction = fm.beginTransaction();
                fragmenttransaction.add(R.id.fragment_detail, fragment).commit();
            }
        }
    }

    /**
     * Sizes the upcoming-pick strip. measure(0, 0) is an unspecified measure that gives each
     * section its natural width before layout. The space left is the screen width minus the status
     * section, and it is filled with 18 dp by 54 dp slots, the last one trimmed. Example: density
     * 2.0 gives 36 px slots; 1080 − 700 = 380 px gives ten full slots and one 20 px slot.
     */
    private void drawDraftOrderViews() {
        DisplayMetrics dm = new DisplayMetrics();
        int draftStatusAndUpcomingSectionHeight = 0;
        int draftStatusAndUpcomingSectionWidth = 0;
        int draftStatusSectionWidth = 0;
        int overallScreenWidth = 0;
        int upcomingDraftPicksSectionWidth = 0;
        int squarePixelWidth = 0;
        int squarePixelHeight = 0;

        mDraftStatusAndUpcomingPicksSection.measure(0, 0);
        mDraftStatusSection.measure(0, 0);

        draftStatusAndUpcomingSectionWidth = mDraftStatusAndUpcomingPicksSection.getMeasuredWidth();
        draftStatusAndUpcomingSectionHeight = mDraftStatusAndUpcomingPicksSection.getMeasuredHeight();
        draftStatusSectionWidth = mDraftStatusSection.getMeasuredWidth();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        overallScreenWidth = dm.widthPixels;
        upcomingDraftPicksSectionWidth = overallScreenWidth - draftStatusSectionWidth;
        // Called from onCreateView on a freshly inflated layout, so the list is rebuilt together
        // with an empty container.
        mDraftPickViews.clear();

        int i = 0;

        squarePixelWidth = getPixelsFromDPs(18);
        squarePixelHeight = getPixelsFromDPs(54);

        // Each pass takes one slot width off the remainder. The loop ends once nothing positive is
        // left, so a partial remainder still gets a narrower slot.
        while (upcomingDraftPicksSectionWidth > 0) {
            int subsetSPW = 0;
            if (upcomingDraftPicksSectionWidth < squarePixelWidth) {
                subsetSPW = upcomingDraftPicksSectionWidth;
            } else {
                subsetSPW = squarePixelWidth;
            }
            upcomingDraftPicksSectionWidth -= squarePixelWidth;

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setId(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    subsetSPW,
                    squarePixelHeight
            );
            layoutParams.setMargins(2,0,0,0);

            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.lightNavy));
            mDraftUpcomingPicksSectionLinearLayout.addView(linearLayout);
            mDraftPickViews.add(linearLayout);
            i++;
        }
    }

    /**
     * The chosen list index is used directly as the auto-draft value. Dismissing the dialog
     * without a choice sends nothing.
     */
    private void setTeamAutoDraftState() {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Set Auto Draft Mode");

        // add a list
        String[] options = {"Autodraft Off","Autodraft On", "One Pick"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // Autodraft Off
                        mAutoDraftState = 0;
                        break;
                    case 1: // Autodraft On
                        mAutoDraftState = 1;
                        break;
                    case 2: // One Pick
                        mAutoDraftState = 2;
                        break;
                }

                // The task sends mAutoDraftState and then reads the value back, so the status
                // button shows what the server stored.
                new SetTeamAutoDraftStateTask().execute();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same breakdown as the pick clock, applied to the seconds until the draft starts, clamped at
     * 0. Example: 90061 s gives "1d " with 3661 left, then "1h " with 61 left, then "1m 1s", so
     * "1d 1h 1m 1s".
     */
    private void displayDraftCountdownClock() {
        int secondsUntilDraftStarts = mDraftState.getSecondsUntilDraftStarts();
        String pickClockDisplay = "";
        String pickClockDisplayDays = "";
        String pickClockDisplayHours = "";
        String pickClockDisplayMinutes = "";
        String pickClockDisplaySeconds = "";

        if (secondsUntilDraftStarts < 0) {
            secondsUntilDraftStarts = 0;
        }

        int remainingTime = secondsUntilDraftStarts;

        // Check if more than 1 day
        if (remainingTime > 86400) {
            pickClockDisplayDays = String.valueOf(remainingTime / 86400);
            pickClockDisplayDays += "d ";

            remainingTime = remainingTime - ((remainingTime / 86400) * 86400);

            pickClockDisplay = pickClockDisplayDays;
        }

        // Check if more than 1 hour
        if (remainingTime > 3600) {
            pickClockDisplayHours = String.valueOf(remainingTime / 3600);
            pickClockDisplayHours += "h ";

            remainingTime = remainingTime - ((remainingTime / 3600) * 3600);

            pickClockDisplay += pickClockDisplayHours;
        }

        // Check if more than 1 minute
        if (remainingTime > 60) {
            pickClockDisplayMinutes = String.valueOf(remainingTime / 60);
            pickClockDisplayMinutes += "m ";
            remainingTime = remainingTime - ((remainingTime / 60) * 60);

            pickClockDisplay += pickClockDisplayMinutes;
        } else {
            pickClockDisplay += "0m ";
        }

        pickClockDisplaySeconds = String.valueOf(remainingTime);
        pickClockDisplaySeconds += "s";

        pickClockDisplay += pickClockDisplaySeconds;

        mPickClockLabel.setText(pickClockDisplay);
    }

    private void getMostRecentDraftRoomEvents() {
        new GetMostRecentDraftRoomEventsTask().execute();
    }

    private void populateTeamQueue() {
        new GetTeamDraftQueue().execute();
    }

    /**
     * This stores the team's queue on the activity, then refreshes the available players or queue
     * list, whichever is shown. Results that arrive after the fragment has detached are dropped.
     */
    private class GetTeamDraftQueue extends AsyncTask<Void, Void, ArrayList<QueuedPlayer>> {

        @Override
        protected ArrayList<QueuedPlayer> doInBackground(Void... params) {
            // Runs off the UI thread; only onPostExecute touches views or the activity.
            return new FFPCWebAPI().getDraftQueueForTeam(mTeam.getLeagueID(), mTeam.getTeamID());
        }

        @Override
        protected void onPostExecute(ArrayList<QueuedPlayer> playersInQueue) {
            // Drops results that arrive once the fragment has no activity.
            if (getActivity() == null) {
                return;
            }

            DraftRoomActivity draftRoomActivity = (DraftRoomActivity)getActivity();
            // The queue is stored on the activity before the refresh calls. Each refresh acts only
            // if its own fragment type is currently shown.
            draftRoomActivity.setTeamDraftQueue(playersInQueue);
            refreshAvailablePlayersList();
            refreshQueueList();
        }
    }

    /**
     * Applies draft-room events since the last one handled to the local player list, so drafted
     * and released players move in or out of the available pool without reloading all details.
     */
    private class GetMostRecentDraftRoomEventsTask extends AsyncTask<Void, Void, ArrayList<DraftRoomEvent>> {

        @Override
        protected ArrayList<DraftRoomEvent> doInBackground(Void... params) {
            // Asks only for events after the last event ID this panel has processed.
            return new FFPCWebAPI().getRecentDraftRoomEvents(mTeam.getLeagueID(), mUIDisplayLastDraftRoomEventID);
        }

        @Override
        protected void onPostExecute(ArrayList<DraftRoomEvent> draftRoomEvents) {
            mRecentDraftRoomEvents = draftRoomEvents;

            DraftRoomEvent draftRoomEvent;

            // An empty result clears the guard but keeps the old baseline, so the next tick
            // fetches again while the state's event ID still differs.
            if (mRecentDraftRoomEvents.size() == 0) {
                mUpdatingRecentEvents = false;
            } else {
                for (int i = 0; i < mRecentDraftRoomEvents.size(); i++) {
                    draftRoomEvent = mRecentDraftRoomEvents.get(i);

                    // Finds the first ranked player with the event's player ID and flips its
                    // free-agent flag in place. Drafted makes the player not a free agent;
                    // released makes them one again. Other event types change nothing.
                    for(DraftRankedPlayer draftRankedPlayer : mDraftRoomVM.getDraftRankedPlayers()) {
                        if (draftRankedPlayer.getPlayerID().equals(draftRoomEvent.getPlayerID1())) {
                            switch (draftRoomEvent.getEventTypeID()) {
                                case 1: // Player Drafted
                                    draftRankedPlayer.setFreeAgent(false);
                                    break;
                                case 2: // Player Released
                                    draftRankedPlayer.setFreeAgent(true);
                                    break;
                            }
                            break;
                        }
                    }
                }

                // The last element's ID becomes the new baseline, so the order the API returns
                // decides which event counts as newest.
                int mostRecentDraftRoomEventIndex = mRecentDraftRoomEvents.size() - 1;
                draftRoomEvent = mRecentDraftRoomEvents.get(mostRecentDraftRoomEventIndex);
                mUIDisplayLastDraftRoomEventID = draftRoomEvent.getDraftRoomEventID();

                mUpdatingRecentEvents = false;

                // Refilters so that drafted players disappear from, and released players return
                // to, the visible list.
                getFilteredPlayerPool();
             }
        }
    }

    private void getRosterPositionsDraftedByUsersTeam() {
        new GetRosterPositionsDraftedByTeam().execute();
    }

    /**
     * Its result replaces the position caps that getFilteredPlayerPool checks through
     * isPositionMaxReachedOnTeam.
     */
    private class GetRosterPositionsDraftedByTeam extends AsyncTask<Void, Void, ArrayList<TeamRosterComposition>> {

        @Override
        protected ArrayList<TeamRosterComposition> doInBackground(Void... params) {
            return new FFPCWebAPI().getRosterPositionsDraftedByTeam(mTeam.getLeagueID(), mTeam.getTeamID());
        }

        @Override
        protected void onPostExecute(ArrayList<TeamRosterComposition> teamRosterSettings) {
            mTeamRosterSettings = teamRosterSettings;
        }
    }

    /**
     * Sends the chosen auto-draft value, then chains a read-back so the status button shows the
     * server's view.
     */
    private class SetTeamAutoDraftStateTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return new FFPCWebAPI().setTeamAutoDraftState(mTeam.getLeagueID(), mTeam.getTeamID(), mAutoDraftState);
        }

        @Override
        protected void onPostExecute(Integer ret) {
            new GetTeamAutoDraftStateTask().execute();
        }
    }

    /**
     * Reads the team's auto-draft value, also after every round or pick change. Any value outside
     * 0–2 is shown as OFF.
     */
    private class GetTeamAutoDraftStateTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return new FFPCWebAPI().getTeamAutoDraftState(mTeam.getLeagueID(), mTeam.getTeamID());
        }

        @Override
        protected void onPostExecute(Integer autoDraftState) {
            mAutoDraftState = autoDraftState;

            switch (mAutoDraftState) {
                case 0:
                    mAutoDraftStatusButton.setText("OFF");
                    break;
                case 1:
                    mAutoDraftStatusButton.setText("ON");
                    break;
                case 2:
                    mAutoDraftStatusButton.setText("1 PICK");
                    break;
                default:
                    mAutoDraftStatusButton.setText("OFF");
            }
        }
    }

    /**
     * Fills the announcement with the last drafted pick and plays a fade. A last-drafted round of
     * 0 means no pick yet, so nothing is shown. The fade in lasts 2 s, and the fade out starts at
     * 4 s and lasts 4 s. AnimationSet(false) keeps each child's own interpolator.
     */
    private void animateLastPlayerDraftedTransitions() {
        if (mDraftState.getLastDraftedRoundNumber() == 0) {
            return;
        }

        mDraftPickAnnouncementRoundPick.setText(String.valueOf(mDraftState.getLastDraftedRoundNumber()) + "."  + String.valueOf(mDraftState.getLastDraftedRoundPickNumber()));
        mDraftPickAnnouncementFantasyTeamName.setText(mDraftState.getLastDraftedFantasyTeamName());
        mDraftPickAnnouncementPlayerName.setText(mDraftState.getLastDraftedFirstName() + " " + mDraftState.getLastDraftedLastName());
        mDraftPickAnnouncementPlayerPosition.setText(mDraftState.getLastDraftedPosition());
        mDraftPickAnnouncementPlayerNFLTeam.setText(mDraftState.getLastDraftedNFLTeam());

        Animation fadeIn = new AlphaAnimation(0.0f,1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000);

        Animation fadeOut = new AlphaAnimation(1.0f,0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(4000);
        fadeOut.setDuration(4000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        mDraftPickAnnouncement.startAnimation(animation);
    }

    /**
     * Rebuilds the available list from the loaded ranked players. A player must be flagged as a
     * free agent, absent from the rostered players, match the search text, position and rookie
     * filters, and not be at a full position. The result is sorted by the current column and
     * order, stored on the activity, and the available-players list is refreshed if shown.
     */
    private void getFilteredPlayerPool() {
        if (getActivity() == null) {
            Log.d(TAG, "getFilteredPlayerPool ... getActivity() is null");
            return;
        }

        boolean freeAgentFound = false;

        ArrayList<DraftRankedPlayer> availableDraftRankedPlayers = new ArrayList<DraftRankedPlayer>();
        DraftRankedPlayer draftRankedPlayer;
        RosteredPlayer rosteredPlayer;

        for (int i = 0; i < mDraftRoomVM.getDraftRankedPlayers().size(); i++) {
            draftRankedPlayer = mDraftRoomVM.getDraftRankedPlayers().get(i);
            String playerName = draftRankedPlayer.getFirstName() + " " + draftRankedPlayer.getLastName();

            if (draftRankedPlayer.isFreeAgent()) {
                // freeAgentFound turns true when the player's ID appears among rostered players,
                // and that excludes the player.
                freeAgentFound = false;

                // Skip players already on a roster
                for (int j = 0; j < mDraftRoomVM.getRosteredPlayers().size(); j++) {
                    rosteredPlayer = mDraftRoomVM.getRosteredPlayers().get(j);
                    if (rosteredPlayer.getPlayerID().equals(draftRankedPlayer.getPlayerID())){
                        freeAgentFound = true;

                        break;
                    }
                }

                if (!freeAgentFound) {
                    boolean passedPositionFilter = false;
                    boolean passedSearchFilter = false;
                    boolean passedRookieOnlyFilter = false;

                    // Case-insensitive substring match on "first last". For example, a search of
                    // "ar" matches any name that contains "ar" in any case.
                    if (!mPlayerSearchText.equals("")) {
                        String lowerNameSearchCase = mPlayerSearchText.toLowerCase();
                        int query;
                        query = playerName.toLowerCase().indexOf(lowerNameSearchCase);
                        if (query != -1) {
                            // found a match
                            passedSearchFilter = true;
                        }
                    } else {
                        passedSearchFilter = true;
                    }

                    if (passedSearchFilter) {
                        if (mPlayerPositionFilter.equals("all")) {
                            passedPositionFilter = true;
                        } else if (draftRankedPlayer.getPosition().toLowerCase().equals(mPlayerPositionFilter)) {
                            passedPositionFilter = true;
                        }
                    }

                    if (passedPositionFilter) {
                        if (mRookiesOnly) {
                            if (draftRankedPlayer.isRookie()) {
                                passedRookieOnlyFilter = true;
                            }
                        } else {
                            passedRookieOnlyFilter = true;
                        }
                    }

                    if (passedRookieOnlyFilter) {
                        // The cap check passes the position in its original case, and it must
                        // exactly equal a roster-composition position.
                        if (!isPositionMaxReachedOnTeam(draftRankedPlayer.getPosition())) {
                            availableDraftRankedPlayers.add(draftRankedPlayer);
                        }
                    }
                }
            }
        }

        // Rank and bye week compare by int subtraction, while ADP and projected points use
        // Double.compare. Any other sortColumn value leaves the filter order unsorted.
        if (sortOrder=="asc") {
            switch (sortColumn) {
                case "rank":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return p1.getRank() - p2.getRank(); // Ascending
                        }

                    });
                    break;
                case "byeweek":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return p1.getByeWeek() - p2.getByeWeek(); // Ascending
                        }

                    });
                    break;
                case "adp":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return Double.compare(p1.getADP(), p2.getADP()); // Ascending
                        }

                    });
                    break;
                case "projfp":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return Double.compare(p1.getProjectedFP(), p2.getProjectedFP()); // Ascending
                        }

                    });
                    break;
            }
        } else {
            switch (sortColumn) {
                case "rank":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return p2.getRank() - p1.getRank(); // Descending
                        }

                    });
                    break;
                case "byeweek":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return p2.getByeWeek() - p1.getByeWeek(); // Descending
                        }

                    });
                    break;
                case "adp":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return Double.compare(p2.getADP(), p1.getADP()); // Descending
                        }

                    });
                    break;
                case "projfp":
                    Collections.sort(availableDraftRankedPlayers, new Comparator<DraftRankedPlayer>() {
                        @Override
                        public int compare(DraftRankedPlayer p1, DraftRankedPlayer p2) {
                            return Double.compare(p2.getProjectedFP(), p1.getProjectedFP()); // Descending
                        }

                    });
                    break;
            }
        }

        // The activity keeps the list, and the available-players fragment reads it when
        // refreshData runs.
        DraftRoomActivity draftRoomActivity = (DraftRoomActivity)getActivity();

        draftRoomActivity.setFilteredPlayerPool(availableDraftRankedPlayers);

        refreshAvailablePlayersList();
    }

    /**
     * Acts only when the detail container currently holds exactly the available-players fragment
     * class.
     */
    private void refreshAvailablePlayersList() {
        Fragment existingActiveFragment;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        existingActiveFragment = fm.findFragmentById(R.id.fragment_detail);
        DraftRoomDetailAvailablePlayersFragment availablePlayersFragment;

        if (existingActiveFragment.getClass() == DraftRoomDetailAvailablePlayersFragment.class) {
            availablePlayersFragment = (DraftRoomDetailAvailablePlayersFragment) existingActiveFragment;
            availablePlayersFragment.refreshData();
        }
    }

    /**
     * Refreshes the queue list only when the queue fragment is the one showing.
     */
    private void refreshQueueList() {
        Fragment existingActiveFragment;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        existingActiveFragment = fm.findFragmentById(R.id.fragment_detail);

        if (existingActiveFragment.getClass() == DraftRoomDetailQueueFragment.class) {
            ((DraftRoomDetailQueueFragment) existingActiveFragment).refreshData();
        }
    }

    /**
     * Refreshes draft history only when that fragment is showing. It is called when a pick changes
     * while mPlayerViewMode is 3.
     */
    private void refreshDraftResults() {
        Fragment existingActiveFragment;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        existingActiveFragment = fm.findFragmentById(R.id.fragment_detail);
        DraftRoomDetailDraftPicksFragment draftPicksFragment;

        if (existingActiveFragment.getClass() == DraftRoomDetailDraftPicksFragment.class) {
            draftPicksFragment = (DraftRoomDetailDraftPicksFragment) existingActiveFragment;
            draftPicksFragment.refreshData();
        }
    }

    /**
     * Resets all seven position buttons to the inactive look, so the caller can highlight just its
     * own.
     */
    private void clearPositionFilterButtons() {
        mPositionFilterAll.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterAll.setTextColor(Color.BLACK);
        mPositionFilterQB.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterQB.setTextColor(Color.BLACK);
        mPositionFilterRB.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterRB.setTextColor(Color.BLACK);
        mPositionFilterWR.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterWR.setTextColor(Color.BLACK);
        mPositionFilterTE.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterTE.setTextColor(Color.BLACK);
        mPositionFilterK.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterK.setTextColor(Color.BLACK);
        mPositionFilterDST.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.position_filter_button));
        mPositionFilterDST.setTextColor(Color.BLACK);
    }

    /**
     * Uses the first roster-composition entry whose position equals the given one exactly. A
     * missing list or missing entry means no cap. Example: maximum 3 at a position with 3 drafted
     * returns true, and every player at that position is left out of the available list.
     */
    private boolean isPositionMaxReachedOnTeam(String position) {
        TeamRosterComposition teamRosterComposition = null;

        if (mTeamRosterSettings == null) {
            return false;
        }

        for (int i = 0; i < mTeamRosterSettings.size(); i++) {
            if (mTeamRosterSettings.get(i).getPosition().equals(position)) {
                teamRosterComposition = mTeamRosterSettings.get(i);
                break;
            }
        }

        if (teamRosterComposition == null) {
            return false;
        }

        if (teamRosterComposition.getNumPlayersDraftedAtPosition() >= teamRosterComposition.getMaxAllowedAtPosition()) {
            return true;
        }

        return false;
    }

    private class GetUpcomingDraftPicksViewTask extends AsyncTask<Void, Void, ArrayList<DraftPick>> {

        @Override
        protected ArrayList<DraftPick> doInBackground(Void... params) {
            return new FFPCWebAPI().getUpcomingDraftPicks(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(ArrayList<DraftPick> upcomingDraftPicks) {

            // redrawUpcomingDraftPicksView reads this list and clears the reload guard.
            mUpcomingDraftPicks = upcomingDraftPicks;

            redrawUpcomingDraftPicksView();
        }
    }

    /**
     * Polls the number of open help requests. With none open the help button is visible; with any
     * open it is hidden, so the user cannot send another until it is handled.
     */
    private class GetDraftRoomHelpRequestsTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return new FFPCWebAPI().getOpenDraftRoomHelpRequests(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(Integer pendingHelpRequests) {
            if (pendingHelpRequests == 0) {
                mCommishHelpButton.setVisibility(View.VISIBLE);
            } else {
                mCommishHelpButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class DraftRoomHelpRequestTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return new FFPCWebAPI().draftRoomHelpRequest(mTeam.getLeagueID(), mTeam.getTeamID(), mTeam.getTeamName());
        }

        @Override
        protected void onPostExecute(Integer status) {
            // The request may finish after the fragment is removed. The toast is skipped then,
            // because it needs the activity.
            if (!isAdded()) {
                return;
            }
            Toast.makeText(getActivity(), "The Commish has been sent a help request and will be in contact.", Toast.LENGTH_SHORT).show();
        }
    }

    private class GetDraftStateTask extends AsyncTask<Void, Void, DraftState> {

        @Override
        protected DraftState doInBackground(Void... params) {
            return new FFPCWebAPI().getDraftState(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(DraftState draftState) {
            // Replaces the whole state object; refreshDraftState then updates the display from it.
            mDraftState = draftState;

            refreshDraftState();
        }
    }

    private class GetDraftRoomChatMessagesTask extends AsyncTask<Void, Void, ArrayList<DraftRoomChatMessage>> {

        @Override
        protected ArrayList<DraftRoomChatMessage> doInBackground(Void... params) {
            return new FFPCWebAPI().getDraftRoomChatMessages(mTeam.getLeagueID());
        }

        @Override
        protected void onPostExecute(ArrayList<DraftRoomChatMessage> draftRoomChatMessages) {
            // Counts messages submitted after the stored baseline, then moves the baseline to
            // element 0's date. Example: on the first poll the baseline is the epoch, so every
            // message counts as new and the alert icon appears unless chat is open. Later polls
            // count only newer messages.
            mChatMessages = draftRoomChatMessages;

            int newMessages = 0;

            if (mChatMessages.size() > 0) {
                ArrayList<DraftRoomChatMessage> newlyDraftedPlayers = new ArrayList<DraftRoomChatMessage>();

                for (int i = 0; i < mChatMessages.size(); i++) {
                    if (mChatMessages.get(i).getDateSubmitted().after(mDateSubmittedOfLastChatMessageViewed)) {
                        newlyDraftedPlayers.add(mChatMessages.get(i));
                    }
                }

                newMessages = newlyDraftedPlayers.size();
                // With an empty list, the baseline stays where it was.
                mDateSubmittedOfLastChatMessageViewed = mChatMessages.get(0).getDateSubmitted();
            }

            if (newMessages > 0) {
                if (!mShowingChatPanel) {
                    // The alert icon stays until the chat button is pressed, which resets the
                    // background.
                    mShowChatButton.setBackgroundResource(R.drawable.draft_chat_alert);
                }
            }
        }
    }

    private class GetDraftRoomDetailsVMTask extends AsyncTask<Void, Void, DraftRoomDetailsViewModel> {

        @Override
        protected DraftRoomDetailsViewModel doInBackground(Void... params) {
            // The details are looked up by the team's LTUID rather than by league and team ID.
            return new FFPCWebAPI().getDraftRoomDetailsViewModel(mTeam.getLTUID());
        }

        @Override
        protected void onPostExecute(DraftRoomDetailsViewModel draftRoomDetailsViewModel) {
            mDraftRoomVM = draftRoomDetailsViewModel;

            // Everything that depends on the loaded details starts from here.
            postDraftRoomVMLoaded();
        }
    }

    /**
     * The last draft-button state pushed to the detail fragments. Newly created available-players
     * and queue fragments receive it at creation.
     */
    private boolean mShowDraftButton = false;

    /**
     * Forwards the state to the available-players or queue fragment, whichever is shown. The field
     * is updated even when neither is shown, so fragments created later start in the right state.
     */
    private void showDraftButton(boolean showDraftButton) {
        if (getActivity() == null) {
            Log.d(TAG, "ShowDraftButton ... getActivity() is null");
            return;
        }

        Fragment existingActiveFragment;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        existingActiveFragment = fm.findFragmentById(R.id.fragment_detail);
        DraftRoomDetailAvailablePlayersFragment availablePlayersFragment;
        DraftRoomDetailQueueFragment queueFragment;

        // Only these two fragment types have a draft button; any other detail fragment is left
        // alone.
        if (existingActiveFragment.getClass() == DraftRoomDetailAvailablePlayersFragment.class) {
            Log.d(TAG, "ShowDraftButton ... AvailablePlayers active fragment");
            availablePlayersFragment = (DraftRoomDetailAvailablePlayersFragment) existingActiveFragment;
            availablePlayersFragment.refreshDraftButtonState(showDraftButton);
        } else if (existingActiveFragment.getClass() == DraftRoomDetailQueueFragment.class) {
            Log.d(TAG, "ShowDraftButton ... Queue active fragment");
            queueFragment = (DraftRoomDetailQueueFragment) existingActiveFragment;
            queueFragment.refreshDraftButtonState(showDraftButton);
        }

        mShowDraftButton = showDraftButton;
    }

    private void showPausedDraftPopup() {
    }

    /**
     * Resets every tab's text to white and highlights the active one. It shows the filter bar only
     * for available players and the roster/history sub-menu only for the picks view. Any unknown
     * mode is treated like available players.
     */
    private void updateViewMenus() {
        mAvailablePlayersViewButton.setTextColor(Color.WHITE);
        mQueueViewButton.setTextColor(Color.WHITE);
        mDraftPicksViewButton.setTextColor(Color.WHITE);
        mRosterViewButton.setTextColor(Color.WHITE);
        mDraftHistoryViewButton.setTextColor(Color.WHITE);

        switch (mPlayerViewMode) {
            case 1:
                mAvailablePlayersViewButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                mDraftFilters.setVisibility(View.VISIBLE);
                mRosterOrDraftHistoryMenu.setVisibility(View.GONE);
                break;
            case 2:
                mQueueViewButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                mDraftFilters.setVisibility(View.GONE);
                mRosterOrDraftHistoryMenu.setVisibility(View.GONE);
                break;
            case 3:
                mDraftPicksViewButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                mDraftFilters.setVisibility(View.GONE);
                mRosterOrDraftHistoryMenu.setVisibility(View.VISIBLE);
                if (mPicksViewMode == 1) {
                    mRosterViewButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                } else {
                    mDraftHistoryViewButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                }
                break;
            default:
                mAvailablePlayersViewButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                mDraftFilters.setVisibility(View.VISIBLE);
                mRosterOrDraftHistoryMenu.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "DraftRoomControlFragment ... onPause");
        // Stops all three polling loops. Tasks already started still run their onPostExecute.
        draftStatusHandler.removeCallbacks(draftStatusRunnable);
        chatUpdaterHandler.removeCallbacks(chatUpdaterRunnable);
        checkHelpRequestsHandler.removeCallbacks(checkHelpRequestsRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the loops only if the details are loaded; before that, postDraftRoomVMLoaded
        // starts them. Callbacks are removed first so the loops are never doubled.
        if (mDraftRoomVM != null) {
            draftStatusHandler.removeCallbacks(draftStatusRunnable);
            chatUpdaterHandler.removeCallbacks(chatUpdaterRunnable);
            checkHelpRequestsHandler.removeCallbacks(checkHelpRequestsRunnable);
            draftStatusHandler.postDelayed(draftStatusRunnable, 0);
            chatUpdaterHandler.postDelayed(chatUpdaterRunnable, 0);
            checkHelpRequestsHandler.postDelayed(checkHelpRequestsRunnable, 0);
        }
    }

    /**
     * Call to activate or deactivate the buttons on the
     * Draft Room Control Panel.
     * @param enabled whether to activate or deactivate the draft control
     *                panel buttons.
     */
    public void enableControlButtons(boolean enabled) {
        // Covers the view tabs, draft board, chat and auto-draft controls. The search box,
        // position filters, rookie switch and help button are not affected.
        mAvailablePlayersViewButton.setEnabled(enabled);
        mQueueViewButton.setEnabled(enabled);
        mDraftPicksViewButton.setEnabled(enabled);
        mRosterViewButton.setEnabled(enabled);
        mDraftHistoryViewButton.setEnabled(enabled);
        mDraftBoardViewButton.setEnabled(enabled);
        mShowChatButton.setEnabled(enabled);
        mAutoDraftStatusButton.setEnabled(enabled);
        mAutoDraftSettingsButton.setEnabled(enabled);
        mAutoDraftAutoButton.setEnabled(enabled);
    }

    /**
     * Retrieves the number of pixels from a specified dp.
     * @param dps  the number of dp that will be converted
     *             to pixels
     * @return  the number of pixels pertaining to the given dp
     */
    public int getPixelsFromDPs(int dps){
        // applyDimension returns a float, and the cast truncates it: 18 dp at density 2.0 gives 36
        // px. Any exception, such as the fragment having no activity, yields 0.
        try{
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getActivity().getResources().getDisplayMetrics());
        }catch(Exception e){
            return 0;
        }
    }
}
