/*
 * Static lookup tables map server addresses by index and flag images by location or country label.
 * populate must run before the lookups return anything useful.
 */
package app.core;

import com.hellovpn.unlimitedspeed.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 静态注册表，维护服务器地址和位置标签到国旗资源的映射。
 */
public class ServerRegistry {

    public static Map<Integer, String> serverAddresses = new HashMap<>();
    public static Map<String, Integer> locationFlags = new HashMap<>();

    /**
     * 根据位置名称返回对应的国旗资源 ID。
     */
    public static int getFlagResource(String name) {
        // A null name gets the smart flag without consulting the map; so does a name not in it.
        if (name == null) return R.mipmap.ic_smart;
        return locationFlags.getOrDefault(name, R.mipmap.ic_smart);
    }

    /**
     * 根据索引获取服务器地址。
     */
    public static String getServerAddress(int key) {
        // Returns null for an index that populate did not add, or before populate runs.
        return serverAddresses.get(key);
    }

    /**
     * Calling this again just overwrites the same entries. City names and country codes share one
     * map, so one flag can sit under several labels.
     */
    public static void populate() {
        // 服务器地址
        serverAddresses.put(0, "203.0.113.1");
        serverAddresses.put(1, "203.0.113.2");
        serverAddresses.put(2, "203.0.113.3");

        // 位置到国旗的映射
        locationFlags.put("Frankfurt", R.mipmap.ic_gm);
        locationFlags.put("London", R.mipmap.ic_uk);
        locationFlags.put("New York", R.mipmap.ic_us);
        locationFlags.put("Smart", R.mipmap.ic_smart);

        // 国家到国旗的映射
        locationFlags.put("GE", R.mipmap.ic_gm);
        locationFlags.put("UK", R.mipmap.ic_uk);
        locationFlags.put("US", R.mipmap.ic_us);
    }
}
