/*
 * Shows the contest leaderboard for one team's league. The team arrives through fragment
 * arguments, and its league type ID picks a contest code and title, while the spinner position
 * picks a bracket. refreshData starts a background task that fetches a ContestLeaderboardVM for
 * that code and bracket; onPostExecute stores it in a shared field, and updateUI rebuilds the list
 * adapter from it. The My Teams and All Teams buttons change only mViewMode and rebuild the
 * adapter from the data already fetched, without a new request, while a spinner change triggers a
 * new fetch. The bottom image buttons start other activities.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardsFragment extends Fragment
{
    private static final String TAG = "JGS";

    private static final String ARGS_TEAM = "team";

    /**
     * 1 shows only the user's teams and 2 shows the full leaderboard. The adapter reads this once,
     * when it is built, so a change takes effect only after updateUI creates a new adapter.
     */
    private int mViewMode = 2;
    /**
     * onCreateView always overwrites both of these from the team's league type before the first
     * fetch, falling back to these same values for unknown IDs.
     */
    private String mContestType = "me";
    private String mContestTitle = "Main Event Contest";
    /**
     * This also serves as the spinner position, which GetContestLeaderboard maps to a bracket code
     * sent with the request.
     */
    private int mSelectedLeaderboardType = 0;    // 0 = Overall, 1 = Championship, 2 = Consolation, 3 = Toilet Bowl

    private RecyclerView mLeaderboardRecyclerView;

    private LeaderboardAdapter mLeaderboardAdapter;

    private Team mTeam;
    private TextView mLeaderboardType;

    private Button mMyTeamsButton;
    private Button mAllTeamsButton;

    protected FragmentActivity mActivity;

    private ImageView mMyTeamsTabButton;
    private ImageView mLobbyTabButton;
    private ImageView mProfileTabButton;
    private ImageView mNotificationsTabButton;

    private Spinner mLeaerboardTypeSpinner;

    /**
     * Holds the latest fetch result and stays null until the first task finishes. Both the adapter
     * constructor and getItemCount read it.
     */
    private ContestLeaderboardVM mContestLeaderboardsVM;

    /**
     * Create the fragment this way: onCreate reads the team from these arguments, and onCreateView
     * dereferences it, so a fragment built without them cannot obtain its team.
     */
    public static LeaderboardsFragment newInstance(Team pTeam)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TEAM, pTeam);

        LeaderboardsFragment fragment = new LeaderboardsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context pContext)
    {
        super.onAttach(pContext);
        // The host activity is kept for the layout manager and the row inflater. It is cleared on
        // detach so the fragment holds no reference to it afterward.
        mActivity = (FragmentActivity)pContext;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mTeam = getArguments().getParcelable(ARGS_TEAM);
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState)
    {
        View view = pInflater.inflate(R.layout.fragment_leaderboards, pContainer, false);

        Log.d(TAG, "Creating Leaderboard fragment. LeagueTypeID: " + mTeam.getFFPCLeagueTypeID());

        // Example: league type 13 yields code "term" and title "Terminator Contest", while an ID
        // without a case, such as 7, falls back to the main event values.
        switch(mTeam.getFFPCLeagueTypeID())
        {
            case 1:
                mContestType = "me";
                mContestTitle = "Main Event Contest";
                break;
            case 2:
                mContestType = "fbc";
                mContestTitle = "Football Guys Players Championship";
                break;
            case 13:
                mContestType = "term";
                mContestTitle = "Terminator Contest";
                break;
            case 14:
                mContestType = "pc";
                mContestTitle = "Playoff Challenge";
                break;
            case 30:
                mContestType = "pcdr";
                mContestTitle = "Playoff Challenge Divisional Round";
                break;
            case 33:
                mContestType = "pcfg";
                mContestTitle = "Footballguys Playoff Challenge";
                break;
            case 34:
                mContestType = "pcdrfg";
                mContestTitle = "Footballguys Playoff Challenge Divisional Round";
                break;
            case 35:
                mContestType = "pcdrfgb";
                mContestTitle = "Footballguys Playoff Challenge Divisional Round (B)";
                break;
            default:
                mContestType = "me";
                mContestTitle = "Main Event Contest";
                break;
        }

        mMyTeamsButton = (Button)view.findViewById(R.id.leaderboard_myteams_button);
        mMyTeamsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            // Switching the view mode reuses the cached leaderboard data. updateUI builds a new
            // adapter because the adapter picks its list only in its constructor.
            mViewMode = 1;
            updateViewMenus();
            updateUI();
            }
        });

        mAllTeamsButton = (Button)view.findViewById(R.id.leaderboard_allteams_button);
        mAllTeamsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mViewMode = 2;
                updateViewMenus();
                updateUI();
            }
        });

        mLeaerboardTypeSpinner = (Spinner)view.findViewById(R.id.leaderboard_type_spinner);
        mLeaerboardTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> pParent, View pView, int pPosition, long pID)
            {
                String item = pParent.getItemAtPosition(pPosition).toString();
                // The position is used directly as the leaderboard type, so the spinner entries
                // must stay in the order Overall, Championship, Consolation, Toilet Bowl to line
                // up with the bracket codes in GetContestLeaderboard.
                mSelectedLeaderboardType = pPosition;

                refreshData();

                Log.d(TAG, "Selected leaderboard type ... " + item + " ... " + mSelectedLeaderboardType + " ... " + mContestType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> pParent)
            {

            }
        });

        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Overall");
        spinnerArray.add("Championship");
        spinnerArray.add("Consolation");

        // The "term" contest gets only three entries, so its positions run from 0 to 2 and the
        // "tb" bracket is never requested for it.
        if (!mContestType.toLowerCase().equals("term"))
        {
            spinnerArray.add("Toilet Bowl");
        }

        ArrayAdapter<String> spinnerArrayAdapt =
                new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spinnerArray);

        spinnerArrayAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLeaerboardTypeSpinner.setAdapter(spinnerArrayAdapt);

        mLeaderboardType = (TextView)view.findViewById(R.id.leaderboard_contest_type);
        mLeaderboardType.setText(mContestTitle);

        mLeaderboardRecyclerView = (RecyclerView)view.findViewById(R.id.leaderboard_recycler_view);
        // mActivity is set in onAttach, which runs before onCreateView, so it is non-null here.
        mLeaderboardRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mMyTeamsTabButton = (ImageView)view.findViewById(R.id.myteams_tab_button);
        mMyTeamsTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View pView)
            {
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
            }
        });

        mLobbyTabButton = (ImageView)view.findViewById(R.id.lobby_tab_button);
        mLobbyTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View pView)
            {
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
            }
        });

        mProfileTabButton = (ImageView)view.findViewById(R.id.profile_tab_button);
        mProfileTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View pView)
            {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
            }
        });

        mNotificationsTabButton = (ImageView)view.findViewById(R.id.notifications_tab_button);
        mNotificationsTabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View pView)
            {
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
            }
        });

        // Starts the first fetch; until it returns, the list has no adapter and shows nothing.
        refreshData();

        return view;
    }

    private void updateUI()
    {
        // The task can finish after the fragment has been removed, and isAdded skips rebuilding
        // the adapter in that case.
        if (isAdded())
        {
            mLeaderboardAdapter = new LeaderboardAdapter(mContestLeaderboardsVM);
            mLeaderboardRecyclerView.setAdapter(mLeaderboardAdapter);
        }
    }

    /**
     * Each call starts a new task that uses the contest code and spinner position current when it
     * runs. The result arrives in onPostExecute on the main thread.
     */
    public void refreshData()
    {
        Log.d(TAG, "Contest leaderboard fragment refresh data");
        new GetContestLeaderboard().execute();
    }

    // Updates the UI to reflect which view menu is currently active
    private void updateViewMenus()
    {
        // Both labels are reset to white first so only the active mode ends up green. Any mode
        // other than 1 or 2 highlights My Teams.
        mMyTeamsButton.setTextColor(Color.WHITE);
        mAllTeamsButton.setTextColor(Color.WHITE);

        switch(mViewMode)
        {
            case 1:
                mMyTeamsButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                break;
            case 2:
                mAllTeamsButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                break;
            default:
                mMyTeamsButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
                break;
        }
    }

    private class LeaderboardItemHolder extends RecyclerView.ViewHolder
    {
        private LeaderboardItem mLeaderboardItem;

        private TextView mRank;
        private TextView mTeamName;
        private TextView mWeekPoints;
        private TextView mPMR;
        private TextView mTotalPoints;

        public LeaderboardItemHolder(LayoutInflater pInflater, ViewGroup pParent)
        {
            super(pInflater.inflate(R.layout.list_item_leaderboard, pParent, false));

            mRank = (TextView)itemView.findViewById(R.id.leaderboard_rank);
            mTeamName = (TextView)itemView.findViewById(R.id.leaderboard_teamName);
            mWeekPoints = (TextView)itemView.findViewById(R.id.leaderboard_weekpoints);
            mPMR = (TextView)itemView.findViewById(R.id.leaderboard_pmr);
            mTotalPoints = (TextView)itemView.findViewById(R.id.leaderboard_totalpoints);
        }

        /**
         * Numbers are shown as plain Java strings, so a total of 100 points appears as "100.0" and
         * rank 3 as "3".
         */
        public void bind(LeaderboardItem pLeaderboardItem)
        {
            mRank.setText(Integer.toString(pLeaderboardItem.getRank()));
            mTeamName.setText(pLeaderboardItem.getTeamName());
            mWeekPoints.setText(Double.toString(pLeaderboardItem.getCurrentWeekPoints()));
            mPMR.setText(Integer.toString(pLeaderboardItem.getPMR()));
            mTotalPoints.setText(Double.toString(pLeaderboardItem.getTotalPoints()));
        }
    }

    private class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardItemHolder>
    {
        private List<LeaderboardItem> mLeaderboardItems;

        /**
         * The list is chosen once from mViewMode at construction, so the adapter must be recreated
         * rather than notified when the mode changes.
         */
        public LeaderboardAdapter(ContestLeaderboardVM pContestLeaderboardVM)
        {
            // Data may not be loaded yet; getItemCount() then reports 0
            if (pContestLeaderboardVM == null)
            {
                mLeaderboardItems = null;
            }
            else if (mViewMode == 1)
            {
                mLeaderboardItems = pContestLeaderboardVM.getUsersTeams();
            }
            else
            {
                mLeaderboardItems = pContestLeaderboardVM.getContestLeaderboard();
            }
        }

        @Override
        public LeaderboardItemHolder onCreateViewHolder(ViewGroup pParent, int pViewType)
        {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            return new LeaderboardItemHolder(inflater, pParent);
        }

        @Override
        public void onBindViewHolder(LeaderboardItemHolder pLeaderboardItemHolder, int pPosition)
        {
            // getItemCount returns 0 whenever the chosen list is null, so this get is reached only
            // with a non-null list and a position below its size.
            LeaderboardItem leaderboardItem = mLeaderboardItems.get(pPosition);
            pLeaderboardItemHolder.bind(leaderboardItem);
        }

        @Override
        public int getItemCount()
        {
            // The count reads the fragment's field rather than mLeaderboardItems. updateUI passes
            // that same field to the constructor, so the two agree for a freshly built adapter.
            if(mContestLeaderboardsVM==null)
            {
                return 0;
            }
            else if(mViewMode == 1)
            {
                return (mContestLeaderboardsVM.getUsersTeams() == null)?0:
                        mContestLeaderboardsVM.getUsersTeams().size();
            }
            else
            {
                return (mContestLeaderboardsVM.getContestLeaderboard() == null)?0:
                        mContestLeaderboardsVM.getContestLeaderboard().size();
            }
        }
    }

    private class GetContestLeaderboard extends AsyncTask<Void, Void, ContestLeaderboardVM>
    {
        @Override
        protected ContestLeaderboardVM doInBackground(Void... pVoids)
        {
            // The session ID comes from the application's shared session store, and the request
            // carries it together with the contest code and the bracket code.
            String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();

            String viewType = "reg";

            // Maps the spinner position to a bracket code: 0 gives "reg", 1 "champ", 2 "cons" and
            // 3 "tb", and any other value keeps "reg".
            switch (mSelectedLeaderboardType)
            {
                case 0:
                    viewType = "reg";
                    break;
                case 1:
                    viewType = "champ";
                    break;
                case 2:
                    viewType = "cons";
                    break;
                case 3:
                    viewType = "tb";
                    break;
                default:
                    break;
            }

            return new FFPCWebAPI().getContestLeaderboards(sessionID, mContestType, viewType);
        }

        @Override
        protected void onPostExecute(ContestLeaderboardVM pContestLeaderboardVM)
        {
            // The result is stored even if the fragment is no longer added; updateUI then decides
            // whether to rebuild the list.
            mContestLeaderboardsVM = pContestLeaderboardVM;
            updateUI();
        }
    }
}
