/*
 * Stand-in for the SolneVik ad SDK's GameChannelManager, an ad service that no registry serves:
 * only the members the ad adapter calls. A load answers through the listener set at that time, on
 * the main thread after the call returns: it fails when the device has no connected network, else
 * the ad is cached until shown. Ads are plain views: the banner a button on the activity, an
 * interstitial or a rewarded video a dialog whose button is the ad and whose Close dismisses it.
 */
package com.solnevik.cn.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solnevik.pangle.callback.BannerAdListener;
import com.solnevik.pangle.callback.InterstitialAdListener;
import com.solnevik.pangle.callback.RewardedAdListener;

public class GameChannelManager {
    private static final String NO_NETWORK = "no connected network";
    /** How long a rewarded video must be on screen before it counts as watched to the end. */
    private static final long REWARD_MILLIS = 5000;

    private static GameChannelManager singleton;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private BannerAdListener bannerAdListener;
    private InterstitialAdListener interstitialAdListener;
    private RewardedAdListener rewardedAdListener;
    private Button banner;
    private boolean interstitialCached;
    private boolean rewardVideoCached;

    public static synchronized GameChannelManager getSingleton(Activity activity) {
        if (singleton == null) {
            singleton = new GameChannelManager();
        }
        singleton.activity = activity;
        return singleton;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialAdListener = listener;
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
        rewardedAdListener = listener;
    }

    public void showBanner(boolean top) {
        hideBanner();
        if (!connected()) {
            handler.post(() -> bannerAdListener.onBannerFailed(NO_NETWORK));
            return;
        }
        banner = new Button(activity);
        banner.setText("Banner ad");
        banner.setOnClickListener(v -> bannerAdListener.onBannerClicked());
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, top ? Gravity.TOP : Gravity.BOTTOM));
        handler.post(() -> bannerAdListener.onBannerLoaded());
    }

    public void hideBanner() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }

    public void loadInterstitial() {
        handler.post(() -> {
            if (connected()) {
                interstitialCached = true;
                interstitialAdListener.onInterstitialLoaded();
            } else {
                interstitialAdListener.onInterstitialFailed(NO_NETWORK);
            }
        });
    }

    public boolean hasInterstitial() {
        return interstitialCached;
    }

    public void showInterstitial() {
        interstitialCached = false;
        InterstitialAdListener listener = interstitialAdListener;
        showDialog("Interstitial ad", listener::onInterstitialShown, listener::onInterstitialClicked,
                listener::onInterstitialDismissed);
    }

    public void loadRewardedVideoAd() {
        handler.post(() -> {
            if (connected()) {
                rewardVideoCached = true;
                rewardedAdListener.onRewardedVideoLoadSuccess();
            } else {
                rewardedAdListener.onRewardedVideoLoadFailure(NO_NETWORK);
            }
        });
    }

    public boolean hasRewardVideo() {
        return rewardVideoCached;
    }

    public void showRewardedVideoAd() {
        rewardVideoCached = false;
        RewardedAdListener listener = rewardedAdListener;
        Runnable completed = listener::onRewardedVideoCompleted;
        showDialog("Rewarded video", () -> {
            listener.onRewardedVideoStarted();
            handler.postDelayed(completed, REWARD_MILLIS);
        }, listener::onRewardedVideoClicked, () -> {
            handler.removeCallbacks(completed);
            listener.onRewardedVideoClosed();
        });
    }

    private void showDialog(String text, Runnable shown, Runnable clicked, Runnable closed) {
        Button ad = new Button(activity);
        ad.setText(text);
        ad.setOnClickListener(v -> clicked.run());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(ad)
                .setNegativeButton("Close", null)
                .setOnDismissListener(d -> closed.run())
                .create();
        dialog.setOnShowListener(d -> shown.run());
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private boolean connected() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
