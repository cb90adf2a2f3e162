/*
 * Hosts ManageSideActionOffersFragment for one team. newIntent stores the team as a parcelable
 * extra under EXTRA_TEAM, and createFragment reads it back under the same key and passes it to the
 * fragment's newInstance. A missing extra gives a null team.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ManageSideActionOffersActivity extends SingleFragmentActivity {

    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";

    public static Intent newIntent(Context packageContext, Team team) {
        Intent i = new Intent(packageContext, ManageSideActionOffersActivity.class);
        i.putExtra(EXTRA_TEAM, team);
        return i;
    }

    @Override
    protected Fragment createFragment() {

        Intent i = getIntent();
        Team team = i.getParcelableExtra(EXTRA_TEAM);

        return  ManageSideActionOffersFragment.newInstance(team);
    }

}
