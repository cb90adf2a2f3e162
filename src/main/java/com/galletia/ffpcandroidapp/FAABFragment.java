/*
 * Shows a team's free-agent bidding screen, with a tab for its pending bid groups and a tab for
 * the bid group report. onStart selects the pending tab and launches GetFAABVM, which fetches a
 * FAABViewModel off the main thread. On the main thread the result is stored in mFAABViewModel,
 * and updateUI fills the balance, the bidding status and both RecyclerViews from it. Edit, create
 * and delete act on the shared mActionBidGroup field. A delete runs DeleteBidGroup and then
 * RefreshBidGroupsForTeamList, which swaps the view model's bid groups and calls updateUI again.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FAABFragment extends Fragment
{
	private static final String ARGS_TEAM = "team";
	private static final String TAG = "JGS";
	private static final String DIALOG_FAABBALANCES = "DialogFAABBalances";
	/**
	 * Request code passed with the balances dialog's target fragment, so a result coming back can
	 * be matched to that dialog.
	 */
	private static final int REQUEST_FAABBALANCES = 1;

	private Button mPendingBidGroupsButton, mBidGroupsReportButton, mCreateNewBidGroupButton;
	private Button mShowFAABBalances;
	private TextView mFAABBalanceTextView, mBiddingStatusMessageTextView, mNoPendingBidGroupsMessageTextView, mBidGroupReportAvailabilityMessageTextView;
	private LinearLayout mPendingBidGroupsDisplaySection, mBidGroupReportDisplaySection, mBidGroupReportSection;
	private RecyclerView mPendingBidGroupsRecyclerView, mBidGroupsReportRecyclerView;
	private ImageView mMyTeamsTabButton, mLobbyTabButton, mProfileTabButton, mNotificationsTabButton;
	private Team mTeam;
	/**
	 * The bid group the last create, edit or delete click acted on; DeleteBidGroup reads it once,
	 * when the task is constructed.
	 */
	private BidGroup mActionBidGroup = null;
	/**
	 * Null until the first GetFAABVM completes; the balances and create buttons read it, which is
	 * why they start disabled.
	 */
	private FAABViewModel mFAABViewModel;
	private BidGroupsAdapter mBidGroupsAdapter;
	private BidGroupReportItemsAdapter mBidGroupReportItemsAdapter;
	/**
	 * Set in onAttach and cleared in onDetach; the layout managers, adapters and the delete dialog
	 * build from it, so it is only valid while the fragment is attached.
	 */
	protected FragmentActivity mActivity;

	
	/**
	 * Stores the team as a Parcelable argument instead of in a field, so a fragment the system
	 * re-creates can still read it back in onCreate.
	 */
	public static FAABFragment newInstance(Team team)
	{
		Bundle args = new Bundle();
		args.putParcelable(ARGS_TEAM, team);
		FAABFragment fragment = new FAABFragment();
		fragment.setArguments(args);

		return fragment;
	}
	
    @Override
    public void onAttach(Context context)
    {
    	super.onAttach(context);
		// Assumes the host is a FragmentActivity; any other Context throws ClassCastException
		// here.
		mActivity = (FragmentActivity) context;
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
        // Keeps this instance, and with it mTeam and mFAABViewModel, across configuration changes;
        // the views are still inflated again in onCreateView.
        setRetainInstance(true);
		// Every later web call uses this team's LTUID, so the fragment must be created through
		// newInstance or getArguments() has no team.
		mTeam = (Team) getArguments().getParcelable(ARGS_TEAM);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View v = inflater.inflate(R.layout.fragment_faab, container, false);
				
		mPendingBidGroupsButton = (Button) v.findViewById(R.id.btn_pendingBidGroups_fragFAAB);
		mPendingBidGroupsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showPendingBidGroups();
			}
		});
		
		mBidGroupsReportButton = (Button) v.findViewById(R.id.btn_bidGroupsReport_fragFAAB);
		mBidGroupsReportButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showBidGroupsReport();				
			}
			
		});
		
		mShowFAABBalances = (Button) v.findViewById(R.id.ib_showFAABBalances_fragFAAB);
		mShowFAABBalances.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				FragmentManager fragmentManager = getFragmentManager();
				// Hands the dialog the per-team FAAB list from the current view model, so it shows
				// the balances as of the last fetch, not live data.
				LeagueTeamsFAABInfoFragment dialog = LeagueTeamsFAABInfoFragment.newInstance(mFAABViewModel.getFAABInfoForAllTeamsInLeague());
				dialog.setTargetFragment(FAABFragment.this, REQUEST_FAABBALANCES);
				dialog.show(fragmentManager, DIALOG_FAABBALANCES);

			}
		});
		mShowFAABBalances.setEnabled(false); // Default until we get the FAAB ViewModel that the balances dialog reads

		
		mPendingBidGroupsDisplaySection = (LinearLayout) v.findViewById(R.id.ll_pendingBidGroupsDisplaySection_fragFAAB);
		mBiddingStatusMessageTextView = (TextView) v.findViewById(R.id.tv_biddingStatusMessage_fragFAAB);
		mNoPendingBidGroupsMessageTextView = (TextView) v.findViewById(R.id.tv_noPendingBidGroupsMessage_fragFAAB);
		mPendingBidGroupsRecyclerView = (RecyclerView) v.findViewById(R.id.rv_pendingBidGroups_fragFAAB);
		mPendingBidGroupsRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

		mBidGroupReportDisplaySection = (LinearLayout) v.findViewById(R.id.ll_bidGroupReportDisplaySection_fragFAAB);
		mBidGroupReportAvailabilityMessageTextView = (TextView) v.findViewById(R.id.tv_bidGroupReportAvailabilityMessage_fragFAAB);
		mBidGroupReportSection = (LinearLayout) v.findViewById(R.id.ll_bidGroupReportSection_fragFAAB);
		mBidGroupsReportRecyclerView = (RecyclerView) v.findViewById(R.id.rv_bidGroupReport_fragFAAB);
		mBidGroupsReportRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		
		mFAABBalanceTextView = (TextView) v.findViewById(R.id.tv_faabBalance_fragFAAB);
		
		mCreateNewBidGroupButton = (Button) v.findViewById(R.id.btn_createNewBidGroup_fragFAAB);
		mCreateNewBidGroupButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mActionBidGroup = new BidGroup(); // We'll use a new bid group to populate a new bid so that we can re-use the UI we need to modify or create a bid group.
				// The roster, the system bidding-open flag and the current balance all come from
				// the view model fetched at start, so BidGroupActivity works from that snapshot.
				Intent intent = BidGroupActivity.newIntent(getActivity(), mTeam, mActionBidGroup, mFAABViewModel.getTeamRoster(), 
						mFAABViewModel.getBiddingStateForSystem().isBiddingOpen(), mFAABViewModel.getFAABBalance());
				startActivity(intent);
			}
		});
		mCreateNewBidGroupButton.setEnabled(false); // Default until we get the FAAB ViewModel that will dictate whether this should be enabled
		
		// The four bottom tab icons each start their activity with a plain Intent; this fragment
		// passes no extras to any of them.
		mMyTeamsTabButton = (ImageView) v.findViewById(R.id.myteams_tab_button);
		mMyTeamsTabButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                Intent intent = new Intent(getActivity(), MyTeamsActivity.class);
                startActivity(intent);
			}
		});
		
		mLobbyTabButton = (ImageView) v.findViewById(R.id.lobby_tab_button);
		mLobbyTabButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                Intent intent = new Intent(getActivity(), LobbyActivity.class);
                startActivity(intent);
			}
		});
		
		mProfileTabButton = (ImageView) v.findViewById(R.id.profile_tab_button);
		mProfileTabButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(intent);
			}
		});
		
		mNotificationsTabButton = (ImageView) v.findViewById(R.id.notifications_tab_button);
		mNotificationsTabButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
                Intent intent = new Intent(getActivity(), NotificationsActivity.class);
                startActivity(intent);
			}
		});
		
		return v;
	}
	
	@Override
    public void onStart()
    {
		super.onStart();
    	Log.d(TAG, "FAAB Fragment onStart()");

    	// Selecting the pending tab before the fetch returns gives the screen a defined tab state
    	// while the data loads.
    	showPendingBidGroups();
    	// Runs on every start, so coming back from BidGroupActivity after a create or edit fetches
    	// the view model again and redraws.
    	refreshData();
    }
	
	/**
	 * Shows the pending section and hides the report section, then marks the pending button green
	 * and the report button white; showBidGroupsReport does the reverse, so exactly one section is
	 * visible at a time.
	 */
	private void showPendingBidGroups()
	{
		mPendingBidGroupsDisplaySection.setVisibility(View.VISIBLE);
		mBidGroupReportDisplaySection.setVisibility(View.GONE);
        mPendingBidGroupsButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
        mBidGroupsReportButton.setTextColor(Color.WHITE);
	}
	
	private void showBidGroupsReport()
	{
		mPendingBidGroupsDisplaySection.setVisibility(View.GONE);
		mBidGroupReportDisplaySection.setVisibility(View.VISIBLE);
        mPendingBidGroupsButton.setTextColor(Color.WHITE);
        mBidGroupsReportButton.setTextColor(getResources().getColor(R.color.ffpcGreen));
	}

	/**
	 * Redraws the whole screen from mFAABViewModel, so it must only run after a view model has
	 * been assigned; both AsyncTasks call it from onPostExecute.
	 */
	private void updateUI()
	{
		if (isAdded()) // Make sure the fragment has been added to an Activity.  We make a WebService call when fragment starts, and then update the UI ... by that time, the parent activity may have been destroyed, and this will prevent any null pointer exceptions from trying to access resources via getActivity(), etc.
		{
			Log.d(TAG, "Got FAAB VM for team ..."
					+ " Open: " + mFAABViewModel.getBiddingStateForSystem().isBiddingOpen()
					+ " Team Bidding Disabled: " + mFAABViewModel.getBiddingStateForTeam().isBiddingDisabled() 
					+ " Reason: " + mFAABViewModel.getBiddingStateForTeam().getDisabledReasonCode()
					+ " Bid Groups: " + mFAABViewModel.getBidGroupsForTeam().size()
					+ " Roster Size: " + mFAABViewModel.getTeamRoster().size()
					+ " Balance: $" + mFAABViewModel.getFAABBalance()
					+ " Team FAAB Info Recs: " + mFAABViewModel.getFAABInfoForAllTeamsInLeague().size()
					+ " T1 FAAB Info: " + mFAABViewModel.getFAABInfoForAllTeamsInLeague().get(0).getTeamName() + " $" + mFAABViewModel.getFAABInfoForAllTeamsInLeague().get(0).getFAABBalance());
								
			mFAABBalanceTextView.setText(String.valueOf(mFAABViewModel.getFAABBalance()));
			// Safe to enable from here on because mFAABViewModel is now set for the dialog to
			// read.
			mShowFAABBalances.setEnabled(true);
			
			// Three branches in order: open and not disabled lists bid groups; team disabled shows
			// a reason; anything else shows closed. With open false and disabled true the second
			// branch wins, so the team's reason takes priority over the closed message.
			if (mFAABViewModel.getBiddingStateForSystem().isBiddingOpen() && !mFAABViewModel.getBiddingStateForTeam().isBiddingDisabled()) // Only show this stuff if the system and the team are clear for bidding.
			{
				mBiddingStatusMessageTextView.setVisibility(View.GONE);
				mCreateNewBidGroupButton.setEnabled(true);
	
				// An empty list shows the "no pending bid groups" message in place of the
				// RecyclerView, instead of leaving a blank list.
				if (mFAABViewModel.getBidGroupsForTeam().size() == 0)
				{
					mPendingBidGroupsRecyclerView.setVisibility(View.GONE);
					mNoPendingBidGroupsMessageTextView.setVisibility(View.VISIBLE);
				}
				else
				{			
					mPendingBidGroupsRecyclerView.setVisibility(View.VISIBLE);
					mNoPendingBidGroupsMessageTextView.setVisibility(View.GONE);
	
					// A new adapter is built on each redraw, so the refreshed list from
					// RecyclerView.setBidGroupsForTeam replaces the old rows without notify calls.
					mBidGroupsAdapter = new BidGroupsAdapter(mFAABViewModel.getBidGroupsForTeam());
					mPendingBidGroupsRecyclerView.setAdapter(mBidGroupsAdapter);
				}
			}
			else if (mFAABViewModel.getBiddingStateForTeam().isBiddingDisabled()) 
			{
				// Default text, kept when the reason code is not one of 1 to 7; for example code 5
				// replaces it with the draft-not-complete message.
				String nwMsg = "Bidding is currently disabled for your team";
				
				switch (mFAABViewModel.getBiddingStateForTeam().getDisabledReasonCode())
				{
					case 1: nwMsg = "Bidding is disabled in this league type after weeek 13"; break;
					case 2: nwMsg = "Bidding is currently disabled for your team - Playoff eligible teams can only bid after week 11"; break;
					case 3: nwMsg = "Bidding is disabled in this league type after week 11"; break;
					case 4: nwMsg = "Bidding is currently disabled for your team - Playoff eligible teams can only bid after week 13"; break;
					case 5: nwMsg = "Bidding is disabled until the league draft is complete"; break;
					case 6: nwMsg = "Bidding is disabled in this league type after week 16"; break;
					case 7: nwMsg = "Bidding is currently disabled for your team - Ineligible players on IR"; break;
				}
				
				// Hides the empty-list message and the list so that only the status text shows,
				// and turns off creating new groups.
				mNoPendingBidGroupsMessageTextView.setVisibility(View.GONE);
				mBiddingStatusMessageTextView.setText(nwMsg);
				mBiddingStatusMessageTextView.setVisibility(View.VISIBLE);
				mCreateNewBidGroupButton.setEnabled(false);
				mPendingBidGroupsRecyclerView.setVisibility(View.GONE);
			}
			else
			{
				mNoPendingBidGroupsMessageTextView.setVisibility(View.GONE);
				mBiddingStatusMessageTextView.setText("Bidding is currently closed.");
				mBiddingStatusMessageTextView.setVisibility(View.VISIBLE);
				mCreateNewBidGroupButton.setEnabled(false);
				mPendingBidGroupsRecyclerView.setVisibility(View.GONE);
			}
			
			// The report adapter is rebuilt in every branch, so the report tab fills even when
			// bidding is closed or disabled.
			mBidGroupReportItemsAdapter = new BidGroupReportItemsAdapter(mFAABViewModel.getBidGroupReportInfo());
			mBidGroupsReportRecyclerView.setAdapter(mBidGroupReportItemsAdapter);
			
			mBidGroupReportAvailabilityMessageTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each call starts a new GetFAABVM task; nothing cancels one already in progress, so the last
	 * one to finish sets the view model.
	 */
	public void refreshData()
	{
		new GetFAABVM().execute();
	}
	
	/**
	 * Fetches the full view model in doInBackground and installs it in onPostExecute, which runs
	 * on the main thread where the views may be touched.
	 */
	private class GetFAABVM extends AsyncTask <Void, Void, FAABViewModel>
	{
		@Override
		protected FAABViewModel doInBackground(Void... Params)
		{
			// The session ID is read from the application's active session store at run time, so
			// the request uses whichever session is active then.
			String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
			FFPCWebAPI api = new FFPCWebAPI();
			FAABViewModel nwFAABVM = api.getFAABVM(sessionID, mTeam.getLTUID());

			return nwFAABVM;
		}
		
		@Override
		protected void onPostExecute(FAABViewModel result)
		{
			mFAABViewModel = result;
			updateUI();
		}		
	}
	
	/**
	 * Reloads only the team's bid groups after a delete, keeping the rest of the view model, such
	 * as balance, roster and report, as fetched before.
	 */
	private class RefreshBidGroupsForTeamList extends AsyncTask<Void, Void, ArrayList<BidGroup>>
	{
		@Override
		protected ArrayList<BidGroup> doInBackground(Void... Params)
		{
			String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
			FFPCWebAPI api = new FFPCWebAPI();			
			ArrayList<BidGroup> bGroups = api.getBidGroupsForTeam(sessionID, mTeam.getLTUID());
			
			return bGroups;
		}
		
		@Override
		protected void onPostExecute(ArrayList<BidGroup> result)
		{
			Log.d(TAG, "RefreshBidGroupsForTeamList onPostExecute ... " + result.size());
			
			// Use the result to update the View Model
			mFAABViewModel.setBidGroupsForTeam(result);
			
			updateUI();
		}
	}
	
	private class DeleteBidGroup extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * Initialized when the task object is constructed, so a later click that changes
		 * mActionBidGroup does not change the group this task deletes.
		 */
		private final BidGroup mTargetBidGroup = mActionBidGroup;

		@Override
		protected Integer doInBackground(Void... Params)
		{
			String sessionID = MyApplication.getSessVarsStore().activeSessVar.getSessionID();
			FFPCWebAPI api = new FFPCWebAPI();			
			// This deletes the group mActionBidGroup held when the task was created, so the delete
			// click must set it before creating the task; onPostExecute logs the same captured
			// group.
			Integer deleteResult = api.deleteBidGroup(sessionID, mTeam.getLTUID(), mTargetBidGroup.getBidGroupID());
			
			return deleteResult;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			Log.d(TAG, "DeleteBidGroup onPostExecute ... " + mTargetBidGroup.getBidGroupID() + " result " + result);
			
			// After the server call, the list is re-fetched rather than edited locally, so the
			// screen shows the server's view of the remaining groups.
			new RefreshBidGroupsForTeamList().execute();
		}
	}

	/**
	 * One row of the report: bid date, player won, winning team and winning amount for a single
	 * BidSummary.
	 */
	private class BidGroupReportItemHolder extends RecyclerView.ViewHolder
	{
		private TextView mBidDate, mPlayerName, mWinningTeamName, mBidAmount;

		public BidGroupReportItemHolder(LayoutInflater inflater, ViewGroup parent)
		{
			super(inflater.inflate(R.layout.list_item_bid_group_report_item, parent, false));
			
			mBidDate = (TextView) itemView.findViewById(R.id.tv_bidDate_liBidGroupReportItem);
			mPlayerName = (TextView) itemView.findViewById(R.id.tv_player_liBidGroupReportItem);
			mWinningTeamName = (TextView) itemView.findViewById(R.id.tv_winningTeamName_liBidGroupReportItem);
			mBidAmount = (TextView) itemView.findViewById(R.id.tv_bidAmount_liBidGroupReportItem);
		}
		
		public void bind(BidSummary theBidSummary)
		{
			Log.d(TAG, "Bind bid group report item");
			
			// The date and the amount go through String.valueOf because setText would treat a bare
			// int as a resource ID.
			mBidDate.setText(String.valueOf(theBidSummary.getBidDate()));
			mPlayerName.setText(theBidSummary.getPlayerWon());
			mWinningTeamName.setText(theBidSummary.getWinningFantasyTeam());
			mBidAmount.setText(String.valueOf(theBidSummary.getWinningBidAmount()));
		}
	}
	
	private class BidGroupReportItemsAdapter extends RecyclerView.Adapter<BidGroupReportItemHolder>
	{
		/**
		 * Holds the list reference passed in; it may be null, which getItemCount reports as zero
		 * rows.
		 */
		private List<BidSummary> mBidGroupReportItems;
		
		public BidGroupReportItemsAdapter(List<BidSummary> theBidGroupReportItems)
		{
			mBidGroupReportItems = theBidGroupReportItems;
		}
		
		@Override
		public BidGroupReportItemHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			// Inflates from the attached activity, so rows can only be created while mActivity is
			// set.
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

			return new BidGroupReportItemHolder(layoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(BidGroupReportItemHolder holder, int position) 
		{
			BidSummary theBidGroupReportItem = mBidGroupReportItems.get(position);
			holder.bind(theBidGroupReportItem);
		}
		
		@Override
		public int getItemCount()
		{
			Log.d(TAG, "BidGroupReportItemsAdapter ... getItemCount ... " + (mBidGroupReportItems == null ? 0 : mBidGroupReportItems.size()));
			
			if (mBidGroupReportItems == null)
				return 0;
			else
				return mBidGroupReportItems.size();
		}
	}
	

	
	/**
	 * One pending bid group: the first requested player as the primary bid, the remaining
	 * requested players in a nested contingency list, the players to drop in a second nested list,
	 * and edit and delete buttons.
	 */
	private class BidGroupRecordHolder extends RecyclerView.ViewHolder
	{
		private TextView mBidAmount, mPlayerName, mPositionCode, mNFLTeam;
		private RecyclerView mContingencyPlayers, mDropPlayers;
		private Button mEditBidGroup, mDeleteBidGroup;
		
		public BidGroupRecordHolder(LayoutInflater inflater, ViewGroup parent)
		{
			super(inflater.inflate(R.layout.list_item_bid_group, parent, false));
			
			mBidAmount = (TextView) itemView.findViewById(R.id.tv_primaryPlayerBidAmount_listItemBidGroup);
			mPlayerName = (TextView) itemView.findViewById(R.id.tv_primaryPlayerName_listItemBidGroup);
			mPositionCode = (TextView) itemView.findViewById(R.id.tv_primaryPlayerPos_listItemBidGroup);
			mNFLTeam = (TextView) itemView.findViewById(R.id.tv_primaryPlayerNFLTeam_listItemBidGroup);
			mContingencyPlayers = (RecyclerView) itemView.findViewById(R.id.rv_bidGroupContingencyPlayers_listItemBidGroup);
			// Each nested RecyclerView needs its own layout manager before an adapter is set, or
			// it draws no rows.
			mContingencyPlayers.setLayoutManager(new LinearLayoutManager(mActivity));
			mDropPlayers = (RecyclerView) itemView.findViewById(R.id.rv_bidGroupDropPlayers_listItemBidGroup);
			mDropPlayers.setLayoutManager(new LinearLayoutManager(mActivity));
			mEditBidGroup = (Button) itemView.findViewById(R.id.btn_editBidGroup_listItemBidGroup);
			mDeleteBidGroup = (Button) itemView.findViewById(R.id.btn_deleteBidGroup_listItemBidGroup);
		}
		
		public void bind(final BidGroup theBidGroup)
		{
			final ArrayList<BidGroupRequestedPlayer> requestedPlayers = theBidGroup.getRequestedPlayers();
			
			// Element 0 is treated as the primary bid; the rest are contingencies.
			BidGroupRequestedPlayer theRequestedPlayer = requestedPlayers.get(0);
			
			if (theRequestedPlayer != null)
			{
				mBidAmount.setText(String.valueOf(theRequestedPlayer.getBidAmount()));
				mPlayerName.setText(theRequestedPlayer.getPlayerName());
				mPositionCode.setText(theRequestedPlayer.getPosition());
				mNFLTeam.setText(theRequestedPlayer.getNFLTeam());
			}
			
			// Copies every requested player after the first; with three requested players A, B and
			// C, A fills the primary fields and B and C become the two contingency rows.
			List<BidGroupRequestedPlayer> contingencyRequestedPlayers = new ArrayList<>();
			for (int i = 0; i < theBidGroup.getRequestedPlayers().size(); i++)
			{
				if (i > 0) contingencyRequestedPlayers.add(theBidGroup.getRequestedPlayers().get(i));
			}

			BidGroupContingencyPlayersAdapter bgcpAdapter = new BidGroupContingencyPlayersAdapter(contingencyRequestedPlayers);
			mContingencyPlayers.setAdapter(bgcpAdapter);
			
			BidGroupDropPlayersAdapter bgdpAdapter = new BidGroupDropPlayersAdapter(theBidGroup.getDropPlayers());
			mDropPlayers.setAdapter(bgdpAdapter);
			
			// Listeners are set again on each bind because holders are recycled; each click must
			// capture the group currently bound, not the one the holder first showed.
			mEditBidGroup.setOnClickListener(new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					// Records the group before launching BidGroupActivity, passing the same
					// roster, open flag and balance as the create button.
					mActionBidGroup = theBidGroup;					
					Log.d(TAG, "Clicked edit bid group (" + mActionBidGroup.getBidGroupID() + ").");
					
					Intent intent = BidGroupActivity.newIntent(getActivity(), mTeam, mActionBidGroup, mFAABViewModel.getTeamRoster(), 
							mFAABViewModel.getBiddingStateForSystem().isBiddingOpen(), mFAABViewModel.getFAABBalance());
	                startActivity(intent);				
				}
			});

			mDeleteBidGroup.setOnClickListener(new View.OnClickListener()
			{			
				@Override
				public void onClick(View v)
				{
					// Must be set before the dialog's Yes button creates DeleteBidGroup, since
					// that task takes its target from this field when constructed.
					mActionBidGroup = theBidGroup;
					Log.d(TAG, "Clicked delete bid group (" + mActionBidGroup.getBidGroupID() + ").");
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("Delete Bid Group?");
					// Not cancelable, so the dialog closes only through Yes, which starts the
					// delete, or Cancel, which does nothing else.
					builder.setMessage("Are you sure you want to delete this bid group?\nThis action cannot be undone.")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) 
	                    {
	                    	new DeleteBidGroup().execute();
	    				}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) 
			            {
			                dialog.cancel();
			            }
					});
					AlertDialog deleteAlert = builder.create();
					deleteAlert.show();
				}
			});
		}
	}
	
	/**
	 * Lists the team's pending bid groups, one BidGroupRecordHolder per group, in the order of the
	 * list it was given.
	 */
	private class BidGroupsAdapter extends RecyclerView.Adapter<BidGroupRecordHolder>
	{		
		private List<BidGroup> mBidGroups;
		
		public BidGroupsAdapter(List<BidGroup> theBidGroups)
		{
			mBidGroups = theBidGroups;
		}
		
		@Override
		public BidGroupRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

			return new BidGroupRecordHolder(layoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(BidGroupRecordHolder holder, int position) 
		{
			BidGroup theBidGroup = mBidGroups.get(position);
			holder.bind(theBidGroup);			
		}
		
		@Override
		public int getItemCount()
		{
			// A null list shows as zero rows instead of throwing when RecyclerView asks for the
			// count.
			if (mBidGroups == null)
				return 0;
			else
				return mBidGroups.size();
		}
	}
	
	
	/**
	 * Fills a bid group's nested drop list; each row shows a player's name, position and NFL team.
	 */
	private class BidGroupDropPlayersAdapter extends RecyclerView.Adapter<DropPlayerRecordHolder>
	{
		private List<BidGroupDropPlayer> mDropPlayers;
		
		public BidGroupDropPlayersAdapter(List<BidGroupDropPlayer> theDropPlayers)
		{
			mDropPlayers = theDropPlayers;
		}
		
		@Override
		public DropPlayerRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

			return new DropPlayerRecordHolder(layoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(DropPlayerRecordHolder holder, int position) 
		{
			BidGroupDropPlayer theDropPlayer = mDropPlayers.get(position);
			holder.bind(theDropPlayer);			
		}
		
		@Override
		public int getItemCount()
		{
			if (mDropPlayers == null)
				return 0;
			else
				return mDropPlayers.size();
		}
	}

	/**
	 * Fills a bid group's nested contingency list from the requested players after the first, as
	 * built in BidGroupRecordHolder.bind.
	 */
	private class BidGroupContingencyPlayersAdapter extends RecyclerView.Adapter<ContingencyPlayerRecordHolder>
	{
		private List<BidGroupRequestedPlayer> mRequestedPlayers;
		
		public BidGroupContingencyPlayersAdapter(List<BidGroupRequestedPlayer> theRequestedPlayers)
		{
			mRequestedPlayers = theRequestedPlayers;
		}
		
		@Override
		public ContingencyPlayerRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) 
		{
			LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

			return new ContingencyPlayerRecordHolder(layoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(ContingencyPlayerRecordHolder holder, int position) 
		{
			BidGroupRequestedPlayer theRequestedPlayer = mRequestedPlayers.get(position);
			holder.bind(theRequestedPlayer);			
		}
		
		@Override
		public int getItemCount()
		{
			if (mRequestedPlayers == null)
				return 0;
			else
				return mRequestedPlayers.size();
		}
	}
	
	/**
	 * A drop row carries no bid amount, unlike the primary and contingency rows.
	 */
	private class DropPlayerRecordHolder extends RecyclerView.ViewHolder
	{
		private TextView mPlayerName, mPositionCode, mNFLTeam;
		
		public DropPlayerRecordHolder(LayoutInflater inflater, ViewGroup parent)
		{
			super(inflater.inflate(R.layout.list_item_bid_group_drop_player, parent, false));
			
			mPlayerName = (TextView) itemView.findViewById(R.id.tv_dropPlayerName_listItemBidGroup);
			mPositionCode = (TextView) itemView.findViewById(R.id.tv_dropPlayerPos_listItemBidGroup);
			mNFLTeam = (TextView) itemView.findViewById(R.id.tv_dropPlayerNFLTeam_listItemBidGroup);
		}
		
		public void bind(BidGroupDropPlayer theDropPlayer)
		{			
			mPlayerName.setText(theDropPlayer.getPlayerName());
			mPositionCode.setText(theDropPlayer.getPosition());
			mNFLTeam.setText(theDropPlayer.getNFLTeam());
		}
	}
	
	private class ContingencyPlayerRecordHolder extends RecyclerView.ViewHolder
	{
		private TextView mBidAmount, mPlayerName, mPositionCode, mNFLTeam;
		
		public ContingencyPlayerRecordHolder(LayoutInflater inflater, ViewGroup parent)
		{
			super(inflater.inflate(R.layout.list_item_bid_group_contingency_player, parent, false));
			
			mBidAmount = (TextView) itemView.findViewById(R.id.tv_contingencyBidAmount_listItemBidGroup);
			mPlayerName = (TextView) itemView.findViewById(R.id.tv_contingencyBidPlayerName_listItemBidGroup);
			mPositionCode = (TextView) itemView.findViewById(R.id.tv_contingencyPlayerPos_listItemBidGroup);
			mNFLTeam = (TextView) itemView.findViewById(R.id.tv_contingencyPlayerNFLTeam_listItemBidGroup);
		}
		
		/**
		 * Same fields as the primary player in BidGroupRecordHolder, but written into this nested
		 * row's own views.
		 */
		public void bind(BidGroupRequestedPlayer theRequestedPlayer)
		{
			mBidAmount.setText(String.valueOf(theRequestedPlayer.getBidAmount()));
			mPlayerName.setText(theRequestedPlayer.getPlayerName());
			mPositionCode.setText(theRequestedPlayer.getPosition());
			mNFLTeam.setText(theRequestedPlayer.getNFLTeam());
		}
	}
}
