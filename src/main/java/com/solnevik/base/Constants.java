/*
 * Holds only public static final values: an endpoint prefix, SDK version strings, test ad ids for
 * two networks, a Unity object name, key names and one int. The String and int values are
 * compile-time constants, so classes that use them copy the values in when compiled and must be
 * rebuilt after a change.
 */
package com.solnevik.base;

public class Constants {
    /**
     * Ends with a query separator, so callers append parameters directly without adding one.
     */
    public static final String GET_URL = "http://api.sample.example/api/remoteconfig/sync?";



    public static final String SDK_VERSION_CODE = "2000";
    public static final String SDK_VERSION = "2.0.0";
    //巨量引擎 id
    public static final String TestByteDanceAppId = "YOUR_BYTEDANCE_APP_ID";
    public static final String TestByteDanceBannerId = "YOUR_BYTEDANCE_BANNER_ID";
    public static final String TestByteDanceInterstitial = "YOUR_BYTEDANCE_INTERSTITIAL_ID";
    public static final String TestByteDanceRewardVideoId = "YOUR_BYTEDANCE_REWARD_VIDEO_ID";
    //腾讯广告id
    public static final String TestTencentAppId = "YOUR_TENCENT_APP_ID";
    public static final String TestTencentBannerId = "YOUR_TENCENT_BANNER_ID";
    public static final String TestTencentInterstitial = "YOUR_TENCENT_INTERSTITIAL_ID";
    public static final String TestTencentRewardVideoId = "YOUR_TENCENT_REWARD_VIDEO_ID";
    public static final String UNITY_OBJECT = "PottingMobile";

    public static final String LastVersion = "LastVersion";
    public static final String ConfigData = "ConfigData";
    public static final String Signature = "Signature";
    public static final String APP_ID_CONFIG = "appId";
    public static final String previous_eventid = "previous_eventid";
    //随机数
    public static final int random = 30;
}
