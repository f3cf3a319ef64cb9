/*
 * Observes a response envelope and turns it into two callbacks. Codes 200 and 0 call
 * onSuccessResult with the payload; any other code, or a null envelope, calls onFailError. Errors
 * in the stream are mapped by ExceptionHandle into a code and message for the same onFailError.
 */
package com.hb.common.net;

import com.hb.common.net.exception.ExceptionHandle;
import com.hb.common.utils.CommonLogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class ResultResponseObserver<T> implements Observer<Results<T>> {
    private Disposable disposable;

    public abstract void onFailError(int code, String msg);

    public void onComplete() {
    }

    /**
     * If the mapping or onFailError throws, both throwables are wrapped in a CompositeException
     * and sent to the RxJava global error handler.
     */
    public void onError(Throwable e) {
        CommonLogUtil.e("-main-", "onError请求网络异常");
        e.printStackTrace();

        try {
            ExceptionHandle.ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
            this.onFailError(responseThrowable.code, responseThrowable.message);
        } catch (Throwable th) {
            RxJavaPlugins.onError(new CompositeException(e, th));
        }

    }

    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    public abstract void onSuccessResult(T data);

    /**
     * A code of 401 calls onFailError(401, msg); a null envelope reports code 1.
     */
    public void onNext(Results<T> result) {
        if (result != null) {
            CommonLogUtil.e("-main-", "result===>" + result.getCode());
            if (result.getCode() == 200 || result.getCode() == 0) {
                this.onSuccessResult(result.getData());
            } else {
                this.onFailError(result.getCode(), result.getMsg());
            }
        } else {
            this.onFailError(1, "无效的返回");
        }

    }
}
