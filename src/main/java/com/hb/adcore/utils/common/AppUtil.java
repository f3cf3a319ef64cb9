/*
 * Reads the channel string through VasDolly's ChannelReaderUtil and splits it in two. The main
 * channel is the first two characters parsed as a number; the sub-channel is everything after
 * them. Each value is cached in its static field after the first successful read.
 */
package com.hb.adcore.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.hb.adcore.utils.AdCoreLogUtil;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

/**
 * 应用信息工具类
 */
public class AppUtil {

    //包渠道号
    public static String channelMc = "";
    //包子渠道号
    public static String channelMcSub = "";

    /**
     * For channel 05abc, the prefix 05 parses to 5 and the method returns "5". A channel that is
     * missing or shorter than two characters returns "0" without caching, so the next call reads
     * again. A non-numeric prefix makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    public static String getChannelMc(Context context) {
        if (!TextUtils.isEmpty(channelMc)) {
            AdCoreLogUtil.e("AdCore","getChannelMc-01-------->" + channelMc);
            return channelMc;
        }

        String channel = ChannelReaderUtil.getChannel(context);

        if (TextUtils.isEmpty(channel) || channel.length() < 2) {
            return "0";
        }
        String channelPrefix = channel.substring(0, 2);
        if (TextUtils.isEmpty(channelPrefix)) {
            return "0";
        }
        channelMc = "" + Integer.parseInt(channelPrefix);
        AdCoreLogUtil.e("AdCore","getChannelMc-02-------->" + channelMc);

        return channelMc;
    }

    /**
     * For 05abc the sub-channel is abc. A channel of exactly two characters yields an empty
     * string, which the empty check treats as unset, so it is read again next time.
     */
    public static String getChannelMcSub(Context context) {
        if (!TextUtils.isEmpty(channelMcSub)) {
            AdCoreLogUtil.e("AdCore","getChannelMcSub-01-------->" + channelMcSub);
            return channelMcSub;
        }


        String channel = ChannelReaderUtil.getChannel(context);
        if (TextUtils.isEmpty(channel) || channel.length() < 2) {
            return "0";
        }

        channelMcSub = channel.substring(2);
        AdCoreLogUtil.e("AdCore","getChannelMcSub-02-------->" + channelMcSub);
        return channelMcSub;
    }
}
