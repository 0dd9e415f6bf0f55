package com.dalbevo.vpnfaster.vpnhello;

import android.app.Activity;

/**
 * Base of the app's screens; tracks whether the screen is in the foreground, so ad callbacks that
 * arrive later can tell whether to show their ad or keep it for later.
 */
public class BaseActivity extends Activity {

    private boolean background;

    /**
     * True once the screen has left the foreground (from onPause until it is resumed again); a
     * screen that was never shown yet is not in the background.
     */
    public boolean isInBackground() {
        return background;
    }

    @Override
    protected void onResume() {
        super.onResume();
        background = false;
    }

    @Override
    protected void onPause() {
        background = true;
        super.onPause();
    }
}
