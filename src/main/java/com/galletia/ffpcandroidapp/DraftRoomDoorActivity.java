/*
 * Opens the draft room door screen for one team, passing the team through the launch intent to the
 * hosted fragment.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class DraftRoomDoorActivity extends SingleFragmentActivity {

    /**
     * Intent extra key shared by newIntent and createFragment.
     */
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";

    public static Intent newIntent(Context packageContext, Team team) {
        Intent intent = new Intent(packageContext, DraftRoomDoorActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // Reads back the Parcelable that newIntent stored.
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        return DraftRoomDoorFragment.newInstance(team);
    }

}
