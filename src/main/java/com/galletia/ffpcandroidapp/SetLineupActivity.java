/*
 * Opens the lineup screen. newIntent packs a team, a viewing team ID and a viewing team name into
 * intent extras, and createFragment reads the same three extras back to build the lineup fragment.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SetLineupActivity extends SingleFragmentActivity {
    private final static String TAG = "JGS";

    /**
     * Both newIntent and createFragment use these keys, so changing one side without the other
     * loses that value.
     */
    private static final String EXTRA_TEAM="com.bigamesoftware.ffpcandroidapp.team";
    private static final String EXTRA_VIEWING_TEAM_ID="com.bigamesoftware.ffpcandroidapp.viewingteamid";
    private static final String EXTRA_VIEWING_TEAM_NAME="com.bigamesoftware.ffpcandroidapp.viewingteamname";

    public static Intent newIntent(Context packageContext, Team team, Integer viewingTeamID, String viewingTeamName) {
        Intent intent = new Intent(packageContext, SetLineupActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_VIEWING_TEAM_ID, viewingTeamID);
        intent.putExtra(EXTRA_VIEWING_TEAM_NAME, viewingTeamName);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        // If the extra is missing, the viewing team ID falls back to 0.
        int viewingTeamID = getIntent().getIntExtra(EXTRA_VIEWING_TEAM_ID, 0);
        String viewingTeamName = getIntent().getStringExtra(EXTRA_VIEWING_TEAM_NAME);
        return SetLineupFragment.newInstance(team, viewingTeamID, viewingTeamName);
    }

}
