/*
 * The game's entry for ads. init loads the adapter class of each name in the config, so that its
 * static block registers it here, then hands every registered adapter the activity, its settings
 * and the debug flag, calls initAd and starts its loads. The show calls go to the first adapter
 * that initAd left initialized.
 */
package com.ixdaro.ad;

import android.app.Activity;
import android.util.Log;

import com.ixdaro.ad.adapter.AdBaseAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;

    final List<AdBaseAdapter> adapters = new ArrayList<>();

    public interface AdCallBack {
        void onStart(JSONObject result);

        void onClick(JSONObject result);

        void onFinish(JSONObject result);
    }

    public static synchronized AdManager ins() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void addAdapter(AdBaseAdapter adapter) {
        adapters.add(adapter);
    }

    /**
     * @param config maps an adapter's name to its settings, e.g. {"SolneVik": {"appId": "5001"}}
     */
    public void init(Activity activity, JSONObject config, boolean debug) {
        for (Iterator<String> names = config.keys(); names.hasNext(); ) {
            String name = names.next();
            try {
                Class.forName("com.ixdaro.ad.adapter." + name + "Adapter");
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "No ad adapter named " + name);
            }
        }

        for (AdBaseAdapter adapter : adapters) {
            adapter.mActivity = activity;
            adapter.mConfigValue = new AdBaseAdapter.ConfigValue(config.optJSONObject(adapter.adName()));
            adapter.isDebug = debug;
            // initAd alone decides whether the adapter runs with these settings.
            adapter.isInit = false;
            adapter.initAd(activity);
            adapter.loadBannerAds();
            adapter.loadInterAds();
            adapter.loadRewardAds();
        }
    }

    public void showBanner(AdCallBack callBack) {
        AdBaseAdapter adapter = initialized();
        if (adapter != null) {
            adapter.showBanner(callBack);
        }
    }

    public void hideBanner() {
        AdBaseAdapter adapter = initialized();
        if (adapter != null) {
            adapter.hideBanner();
        }
    }

    public void showInter(AdCallBack callBack) {
        AdBaseAdapter adapter = initialized();
        if (adapter != null) {
            adapter.showInter(callBack);
        }
    }

    public boolean isVideoReady() {
        AdBaseAdapter adapter = initialized();
        return adapter != null && adapter.isVideoReady();
    }

    public void showVideo(AdCallBack callBack) {
        AdBaseAdapter adapter = initialized();
        if (adapter != null) {
            adapter.showVideo(callBack);
        }
    }

    public void removeAds() {
        for (AdBaseAdapter adapter : adapters) {
            adapter.isRemoveAds = true;
        }
    }

    private AdBaseAdapter initialized() {
        for (AdBaseAdapter adapter : adapters) {
            if (adapter.isInit) {
                return adapter;
            }
        }
        return null;
    }
}
