/*
 * Tests the ad loader's priority waterfall, its error paths, its cache and its per-slot loading
 * guard. Each test serves an ad config through the remote-config server values and fetches it. It
 * then calls loadAd with a callback that records every loaded entry, its fromCache flag and every
 * error message. Host.idle runs the main looper so asynchronous loads finish before the asserts.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.Host;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdEntry;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdsConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.AppPrefs;
import app.core.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    @Rule
    public Host host = new Host();

    private final List<AdEntry> loaded = new ArrayList<>();
    private final List<Boolean> fromCache = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onAdLoaded(String slot, AdEntry ad, boolean cached) {
            loaded.add(ad);
            fromCache.add(cached);
        }

        @Override
        public void onAdError(String msg) {
            errors.add(msg);
        }
    };

    /**
     * Builds the JSON for one resource. These tests rely on an empty or blank id failing to load
     * and on a non-empty id loading.
     */
    private static String res(int pri, String id, int cache) {
        return "{\"source\":\"admob\",\"pri\":" + pri + ",\"format\":\"native\",\"id\":\"" + id + "\",\"cache\":" + cache + "}";
    }

    /** Puts the config on the remote-config server and lets the app fetch it. */
    private AdCacheManager useConfig(String homeList, String resList) {
        // Lets work queued at start-up run before the server values change.
        Host.idle();
        // show_l and click_l set the show and click limits (3 and 2). hom_hello holds the home_ad
        // list and res_hello holds the res_ad list.
        FirebaseRemoteConfig.getInstance().serverValues.put("hello_ad", "{\"show_l\":3,\"click_l\":2,\"helload\":{"
                + "\"open_hello\":[],\"con_hello\":[],\"hom_hello\":" + homeList + ",\"res_hello\":" + resList + "}}");
        RemoteConfigManager.getInstance().fetchRemoteConfig();
        Host.idle();
        return AdCacheManager.getInstance();
    }

    private void load(AdCacheManager m, String slot, boolean force, boolean onlyCache) {
        m.loadAd(App.Companion.getAppContext(), slot, force, onlyCache, callback);
    }

    @Test
    public void waterfallTakesPriorityOrderAndFallsThroughFailures() {
        // Priorities are 1 for low, 3 for the empty id and 2 for mid, so the order from highest
        // priority is "", mid, low. The empty id fails, mid loads and low is never tried, which
        // gives exactly one load carrying mid's cache time of 77.
        AdCacheManager m = useConfig("[]", "[" + res(1, "low", 10) + "," + res(3, "", 10) + "," + res(2, "mid", 77) + "]");
        load(m, "res_ad", false, false);
        Host.idle();
        assertEquals(1, loaded.size());
        assertEquals("mid", loaded.get(0).getConfigResource().getId());
        assertEquals(77, loaded.get(0).getCacheTime());
        // A network load, not an entry taken from the cache.
        assertFalse(fromCache.get(0));
        List<String> order = new ArrayList<>();
        for (AdsConfig.ConfigResource r : m.adsConfig.getConfigList().getResources("res_ad")) order.add(r.getId());
        assertEquals(List.of("", "mid", "low"), order);
    }

    @Test
    public void errorsEndTheLoad() {
        // Both res_ad resources have ids that fail to load, so the waterfall runs out.
        AdCacheManager m = useConfig("[]", "[" + res(1, " ", 10) + "," + res(2, "", 10) + "]");
        load(m, "res_ad", false, false);
        Host.idle();
        assertEquals(1, errors.size()); // every resource failed
        load(m, "home_ad", false, false);
        assertEquals(2, errors.size()); // empty list
        load(m, "home_ad", false, true);
        assertEquals(3, errors.size()); // only the cache, and it is empty
        // With click_l set to 2 by useConfig, two clicks reach the limit, and even a forced load
        // ends in an error.
        AppPrefs.getInstance().incrementAdsClickCount();
        AppPrefs.getInstance().incrementAdsClickCount();
        load(m, "res_ad", true, false);
        assertEquals(4, errors.size()); // click limit reached
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void cachedAdsComeFirstOnceAndExpireAfterTheirCacheTime() {
        // Resource a, at priority 5, sorts to index 0 and becomes high; b, at priority 1, becomes
        // low.
        AdCacheManager m = useConfig("[]", "[" + res(5, "a", 10) + "," + res(1, "b", 10) + "]");
        List<AdsConfig.ConfigResource> resources = m.adsConfig.getConfigList().getResources("res_ad");
        AdEntry high = new AdEntry("res_ad", resources.get(0));
        AdEntry low = new AdEntry("res_ad", resources.get(1));
        m.cacheAd("res_ad", high);
        m.cacheAd("res_ad", low);
        // Three cache-only loads with two entries cached: low, which was cached last, comes out
        // first, then high. The third load finds the cache empty and reports one error, so each
        // entry is handed out once.
        load(m, "res_ad", false, true);
        load(m, "res_ad", false, true);
        load(m, "res_ad", false, true);
        assertEquals(List.of(low, high), loaded);
        assertEquals(List.of(true, true), fromCache);
        assertEquals(1, errors.size());

        AdEntry expired = new AdEntry("res_ad", resources.get(0));
        // A cache time of -1 makes the entry already expired, so hasValidCache finds nothing and
        // the slot's list is emptied.
        expired.setCacheTime(-1);
        m.cacheAd("res_ad", expired);
        assertFalse(m.hasValidCache("res_ad"));
        assertTrue(m.adCache.get("res_ad").isEmpty());
    }

    @Test
    public void slotAlreadyLoadingIsNotRequestedAgainUnlessForced() {
        // home_ad gets a failing resource at priority 2 and the resource "ok" below it.
        AdCacheManager m = useConfig("[" + res(2, "", 10) + "," + res(1, "ok", 10) + "]", "[]");
        load(m, "home_ad", false, false);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first resource fails, the next is requested
        // The slot is still loading, so the unforced load that follows is dropped. After idling
        // there is one ad, not two.
        assertTrue(m.loadingFlags.get("home_ad"));
        load(m, "home_ad", false, false);
        Host.idle();
        assertEquals(1, loaded.size());
        // Forced loads are requested even while the slot is loading, so both deliver and the count
        // reaches three.
        load(m, "home_ad", true, false);
        load(m, "home_ad", true, false);
        Host.idle();
        assertEquals(3, loaded.size());
    }
}
