package com.dalbevo.vpnfaster.vpnhello;

import android.app.Activity;

/**
 * Base of the app's screens; tracks whether the screen is in the foreground, so ad callbacks that
 * arrive later can tell whether to show their ad or keep it for later.
 */
public class BaseActivity extends Activity {

    private boolean resumed;

    /**
     * True whenever the activity is not resumed: before its first onResume and after onPause.
     */
    public boolean isInBackground() {
        return !resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}
