/*
 * Forwards analytics calls from AnalyticsManager to the static methods of StatisticsManager, and
 * registers itself when the class is initialized. initAnalytics runs the base setup and then sets
 * isInit without checking appKey. reportEvent, onResume and onPause all return early until then.
 */
package com.ixdaro.analytics.adapter;

import android.app.Activity;
import android.util.Log;

import com.ixdaro.analytics.AnalyticsManager;
import com.solnevik.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolneVikAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "SolneVik";

    static {
        AnalyticsManager.ins().addAdapter(new SolneVikAdapter());
    }

    @Override
    public String analyticsName() {
        return TAG;
    }

    @Override
    public void initAnalytics(Activity mActivity, String appKey) {
        super.initAnalytics(mActivity, appKey);

        if (isDebug) {
            Log.i("AnalyticsManager", "[" + analyticsName() + "] Init Analytics");
        }

        isInit = true;
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> params) {
        if (!isInit) {
            return;
        }

        if (isDebug) {
            Log.i("AnalyticsManager", "[" + analyticsName() + " - reportEvent] EventId: " + eventId);
        }

        // Every value is sent as its toString text, so {"level": 3} arrives as {"level":"3"}; the
        // whole map is serialized to one JSON string for customEvent.
        JSONObject jo = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jo.put(entry.getKey(), entry.getValue().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsManager.customEvent(eventId, jo.toString());
    }

    @Override
    public void onResume() {
        if (!isInit) {
            return;
        }

        if (isDebug) {
            Log.i("AnalyticsManager", "[" + analyticsName() + " - onResume]");
        }
        StatisticsManager.onResume();
    }

    @Override
    public void onPause() {
        if (!isInit) {
            return;
        }

        if (isDebug) {
            Log.i("AnalyticsManager", "[" + analyticsName() + " - onPause]");
        }
        StatisticsManager.onPause();
    }
}
