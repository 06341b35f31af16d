/*
 * Drives AdManager through SolneVikAdapter and GameChannelManager under Robolectric, checking the
 * adapter's flags and the callback events each show produces. AdManager and GameChannelManager are
 * singletons, so one adapter and its state carry over from test to test. setUp inits again with
 * CONFIG and runs the main looper, and tearDown lets pending loads answer and clears the
 * remove-ads flag. Loads and most callbacks arrive as tasks posted to the main looper, so each
 * step that waits for an answer calls idle. Network loss is faked through the shadowed
 * ConnectivityManager.
 */
package com.ixdaro.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.SolneVikAdapter;
import com.solnevik.cn.core.GameChannelManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String CONFIG = "{\"SolneVik\": {\"appId\": \"5001\"}}";

    /**
     * Each callback made by record appends a line here; JUnit builds a new test instance per test,
     * so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdBaseAdapter adapter;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.ins().init(activity, new JSONObject(CONFIG), true);
        // Index 0 is the only adapter, as the first test asserts.
        adapter = AdManager.ins().adapters.get(0);
        // Lets the loads that init posted answer, so each test starts with an interstitial and a
        // video cached.
        idle();
    }

    @After
    public void tearDown() {
        // The adapter outlives the test: let pending loads answer and give ads back.
        idle();
        // removeAdsStopsBannerAndInterstitialLoadsButNotVideo sets this and init never clears it,
        // so later tests would otherwise get no banner or interstitial loads.
        adapter.isRemoveAds = false;
    }

    @Test
    public void initRegistersTheNamedAdapterAndStartsItsLoads() throws Exception {
        AdManager.ins().init(activity, new JSONObject(CONFIG), true);

        // A second init must not register the adapter again: its class is already initialized, so
        // Class.forName does not run its static block twice.
        assertEquals(1, AdManager.ins().adapters.size());
        assertTrue(adapter instanceof SolneVikAdapter);
        assertTrue(adapter.isInit);
        assertTrue(adapter.isBannerReady);
        // The loads have been posted but not answered yet, so the interstitial and video are still
        // loading until idle runs.
        assertTrue(adapter.isInterLoading);
        assertTrue(adapter.isVideoLoading);
        idle();
        assertTrue(sdk().hasInterstitial());
        assertTrue(AdManager.ins().isVideoReady());
    }

    @Test
    public void emptyAppIdKeepsTheAdapterSilentAndUnknownNamesAreSkipped() throws Exception {
        // Unknown has no adapter class, so init only logs a warning for it; an empty appId is
        // expected to leave isInit false, and then no load starts.
        AdManager.ins().init(activity, new JSONObject("{\"Unknown\": {}, \"SolneVik\": {\"appId\": \"\"}}"), true);

        assertEquals(1, AdManager.ins().adapters.size());
        assertFalse(adapter.isInit);
        assertFalse(adapter.isInterLoading);
        assertFalse(adapter.isVideoReady());
        assertFalse(adapter.isVideoLoading);
        // With no initialized adapter, AdManager's lookup returns null and isVideoReady answers
        // false.
        assertFalse(AdManager.ins().isVideoReady());
    }

    @Test
    public void bannerShowsReportsClicksAndFinishesOnceWhenHidden() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdManager.ins().showBanner(record(events, "banner"));
        idle();
        // The banner is a button added to the activity's content view.
        assertEquals(1, content.getChildCount());

        click(content, "Banner ad");
        AdManager.ins().hideBanner();
        // The second hide finds no banner; the expected list shows finish reported only once and
        // no start event for a banner.
        AdManager.ins().hideBanner();

        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("banner click", "banner finish {}"), events);
    }

    @Test
    public void interstitialStartsClicksAndFinishes() {
        AdManager.ins().showInter(record(events, "inter"));
        idle();
        // The start event comes from the dialog's show listener, which idle has already run.
        click(dialog(), "Interstitial ad");
        click(dialog(), "Close");

        assertEquals(Arrays.asList("inter start", "inter click", "inter finish {}"), events);
    }

    @Test
    public void interstitialWithNoneCachedLoadsAgainAfterAFailedLoad() {
        // Shows and closes the interstitial cached in setUp, so none is cached when the network
        // goes away.
        AdManager.ins().showInter(record(events, "inter"));
        idle();
        click(dialog(), "Close");
        events.clear();

        // With no active network, the load this show starts fails.
        NetworkInfo network = setNetwork(null);
        AdManager.ins().showInter(record(events, "none"));
        idle();
        assertFalse(sdk().hasInterstitial());

        setNetwork(network);
        // After the failed load, a show with none cached must start a new load, which now
        // succeeds; nothing was shown, so no event is recorded.
        AdManager.ins().showInter(record(events, "none"));
        idle();
        assertTrue(sdk().hasInterstitial());
        assertEquals(0, events.size());
    }

    @Test
    public void videoWatchedToTheEndFinishesWithStatusTrueAndTheNextOneLoads() {
        assertTrue(AdManager.ins().isVideoReady());
        AdManager.ins().showVideo(record(events, "video"));
        idle();
        assertFalse(sdk().hasRewardVideo());
        // Five seconds reaches the 5000 ms reward time, so the completion fires before Close.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(dialog(), "Close");

        assertEquals(Arrays.asList("video start", "video finish {\"Status\":true}"), events);
        // The test expects closing to start the next load, which click's idle lets answer.
        assertTrue(sdk().hasRewardVideo());
    }

    @Test
    public void videoClosedEarlyFinishesWithStatusFalseAndIsVideoReadyLoadsWhenNoneIsCached() {
        // The video cached in setUp still shows without a network, but the reload after it fails.
        NetworkInfo network = setNetwork(null);
        AdManager.ins().showVideo(record(events, "video"));
        idle();
        // Four seconds is short of 5000 ms, and dismissing removes the pending completion, so
        // Status is false.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        click(dialog(), "Close");
        assertEquals(Arrays.asList("video start", "video finish {\"Status\":false}"), events);

        setNetwork(network);
        // With none cached, isVideoReady answers false but starts a load, seen in isVideoLoading,
        // which idle then lets succeed.
        assertFalse(AdManager.ins().isVideoReady());
        assertTrue(adapter.isVideoLoading);
        idle();
        assertTrue(AdManager.ins().isVideoReady());
    }

    @Test
    public void removeAdsStopsBannerAndInterstitialLoadsButNotVideo() throws Exception {
        AdManager.ins().removeAds();
        // Cleared so the assert below shows whether the second init's banner load set it again.
        adapter.isBannerReady = false;
        // init resets isInit but leaves isRemoveAds set.
        AdManager.ins().init(activity, new JSONObject(CONFIG), true);

        assertFalse(adapter.isBannerReady);
        assertFalse(adapter.isInterLoading);
        assertTrue(adapter.isVideoLoading);
    }

    /** Clicks the view that shows the text, then runs what the click posted. */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Android matches the text as a case-insensitive substring; get(0) throws if no view shows
        // it.
        found.get(0).performClick();
        // Runs what the click posted, such as the dialog's dismiss listener.
        idle();
    }

    static View dialog() {
        // The decor view holds both the ad button and Close.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private GameChannelManager sdk() {
        return GameChannelManager.getSingleton(activity);
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo previous = connectivity.getActiveNetworkInfo();
        // null leaves no active network, which GameChannelManager counts as not connected.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return previous;
    }

    /** A callback that writes each event it gets to events. */
    static AdManager.AdCallBack record(List<String> events, String ad) {
        return new AdManager.AdCallBack() {
            @Override
            public void onStart(JSONObject result) {
                events.add(ad + " start");
            }

            @Override
            public void onClick(JSONObject result) {
                events.add(ad + " click");
            }

            @Override
            public void onFinish(JSONObject result) {
                // JSONObject's text form gives {} for an empty result.
                events.add(ad + " finish " + result);
            }
        };
    }
}
