/*
 * Tests that the two connection widgets change their images for each VPN service state.
 * CombinationAnim swaps its background, hides the moon when connected and rotates only while
 * connecting. CombinationButton shows exactly two of its six images per state, with the success
 * background only when connected.
 */
package com.dalbevo.vpnfaster.vpnhello.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.github.shadowsocks.bg.BaseService.State;
import com.hellovpn.unlimitedspeed.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CombinationWidgetsTest {
    @Rule
    public Host host = new Host();

    /**
     * Returns the resource id the drawable was created from, so it can be compared with R.mipmap
     * ids.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void animShowsEachStateAndRotatesWhileConnecting() {
        CombinationAnim anim = new CombinationAnim(RuntimeEnvironment.getApplication());
        anim.updateState(State.Connecting);
        // Connecting starts connectingAnim on mainAnim.
        assertSame(anim.connectingAnim, anim.mainAnim.getAnimation());
        anim.updateState(State.Connected);
        assertEquals(R.mipmap.main_bg_connected, image(anim.topBg));
        assertEquals(View.INVISIBLE, anim.mainMoon.getVisibility());
        // Reaching Connected clears that rotation.
        assertNull(anim.mainAnim.getAnimation());
        anim.updateState(State.Stopped);
        assertEquals(R.mipmap.main_bg, image(anim.topBg));
        assertEquals(View.VISIBLE, anim.mainAnim.getVisibility());
    }

    @Test
    public void buttonShowsOnePairForEachState() {
        CombinationButton button = new CombinationButton(RuntimeEnvironment.getApplication());
        State[] states = {State.Connected, State.Idle, State.Stopping, State.Stopped, State.Connecting};
        // These arrays run in parallel: shown[i] is one of the two images expected for states[i],
        // for example normalSwitch for Idle.
        ImageView[] shown = {button.connectedSwitchBtn, button.normalSwitch, button.connectingSwitch,
                button.normalSwitchBtn, button.connectingSwitchBtn};
        ImageView[] all = {button.normalSwitch, button.normalSwitchBtn, button.connectingSwitch,
                button.connectingSwitchBtn, button.connectedSwitch, button.connectedSwitchBtn};
        for (int i = 0; i < states.length; i++) {
            button.updateState(states[i]);
            int visible = 0;
            // Visible images are counted across all six, so an image left over from an earlier
            // state fails the check.
            for (ImageView view : all) if (view.getVisibility() == View.VISIBLE) visible++;
            assertEquals(2, visible);
            assertEquals(View.VISIBLE, shown[i].getVisibility());
            // Only Connected uses the success background; every other state uses the plain one.
            assertEquals(states[i] == State.Connected ? R.mipmap.main_switch_success : R.mipmap.main_switch_bg,
                    image(button.switchBg));
        }
    }
}
