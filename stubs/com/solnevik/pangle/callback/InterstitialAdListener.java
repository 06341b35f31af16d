/*
 * Stand-in for the SolneVik ad SDK's interstitial listener (no registry serves the SDK): the events
 * that GameChannelManager in stubs/ sends for an interstitial.
 */
package com.solnevik.pangle.callback;

public interface InterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(String error);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();
}
