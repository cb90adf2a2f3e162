/*
 * Hosts the draft room screen for one team, with a control fragment in one container and a
 * swappable detail fragment in another that starts as the available-players list with its Draft
 * button hidden. The team and a chat option travel in the launching Intent built by newIntent, and
 * every create method reads the team back from that Intent to build its fragment. The activity
 * also holds the player pool and the team's draft queue, which the detail fragments read and
 * write, and lets them switch the control fragment's buttons off and on around server calls.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DraftRoomActivity extends AppCompatActivity {
    private static final String TAG = "JGS";
    /**
     * newIntent and the fragment creators use these same keys, so a key must match in both places.
     */
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String EXTRA_SHOWENTEREXITMESSAGES = "com.bigamesoftware.ffpcandroidapp.showenterexitmessages";

    /**
     * Nothing in this class fills these lists; they stay null until a setter is called, so readers
     * must handle null.
     */
    private List<DraftRankedPlayer> mFilteredPlayerPool;
    private List<QueuedPlayer> mQueuedPlayers;

    // ***********************************************************
    // Activity Lifecycle Methods
    // ***********************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draftroom);

        //Get fragment manager
        FragmentManager fm = getSupportFragmentManager();

        //Get a reference to the hosting layout's containers
        Fragment controlFragmentContainer = fm.findFragmentById(R.id.fragment_control);
        Fragment detailFragmentContainer = fm.findFragmentById(R.id.fragment_detail);

        // After a recreation the fragment manager restores existing fragments, so adding only when
        // none is found avoids stacking a second copy in the container.
        if(controlFragmentContainer == null) {
            Fragment fragment = createControlFragment();
            fm.beginTransaction().add(R.id.fragment_control, fragment).commit();
        }

        if(detailFragmentContainer == null) {
            // Passing false means rows first show Queue buttons rather than Draft buttons.
            Fragment fragment = createAvailablePlayersDetailFragment(false);
            fm.beginTransaction().add(R.id.fragment_detail, fragment).commit();
        }
    }

    // Use this to launch the DraftRoomActivity
    public static Intent newIntent(Context packageContext, Team team, boolean showEnterExitMessages) {
        Intent intent = new Intent(packageContext, DraftRoomActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_SHOWENTEREXITMESSAGES, showEnterExitMessages);
        return intent;
    }

    //Fragment Creators
    protected Fragment createControlFragment() {
        // The Team is read back as a Parcelable; if the activity was not started through newIntent
        // this is null and is handed on as null.
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        return DraftRoomControlFragment.newInstance(team);
    }
    protected Fragment createAvailablePlayersDetailFragment(boolean refreshAvailablePlayersDetailFragment) {
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        return DraftRoomDetailAvailablePlayersFragment.newInstance(team, refreshAvailablePlayersDetailFragment);
    }
    protected Fragment createChatDetailFragment() {
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        // A missing extra defaults to false.
        boolean showEnterExitMessages = getIntent().getBooleanExtra(EXTRA_SHOWENTEREXITMESSAGES, false);
        Log.d(TAG, "DraftRoomActivity ... " + showEnterExitMessages);
        return DraftRoomDetailChatFragment.newInstance(team, showEnterExitMessages);
    }
    protected Fragment createQueueDetailFragment(boolean refreshQueueDetailFragment) {
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        return DraftRoomDetailQueueFragment.newInstance(team, refreshQueueDetailFragment);
    }
    protected Fragment createDraftPicksDetailFragment() {
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        return DraftRoomDetailDraftPicksFragment.newInstance(team);
    }
    protected Fragment createRostersDetailFragment() {
        Team team = (Team)getIntent().getParcelableExtra(EXTRA_TEAM);
        return DraftRoomDetailRostersFragment.newInstance(team);
    }

    // ***********************************************************
    // Getters/Setters for various components
    // ***********************************************************

    // DA Player Pool data
    public List<DraftRankedPlayer> getFilteredPlayerPool() {
        return mFilteredPlayerPool;
    }
    /**
     * The caller's list itself is stored, so later changes to it show through
     * getFilteredPlayerPool.
     */
    public void setFilteredPlayerPool(ArrayList<DraftRankedPlayer> playerPool) {
        mFilteredPlayerPool = playerPool;
    }

    // Team Draft Queue data
    public List<QueuedPlayer> getTeamDraftQueue() {
        return mQueuedPlayers;
    }
    public void setTeamDraftQueue(ArrayList<QueuedPlayer> queuedPlayers) {
        mQueuedPlayers = queuedPlayers;
    }

    // PUBLIC Method to enable/disable control buttons in this activity
    public void enableControlButtons(boolean enable) {
        // The control fragment is looked up by container id on each call; nothing happens if none
        // is attached, and the cast requires whatever is there to be a DraftRoomControlFragment.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentContainer = fm.findFragmentById(R.id.fragment_control);
        if (fragmentContainer != null){
            ((DraftRoomControlFragment)fragmentContainer).enableControlButtons(enable);
        }
    }
}
