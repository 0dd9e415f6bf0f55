/*
 * Tests both faces of the result screen. With a profile set, the connected view shows, the last
 * connect time is stored as the current elapsed-realtime millisecond, and the timer counts from
 * it. With result extra 0, the disconnected view shows the time since the stored connect time as
 * fixed text.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.database.ExpandedProfile;
import com.github.shadowsocks.database.Profile;
import com.hellovpn.unlimitedspeed.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    @Rule
    public Host host = new Host();

    private static ResultActivity disconnectedAfter(long seconds) {
        // Stores a connect time the given number of seconds before now, so the disconnected screen
        // has a known duration to show.
        AppPrefs.getInstance().setLastConnTime(SystemClock.elapsedRealtime() - seconds * 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("result", 0);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void connectedShowsARunningTimerAndTheProfile() {
        Core.INSTANCE.setCurrentProfile(new ExpandedProfile(new Profile("London")));
        // Built without a result extra, yet the connected view shows.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.binding.connectedView.getVisibility());
        assertEquals(View.INVISIBLE, result.binding.disconnectedView.getVisibility());
        assertEquals(SystemClock.elapsedRealtime(), (long) AppPrefs.getInstance().getLastConnTime());
        assertEquals(SystemClock.elapsedRealtime(), result.binding.timer.getBase());
        // The chronometer puts its own time text where %s stands, behind a fixed 00: prefix.
        assertEquals("00:%s", result.binding.timer.getFormat());
        assertEquals("London", result.binding.profileName.getText().toString());
        assertEquals(R.mipmap.ic_uk, shadowOf(result.binding.flagImage.getDrawable()).getCreatedFromResId());
        result.binding.backButton.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void disconnectedShowsTheTimeSinceTheConnect() {
        Core.INSTANCE.setCurrentProfile(null);
        ResultActivity result = disconnectedAfter(3725);
        assertEquals(View.VISIBLE, result.binding.disconnectedView.getVisibility());
        assertEquals(View.INVISIBLE, result.binding.connectedView.getVisibility());
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        assertEquals("01:02:05", result.binding.timer.getText().toString());
        // With no current profile, the name is empty.
        assertEquals("", result.binding.profileName.getText().toString());
        // 36005 seconds is 10 hours and 5 seconds, so the hours take two digits and the text is
        // 10:00:05.
        assertEquals("10:00:05", disconnectedAfter(36005).binding.timer.getText().toString());
    }
}
