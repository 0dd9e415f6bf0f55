/*
 * Static helpers for Gson parsing, an installed-package check, parsing the ad config held in
 * remote config, and one lazily created shared thread pool.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdsConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用工具类，提供 JSON 解析、包存在检查、广告配置管理和共享线程池。
 */
public class AppUtils {

    public static ExecutorService executor;

    /**
     * 使用 Gson 将 JSON 字符串反序列化为指定类型。
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * 检查指定包名是否已安装在设备上。
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return false;
        try {
            // MATCH_UNINSTALLED_PACKAGES also finds a package removed with its data kept; only a
            // failed lookup yields false.
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从远程配置获取并解析广告配置。
     */
    public static AdsConfig getAdsConfig() {
        String json = RemoteConfigManager.getInstance().getAdConfig();
        // The JSON is read live from remote config on each call, so a newly activated value shows
        // up here, and Gson parse errors reach the caller.
        return parseJson(json, AdsConfig.class);
    }

    /**
     * 获取共享的固定线程池执行器。
     */
    public static ExecutorService getExecutor() {
        if (executor == null) {
            // Created on the first request with three threads, and every later call shares it.
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }
}
