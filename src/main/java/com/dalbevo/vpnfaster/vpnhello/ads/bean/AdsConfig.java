/*
 * Gson model of the ad configuration: a show limit, a click limit and, under the "helload" key, a
 * list of ad sources for each position. ConfigList maps a position key from AdPosition to the
 * matching list. Each ConfigResource holds one source's platform, priority, format, id and cache
 * value. AdEntry keeps a ConfigResource next to the ad object it caches.
 */
package com.dalbevo.vpnfaster.vpnhello.ads.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsConfig {

    @SerializedName("show_l")
    private int upperShowTimes;
    @SerializedName("click_l")
    private int upperClickTimes;
    /**
     * Gson leaves any field whose key is absent at its default, so the two limits become 0 and
     * configList becomes null.
     */
    @SerializedName("helload")
    private ConfigList configList;

    public ConfigList getConfigList() {
        return configList;
    }

    public int getUpperClickTimes() {
        return upperClickTimes;
    }

    public int getUpperShowTimes() {
        return upperShowTimes;
    }

    @Override
    public String toString() {
        return "AdsConfig{" +
                "upperShowTimes=" + upperShowTimes +
                ", upperClickTimes=" + upperClickTimes +
                ", configList=" + configList +
                '}';
    }

    /**
     * Each list comes from its own JSON key and stays null when that key is missing.
     */
    public class ConfigList{
        @SerializedName("open_hello")
        private List<ConfigResource> openResources;
        @SerializedName("con_hello")
        private List<ConfigResource> conResources;
        @SerializedName("hom_hello")
        private List<ConfigResource> homResources;
        @SerializedName("res_hello")
        private List<ConfigResource> resResources;


        /**
         * Compares position with ==, so only the AdPosition constants themselves, or the same
         * String references, select the first three lists. Any other value, including null, falls
         * through to resResources. For example, passing AdPosition.homeAd returns homResources.
         */
        public List<ConfigResource> getResources(String position) {
            if(position == AdPosition.openAd){
                return openResources;
            }else if(position == AdPosition.connAd){
                return conResources;
            }else if(position == AdPosition.homeAd){
                return homResources;
            }else{
                return resResources;
            }
        }
    }

    /**
     * One entry in a position's list. The JSON keys differ from the field names, so renaming a
     * field is safe but renaming a SerializedName value breaks parsing.
     */
    public class ConfigResource{
        @SerializedName("source")
        private String source; //平台
        @SerializedName("pri")
        private int priority;        // 优先级
        @SerializedName("format")
        private String format;       // 格式
        @SerializedName("id")
        private String id;           // id
        /**
         * Read straight from the "cache" key, and 0 when that key is absent.
         */
        @SerializedName("cache")
        private long cache;          // 缓存时间

        public long getCache() {
            return cache;
        }

        public String getFormat() {
            return format;
        }

        public String getId() {
            return id;
        }

        public int getPriority() {
            return priority;
        }

        public String getSource() {
            return source;
        }

        @Override
        public String toString() {
            return "ConfigResource{" +
                    "source='" + source + '\'' +
                    ", priority=" + priority +
                    ", format='" + format + '\'' +
                    ", id='" + id + '\'' +
                    ", cache=" + cache +
                    '}';
        }
    }
}
