/*
 * Supplies a new UserProfileFragment through the createFragment hook of SingleFragmentActivity.
 */
package com.galletia.ffpcandroidapp;

import android.support.v4.app.Fragment;

public class UserProfileActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new UserProfileFragment();
    }
}
