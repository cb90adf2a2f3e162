/*
 * Hosts the responsible-gambling screen: newIntent builds a plain launch intent with no extras,
 * and createFragment gives SingleFragmentActivity a fresh ResponsibleGamblingFragment to display.
 */
package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ResponsibleGamblingActivity extends SingleFragmentActivity {

    private static final String EXTRA_TEAM = "com.bigamesoftware.ffpcandroidapp.team";

    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, ResponsibleGamblingActivity.class);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return ResponsibleGamblingFragment.newInstance();
    }

}
