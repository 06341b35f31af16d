/*
 * The game's entry for analytics. init loads the adapter class of each name in the config, so that
 * its static block registers it here, then initializes every registered adapter with its app key;
 * events, resume and pause go to every adapter.
 */
package com.ixdaro.analytics;

import android.app.Activity;
import android.util.Log;

import com.ixdaro.analytics.adapter.AnalyticsBaseAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static AnalyticsManager instance;

    private final List<AnalyticsBaseAdapter> adapters = new ArrayList<>();

    public static synchronized AnalyticsManager ins() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void addAdapter(AnalyticsBaseAdapter adapter) {
        adapters.add(adapter);
    }

    /**
     * @param config maps an adapter's name to its app key, e.g. {"SolneVik": "key"}
     */
    public void init(Activity activity, JSONObject config, boolean debug) {
        for (Iterator<String> names = config.keys(); names.hasNext(); ) {
            String name = names.next();
            try {
                Class.forName("com.ixdaro.analytics.adapter." + name + "Adapter");
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "No analytics adapter named " + name);
            }
        }

        for (AnalyticsBaseAdapter adapter : adapters) {
            adapter.isDebug = debug;
            adapter.initAnalytics(activity, config.optString(adapter.analyticsName()));
        }
    }

    public void reportEvent(String eventId, HashMap<String, Object> params) {
        for (AnalyticsBaseAdapter adapter : adapters) {
            adapter.reportEvent(eventId, params);
        }
    }

    public void onResume() {
        for (AnalyticsBaseAdapter adapter : adapters) {
            adapter.onResume();
        }
    }

    public void onPause() {
        for (AnalyticsBaseAdapter adapter : adapters) {
            adapter.onPause();
        }
    }
}
