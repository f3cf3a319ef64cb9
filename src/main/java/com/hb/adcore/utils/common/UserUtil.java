package com.hb.adcore.utils.common;

import android.content.Context;
import android.os.SystemClock;

import com.hb.adcore.utils.AdCoreMmkvUtil;

import java.util.UUID;

public class UserUtil {

    /** An id made on the first call and kept, so it stays the same for this install. */
    public static String getDeviceId(Context context) {
        String id = AdCoreMmkvUtil.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            AdCoreMmkvUtil.setString("device_id", id);
        }
        return id;
    }

    /** The time the phone was switched on, in seconds; the same for every start until a reboot. */
    public static String getPhoneOpenTimeID() {
        return String.valueOf((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
    }
}
