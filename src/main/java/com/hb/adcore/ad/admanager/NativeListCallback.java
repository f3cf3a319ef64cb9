/*
 * Receives a loaded batch of native express ads, or a failure.
 */
package com.hb.adcore.ad.admanager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public interface NativeListCallback {
    void adLoaded(List<TTNativeExpressAd> ads);

    void adLoadedFail();
}
