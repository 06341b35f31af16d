/*
 * Stand-in for the SolneVik ad SDK's banner listener (no registry serves the SDK): the events that
 * GameChannelManager in stubs/ sends for a banner.
 */
package com.solnevik.pangle.callback;

public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerFailed(String error);

    void onBannerClicked();
}
