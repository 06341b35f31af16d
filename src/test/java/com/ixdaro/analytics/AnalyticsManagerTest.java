/*
 * Checks what AnalyticsManager's calls make reach StatisticsManager by reading back the messages
 * logged under its tag. setUp inits the shared manager with one app key before each test, so the
 * same registered adapter receives every call. The last test builds its own adapter to check that
 * nothing is sent without init.
 */
package com.ixdaro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixdaro.analytics.adapter.SolneVikAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private final HashMap<String, Object> params = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsManager.ins().init(activity, new JSONObject("{\"SolneVik\": \"key\"}"), true);
        params.put("level", 3);
        params.put("mode", "hard");
    }

    @Test
    public void reportEventSendsTheValuesAsTextInOneJsonString() throws Exception {
        AnalyticsManager.ins().reportEvent("level_end", params);

        List<String> sent = sent();
        assertEquals(1, sent.size());
        // StatisticsManager logs customEvent, the event id and the value, separated by spaces.
        String prefix = "customEvent level_end ";
        assertTrue(sent.get(0).startsWith(prefix));
        // The rest of the message is the value, which must parse as one JSON object.
        JSONObject value = new JSONObject(sent.get(0).substring(prefix.length()));
        assertEquals(2, value.length());
        // The integer 3 arrives as the string "3".
        assertEquals("3", value.get("level"));
        assertEquals("hard", value.get("mode"));
    }

    @Test
    public void resumeAndPauseReachStatisticsManagerOncePerCall() {
        AnalyticsManager.ins().onResume();
        AnalyticsManager.ins().onPause();

        assertEquals(Arrays.asList("onResume", "onPause"), sent());
    }

    @Test
    public void nothingIsSentBeforeInit() {
        SolneVikAdapter adapter = new SolneVikAdapter();
        // This adapter never got initAnalytics, so the test expects each call to send nothing.
        adapter.reportEvent("level_end", params);
        adapter.onResume();
        adapter.onPause();

        assertTrue(sent().isEmpty());
    }

    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        // Keeps only messages under the StatisticsManager tag, skipping other log output such as
        // AnalyticsManager's warnings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsManager")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
