package com.dalbevo.vpnfaster.vpnhello.ads.bean;

/**
 * One cached ad for a position, with its config and creation time; the age used by isExpired
 * counts from here.
 */
public class AdEntry {
    private long createdTime;
    private long cacheTime;
    private String position;
    private Object ad;
    private AdsConfig.ConfigResource configResource;
    public AdEntry(String position, AdsConfig.ConfigResource configResource) {
        // Default is 50*60 = 3,000 s (50 minutes) until setCacheTime replaces it; isExpired
        // counts in seconds.
        this.cacheTime = 50*60;
        // Age is measured from construction; setAd does not reset it.
        this.createdTime = System.currentTimeMillis();
        this.position = position;
        this.configResource = configResource;
    }

    public Object getAd() {
        return ad;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public AdsConfig.ConfigResource getConfigResource() {
        return configResource;
    }

    public String getPosition() {
        return position;
    }

    public boolean isExpired(){
        // Elapsed time is floored to whole seconds; equal to cacheTime is not yet expired. 2,999
        // ms gives 2.
        long diffTime = System.currentTimeMillis() - createdTime;
        long elapsedSeconds = diffTime / 1000;
        if(elapsedSeconds > cacheTime){
            return true;
        }else{
            return false;
        }
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
