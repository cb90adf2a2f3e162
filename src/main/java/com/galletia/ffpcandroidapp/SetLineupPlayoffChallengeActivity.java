/*
 * Hosts the Playoff Challenge lineup screen. newIntent packs the team and the viewing team's ID
 * and name as extras, and createFragment reads them back with the same keys to build
 * SetLineupPlayoffChallengeFragment.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SetLineupPlayoffChallengeActivity extends SingleFragmentActivity {

    /**
     * These keys must match between newIntent and createFragment.
     */
    private static final String EXTRA_VIEWING_TEAM_NAME = "com.bigamesoftware.ffpcandroidapp.viewingteamname";
    private static final String EXTRA_VIEWING_TEAM_ID = "com.bigamesoftware.ffpcandroidapp.viewingteamid";
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String TAG = "JGS";

    public static Intent newIntent(Context packageContext, Team team, Integer viewingTeamID, String viewingTeamName){
        Intent i = new Intent(packageContext, SetLineupPlayoffChallengeActivity.class);
        i.putExtra(EXTRA_TEAM, team);
        i.putExtra(EXTRA_VIEWING_TEAM_ID, viewingTeamID);
        i.putExtra(EXTRA_VIEWING_TEAM_NAME, viewingTeamName);
        return i;
    }

    @Override
    protected Fragment createFragment(){
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        // If the ID extra is absent, the ID reads as 0.
        int viewingTeamID = getIntent().getIntExtra(EXTRA_VIEWING_TEAM_ID, 0);
        String viewingTeamName = getIntent().getStringExtra(EXTRA_VIEWING_TEAM_NAME);

        return  SetLineupPlayoffChallengeFragment.newInstance(team, viewingTeamID, viewingTeamName);
    }
}
