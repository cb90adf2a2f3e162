/*
 * Opens the my-teams screen by returning a new MyTeamsFragment each time createFragment is called.
 */
package com.galletia.ffpcandroidapp;

import android.support.v4.app.Fragment;

public class MyTeamsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MyTeamsFragment();
    }
}
