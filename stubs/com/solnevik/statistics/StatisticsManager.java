/*
 * Stand-in for the SolneVik statistics SDK (no registry serves it): writes each event, resume and
 * pause to the log under the tag StatisticsManager in place of sending them.
 */
package com.solnevik.statistics;

import android.util.Log;

public class StatisticsManager {
    private static final String TAG = "StatisticsManager";

    public static void customEvent(String eventId, String value) {
        Log.i(TAG, "customEvent " + eventId + " " + value);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
