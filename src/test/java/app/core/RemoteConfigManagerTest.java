/*
 * Checks that values put on the server replace the defaults only after fetchRemoteConfig has run
 * and the looper has idled. It also checks that the newly fetched ads config reaches
 * AdCacheManager.
 */
package app.core;

import static org.junit.Assert.*;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdCacheManager;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    @Rule
    public Host host = new Host();

    @Test
    public void defaultsHoldUntilFetchedValuesAreActivated() {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        assertTrue(config.getAdConfig().startsWith("{\"show_l\":30,"));
        assertEquals("Smart", config.getHelloVpn());
        String ads = "{\"show_l\":7,\"helload\":{\"open_hello\":[],\"con_hello\":[],\"hom_hello\":[],\"res_hello\":[]}}";
        FirebaseRemoteConfig.getInstance().serverValues.put("hello_ad", ads);
        FirebaseRemoteConfig.getInstance().serverValues.put("hello_vpn", "Other");
        // Server values alone change nothing until a fetch is activated.
        assertTrue(config.getAdConfig().startsWith("{\"show_l\":30,"));

        config.fetchRemoteConfig();
        Host.idle();
        assertEquals(ads, config.getAdConfig());
        assertEquals(7, AdCacheManager.getInstance().adsConfig.getUpperShowTimes());
        assertEquals("Other", config.remoteConfig.getString("hello_vpn"));
        // The fetched hello_vpn is Other, yet getHelloVpn still returns Smart.
        assertEquals("Smart", config.getHelloVpn());
    }
}
