/*
 * Supplies a new LandingFragment through the createFragment override from SingleFragmentActivity.
 */
package com.galletia.ffpcandroidapp;

import android.support.v4.app.Fragment;

public class LandingActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LandingFragment();
    }
}
