/*
 * Receives a load's outcome: the entry with its slot and cache origin, or an error message.
 */
package app.ads;

import com.dalbevo.vpnfaster.vpnhello.ads.bean.AdEntry;

public abstract class AdLoadCallback {
    public abstract void onAdLoaded(String slot, AdEntry ad,boolean fromCache);
    public abstract void onAdError(String msg);
}
