/*
 * Splash ad events; SplashActivity opens the main screen on failure or close.
 */
package com.hb.adcore.ad.admanager;

public interface SplashCallback {
    void adLoaded();

    void adLoadedFail();

    void adShow();

    void adClick();

    void adClose();
}
