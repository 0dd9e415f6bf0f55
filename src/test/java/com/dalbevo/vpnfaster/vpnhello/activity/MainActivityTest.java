/*
 * Runs the VPN engine through a full cycle with MainActivity on screen: connected on arrival,
 * stopped by a click, then connected again. It checks which switch view is visible and the result
 * extra of each ResultActivity that opens.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Host host = new Host();

    @Test
    public void switchFollowsTheEngineAndOpensTheResult() {
        // The engine connects before the screen exists, so onCreate has to draw Connected from
        // Core's current state.
        Core.INSTANCE.startService();
        host.run(Duration.ofMillis(1100));
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(View.VISIBLE, main.combinationButton.connectedSwitch.getVisibility());
        assertEquals(View.INVISIBLE, main.combinationAnim.mainMoon.getVisibility());

        main.combinationButton.performClick();
        assertEquals(State.Stopping, Core.INSTANCE.getState());
        host.run(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, main.combinationButton.normalSwitch.getVisibility());
        // The top screen is the result opened on Stopped, carrying extra 0.
        assertEquals(0, host.top().getIntent().getIntExtra("result", -1));
        host.top().finish();
        // settle destroys the finished result and resumes MainActivity.
        host.settle();

        main.combinationButton.performClick();
        assertEquals(View.VISIBLE, main.combinationButton.connectingSwitch.getVisibility());
        main.combinationButton.performClick(); // no effect while connecting
        host.run(Duration.ofMillis(1100));
        assertEquals(State.Connected, Core.INSTANCE.getState());
        assertEquals(1, host.top().getIntent().getIntExtra("result", -1));
        // The first connect happened before MainActivity registered, so only the stop and the
        // second connect opened a result.
        assertEquals(List.of("MainActivity", "ResultActivity", "ResultActivity"), host.shown);
    }
}
