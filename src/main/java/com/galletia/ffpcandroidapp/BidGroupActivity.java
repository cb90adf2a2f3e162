/*
 * Hosts a single fragment built from a team, a bid group and a FAAB balance, all passed in as
 * Intent extras. newIntent packs the team, the bid group, the rostered players, a bidding-open
 * flag and the balance. createFragment, the hook overridden from SingleFragmentActivity, unpacks
 * three of these into a requested-players fragment, and a second factory builds that same
 * fragment. A third factory builds the drop-players fragment, which also receives the roster and
 * the open flag.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class BidGroupActivity extends SingleFragmentActivity {
    private final static String TAG = "JGS";
    /**
     * newIntent writes with these keys and the factories read with them. Changing a key on only
     * one side makes the lookup miss and fall back to a default or null.
     */
    private static final String EXTRA_BID_GROUP = "com.bigamesoftware.ffpcandroidapp.bidgroup";
    private static final String EXTRA_TEAM_ROSTER = "com.bigamesoftware.ffpcandroidapp.teamroster";
    private static final String EXTRA_BIDDING_OPEN = "com.bigamesoftware.ffpcandroidapp.biddingopen";
    private static final String EXTRA_FAAB_BALANCE = "com.bigamesoftware.ffpcandroidapp.faabbalance";
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";

    /**
     * Packs all five values under their keys. The factories read the balance with a default of 0
     * and the open flag with a default of false when the extra is absent.
     */
    public static Intent newIntent(Context packageContext, Team team, BidGroup bidGroup,  ArrayList<RosteredPlayer> teamRosteredPlayers, boolean FAABBiddingIsOpen, int FAABBalance)
    {
        Intent intent = new Intent(packageContext, BidGroupActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_BID_GROUP, bidGroup);
        intent.putExtra(EXTRA_TEAM_ROSTER, teamRosteredPlayers);
        intent.putExtra(EXTRA_BIDDING_OPEN, FAABBiddingIsOpen);
        intent.putExtra(EXTRA_FAAB_BALANCE, FAABBalance);

        return intent;
    }

    @Override
    protected Fragment createFragment()
    {
        // If the balance extra is missing it becomes 0, and BidGroup.validate then rejects any
        // non-empty group with code 3.
        return BidGroupRequestedPlayersFragment.newInstance((Team)getIntent().getParcelableExtra(EXTRA_TEAM),
                                    (BidGroup)getIntent().getParcelableExtra(EXTRA_BID_GROUP),
                                    getIntent().getIntExtra(EXTRA_FAAB_BALANCE, 0));
    }

    protected Fragment createBidGroupRequestedPlayersFragment()
    {
        return BidGroupRequestedPlayersFragment.newInstance((Team)getIntent().getParcelableExtra(EXTRA_TEAM),
                                    (BidGroup)getIntent().getParcelableExtra(EXTRA_BID_GROUP),
                                    getIntent().getIntExtra(EXTRA_FAAB_BALANCE, 0));
    }

    /**
     * Only this factory passes the roster and the bidding-open flag. The flag reads as false when
     * the extra is absent.
     */
    protected Fragment createBidGroupDropPlayersFragment()
    {
        return BidGroupDropPlayersFragment.newInstance((Team)getIntent().getParcelableExtra(EXTRA_TEAM),
                            (BidGroup)getIntent().getParcelableExtra(EXTRA_BID_GROUP),
                            getIntent().<RosteredPlayer>getParcelableArrayListExtra(EXTRA_TEAM_ROSTER),
                            getIntent().getBooleanExtra(EXTRA_BIDDING_OPEN, false),
                            getIntent().getIntExtra(EXTRA_FAAB_BALANCE, 0));
    }
}
