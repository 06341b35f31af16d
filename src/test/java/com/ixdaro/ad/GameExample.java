/*
 * Plays the game's part, as the host would: inits both managers from a config, reports an event,
 * shows a banner, an interstitial and a rewarded video, and prints each callback it got.
 * Run with: mvn -q test -Dtest=GameExample
 */
package com.ixdaro.ad;

import static android.os.Looper.getMainLooper;
import static com.ixdaro.ad.AdManagerTest.click;
import static com.ixdaro.ad.AdManagerTest.dialog;
import static com.ixdaro.ad.AdManagerTest.idle;
import static com.ixdaro.ad.AdManagerTest.record;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixdaro.analytics.AnalyticsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // Sends log output, including the analytics events logged under StatisticsManager, to
        // standard output.
        ShadowLog.stream = System.out;
        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The analytics config maps an adapter name to its app key string; debug is off here,
        // unlike in the tests.
        AnalyticsManager.ins().init(activity, new JSONObject("{\"SolneVik\": \"key\"}"), false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        AnalyticsManager.ins().reportEvent("level_end", params);

        AdManager.ins().init(activity, new JSONObject("{\"SolneVik\": {\"appId\": \"5001\"}}"), false);
        // Lets the posted loads answer before the first show.
        idle();

        AdManager.ins().showBanner(record(events, "banner"));
        idle();
        // The decor view contains the content view that holds the banner button.
        click(activity.getWindow().getDecorView(), "Banner ad");
        AdManager.ins().hideBanner();

        AdManager.ins().showInter(record(events, "interstitial"));
        idle();
        // Close dismisses the dialog, which ends the interstitial.
        click(dialog(), "Close");

        // Skips the video when none is cached.
        if (AdManager.ins().isVideoReady()) {
            AdManager.ins().showVideo(record(events, "video"));
            idle();
            // Keeps the video up for the full 5000 ms reward time.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            click(dialog(), "Close");
        }
        // Prints one line per callback, after the log output written while playing.
        events.forEach(System.out::println);
    }
}
