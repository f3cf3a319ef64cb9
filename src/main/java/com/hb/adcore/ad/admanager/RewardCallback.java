/*
 * Reward ad events: load outcome, show, click, close and the granted reward.
 */
package com.hb.adcore.ad.admanager;

public interface RewardCallback {
    void adLoaded();

    void adLoadedFail();

    void adShow();

    void adClick();

    void adClose();

    void adReward();
}
