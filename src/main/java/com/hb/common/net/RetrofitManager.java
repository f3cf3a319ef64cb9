/*
 * Builds Retrofit API service instances on one shared setup and caches them. init stores the
 * default base URL. getDefault then looks in a small static cache: slot 1 holds the default-URL
 * manager and slot 2 the latest custom-URL manager. Each manager owns its own OkHttpClient with
 * 120-second timeouts, header and logging interceptors, scalar and Gson converters and an RxJava3
 * call adapter. Static helpers build JSON request bodies and multipart file parts.
 */
package com.hb.common.net;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.GsonBuilder;
import com.hjq.gson.factory.GsonFactory;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager<E> {
    /**
     * Values are in milliseconds: 120000 ms is 120 seconds, used for both the read and the connect
     * timeout.
     */
    public static final int READ_TIME_OUT = 120000;
    public static final int CONNECT_TIME_OUT = 120000;
    /**
     * Keyed by slot: 1 for the default URL, 2 for a custom URL.
     */
    private static final SparseArray<RetrofitManager> sRetrofitManager = new SparseArray(2);
    /**
     * Read when a manager is built, so init must run before the first default getDefault; a cached
     * service keeps the URL it was built with.
     */
    public static String base_url = "";
    public static boolean debug = false;
    public Retrofit retrofit;
    public E apiService;
    public OkHttpClient okHttpClient;

    public static <E> E getDefault(Class<E> apis) {
        return getDefault(apis, null);
    }

    public static void init(String url) {
        base_url = url;
    }

    public static void init(String url, boolean isDebug) {
        base_url = url;
        debug = isDebug;
    }

    /**
     * A non-empty baseUrl always builds a new manager and overwrites slot 2. Without one, slot 1
     * is reused only if it holds the same interface: getDefault(A), then getDefault(B), then
     * getDefault(A) builds three managers.
     */
    public static <E> E getDefault(Class<E> apis, String baseUrl) {
        RetrofitManager retrofitManager;
        if (!TextUtils.isEmpty(baseUrl)) {
            retrofitManager = new RetrofitManager(apis, baseUrl);
            sRetrofitManager.put(2, retrofitManager);
            return (E) retrofitManager.apiService;
        } else {
            retrofitManager = sRetrofitManager.get(1);
            if (retrofitManager != null) {
                if (apis.isInstance(retrofitManager.apiService)) {
                    return (E) retrofitManager.apiService;
                }

                retrofitManager = new RetrofitManager(apis, baseUrl);
                sRetrofitManager.put(1, retrofitManager);
            } else {
                retrofitManager = new RetrofitManager(apis, baseUrl);
                sRetrofitManager.put(1, retrofitManager);
            }

            return (E) retrofitManager.apiService;
        }
    }

    public static String getUrl(String baseUrl) {
        return !TextUtils.isEmpty(baseUrl) ? baseUrl : base_url;
    }

    /**
     * Header interceptor is an application interceptor and logging a network one, and OkHttp runs
     * network interceptors later, so the logged request includes the added headers and full
     * bodies.
     */
    private RetrofitManager(Class<E> apis, String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        this.okHttpClient = (new OkHttpClient.Builder())
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .build();
        // Retrofit tries converters in the order they are added, so scalars handles String and
        // primitive bodies and Gson handles everything else.
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .client(this.okHttpClient)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        this.retrofit =
                builder
                        .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                        .baseUrl(getUrl(baseUrl))
                        .build();
        this.apiService = this.retrofit.create(apis);
    }

    /**
     * Serialized with a Gson that has HTML escaping off, so characters such as < and = stay
     * literal; a null object gives a null body.
     */
    public static <T> RequestBody getRequestBody(T obj) {
        return obj == null ? null : getRequestBody((new GsonBuilder()).disableHtmlEscaping().create().toJson(obj));
    }

    public static RequestBody getRequestBody(String obj) {
        return obj == null ? null : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj);
    }

    public static RequestBody getRequestBody(Map<String, Object> params) {
        return params == null ? null : getRequestBody((new GsonBuilder()).disableHtmlEscaping().create().toJson(params));
    }

    public static MultipartBody.Part getMultipartBody(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        } else {
            File file = new File(uri);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            return MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        }
    }
}
