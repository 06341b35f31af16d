/*
 * The base of an ad adapter: the state that AdManager hands in (activity, settings, debug and
 * remove-ads flags), and the ready and loading flags and stored callbacks that the adapter keeps
 * for banner, interstitial and rewarded video.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;

import com.ixdaro.ad.AdManager;

import org.json.JSONObject;

public abstract class AdBaseAdapter {
    public Activity mActivity;
    public ConfigValue mConfigValue;
    public boolean isDebug;
    public boolean isInit;
    public boolean isRemoveAds;
    public boolean isTryShowBanner;

    public boolean isBannerReady;
    public boolean isBannerLoading;
    public boolean isInterReady;
    public boolean isInterLoading;
    public boolean isVideoReady;
    public boolean isVideoLoading;
    public boolean isVideoPlayFinish;

    public AdManager.AdCallBack adBannerCallBack;
    public AdManager.AdCallBack adInterCallBack;
    public AdManager.AdCallBack adVideoCallBack;

    public abstract String adName();

    public abstract boolean isOut();

    public abstract void initAd(Activity mActivity);

    public abstract void showBanner(AdManager.AdCallBack adBannerCallBack);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack adInterCallBack);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack adVideoCallBack);

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    /** One adapter's settings from the AdManager config; appId is null when none is given. */
    public static class ConfigValue {
        public final String appId;

        public ConfigValue(JSONObject settings) {
            appId = settings == null ? null : settings.optString("appId", null);
        }

        @Override
        public String toString() {
            return "{appId=" + appId + "}";
        }
    }
}
