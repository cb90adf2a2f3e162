/*
 * Shows one fantasy team's management screen: a navigation drawer whose header shows the team's
 * details and logo, and a content frame that holds one fragment at a time. onCreate reads the team
 * and the requested screen from the launching intent, starts a logo download thread whose results
 * come back to the main thread, adds the first fragment, and shows or hides drawer items from the
 * league flags. Later drawer selections replace the fragment, or open the scoreboard activity, and
 * close the drawer. onDestroy clears and stops the downloader.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class TeamMgmtActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawer;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private NavigationView mNavigationView;

    private static final String TAG = "JGS";

    /**
     * Keys written only by the newIntent overloads and read back in onCreate and
     * onNavigationItemSelected.
     */
    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";
    private static final String EXTRA_DISPLAYITEMID = "com.bigamesoftware.ffpcandroidapp.displayitemid";
    private static final String EXTRA_OPPONENTTEAMIDFOROTHERACTION = "com.bigamesoftware.ffpcandroidapp.opponentTeamIDForOtherAction";
    private static final String EXTRA_OPPONENTTEAMNAMEFOROTHERACTION = "com.bigamesoftware.ffpcandroidapp.opponentTeamNameForOtherAction";

    /**
     * Keyed by the navigation view itself: only one logo is requested, and the listener looks up
     * the logo image inside that view.
     */
    private TeamLogoDownloader<NavigationView> mLogoDownloader;

    /**
     * Without the opponent extras, onCreate falls back to 0 for the opponent id and null for the
     * opponent name.
     */
    public static Intent newIntent(Context packageContext, Team team, Integer displayItemId) {
        Intent intent = new Intent(packageContext, TeamMgmtActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_DISPLAYITEMID, displayItemId);

        return intent;
    }

    public static Intent newIntent(Context packageContext, Team team, Integer displayItemId, Integer opponentTeamIDForOtherAction) {
        Intent intent = new Intent(packageContext, TeamMgmtActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_DISPLAYITEMID, displayItemId);
        intent.putExtra(EXTRA_OPPONENTTEAMIDFOROTHERACTION, opponentTeamIDForOtherAction);

        return intent;
    }

    /**
     * Builds the fullest intent; the opponent id and name reach the lineup fragments, and the id
     * also reaches the side action screen.
     */
    public static Intent newIntent(Context packageContext, Team team, Integer displayItemId, Integer opponentTeamIDForOtherAction, String opponentTeamNameForOtherAction) {
        Intent intent = new Intent(packageContext, TeamMgmtActivity.class);
        intent.putExtra(EXTRA_TEAM, team);
        intent.putExtra(EXTRA_DISPLAYITEMID, displayItemId);
        intent.putExtra(EXTRA_OPPONENTTEAMIDFOROTHERACTION, opponentTeamIDForOtherAction);
        intent.putExtra(EXTRA_OPPONENTTEAMNAMEFOROTHERACTION, opponentTeamNameForOtherAction);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_mgmt);

        mToolbar = (Toolbar) findViewById( R.id.toolbar );
        mToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);

        setTitle("");

        // The team extra must be present, because the header setup and the screen choice below use
        // it without a null check.
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);
        // A missing display item id gives 1, which opens the lineup screen.
        int displayItemID = getIntent().getIntExtra(EXTRA_DISPLAYITEMID, 1);
        int opponentTeamIDForOtherAction = getIntent().getIntExtra(EXTRA_OPPONENTTEAMIDFOROTHERACTION, 0);
        String opponentTeamNameForOtherAction = getIntent().getStringExtra(EXTRA_OPPONENTTEAMNAMEFOROTHERACTION);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState sets the icon to match
        // the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.nav_open_drawer, R.string.nav_close_drawer);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // The drawer header is the first header view, and the team fields and close button below
        // are looked up inside it.
        View headerView = mNavigationView.getHeaderView(0);
        TextView textView;

        textView = (TextView) headerView.findViewById(R.id.teammgmt_navdrawer_teamname);
        textView.setText(team.getTeamName());

        textView = (TextView) headerView.findViewById(R.id.teammgmt_navdrawer_teamowner);
        textView.setText(MyApplication.getSessVarsStore().activeSessVar.getUserNickname());

        textView = (TextView) headerView.findViewById(R.id.teammgmt_navdrawer_teamrecord);
        // Shows wins and losses joined by a dash, for example 5 wins and 3 losses gives "5-3".
        textView.setText(Integer.toString(team.getSeasonWins()) + "-" + Integer.toString(team.getSeasonLosses()));

        textView = (TextView) headerView.findViewById(R.id.teammgmt_navdrawer_teampoints);
        // Double.toString always shows a decimal part, so 100 points shows as "100.0" and 112.5 as
        // "112.5".
        textView.setText(Double.toString(team.getCurrentWeekPoints()));

        textView = (TextView) headerView.findViewById(R.id.teammgmt_navdrawer_teamplacing);
        textView.setText(Integer.toString(team.getGamesPlayed()));

        ImageButton closeButton = (ImageButton) headerView.findViewById(R.id.teammgmt_navdrawer_closebutton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.closeDrawer(Gravity.LEFT);
            }
        });

        // Created on the main thread, so the logo listener runs on the main thread, where it may
        // change the ImageView.
        Handler responseHandler = new Handler();
        mLogoDownloader = new TeamLogoDownloader<>(responseHandler);
        mLogoDownloader.setTeamLogoDownloadListener(
                new TeamLogoDownloader.TeamLogoDownloadListener<NavigationView>() {
                    @Override
                    public void onTeamLogoDownloaded(NavigationView navigationView, Bitmap logo) {
                        BitmapDrawable logoDrawable = new BitmapDrawable(getResources(), logo);
                        ImageView tlImageView = (ImageView) navigationView.findViewById(R.id.teammgmt_navdrawer_teamlogo);
                        tlImageView.setImageDrawable(logoDrawable);
                    }
                });

        // The thread is started before any logo is queued, because queueTeamLogo needs the
        // thread's looper to build its request handler.
        mLogoDownloader.start();
        // HandlerThread.getLooper blocks until the looper exists, so by the time the logo is
        // queued below the download thread can take messages.
        mLogoDownloader.getLooper();


        Log.d(TAG, "TeamMgmtActivity ... onCreate ... " + displayItemID + " ... " + team.isPlayoffChallengeLeague());
        Fragment fragment = null;
        // Values 2 and any unlisted value go to the default branch, which always uses
        // SetLineupFragment even in a playoff challenge league and leaves the toolbar title
        // unchanged. Case 9 passes the opponent id, but not the name.
        switch(displayItemID) {

            case 1:
                mToolbarTitle.setText(team.getTeamName());

                if (team.isPlayoffChallengeLeague()) {
                    fragment = SetLineupPlayoffChallengeFragment.newInstance(team, opponentTeamIDForOtherAction, opponentTeamNameForOtherAction);
                } else {
                    fragment = SetLineupFragment.newInstance(team, opponentTeamIDForOtherAction, opponentTeamNameForOtherAction);
                }
                break;
            case 3:
                mToolbarTitle.setText("Standings");
                fragment = StandingsFragment.newInstance(team);
                break;
            case 4:
                mToolbarTitle.setText("FAAB");
                fragment = FAABFragment.newInstance(team);
                break;
            case 5:
                mToolbarTitle.setText("Transactions");
                fragment = TransactionsFragment.newInstance(team);
                break;
            case 6:
                mToolbarTitle.setText("Leaderboard");
                fragment = LeaderboardsFragment.newInstance(team);
                break;
            case 7:
                mToolbarTitle.setText("Trade");
                fragment = TradeFragment.newInstance(team);
                break;
            case 8:
                mToolbarTitle.setText("Team Settings");
                fragment = TeamSettingsFragment.newInstance(team);
                break;
            case 9:
                mToolbarTitle.setText("Side Action");
                fragment = CreateSideActionOfferFragment.newInstance(team, null, opponentTeamIDForOtherAction);
                break;
            default:
                fragment = SetLineupFragment.newInstance(team, opponentTeamIDForOtherAction, opponentTeamNameForOtherAction);
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added, not replaced, because the frame is empty at creation; drawer
        // selections later use replace.
        ft.add(R.id.content_frame, fragment);
        ft.commit();

        String teamLogoFile = team.getTeamIcon();
        // An empty icon name skips the download, and the header logo keeps whatever the layout
        // shows.
        if (!teamLogoFile.isEmpty()) {
            mLogoDownloader.queueTeamLogo(mNavigationView, teamLogoFile);
        }

        Menu menu = mNavigationView.getMenu();
        MenuItem fnavtarget = null;
        MenuItem snavtarget = null;
        MenuItem tnavtarget = null;
        MenuItem checkForDynasty = null;
        MenuItem checkForRookie = null;
        // Drawer items are found by position in the menu, not by id, so reordering the menu
        // resource changes which items the code below shows or hides.
        fnavtarget = menu.getItem(2);
        snavtarget = menu.getItem(3);
        tnavtarget = menu.getItem(4);
        checkForDynasty = menu.getItem(6);
        checkForRookie = menu.getItem(8);

        // The item at position 6 is shown only for dynasty leagues.
        if (team.isDynastyLeague()) {
            checkForDynasty.setVisible(true);
        } else {
            checkForDynasty.setVisible(false);
        }

        // If it is a playoff challenge league, adjust menu options accordingly
        if (team.isPlayoffChallengeLeague()) {
            fnavtarget.setVisible(false);
            snavtarget.setVisible(false);
            tnavtarget.setVisible(false);
        } else {
            fnavtarget.setVisible(true);
            if (team.isFAABAllowed()) {
                snavtarget.setVisible(true);
            } else {
                snavtarget.setVisible(false);
            }
            tnavtarget.setVisible(true);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Fragment fragment = null;
        Intent intent = null;
        // The team is read again from the launching intent on each selection, so every screen gets
        // the team as it was passed at launch.
        Team team = getIntent().getParcelableExtra(EXTRA_TEAM);

        mToolbar.setTitle("");

        // Every branch except the scoreboard builds a fragment; the scoreboard builds an intent
        // for a separate activity instead. The default branch also covers the lineup item and
        // resets the opponent id to 0 and the name to empty.
        switch(id) {

            case R.id.nav_teamsettings:
                mToolbarTitle.setText("Team Settings");
                fragment = TeamSettingsFragment.newInstance(team);
                break;
            case R.id.nav_standings:
                mToolbarTitle.setText("Standings");
                fragment = StandingsFragment.newInstance(team);
                break;
            case R.id.nav_faab:
                mToolbarTitle.setText("FAAB");
                fragment = FAABFragment.newInstance(team);
                break;
            case R.id.nav_transactions:
                mToolbarTitle.setText("Transactions");
                fragment = TransactionsFragment.newInstance(team);
                break;
            case R.id.nav_leaderboard:
                mToolbarTitle.setText("Leaderboard");
                fragment = LeaderboardsFragment.newInstance(team);
                break;
            case R.id.nav_trade:
                mToolbarTitle.setText("Trade");
                fragment = TradeFragment.newInstance(team);
                break;
            case R.id.nav_sideaction:
                mToolbarTitle.setText("Side Action");
                fragment = CreateSideActionOfferFragment.newInstance(team, null, 0);
                break;
            case R.id.nav_scoreboard:
                mToolbarTitle.setText("Scoreboard");
                intent = ScoreboardActivity.newIntent(this, team);
                break;
            default:
                mToolbarTitle.setText(team.getTeamName());
                if (team.isPlayoffChallengeLeague()) {
                    fragment = SetLineupPlayoffChallengeFragment.newInstance(team, 0, "");
                } else {
                    fragment = SetLineupFragment.newInstance(team, 0, "");
                }
                break;
        }

        // A fragment replaces the current content; otherwise the scoreboard intent is started and
        // this activity stays underneath it.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        } else {
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and leaves the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing first removes pending download messages and empties the map, so a download
        // already in progress fails the URL check; quit then stops the looper and sets the flag
        // checked before delivery.
        mLogoDownloader.clearQueue();
        mLogoDownloader.quit();
    }


}
