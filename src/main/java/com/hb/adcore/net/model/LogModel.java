package com.hb.adcore.net.model;

import com.hb.common.net.Results;
import com.hb.common.net.RetrofitManager;
import com.hb.adcore.AdCore;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The log server's two endpoints. Its address is the system property fieldcam.log.url, read at
 * each send; a send without it fails, and the caller keeps the records for later. Requests run on
 * the io scheduler and answer on the main thread.
 */
public class LogModel {

    public static final String URL_PROPERTY = "fieldcam.log.url";

    public interface LogApi {
        @POST("log/ad")
        Observable<Results<String>> sendAdLog(@Body RequestBody body);

        @POST("log/app")
        Observable<Results<String>> sendAppLog(@Body RequestBody body);
    }

    private static LogApi api() {
        String url = System.getProperty(URL_PROPERTY, "");
        if (url.isEmpty()) {
            throw new IllegalStateException("no log server: " + URL_PROPERTY + " is not set");
        }
        return RetrofitManager.getDefault(LogApi.class, url);
    }

    public static Observable<Results<String>> sendAdLog(RequestBody body) {
        return onSchedulers(Observable.defer(() -> api().sendAdLog(body)));
    }

    public static Observable<Results<String>> sendAppLog(RequestBody body) {
        return onSchedulers(Observable.defer(() -> api().sendAppLog(body)));
    }

    private static Observable<Results<String>> onSchedulers(Observable<Results<String>> request) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(AdCore.getInstance().getAdCoreContext())));
    }
}
