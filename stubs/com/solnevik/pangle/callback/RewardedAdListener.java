/*
 * Stand-in for the SolneVik ad SDK's rewarded video listener (no registry serves the SDK): the
 * events that GameChannelManager in stubs/ sends for a rewarded video.
 */
package com.solnevik.pangle.callback;

public interface RewardedAdListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailure(String error);

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
