/*
 * Stand-in for UMeng analytics (com.umeng.umsdk:common is served, but its classes fail bytecode
 * verification under Robolectric's instrumentation). Only the members the app calls: page views
 * are counted locally and go nowhere.
 */
package com.umeng.analytics;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {

    private static final Map<String, Integer> PAGE_STARTS = new HashMap<>();

    private MobclickAgent() {
    }

    public static synchronized void onPageStart(String pageName) {
        PAGE_STARTS.merge(pageName, 1, Integer::sum);
    }
}
