/*
 * Shows a fantasy team's scoreboard screen, where the Team passed as an Intent extra fills the
 * navigation drawer header and decides which fragments and menu items appear. onCreate adds a
 * control fragment, a player-scores detail fragment (head-to-head or the other variant, by league
 * type) and a footer, each only when its container is still empty. Choosing the scoreboard menu
 * entry rebuilds those three fragments in one transaction, while every other entry starts
 * TeamMgmtActivity with the team and a numeric code. The activity also holds a scoreboard view
 * model, a list of matchup summaries and a first-view flag that other code stores and reads
 * through accessors.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class ScoreboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "JGS";
    /**
     * Intent extra key shared by newIntent, which writes the Team, and by onCreate and the
     * fragment factories, which read it back.
     */
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private DrawerLayout mDrawer;
    private NavigationView mNavigationView;

    /**
     * Stored and returned by the accessors only; this class never fills or reads these itself.
     */
    private MatchupScoreboardVM mMatchupScoreboard;
    private ArrayList<MatchupScoreSummary> mAllMatchupsScores;

    /**
     * Starts true; only setFirstScoreView changes it.
     */
    private boolean mFirstScoreView = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);

        //-- Obtain Team object passed in from Activity --//
        Intent i = getIntent();
        // t must be non-null, since the header and menu code below dereference it, so the activity
        // has to be started with an Intent from newIntent that carries a Team.
        Team t = i.getParcelableExtra(EXTRA_TEAM);

        //-- Set Toolbar --//
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(mToolbar);
        // Clears the default action bar title so only the custom toolbar_title view shows the
        // heading.
        setTitle("");
        mToolbarTitle.setText("Scoreboard");

        //-- Set NavigationView --//
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState aligns its
        // icon with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.nav_open_drawer, R.string.nav_close_drawer);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerview = navigationView.getHeaderView(0);

        TextView teamNameTextView = (TextView) headerview.findViewById(R.id.teammgmt_navdrawer_teamname);
        teamNameTextView.setText(t.getTeamName());

        TextView teamOwnerTextView = (TextView) headerview.findViewById(R.id.teammgmt_navdrawer_teamowner);
        // Owner text comes from the active session in the application-wide store, not from the
        // Team.
        teamOwnerTextView.setText(MyApplication.getSessVarsStore().activeSessVar.getUserNickname());

        TextView teamRecordTextView = (TextView) headerview.findViewById(R.id.teammgmt_navdrawer_teamrecord);
        // Record shown as wins-losses, e.g. 7 wins and 3 losses give "7-3".
        teamRecordTextView.setText(Integer.toString(t.getSeasonWins()) + "-" + Integer.toString(t.getSeasonLosses()));

        TextView teamPointsTextView = (TextView) headerview.findViewById(R.id.teammgmt_navdrawer_teampoints);
        teamPointsTextView.setText(Double.toString(t.getCurrentWeekPoints()));

        TextView teamPlacementTextView = (TextView) headerview.findViewById(R.id.teammgmt_navdrawer_teamplacing);
        teamPlacementTextView.setText(Integer.toString(t.getGamesPlayed()));

        ImageButton closeButton = (ImageButton) headerview.findViewById(R.id.teammgmt_navdrawer_closebutton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeDrawer(Gravity.LEFT);
            }
        });


        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment_control = fm.findFragmentById(R.id.fragment_control);
        Fragment fragment_detail = fm.findFragmentById(R.id.fragment_detail);
        Fragment fragment_footer = fm.findFragmentById(R.id.fragment_footer);


        // Fragments already present, such as those the FragmentManager restores after the activity
        // is recreated, are kept; new ones go only into empty containers, which avoids stacking
        // duplicates.
        if (fragment_control == null) {
            fragment_control = createControlFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_control, fragment_control)
                    .commit();
        }

        //-- If the fragment_detail is null, then display the player scores
        if (fragment_detail == null) {

            // Head-to-head leagues get the H2H player-scores fragment; any other league gets the
            // TP variant.
            if (t.isHeadToHeadLeague()) {
                fragment_detail = createH2HPlayerScoresFragment();
                fm.beginTransaction().add(R.id.fragment_detail, fragment_detail).commit();
            } else {
                fragment_detail = createTPPlayerScoresFragment();
                fm.beginTransaction().add(R.id.fragment_detail, fragment_detail).commit();
            }

        }

        if (fragment_footer == null) {
            fragment_footer = createNavigationFooterFragment();
            fm.beginTransaction().add(R.id.fragment_footer, fragment_footer).commit();

        }


        //-- Which items in NavigationView should be visible --//
        Menu navmenu = navigationView.getMenu();
        // Items are fetched by position in the menu, so reordering the drawer menu resource
        // changes which entries the visibility rules below act on.
        MenuItem nav_trade = navmenu.getItem(2);
        MenuItem nav_faab = navmenu.getItem(3);
        MenuItem nav_transactions = navmenu.getItem(4);
        MenuItem nav_leaderboard = navmenu.getItem(6);
        navmenu.getItem(8);

        // The leaderboard entry is shown only for dynasty leagues.
        if (t.isDynastyLeague()) {
            nav_leaderboard.setVisible(true);

        } else {
            nav_leaderboard.setVisible(false);
        }

        // Playoff challenge leagues hide trade, FAAB and transactions; other leagues show trade
        // and transactions and show FAAB only when the team allows it.
        if (t.isPlayoffChallengeLeague()){
            nav_trade.setVisible(false);
            nav_faab.setVisible(false);
            nav_transactions.setVisible(false);
        } else {
            nav_trade.setVisible(true);
            nav_faab.setVisible(t.isFAABAllowed());
            nav_transactions.setVisible(true);
        }

    }


    /**
     * Builds the Intent that onCreate expects, with the Team parcelled under EXTRA_TEAM.
     */
    public static Intent newIntent(Context packageContext, Team team) {
        Intent i = new Intent(packageContext, ScoreboardActivity.class);
        i.putExtra(EXTRA_TEAM, team);
        return i;
    }


    /**
     * Each factory re-reads the Team from the Intent instead of keeping a field, so fragments
     * built later from onNavigationItemSelected get the same team data that onCreate used.
     */
    protected Fragment createControlFragment() {

        //-- Get the Team object from this activity's Intent --//
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);

        return ScoreboardControlFragment.newInstance(team);
    }


    protected Fragment createH2HPlayerScoresFragment() {

        //-- Get the Team object from this activity's Intent --//
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);

        return ScoreboardFragment_PlayerScores_H2H.newInstance(team);
    }


    protected Fragment createTPPlayerScoresFragment() {

        //-- Get the Team object from this activity's Intent --//
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);


        return ScoreboardFragment_PlayerScores_TP.newInstance(team);
    }


    protected Fragment createH2HTeamScoresFragment() {

        //-- Get the Team object from this activity's Intent --//
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);

        return ScoreboardFragment_TeamScores_H2H.newInstance(team);
    }


    protected Fragment createTPTeamScoresFragment() {

        //-- Get the Team object from this activity's Intent --//
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);


        return ScoreboardFragment_TeamScores_TP.newInstance(team);
    }


    protected Fragment createNavigationFooterFragment() {
        Fragment nff = NavigationFooterFragment.newInstance();
        return nff;
    }


    public MatchupScoreboardVM getMatchupScoreboard() {
        return mMatchupScoreboard;
    }

    public void setMatchupScoreboard(MatchupScoreboardVM matchupScoreboard) {
        mMatchupScoreboard = matchupScoreboard;
    }

    public ArrayList<MatchupScoreSummary> getAllMatchupsScores() {
        return mAllMatchupsScores;
    }

    public void setAllMatchupsScores(ArrayList<MatchupScoreSummary> allMatchupsScores) {
        mAllMatchupsScores = allMatchupsScores;
    }

    public boolean isFirstScoreView() {
        return mFirstScoreView;
    }

    public void setFirstScoreView(boolean firstScoreView) {
        mFirstScoreView = firstScoreView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Intent intent;
        // A one-element array records whether the switch handled navigation in place; it stays
        // null for every case that builds an Intent.
        final Fragment[] fragment = {null};

        int id = item.getItemId();
        Team activeTeam = getIntent().getParcelableExtra(EXTRA_TEAM);

        switch (id) {
            case R.id.nav_scoreboard:
                final FragmentManager fm = getSupportFragmentManager();
                // All three containers are replaced in one transaction and committed once, so the
                // control, detail and footer fragments swap together.
                final FragmentTransaction ft = fm.beginTransaction();

                fragment[0] = createControlFragment();
                ft.replace(R.id.fragment_control, fragment[0]);


                if (activeTeam.isHeadToHeadLeague()) {
                    fragment[0] = createH2HPlayerScoresFragment();
                    ft.replace(R.id.fragment_detail, fragment[0]);

                } else {
                    fragment[0] = createTPPlayerScoresFragment();
                    ft.replace(R.id.fragment_detail, fragment[0]);

                }

                fragment[0] = createNavigationFooterFragment();
                ft.replace(R.id.fragment_footer, fragment[0]);
                ft.commit();

                // intent needs a value on every path because it is passed to startActivity after
                // the switch; the non-null fragment[0] keeps this null from being started.
                intent = null;

                break;


            case R.id.nav_standings:

                // Each remaining case hands TeamMgmtActivity the team and a different number, and
                // the default case uses 1.
                intent = TeamMgmtActivity.newIntent(this, activeTeam, 3);

                break;

            case R.id.nav_faab:

                intent = TeamMgmtActivity.newIntent(this, activeTeam, 4);

                break;

            case R.id.nav_transactions:

                intent = TeamMgmtActivity.newIntent(this, activeTeam, 5);
                break;

            case R.id.nav_leaderboard:

                intent = TeamMgmtActivity.newIntent(this, activeTeam, 6);

                break;

            case R.id.nav_trade:

                intent = TeamMgmtActivity.newIntent(this, activeTeam, 7);
                break;

            case R.id.nav_teamsettings:
                intent = TeamMgmtActivity.newIntent(this, activeTeam, 8);
                break;

            case R.id.nav_sideaction:
                intent = TeamMgmtActivity.newIntent(this, activeTeam, 9);
                break;

            default:
                intent = TeamMgmtActivity.newIntent(this, activeTeam, 1);
                break;

        }


        // fragment[0] is non-null only after the scoreboard case; choosing standings, for example,
        // leaves it null and starts TeamMgmtActivity with 3.
        if (fragment[0] == null) {
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes in every case, and returning true tells NavigationView to show the
        // item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    //-- The following is for closing the Navigation drawer when back is pressed
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is already closed does the
        // default back handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }



}
