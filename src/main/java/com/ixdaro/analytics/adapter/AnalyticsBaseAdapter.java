/*
 * The base of an analytics adapter: the debug flag that AnalyticsManager hands in, the isInit flag
 * that the adapter sets, and the activity and app key that initAnalytics keeps.
 */
package com.ixdaro.analytics.adapter;

import android.app.Activity;

import java.util.HashMap;

public abstract class AnalyticsBaseAdapter {
    public Activity mActivity;
    public String appKey;
    public boolean isDebug;
    public boolean isInit;

    public abstract String analyticsName();

    public void initAnalytics(Activity mActivity, String appKey) {
        this.mActivity = mActivity;
        this.appKey = appKey;
    }

    public abstract void reportEvent(String eventId, HashMap<String, Object> params);

    public abstract void onResume();

    public abstract void onPause();
}
