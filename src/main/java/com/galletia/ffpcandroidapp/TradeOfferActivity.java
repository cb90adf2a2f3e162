/*
 * Hosts the trade-offer pages. newIntent packs a Team and a NewTradeOfferViewModel as parcelable
 * extras, and each create method reads both back from the activity's intent and passes them to a
 * fragment's newInstance. createFragment gives the base class the opponent-roster page to start
 * with. The other create methods build the opponent-roster, your-roster and review pages on
 * request; the opponent-roster page gets its next page by casting its host to this class.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

public class TradeOfferActivity extends SingleFragmentActivity {
    private static final String TAG = "JGS";
    /**
     * Keys for the two parcelable extras. newIntent writes them and every create method reads
     * them, so both sides must use these same constants.
     */
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String EXTRA_TRADE_OFFER = "com.bigamesoftware.ffpcandroidapp.tradeoffer";

    // newIntent() builds and returns the intent.  The extras are stored directly
    // in the activity's intent.
    public static Intent newIntent(Context packageContext, Team team, NewTradeOfferViewModel tradeOffer) {
        Intent i = new Intent(packageContext, TradeOfferActivity.class);
        i.putExtra(EXTRA_TEAM, team);
        i.putExtra(EXTRA_TRADE_OFFER, tradeOffer);
        return i;
    }

    // When first entering activity, show roster of other team to trade with
    // TradeOfferOpponentRosterFragment will show a spinner to select which team to show
    @Override
    protected Fragment createFragment() {
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        NewTradeOfferViewModel tradeOffer = getIntent().getParcelableExtra(EXTRA_TRADE_OFFER);
        return TradeOfferOpponentRosterFragment.newInstance(team, tradeOffer);
    }

    protected Fragment createOpponentRosterFragment() {
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        NewTradeOfferViewModel tradeOffer = getIntent().getParcelableExtra(EXTRA_TRADE_OFFER);

        // Building this log message calls getTeamName() on getOtherTeam(), so the trade offer in
        // the intent needs a non-null other team when this runs.
        Log.d(TAG, "New trade offer activity in createOpponentRosterFragment. Other Team: " + tradeOffer.getOtherTeam().getTeamName() + ". Offer team count: " + tradeOffer.getOtherTeamsInLeague().size());

        return TradeOfferOpponentRosterFragment.newInstance(team, tradeOffer);
    }

    /**
     * Called from the opponent-roster page's continue button to build the next page from the
     * intent's team and trade offer.
     */
    protected Fragment createYourRosterFragment() {
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        NewTradeOfferViewModel tradeOffer = getIntent().getParcelableExtra(EXTRA_TRADE_OFFER);

        Log.d(TAG, "New trade offer activity in createYourRosterFragment. Other Team: " + tradeOffer.getOtherTeam().getTeamName() + ". Offer team count: " + tradeOffer.getOtherTeamsInLeague().size());

        return TradeOfferYourRosterFragment.newInstance(team, tradeOffer);
    }

    protected Fragment createReviewFragment() {
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        NewTradeOfferViewModel tradeOffer = getIntent().getParcelableExtra(EXTRA_TRADE_OFFER);

        Log.d(TAG, "New trade offer activity in createReviewFragment. Other Team: " + tradeOffer.getOtherTeam().getTeamName() + "Offer team count: " + tradeOffer.getOtherTeamsInLeague().size());

        return TradeOfferReviewFragment.newInstance(team, tradeOffer);
    }
}
