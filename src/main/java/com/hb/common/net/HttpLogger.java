/*
 * Routes OkHttp logging-interceptor lines to CommonLogUtil at error level.
 */
package com.hb.common.net;

import com.hb.common.utils.CommonLogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        CommonLogUtil.e("HttpLogger", message);
    }
}
