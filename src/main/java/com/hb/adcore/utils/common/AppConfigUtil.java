package com.hb.adcore.utils.common;

import com.hb.adcore.bean.AppConfigBean;

/**
 * The app's remote switches. Nothing loads them from a server, so every switch is off: no
 * audit mode, red packets, double splash or ad preloading.
 */
public class AppConfigUtil {

    private static final AppConfigBean APP_CONFIG = new AppConfigBean(0, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, 0);

    public static AppConfigBean getAppConfig() {
        return APP_CONFIG;
    }
}
