/*
 * Launches the side-action offer review screen. newIntent packs the team and the offer into the
 * intent as parcelable extras under fixed keys. createFragment reads both back under the same keys
 * and hands them to ReviewSideActionOfferFragment.newInstance, so the key strings must match
 * between the two methods.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ReviewSideActionOfferActivity extends SingleFragmentActivity {

    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String EXTRA_OFFER_TO_REVIEW = "com.bigamesoftware.ffpcandroidapp.offertoreview";

    public static Intent newIntent(Context packageContext, Team team, SideActionOffer sideActionOfferToReview) {
        Intent intent = new Intent(packageContext, ReviewSideActionOfferActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_OFFER_TO_REVIEW, sideActionOfferToReview);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        SideActionOffer offerToReview = getIntent().getParcelableExtra(EXTRA_OFFER_TO_REVIEW);
        return ReviewSideActionOfferFragment.newInstance(team, offerToReview);
    }

}
