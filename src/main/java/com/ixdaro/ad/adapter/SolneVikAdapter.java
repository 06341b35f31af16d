/*
 * Plugs one ad network into the shared AdManager by turning its calls into calls on the
 * GameChannelManager singleton, and turning that SDK's listener events back into
 * AdManager.AdCallBack events. Banner, interstitial and rewarded video each keep ready/loading
 * flags and a stored callback inherited from AdBaseAdapter. The SDK listeners flip the flags and
 * fire the stored callback, which is cleared once onFinish is sent. Nothing works before initAd
 * has set isInit, and the interstitial and reward listeners are installed only by their load
 * methods, so a load must come before the matching show for its events to reach the callback.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixdaro.ad.AdManager;
import com.solnevik.cn.core.GameChannelManager;
import com.solnevik.pangle.callback.BannerAdListener;
import com.solnevik.pangle.callback.InterstitialAdListener;
import com.solnevik.pangle.callback.RewardedAdListener;

import org.json.JSONObject;

public class SolneVikAdapter extends AdBaseAdapter {
    private static final String TAG = "SolneVik";

    static {
        // Runs once when the class is initialized and registers a single instance with AdManager;
        // this class has no other registration path.
        AdManager.ins().addAdapter(new SolneVikAdapter());
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public boolean isOut() {
        return true;
    }

    @Override
    public void initAd(Activity mActivity) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] Init Ad - " + mConfigValue.toString());
        }

        // A null or empty appId leaves isInit false, which makes every load method and
        // isVideoReady return early, so the adapter stays silent.
        if (TextUtils.isEmpty(mConfigValue.appId)) {
            return;
        }

        isInit = true;
    }

    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] showBanner");
        }

        isTryShowBanner = true;
        // Kept so hideBanner can send onFinish later; each call overwrites the previous callback
        // without notifying it, and isTryShowBanner, set above, is cleared only by hideBanner.
        this.adBannerCallBack = adBannerCallBack;

        GameChannelManager.getSingleton(mActivity).showBanner(false);
        // The listener is set on the shared singleton, so each showBanner call replaces the one
        // from the previous call; load and failure only update flags, and only clicks reach the
        // callback.
        GameChannelManager.getSingleton(mActivity).setBannerAdListener(new BannerAdListener() {
            @Override
            public void onBannerLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onBannerLoaded");
                }

                isBannerReady = true;
                isBannerLoading = false;
            }

            @Override
            public void onBannerFailed(String error) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onBannerFailed :" + error);
                }

                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onBannerClicked() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - BannerAd] onBannerClicked");
                }
                if (SolneVikAdapter.this.adBannerCallBack != null) {
                    SolneVikAdapter.this.adBannerCallBack.onClick(new JSONObject());
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] hideBanner");
        }

        isTryShowBanner = false;

        // onFinish is sent once and the callback is cleared, so a second hideBanner without a new
        // showBanner fires nothing.
        if (adBannerCallBack != null) {
            adBannerCallBack.onFinish(new JSONObject());
            adBannerCallBack = null;
        }

        GameChannelManager.getSingleton(mActivity).hideBanner();
    }

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] showInter");
        }

        this.adInterCallBack = adInterCallBack;

        // When nothing is cached, the call starts a load instead of showing; the callback is not
        // told, and it stays stored until a later dismissal fires onFinish on it.
        if (GameChannelManager.getSingleton(mActivity).hasInterstitial()) {
            GameChannelManager.getSingleton(mActivity).showInterstitial();
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (!isInit) {
            return false;
        }

        // The field is refreshed from the SDK on every query instead of being taken from the load
        // callbacks, and it then decides whether to start a load.
        isVideoReady = GameChannelManager.getSingleton(mActivity).hasRewardVideo();

        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] isVideoReady:" + isVideoReady);
        }

        // Example: not cached and not loading, so loadRewardAds sets isVideoLoading; repeated
        // polls then skip reloading until a load callback clears it.
        if (!isVideoReady && !isVideoLoading) {
            loadRewardAds();
        }

        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] showVideo");
        }

        this.adVideoCallBack = adVideoCallBack;

        if (GameChannelManager.getSingleton(mActivity).hasRewardVideo()) {
            // Reset before showing so a completion flag left from the previous video cannot mark
            // this one as finished.
            isVideoPlayFinish = false;

            GameChannelManager.getSingleton(mActivity).showRewardedVideoAd();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void loadBannerAds() {
        if (!isInit || isBannerLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadBannerAds");
        }

        // No SDK request is made here; the banner is marked ready at once, and the only SDK banner
        // calls are in showBanner and hideBanner.
        isBannerReady = true;
        isBannerLoading = false;
    }

    @Override
    public void loadInterAds() {
        // isRemoveAds blocks banner and interstitial loads; loadRewardAds has no such check, so
        // rewarded video still loads after ads are removed.
        if (!isInit || isInterLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadInterAds");
        }

        // Loading is set before the SDK call so a second loadInterAds during the request returns
        // at the guard; either load callback clears it.
        isInterLoading = true;
        isInterReady = false;

        GameChannelManager.getSingleton(mActivity).loadInterstitial();
        GameChannelManager.getSingleton(mActivity).setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onInterstitialLoaded");
                }

                isInterReady = true;
                isInterLoading = false;
            }

            @Override
            public void onInterstitialFailed(String error) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onInterstitialFailed :" + error);
                }

                isInterReady = false;
                isInterLoading = false;
            }

            @Override
            public void onInterstitialShown() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onInterstitialShown");
                }

                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onInterstitialClicked() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onInterstitialClicked");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onInterstitialDismissed() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - InterAd] onInterstitialDismissed");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    // Cleared after onFinish so a later dismissal without a new showInter does not
                    // notify the old caller again.
                    adInterCallBack = null;
                }
            }
        });
    }

    @Override
    public void loadRewardAds() {
        if (!isInit || isVideoLoading) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] loadRewardAds");
        }

        isVideoReady = false;
        isVideoLoading = true;

        GameChannelManager.getSingleton(mActivity).loadRewardedVideoAd();
        // Each load installs a new listener on the singleton, replacing the one from the previous
        // load.
        GameChannelManager.getSingleton(mActivity).setRewardedAdListener(new RewardedAdListener() {
            @Override
            public void onRewardedVideoLoadSuccess() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRewardedVideoLoadSuccess");
                }

                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onRewardedVideoLoadFailure(String error) {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRewardedVideoLoadFailure :" + error);
                }

                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onRewardedVideoClicked() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRewardedVideoClicked");
                }

                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRewardedVideoClosed");
                }

                if (adVideoCallBack != null) {
                    JSONObject result = new JSONObject();
                    try {
                        // Status reports whether onRewardedVideoCompleted fired since the last
                        // start: started sets false and completed sets true, so start, complete,
                        // close gives true, while start, close gives false.
                        result.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(result);
                    adVideoCallBack = null;
                }

                // Reloads after every close, even with no callback stored, so the next video can
                // be ready; isVideoLoading is already false after the earlier load success, so the
                // guard lets this call through.
                loadRewardAds();
            }

            @Override
            public void onRewardedVideoCompleted() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRewardedVideoCompleted");
                }

                isVideoPlayFinish = true;
            }

            @Override
            public void onRewardedVideoStarted() {
                if (isDebug) {
                    Log.i("AdManager", "[" + adName() + " - VideoAd] onRewardedVideoStarted");
                }

                isVideoPlayFinish = false;

                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
            }
        });
    }
}
