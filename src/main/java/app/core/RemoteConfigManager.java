/*
 * Wraps the Firebase Remote Config singleton. The constructor applies a one-minute minimum fetch
 * interval and defaults from an XML resource. Readers return the active value of a key, and
 * fetchRemoteConfig activates fresh values and then asks the ad cache to refresh its config.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hellovpn.unlimitedspeed.R;

import app.ads.AdCacheManager;

/**
 * Firebase 远程配置管理器，负责从 Firebase 获取配置值和广告配置。
 */
public class RemoteConfigManager {

    public static RemoteConfigManager instance;
    public String cachedVpnName;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(
            new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build()
        );
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /**
     * 获取 RemoteConfigManager 单例实例。
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * 获取 Firebase 远程配置中的广告配置 JSON。
     */
    public String getAdConfig() {
        return remoteConfig.getString("hello_ad");
    }

    /**
     * 获取 Firebase 远程配置中 "hello_vpn" 的值，首次读取后缓存。
     */
    public String getHelloVpn() {
        if (cachedVpnName == null) {
            // The value is cached on the first read, so a value activated later is not seen while
            // this instance lives.
            cachedVpnName = remoteConfig.getString("hello_vpn");
        }
        return cachedVpnName;
    }

    /**
     * 从 Firebase 获取并激活远程配置，完成后刷新广告配置。
     */
    public void fetchRemoteConfig() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Runs when the fetch completes, whether it succeeded or failed, so the ad cache
                // refreshes from defaults or earlier values if fetching fails.
                AdCacheManager.getInstance().refreshConfig();
            }
        });
    }
}
