/*
 * Keeps a per-slot cache of loaded Google Mobile Ads and loads new ones through a waterfall of
 * configured ad unit resources. loadAd first hands out a cached entry. Otherwise it checks the
 * only-cache option, the slot's loading flag, the config and the show/click limits, then copies
 * the slot's resource list for waterfallLoad. waterfallLoad requests the first resource with the
 * loader that fits the slot. On failure the loader removes that resource and retries with the rest
 * until the list is empty. Loaded ads reach the caller's callback, while preLoad sends them into
 * the cache, and all callers share the singleton's config and both maps.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.dalbevo.vpnfaster.vpnhello.App;
import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdEntry;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdsConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.core.AppPrefs;
import app.core.AppUtils;

@SuppressLint("LogNotTimber")
public class AdCacheManager {

    /**
     * Loaded from AppUtils at construction and replaced by refreshConfig; when it is null, sorting
     * and loading return early.
     */
    public AdsConfig adsConfig;
    /**
     * Created lazily by getInstance on its first call.
     */
    public static AdCacheManager instance;

    /**
     * True while a waterfall request for that slot is in flight; it is set before each request and
     * cleared in every success and failure callback.
     */
    public HashMap<String, Boolean> loadingFlags;
    /**
     * Maps a slot name to its cached entries, kept in ascending priority order by cacheAd so that
     * index 0 is taken first.
     */
    public HashMap<String, ArrayList<AdEntry>> adCache;



    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public AdCacheManager() {
        adsConfig = AppUtils.getAdsConfig();

        loadingFlags = new HashMap<>();
        adCache = new HashMap<>();

    }

    /**
     * Orders each known slot's config resources by descending priority value, so of priorities 1
     * and 5 the 5 comes first and is requested first by the waterfall; the lists returned by
     * getResources are sorted in place.
     */
    public void sortResourcesByPriority(){
        if (adsConfig==null){
            return;
        }

        String[] adSlotKeys = new String[]{"open_ad","home_ad","conn_ad","res_ad"};
        for (String adSlotKey : adSlotKeys) {
            List<AdsConfig.ConfigResource> resources = adsConfig.getConfigList().getResources(adSlotKey);
            Collections.sort(resources, new Comparator<AdsConfig.ConfigResource>() {
                @Override
                public int compare(AdsConfig.ConfigResource o1, AdsConfig.ConfigResource o2) {
                    // Null entries compare as equal instead of throwing.
                    if (o1==null||o2==null){
                        return 0;
                    }
                    return o2.getPriority()-o1.getPriority();
                }
            });
        }
    }

    /**
     * After sorting, an entry with priority 1 is taken before one with priority 5.
     */
    public synchronized void cacheAd(String slot, AdEntry entry) {
        // Creates and stores the slot's list on first use so that later calls append to it.
        ArrayList<AdEntry> adList = adCache.get(slot);
        if (adList == null) {
            adList = new ArrayList<>();
          adCache.put(slot, adList);
        }

        adList.add(entry);
        // Re-sorts the whole list after each add; Collections.sort is stable, so entries with
        // equal priority stay in insertion order.
        Collections.sort(adList, new Comparator<AdEntry>() {
            @Override
            public int compare(AdEntry entry1, AdEntry entry2) {
                if (entry1==null||entry2==null){
                    return 0;
                }
                return entry1.getConfigResource().getPriority()-entry2.getConfigResource().getPriority(); //优先级为正数，升序排列
            }
        });

    }


    // 广告展示次数和点击次数是否都未达到上限
    public final boolean isUnderShowLimit(AdsConfig adsConfig) {



        // Both counters come from AppPrefs and are raised by the native ad listener on impression
        // and click.
        int showTimes = AppPrefs.getInstance().getAdsShowCount();

        int totalClickTimes = AppPrefs.getInstance().getAdsClickCount();



        // The comparison is strict: with an upper show limit of 10, the tenth recorded show
        // already blocks further loads.
        return showTimes < adsConfig.getUpperShowTimes()
                && totalClickTimes < adsConfig.getUpperClickTimes();
    }


    /**
     * 移除该广告位中已过期的缓存，返回是否还有可用的缓存
     */
    public synchronized boolean hasValidCache(String slot) {
        List<AdEntry> cachedAds = adCache.get(slot);

        if (cachedAds == null) {
            return false;
        }
        // Decrementing i after a removal re-checks the element that shifted into the same index.
        for (int i = 0; i < cachedAds.size(); i++) {
            AdEntry adEntry = cachedAds.get(i);
            if (adEntry.isExpired()){
                cachedAds.remove(i);
                i--;
            }
        }
        return !cachedAds.isEmpty();
    }

    /**
     * 依次取出该广告位的缓存，返回第一个未过期的广告
     */
    public synchronized AdEntry takeFirstValidAd(String slot){
        List<AdEntry> cachedAds = adCache.get(slot);
        if (cachedAds==null){
            return null;
        }

        AdEntry adEntry=null;
        while (!cachedAds.isEmpty()){
            // Each candidate is removed whether or not it is expired, so expired entries are
            // dropped on the way to the first usable one.
            AdEntry candidate = cachedAds.remove(0);
            if (!candidate.isExpired()){

                adEntry = candidate;
                break;
            }
        }
        return adEntry;
    }

    /**
     * 初始化HashMap的默认键值对
     */
    public final synchronized void initLoadingFlags() {
        // Runs once per instance: the first call fills the four slot flags and sorts the
        // resources, and later calls leave them unchanged.
        if (loadingFlags.isEmpty()) {
            loadingFlags.put("open_ad", false);
            loadingFlags.put("home_ad", false);
            loadingFlags.put("conn_ad", false);
            loadingFlags.put("res_ad", false);
            sortResourcesByPriority();
        }
    }

    /**
     *
     * ·loadingFlags用于记录每个广告位是否已经在加载广告，如果该广告位已经在加载广告中，则不会再次发起请求。
     * @param slot 广告位
     * @param onlyUseCache 是否仅使用缓存
     */
    public void loadAd(Context context,String slot,boolean forceLoad, boolean onlyUseCache, AdLoadCallback callback) {
        initLoadingFlags();
        // 先看看有没有缓存,有缓存直接返回，没有就进行后续操作
        //哪怕是设置true也会取出缓存

        AdEntry firstValidAd = takeFirstValidAd(slot);
        // A cached ad is reported with fromCache true and ends the call before any loading checks.
        if (firstValidAd != null) {
            callback.onAdLoaded(slot, firstValidAd,true);
            return;
        }

        //判断是否仅使用缓存
        if (onlyUseCache) {
            callback.onAdError("没有缓存好了的广告");
            return;
        }

        //判断是广告是不是被请求中
        if (!forceLoad&&loadingFlags.get(slot)) {
            return;
        }

        // Returns without calling the callback when no config is loaded.
        if (adsConfig == null) {
            return;
        }

        //这里只是上限判断,不是对优先级进行排序规则
        if (!isUnderShowLimit(adsConfig)) {
            callback.onAdError("loadAd: 广告展示或者点击达到上限");
            return;
        }


        List<AdsConfig.ConfigResource> resources = adsConfig.getConfigList().getResources(slot);
        if (resources.isEmpty()) {
            callback.onAdError(slot+"配置列表为空，所有广告都请求失败");
            return;
        }

        // Copies the list because the waterfall removes failed entries from it, which keeps the
        // config's own list intact for the next load.
        List<AdsConfig.ConfigResource> localList = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            localList.add(resources.get(i));
        }

        waterfallLoad(context,slot, localList, callback);
    }

    //实现瀑布流管理
    public final void waterfallLoad(Context context,String slot ,List<AdsConfig.ConfigResource> configs ,AdLoadCallback callback) {
        // Reached once every resource has failed, because each failure removes the head and calls
        // back here.
        if (configs.isEmpty()){
            callback.onAdError("配置列表已空，瀑布流广告请求失败");
            return;
        }

        // If a preload has filled the cache in the meantime, the waterfall stops without calling
        // the callback.
        if (hasValidCache(slot)){
            return;
        }

        // Each case marks the slot as loading and requests configs.get(0); any other slot name
        // does nothing.
        switch (slot) {
            case "open_ad":
                loadingFlags.put(slot, true);
                loadAppOpenAd(context, configs.get(0).getId(), slot, callback, configs);
                break;
            case "home_ad":
            case "res_ad":
                loadingFlags.put(slot, true);
                loadNativeAd(context, configs.get(0).getId(), slot, callback, configs);
                break;
            case "conn_ad":
                loadingFlags.put(slot, true);
                loadInterstitialAd(context, configs.get(0).getId(), slot, callback, configs);
                break;
        }
    }

    public final void loadInterstitialAd(Context context, String id, String slot, AdLoadCallback callback,List<AdsConfig.ConfigResource> configResources) {
        //创建AdEntry对象封装要加载的广告
        AdEntry adEntry = new AdEntry(slot, configResources.get(0));
        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adEntry.setAd(interstitialAd);
                adEntry.setCacheTime(configResources.get(0).getCache());
                callback.onAdLoaded(slot, adEntry,false);
                loadingFlags.put(slot, false);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // Dropping the failed head makes the next resource index 0 for the retry; for
                // example, a list [A, B] retries with [B].
                configResources.remove(0);
                loadingFlags.put(slot, false);
                // The retry uses the application context rather than the caller's context.
                retryWaterfallLoad(AdCacheManager.this, App.Companion.getAppContext(), slot, configResources, callback);
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, id, adRequest, interstitialAdLoadCallback);
    }

    public final void loadNativeAd(Context context, String id, String slot, AdLoadCallback callback, List<AdsConfig.ConfigResource> configResources) {
        AdEntry adEntry = new AdEntry(slot, configResources.get(0));
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, id)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        adEntry.setAd(nativeAd);
                        adEntry.setCacheTime(configResources.get(0).getCache());
                        callback.onAdLoaded(slot, adEntry,false);
                        loadingFlags.put(slot, false);
                    }
                });
        AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                configResources.remove(0);
                loadingFlags.put(slot, false);
                retryWaterfallLoad(AdCacheManager.this, App.Companion.getAppContext(), slot, configResources, callback);
            }

            @Override
            public void onAdClicked() {
                // Clicks on native ads feed the click counter checked by isUnderShowLimit.
                AppPrefs.getInstance().incrementAdsClickCount();
                // A clicked home ad starts a preload for the slot and clears
                // MainActivity.homeAdLoaded.
                if (slot.equals("home_ad")){
                    preLoadSlot(slot);
                    MainActivity.homeAdLoaded=false;
                }

            }


            @Override
            public void onAdImpression() {
                // Each impression raises the show count that isUnderShowLimit compares against the
                // config limit.
                AppPrefs.getInstance().incrementAdsShowCount();
            }
        }).withNativeAdOptions(builder.build())
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }

    public final void loadAppOpenAd(Context context, String id, String slot, AdLoadCallback callback,List<AdsConfig.ConfigResource> configResources) {
        AdEntry adEntry = new AdEntry(slot, configResources.get(0));
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                adEntry.setAd(appOpenAd);
                adEntry.setCacheTime(configResources.get(0).getCache());
                callback.onAdLoaded(slot, adEntry,false);
                loadingFlags.put(slot, false);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Same failure handling as the other loaders: clear the flag, drop the head and
                // retry with the remaining resources.
                loadingFlags.put(slot, false);
                configResources.remove(0);
                retryWaterfallLoad(AdCacheManager.this, App.Companion.getAppContext(), slot, configResources, callback);
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests the app open ad in portrait orientation.
        AppOpenAd.load(context, id, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
    }

    public final void preLoad(Context context,String slot) {
        //先看看是否存在缓存，如果存在缓存就不需要预加载
        if (hasValidCache(slot)) {
            return;
        }

        // The cache was just found empty, so takeFirstValidAd inside loadAd returns nothing. A
        // loaded ad goes into the cache instead of being shown, and errors are ignored.
        loadAd(context,slot,false,false, new AdLoadCallback() {
            @Override
            public void onAdError(String msg) {
                // 预加载失败时不做处理
            }

            @Override
            public void onAdLoaded(String slot, AdEntry adEntry,boolean fromCache) {
                cacheAd(slot, adEntry);
            }
        });
    }


    /**
     * A null slot preloads home_ad, conn_ad and res_ad, but not open_ad.
     */
    public void preLoadSlot(String slot){
        if (slot!=null){

            preLoad(App.Companion.getAppContext(), slot);
        }else {

            preLoad(App.Companion.getAppContext(), "home_ad");
            preLoad(App.Companion.getAppContext(), "conn_ad");
            preLoad(App.Companion.getAppContext(), "res_ad");
        }
    }


    /**
     * Reloads the config and re-sorts its resources; the loading flags and the cache are kept as
     * they are.
     */
    public void refreshConfig(){
        adsConfig = AppUtils.getAdsConfig();
        sortResourcesByPriority();
    }


    /**
     * Static entry point used by the loader failure callbacks to continue the waterfall on the
     * given manager.
     */
    public static void retryWaterfallLoad(AdCacheManager adCacheManagerOwner,Context context,String slot, List<AdsConfig.ConfigResource> configResources, AdLoadCallback callback) {
        adCacheManagerOwner.waterfallLoad(context,slot,configResources,callback);
    }
}
