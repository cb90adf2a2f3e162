package com.galletia.ffpcandroidapp;

import android.support.v4.app.Fragment;

/**
 * Hosts LoginFragment. Back press is ignored, so the user can leave this screen only through the
 * fragment's own buttons.
 */
public class LoginActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LoginFragment();
    }

    @Override
    public void onBackPressed() {
        // do nothing - back navigation is disabled on the login screen.
    }
}
