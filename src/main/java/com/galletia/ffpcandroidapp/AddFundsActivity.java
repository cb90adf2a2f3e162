/*
 * Hosts the add-funds screen: createFragment supplies a new AddFundsFragment. Permission results
 * are logged and then passed to the superclass, which the existing comment relies on to reach the
 * fragment's own handler.
 */
package com.galletia.ffpcandroidapp;

import android.support.v4.app.Fragment;
import android.util.Log;

public class AddFundsActivity extends SingleFragmentActivity {
    private static final String TAG = "JGS";
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;


    @Override
    protected Fragment createFragment() {
        return AddFundsFragment.newInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The super call afterwards keeps the default dispatch, so the fragment still receives the
        // result.
        Log.d(TAG, "Activity: onRequestPermissionsResult for requestCode " + String.valueOf(requestCode));
        // the fragment handles the result
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
