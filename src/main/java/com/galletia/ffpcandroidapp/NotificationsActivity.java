/*
 * Hosts a new NotificationsFragment through SingleFragmentActivity's createFragment hook.
 */
package com.galletia.ffpcandroidapp;

import android.support.v4.app.Fragment;

public class NotificationsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new NotificationsFragment();
    }
}
