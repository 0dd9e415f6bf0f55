/*
 * String keys for the four ad positions; ConfigList.getResources compares its argument against
 * these constants.
 */
package com.dalbevo.vpnfaster.vpnhello.ads.bean;

public class AdPosition {

    public final static String openAd = "open_ad";

    public final static String connAd = "conn_ad";

    public final static String homeAd = "home_ad";

    public final static String resAd = "res_ad";

}
