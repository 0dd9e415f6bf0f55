/*
 * Checks AppUtils against the default ads config, installed-package lookup and its shared
 * executor. It also checks that a configuration change brings back the VPN engine's notification
 * channel.
 */
package app.core;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.res.Configuration;

import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.Host;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdPosition;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdsConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public Host host = new Host();

    private final App app = App.instance;

    @Test
    public void mapsTheAdsJsonFindsPackagesAndSharesOneExecutor() {
        // No fetch has run, so these are the default values: show limit 30, click limit 5, and a
        // top home resource with priority 2 and cache 3000.
        AdsConfig config = AppUtils.getAdsConfig();
        assertEquals(30, config.getUpperShowTimes());
        assertEquals(5, config.getUpperClickTimes());
        AdsConfig.ConfigResource first = config.getConfigList().getResources(AdPosition.homeAd).get(0);
        assertEquals("unit/home/high", first.getId());
        assertEquals(2, first.getPriority());
        assertEquals(3000, first.getCache());
        assertTrue(AppUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(AppUtils.isPackageInstalled(app, "no.such.app"));
        // An empty package name counts as not installed.
        assertFalse(AppUtils.isPackageInstalled(app, ""));
        // Every call returns the same executor object.
        assertSame(AppUtils.getExecutor(), AppUtils.getExecutor());
    }

    @Test
    public void configurationChangeUpdatesTheEngineChannels() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Deleting the channel first means only onConfigurationChanged can bring it back.
        notifications.deleteNotificationChannel("service-vpn");
        app.onConfigurationChanged(new Configuration());
        assertNotNull(notifications.getNotificationChannel("service-vpn"));
    }
}
