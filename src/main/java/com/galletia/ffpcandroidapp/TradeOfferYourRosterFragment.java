/*
 * Lets the user pick which of the initiating team's players and draft picks go into a trade offer,
 * as one step of a flow hosted by TradeOfferActivity. The team and trade offer arrive as
 * Parcelable arguments and are read once in onCreate. updateUI then builds two RecyclerView
 * adapters over the initiating team's roster and draft-pick lists. Each row's add and remove
 * buttons flip an addToTrade flag on the list element itself, so the selection is held by the
 * trade offer's objects rather than by the views. The back and continue buttons swap the shared
 * fragment_container to the opponent-roster or review fragment that the activity creates.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class TradeOfferYourRosterFragment extends Fragment {

    private static final String TAG = "JGS";
    private static final String ARGS_TEAM = "team";
    private static final String ARGS_TRADE_OFFER = "trade_offer";

    /**
     * Host activity, set in onAttach and cleared in onDetach; the adapters inflate rows from it
     * and the buttons cast it to TradeOfferActivity, so both need the fragment to be attached.
     */
    protected FragmentActivity mActivity;
    private Team mTeam;
    /**
     * Holds the initiating team whose roster and picks are listed; the addToTrade flags toggled by
     * the rows are set on elements of its lists.
     */
    private NewTradeOfferViewModel mTradeOffer;

    private RecyclerView mRosterRecyclerView;
    private PlayerForTradeAdapter mRosterAdapter;

    private RecyclerView mDraftPicksRecyclerView;
    private DraftPickForTradeAdapter mDraftPicksAdapter;

    private Button mContinueButton;
    private ImageButton mBackButton;

    /**
     * Use this factory method to create a new instance of this fragment.
     */
    public static TradeOfferYourRosterFragment newInstance(Team team, NewTradeOfferViewModel tradeOffer) {
        Bundle args = new Bundle();
        // Both values travel in the arguments Bundle, so they must be Parcelable, and onCreate
        // reads them back under the same keys.
        args.putParcelable(ARGS_TEAM, team);
        args.putParcelable(ARGS_TRADE_OFFER, tradeOffer);
        TradeOfferYourRosterFragment fragment = new TradeOfferYourRosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Basic fragment constructor
     * Required empty constructor
     */
    public TradeOfferYourRosterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes a FragmentActivity host; the click handlers later cast further to
        // TradeOfferActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference matters because the instance is retained and would otherwise keep
        // the old activity alive across a configuration change.
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mTradeOffer, with the flags toggled so far, when the
        // activity is recreated, because onCreate does not run again to re-read the arguments.
        setRetainInstance(true);
        // getArguments() is assumed non-null, so the fragment must be made through newInstance.
        mTeam = getArguments().getParcelable(ARGS_TEAM);
        mTradeOffer = getArguments().getParcelable(ARGS_TRADE_OFFER);
    }

    /**
     * This method is called by the framework to get the view for the fragment UI.
     * The fragment's view should be returned from this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_trade_offer_your_roster, container, false);

        mBackButton = (ImageButton) v.findViewById(R.id.ib_backArrow_fragTradeOfferYourRoster);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // Looks up whichever fragment currently occupies the shared container, which may
                // be this one.
                Fragment fragment = fm.findFragmentById(R.id.fragment_container);
                Fragment newFragment;
                // Empty container: just add the opponent-roster fragment.
                if (fragment == null) {
                    newFragment = ((TradeOfferActivity) mActivity).createOpponentRosterFragment();
                    fm.beginTransaction().add(R.id.fragment_container, newFragment).commit();
                }
                else if (fragment.getClass() != TradeOfferOpponentRosterFragment.class) {
                    // Any other fragment is removed and a fresh opponent-roster fragment added, in
                    // two separate transactions. If the opponent-roster fragment is already shown
                    // nothing happens, so repeated taps do not stack copies.
                    fm.beginTransaction().remove(fragment).commit();
                    newFragment = ((TradeOfferActivity) mActivity).createOpponentRosterFragment();
                    fm.beginTransaction().add(R.id.fragment_container, newFragment).commit();
                }
            }
        });

        mRosterRecyclerView = (RecyclerView) v.findViewById(R.id.rv_Roster_fragTradeOfferYourRoster);
        mRosterRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mDraftPicksRecyclerView = (RecyclerView) v.findViewById(R.id.rv_DraftPicks_fragTradeOfferYourRoster);
        mDraftPicksRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mContinueButton = (Button) v.findViewById(R.id.btn_ContinueToReview_fragTradeOfferYourRoster);
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.fragment_container);
                Fragment newFragment;
                // Same pattern as the back button, targeting TradeOfferReviewFragment: add when
                // the container is empty, replace any other fragment, and do nothing when the
                // review fragment is already shown.
                if (fragment == null) {
                    newFragment = ((TradeOfferActivity) mActivity).createReviewFragment();
                    fm.beginTransaction().add(R.id.fragment_container, newFragment).commit();
                }
                else if (fragment.getClass() != TradeOfferReviewFragment.class) {
                    fm.beginTransaction().remove(fragment).commit();
                    newFragment = ((TradeOfferActivity) mActivity).createReviewFragment();
                    fm.beginTransaction().add(R.id.fragment_container, newFragment).commit();
                }
            }
        });

        // Adapters are attached here, after both RecyclerViews have their layout managers.
        updateUI();

        return v;
    }

    private void updateUI() {
        // Skips the update when the fragment is not attached, since rows are inflated from
        // mActivity.
        if (!isAdded()) {
            return;
        }

        // The adapter keeps the list returned by getTeamRoster without copying it, so the rows
        // flip flags on those same PlayerForTrade objects.
        mRosterAdapter = new PlayerForTradeAdapter(mTradeOffer.getInitiatingTeam().getTeamRoster());
        mRosterRecyclerView.setAdapter(mRosterAdapter);

        mDraftPicksAdapter = new DraftPickForTradeAdapter(mTradeOffer.getInitiatingTeam().getTeamDraftPicks());
        mDraftPicksRecyclerView.setAdapter(mDraftPicksAdapter);

    }

    /**
     * Row for one player: shows the player's details and an add/remove button pair, of which one
     * is visible at a time to match the player's addToTrade flag.
     */
    private class PlayerForTradeHolder extends RecyclerView.ViewHolder {
        private PlayerForTrade mPlayer;
        private TextView mPositionCode;
        private Button mPlayerName;
        private TextView mNFLTeam;
        private TextView mByeWeek;
        private TextView mAvgFP;
        private TextView mPercOwned;
        private Button mAddToTrade;
        private Button mRemoveFromTrade;

        public PlayerForTradeHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_trade_offer_player, parent, false));

            mPositionCode = (TextView) itemView.findViewById(R.id.tv_PositionCode_liTradeOfferPlayer);
            mPlayerName = (Button) itemView.findViewById(R.id.btn_PlayerName_liTradeOfferPlayer);
            mNFLTeam = (TextView) itemView.findViewById(R.id.tv_NFLTeam_liTradeOfferPlayer);
            mByeWeek = (TextView) itemView.findViewById(R.id.tv_ByeWeek_liTradeOfferPlayer);
            mAvgFP = (TextView) itemView.findViewById(R.id.tv_AvgFP_liTradeOfferPlayer);
            mPercOwned = (TextView) itemView.findViewById(R.id.tv_OwnedPerc_liTradeOfferPlayer);
            mAddToTrade = (Button) itemView.findViewById(R.id.btn_AddToTrade_liTradeOfferPlayer);
            mRemoveFromTrade = (Button) itemView.findViewById(R.id.btn_RemoveFromTrade_liTradeOfferPlayer);
        }

        /**
         * Runs on every bind, so both listeners are replaced each time and capture the current
         * player; a recycled holder never keeps acting on the player it showed before.
         */
        public void bind(final PlayerForTrade player) {
            mPositionCode.setText(player.getPosition());
            mPlayerName.setText(player.getFullName());
            mNFLTeam.setText(player.getNFLTeam());
            mAvgFP.setText(String.valueOf(player.getAvgFantasyPoints()));
            mPercOwned.setText(String.valueOf(player.getOwnedPercentage()));
            mAddToTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding marks the player and swaps the buttons in place, without asking the
                    // adapter to rebind.
                    player.setAddToTrade(true);
                    mAddToTrade.setVisibility(View.INVISIBLE);
                    mRemoveFromTrade.setVisibility(View.VISIBLE);
                }
            });
            mRemoveFromTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    player.setAddToTrade(false);
                    mAddToTrade.setVisibility(View.VISIBLE);
                    mRemoveFromTrade.setVisibility(View.INVISIBLE);
                }
            });

            // Visibility must come from the flag here because a recycled view keeps the previous
            // row's state. For example, a holder that last showed a player already added would
            // otherwise still show Remove for an unselected player. INVISIBLE rather than GONE
            // keeps both buttons' space in the layout.
            if (player.isAddToTrade()) {
                mAddToTrade.setVisibility(View.INVISIBLE);
                mRemoveFromTrade.setVisibility(View.VISIBLE);
            }
            else {
                mAddToTrade.setVisibility(View.VISIBLE);
                mRemoveFromTrade.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adapter over a list of players; the list reference is kept as given.
     */
    private class PlayerForTradeAdapter extends RecyclerView.Adapter<PlayerForTradeHolder> {
        private List<PlayerForTrade> mPlayers;

        public PlayerForTradeAdapter(List<PlayerForTrade> players) {
            mPlayers = players;
        }

        @Override
        public PlayerForTradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating from mActivity needs the fragment to be attached.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            return new PlayerForTradeHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(PlayerForTradeHolder holder, int position) {
            PlayerForTrade player = mPlayers.get(position);
            holder.bind(player);
        }

        @Override
        public int getItemCount() {
            // A null roster shows as an empty list rather than failing.
            if (mPlayers == null) {
                return 0;
            }
            return mPlayers.size();
        }
    }

    /**
     * Row for one draft pick, with the same add/remove toggle as the player rows.
     */
    private class DraftPickForTradeHolder extends RecyclerView.ViewHolder {
        private DraftPickForTrade mPick;
        private TextView mPickDescription;
        private Button mAddToTrade;
        private Button mRemoveFromTrade;

        public DraftPickForTradeHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.list_item_trade_offer_draft_pick, parent, false));

            mPickDescription = (TextView) itemView.findViewById(R.id.tv_DraftPickDescription_liTradeOfferDraftPick);
            mAddToTrade = (Button) itemView.findViewById(R.id.btn_AddToTrade_liTradeOfferDraftPick);
            mRemoveFromTrade = (Button) itemView.findViewById((R.id.btn_RemoveFromTrade_liTradeOfferDraftPick));
        }

        /**
         * Follows PlayerForTradeHolder.bind: replaces both listeners with ones capturing this
         * pick, then sets the buttons from its addToTrade flag.
         */
        public void bind(final DraftPickForTrade pick) {
            mPickDescription.setText(pick.getDraftPickDescription());
            mAddToTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick.setAddToTrade(true);
                    mAddToTrade.setVisibility(View.INVISIBLE);
                    mRemoveFromTrade.setVisibility(View.VISIBLE);
                }
            });
            mRemoveFromTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick.setAddToTrade(false);
                    mAddToTrade.setVisibility(View.VISIBLE);
                    mRemoveFromTrade.setVisibility(View.INVISIBLE);
                }
            });
            // Resets visibility on every bind so a recycled row does not show the previous pick's
            // selection.
            if (pick.isAddToTrade()) {
                mAddToTrade.setVisibility(View.INVISIBLE);
                mRemoveFromTrade.setVisibility(View.VISIBLE);
            }
            else {
                mAddToTrade.setVisibility(View.VISIBLE);
                mRemoveFromTrade.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adapter over the initiating team's draft picks, counting a null list as zero rows.
     */
    private class DraftPickForTradeAdapter extends RecyclerView.Adapter<DraftPickForTradeHolder> {
        private List<DraftPickForTrade> mPicks;

        public DraftPickForTradeAdapter(List<DraftPickForTrade> picks) {
            mPicks = picks;
        }

        @Override
        public DraftPickForTradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            return new DraftPickForTradeHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(DraftPickForTradeHolder holder, int position) {
            DraftPickForTrade pick = mPicks.get(position);
            holder.bind(pick);
        }

        @Override
        public int getItemCount() {
            if (mPicks == null) {
                return 0;
            }
            return mPicks.size();
        }
    }

}
