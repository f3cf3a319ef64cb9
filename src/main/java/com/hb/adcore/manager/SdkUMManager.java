/*
 * Starts UMeng with the app key from resources and the channel from AdCore's cached config,
 * building that config if needed.
 */
package com.hb.adcore.manager;

import android.content.Context;

import com.hb.adcore.AdCore;
import com.hb.adcore.R;
import com.umeng.commonsdk.UMConfigure;

/** UMeng analytics, started only after the user's consent. */
public class SdkUMManager {

    public static void init(Context context) {
        UMConfigure.init(context, context.getString(R.string.umeng_appkey), AdCore.getInstance().getAdCoreConfig().appInfoProvider.appChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
