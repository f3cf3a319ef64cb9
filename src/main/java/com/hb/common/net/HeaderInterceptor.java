/*
 * Sets Accept to application/json on each request, replacing any Accept header already present.
 */
package com.hb.common.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Marks every request as JSON. */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .build());
    }
}
