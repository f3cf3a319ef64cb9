/*
 * Callbacks for an interstitial's load outcome and its show, click and close.
 */
package com.hb.adcore.ad.admanager;

public interface InterstitialCallback {
    void adLoaded();

    void adLoadedFail();

    void adShow();

    void adClick();

    void adClose();
}
