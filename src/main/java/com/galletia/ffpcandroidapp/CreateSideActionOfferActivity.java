/*
 * Hosts the screen for making a side action offer or countering one. newIntent packs a team, an
 * optional offer to counter and an opponent team ID into Intent extras. createFragment unpacks
 * those extras into CreateSideActionOfferFragment.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class CreateSideActionOfferActivity extends SingleFragmentActivity{

    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String EXTRA_OFFER_TO_COUNTER = "com.bigamesoftware.ffpcandroidapp.offertocounter";
    private static final String EXTRA_OPPONENT_TEAM_ID = "com.bigamesoftware.ffpcandroidapp.opponentteamid";

    public static Intent newIntent(Context packageContext,
                                   Team team,
                                   SideActionOffer offerToCounter,
                                   Integer opponentTeamID) {
        Intent intent = new Intent(packageContext, CreateSideActionOfferActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_OFFER_TO_COUNTER, offerToCounter);
        intent.putExtra(EXTRA_OPPONENT_TEAM_ID, opponentTeamID);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // The opponent ID is read with getIntExtra, which returns 0 when the extra is missing or
        // was put as a null Integer.
        return CreateSideActionOfferFragment.newInstance(
                (Team)getIntent().getParcelableExtra(EXTRA_TEAM),
                (SideActionOffer)getIntent().getParcelableExtra(EXTRA_OFFER_TO_COUNTER),
                getIntent().getIntExtra(EXTRA_OPPONENT_TEAM_ID, 0));
    }
}
