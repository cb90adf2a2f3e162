/*
 * Builds the fragments this activity shows. createFragment returns a new LobbyFragment for the
 * initial screen, and the lobby's category rows call createDraftGridFragment to get the draft grid
 * they put into the activity's container. newIntent builds the launch intent, and permission
 * results are logged and then passed to the superclass.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

public class LobbyActivity extends SingleFragmentActivity {

    private static final String TAG = "JGS";

    public static Intent newIntent(Context packageContext) {
        Log.d(TAG, "LobbyActivity newIntent");
        Intent intent = new Intent(packageContext, LobbyActivity.class);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return LobbyFragment.newInstance();
    }

    /**
     * Returns a new LobbyFragment, the same as createFragment; each call makes a fresh instance,
     * so no state carries over between calls.
     */
    protected Fragment createLobbyFragment() { return LobbyFragment.newInstance(); }

    // Used by LeagueCategoryHolder to swap out fragments
    protected Fragment createDraftGridFragment(FFPCLeagueTypeCategory category) {
        return DraftGridFragment.newInstance(category);
    }

    /**
     * Unlike createDraftGridFragment, this needs both the category and the chosen league, and
     * passes both into the new fragment.
     */
    protected Fragment createJoinLeagueFragment(FFPCLeagueTypeCategory category, LobbyLeague lobbyLeague) {
        return JoinLeagueFragment.newInstance(category, lobbyLeague);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d(TAG, "Activity: onRequestPermissionsResult for requestCode " + requestCode);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
