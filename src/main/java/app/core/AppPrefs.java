/*
 * Keeps app preferences in one multi-process MMKV store, reached through a lazily created
 * singleton: the last chosen InsideCity, the last connection time, daily ad show and click
 * counters, and the time the counters were last cleared. Callers run resetDailyCountersIfNeeded
 * before reading or incrementing the counters, so counts from an earlier day are dropped. The
 * reset and the increments work on the same keys.
 */
package app.core;

import android.text.format.DateUtils;

import com.dalbevo.vpnfaster.vpnhello.bean.InsideCity;
import com.tencent.mmkv.MMKV;

/**
 * Java 包装类，通过 MMKV 封装应用级偏好设置。
 * 管理上次使用的服务、连接时间、广告展示次数和清理时间。
 */
public class AppPrefs {

    public static AppPrefs instance;

    /**
     * Opened in multi-process mode so that other processes of the app opening the same ID see the
     * same values.
     */
    public MMKV store;
    public String lastServiceKey;
    public String lastConnTimeKey;
    public String adsUpperShowTimeKey;
    public String adsUpperClickTimeKey;
    public String lastCleanTimeKey;

    public AppPrefs() {
        store = MMKV.mmkvWithID("myDate", MMKV.MULTI_PROCESS_MODE);
        lastServiceKey = "last_service";
        lastConnTimeKey = "last_conn_time";
        adsUpperShowTimeKey = "ads_upper_show_time";
        adsUpperClickTimeKey = "ads_upper_click_time";
        lastCleanTimeKey = "last_clean_time";
    }

    /**
     * 获取单例实例。
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /**
     * 如果上次清理不在同一天，则重置每日计数器。
     */
    public void resetDailyCountersIfNeeded() {
        // Integer division by one day in milliseconds gives whole UTC days since the epoch. For
        // example, 23:59 and 00:01 UTC fall on different days, so the counters reset even though
        // only two minutes have passed.
        long last = getLastCleanTime() / DateUtils.DAY_IN_MILLIS;
        long now = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        // On the very first call no clean time is stored yet, so the read gives day 0, which
        // differs from today and forces a reset.
        if (last != now) {
            store.removeValueForKey(adsUpperClickTimeKey);
            store.removeValueForKey(adsUpperShowTimeKey);
            // Storing the current time here makes later calls on the same UTC day skip the reset.
            saveLastCleanTime();
        }
    }

    /**
     * 获取当前广告点击次数。
     */
    public int getAdsClickCount() {
        return store.decodeInt(adsUpperClickTimeKey);
    }

    /**
     * 获取当前广告展示次数。
     */
    public int getAdsShowCount() {
        return store.decodeInt(adsUpperShowTimeKey);
    }

    public final Long getLastCleanTime() {
        return store.decodeLong(lastCleanTimeKey, 0L);
    }

    /**
     * 获取上次连接时间戳。
     */
    public Long getLastConnTime() {
        return store.decodeLong(lastConnTimeKey);
    }

    /**
     * 获取上次选中的服务/地址。
     */
    public InsideCity getLastService() {
        return store.decodeParcelable(lastServiceKey, InsideCity.class);
    }

    /**
     * 递增广告点击计数。
     */
    public void incrementAdsClickCount() {
        // A missing key, as right after a reset, decodes as 0, so the first increment stores 1.
        int current = store.decodeInt(adsUpperClickTimeKey);
        store.encode(adsUpperClickTimeKey, current + 1);
    }

    /**
     * 递增广告展示计数。
     */
    public void incrementAdsShowCount() {
        int current = store.decodeInt(adsUpperShowTimeKey);
        store.encode(adsUpperShowTimeKey, current + 1);
    }

    public final void saveLastCleanTime() {
        store.encode(lastCleanTimeKey, System.currentTimeMillis());
    }

    /**
     * 保存最后连接时间。
     */
    public void setLastConnTime(Long time) {
        store.encode(lastConnTimeKey, time);
    }

    /**
     * 保存上次选中的服务/地址。
     */
    public void setLastService(InsideCity city) {
        store.encode(lastServiceKey, city);
    }
}
