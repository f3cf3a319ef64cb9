/*
 * Activity base with the same binding, EventBus, Handler, RxJava and navigation helpers as
 * BaseActivity, but without router injection, title bar handling or inset margins. onCreate makes
 * the status bar transparent with content laid out under it and dark icons, then inflates the
 * binding and calls the BaseView hooks in a fixed order. The static helpers recolor the status bar
 * from a color resource id. Each call replaces the whole system UI visibility value, so the
 * layout-fullscreen flag set in onCreate is dropped too.
 */
package com.hb.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.hb.common.event.BaseEventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNoRouterActivity <VB extends ViewBinding> extends AppCompatActivity implements BaseView, Consumer<Disposable> {

    protected VB mBinding;
    //UI Handler
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * statusColor is a color resource id, not a color value. Afterwards only LAYOUT_STABLE remains
     * set, so content is no longer laid out under the status bar.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
        window.setStatusBarColor(activity.getResources().getColor(statusColor));//设置状态栏颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//状态栏图标为默认的亮色
    }

    /**
     * flag true leaves only LAYOUT_STABLE (light icons). flag false leaves only LIGHT_STATUS_BAR
     * (dark icons). Either way the earlier visibility flags, LAYOUT_FULLSCREEN included, are
     * replaced.
     */
    public static void setStatusBarColorW(Activity activity, int statusColor, boolean flag) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
        window.setStatusBarColor(activity.getResources().getColor(statusColor));//设置状态栏颜色
        if (flag) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//状态栏图标为默认的亮色
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏图标为暗色
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE places content under the status bar, which is made
        // transparent below. LIGHT_STATUS_BAR turns its icons dark.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The hooks run right after the content view is set: initParam before initView, then
        // initData and initListener.
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        if (eventBusEnable()){
            EventBus.getDefault().register(this);
        }
        initCommonView();
        initParam();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so eventBusEnable must not change its answer in
        // between.
        if (eventBusEnable()){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Removes every pending Handler message and disposes each subscription added through
        // accept.
        mHandler.removeCallbacksAndMessages(null);
        mDisposables.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBus messageEvent){
        if (eventBusEnable()) {
            postEvent(messageEvent);
        }
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    @Override
    public void accept(Disposable disposable) throws Throwable {
        // Passing this activity to doOnSubscribe ties each subscription to onDestroy.
        mDisposables.add(disposable);
    }

    public void startActivity(Class<?> cls, int requestCode) {
        startActivity(cls, requestCode, null);
    }

    /**
     * Goes through startActivityForResult. A non-null bundle is copied into the intent extras.
     */
    public void startActivity(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public boolean eventBusEnable() {
        return false;
    }
    public void postEvent(BaseEventBus messageEvent){ }


    public abstract VB getViewBinding();

    @Override
    public abstract void initData();

    @Override
    public abstract void initView();

}
