/*
 * Tests that the app's preferences survive into a new AppPrefs instance, and that the daily ad
 * counters reset only when the stored clean time falls on an earlier UTC day. Host clears the
 * singleton after each test; within a test, a second instance reads back what the first one
 * stored.
 */
package app.core;

import static org.junit.Assert.*;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.dalbevo.vpnfaster.vpnhello.bean.InsideCity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    @Rule
    public Host host = new Host();

    @Test
    public void valuesPersistAcrossInstances() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.incrementAdsClickCount();
        prefs.incrementAdsClickCount();
        prefs.incrementAdsShowCount();
        prefs.setLastConnTime(1234L);
        InsideCity city = new InsideCity();
        city.setSmart(true);
        city.setCityName("London");
        city.setCityIp("203.0.113.2");
        city.setCountryCode("UK");
        prefs.setLastService(city);

        // A fresh instance reads from the same store, so matching values show the data was
        // persisted rather than held in memory.
        AppPrefs again = new AppPrefs();
        assertEquals(2, again.getAdsClickCount());
        assertEquals(1, again.getAdsShowCount());
        assertEquals(1234L, (long) again.getLastConnTime());
        assertEquals(city.toString(), again.getLastService().toString());
    }

    @Test
    public void countersResetOnANewUtcDayOnly() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.incrementAdsClickCount();
        // The clean time already falls on today, so the click count of 1 survives.
        prefs.resetDailyCountersIfNeeded();
        assertEquals(1, prefs.getAdsClickCount());
        // Moves the last clean time back by one day's worth of milliseconds (86400000), so its day
        // number is one less than today's.
        prefs.store.encode(prefs.lastCleanTimeKey, System.currentTimeMillis() - 86400000L);
        prefs.incrementAdsShowCount();
        prefs.resetDailyCountersIfNeeded();
        assertEquals(0, prefs.getAdsClickCount());
        assertEquals(0, prefs.getAdsShowCount());
        // Dividing by 86400000 gives whole UTC days since the epoch; equal values mean the clean
        // time was moved to today.
        assertEquals(System.currentTimeMillis() / 86400000L, prefs.getLastCleanTime() / 86400000L);
    }
}
