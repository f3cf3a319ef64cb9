/*
 * Battery level in percent from BatteryManager; 0 is also returned when the service is missing.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.os.BatteryManager;

public class PhoneInfoUtil {

    public static int getBatteryPercentage(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
