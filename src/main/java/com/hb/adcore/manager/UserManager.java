package com.hb.adcore.manager;

import android.content.Context;

import com.hb.adcore.utils.AdCoreMmkvUtil;
import com.hb.adcore.utils.common.AppLogType;

/**
 * The user's records on the log server: the app start ("as") once the SDKs are set up, and the
 * user's first ad price ("em") once ad records have reached the server.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LogManager.sendAppLog(AppLogType.as.getEventName(), "S1", "1", null);
    }

    public void sendNewInfo(Context context, boolean hasAd) {
        if (hasAd) {
            LogManager.sendAppLog(AppLogType.em.getEventName(), "S1", "1", AdCoreMmkvUtil.getString("em", ""));
        }
    }
}
