/*
 * An abstract base activity for splash screens. onCreate locks the screen to portrait and uses the
 * subclass's getView as the content root. It then injects ARouter fields and registers with
 * EventBus if eventBusEnable allows it. After that it wires any TitleBar found in the layout,
 * applies the immersion status bar config and reserves the navigation bar height as a bottom
 * margin. Last, it calls initCommonView, initParam, initView, initData and initListener in that
 * order. A main-looper Handler and a CompositeDisposable, filled through accept, are shared with
 * subclasses, and onDestroy empties both.
 */
package com.hb.common.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.hb.common.R;
import com.hb.common.event.BaseEventBus;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSplashActivity extends AppCompatActivity implements BaseView, Consumer<Disposable>, OnTitleBarListener {
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread; onDestroy removes
     * all pending callbacks and messages.
     */
    protected Handler mHandler;
    /**
     * Filled through accept, so this activity can be handed to RxJava as a Consumer<Disposable>;
     * onDestroy calls clear, which disposes everything held and leaves the container usable.
     */
    protected CompositeDisposable mDisposables;
    /**
     * Cached by getTitleBar only once a TitleBar is found; while none is found it stays null and
     * each call searches the layout again.
     */
    private TitleBar titleBar;
    /**
     * Root view from getView; it becomes the content view and is the target of the insets listener
     * and the bottom margin.
     */
    protected View view;
    private ImmersionBar immersionBar;

    public BaseSplashActivity() {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mDisposables = new CompositeDisposable();
        this.titleBar = null;
        this.immersionBar = null;
    }

    /**
     * Builds the config without applying it: dark status bar text per isStatusBarDarkFont, a white
     * navigation bar and automatic dark mode with alpha 0.2. initTitleBar calls init on it.
     */
    private ImmersionBar createStatusBarConfig() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(isStatusBarDarkFont());
        int color = ContextCompat.getColor(this, R.color.color_white);
        BarParams barParams = bar.getBarParams();
        barParams.navigationBarColor = color;
        barParams.autoStatusBarDarkModeEnable = true;
        barParams.autoNavigationBarDarkModeEnable = true;
        barParams.autoStatusBarDarkModeAlpha = 0.2F;
        return bar;
    }

    /**
     * Must run after onCreate assigns view, or the listener would be set on null; insets are
     * routed through applyWindowInsets to onWindowInsetsApplied.
     */
    private void handleWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            return applyWindowInsets(this, v, insets);
        });
    }

    /**
     * Sets the bar itself as the click handler of its title, left and right views and sets this
     * activity as its OnTitleBarListener.
     */
    private void initTitleBar() {
        TitleBar titleBar = this.getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            titleBar.getTitleView().setOnClickListener(titleBar);
            titleBar.getLeftView().setOnClickListener(titleBar);
            titleBar.getRightView().setOnClickListener(titleBar);
        }

        // The status bar height is passed so the title bar is laid out below the status bar area
        // instead of under it.
        if (this.isStatusBarEnabled()) {
            this.getStatusBarConfig().init();
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, ImmersionBar.getStatusBarHeight(this), titleBar);
            }
        }

    }

    public static WindowInsetsCompat applyWindowInsets(BaseSplashActivity activity, View v, WindowInsetsCompat insets) {
        return activity.onWindowInsetsApplied(v, insets);
    }

    /**
     * Only the navigation bar inset is applied: a 48 px bottom navigation bar gives view a
     * bottomMargin of 48. The cast needs the content container to have given view margin-capable
     * layout params. Returning CONSUMED stops the insets from reaching child views.
     */
    private WindowInsetsCompat onWindowInsetsApplied(View v, WindowInsetsCompat insets) {
        int statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        int navigationBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        int imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        if (view != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            params.bottomMargin = navigationBarBottom;
            view.setLayoutParams(params);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Depth-first search in child index order: a nested group is searched fully before its later
     * siblings, and the first TitleBar found wins.
     */
    private TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        } else {
            for(int i = 0; i < group.getChildCount(); ++i) {
                View view = group.getChildAt(i);
                if (view instanceof TitleBar) {
                    return (TitleBar)view;
                }

                if (view instanceof ViewGroup) {
                    TitleBar titleBar = this.obtainTitleBar((ViewGroup)view);
                    if (titleBar != null) {
                        return titleBar;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Checked at registration, at unregistration and on every event, so an override must return
     * the same value for the whole lifetime to keep register and unregister paired.
     */
    public boolean eventBusEnable() {
        return false;
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public ImmersionBar getStatusBarConfig() {
        if (this.immersionBar == null) {
            this.immersionBar = this.createStatusBarConfig();
        }

        return this.immersionBar;
    }

    /**
     * Searches the android.R.id.content subtree, so it finds nothing before setContentView has
     * run.
     */
    public TitleBar getTitleBar() {
        if (this.titleBar == null) {
            this.titleBar = this.obtainTitleBar(this.findViewById(android.R.id.content));
        }

        return this.titleBar;
    }

    /**
     * Called once, in onCreate before setContentView; the returned view becomes the content root.
     */
    public abstract View getView();

    /**
     * Lets content draw behind the system bars, hides only the navigation bar (a swipe shows it
     * briefly) and keeps the status bar visible.
     */
    public void hideNavigationBarOnly() {
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
        if (controller != null) {
            controller.hide(WindowInsetsCompat.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.show(WindowInsetsCompat.Type.statusBars());
        }

    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * The order matters: view must exist before setContentView, the title bar search needs the
     * content already set, and the insets listener needs view assigned.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.view = this.getView();
        this.setContentView(this.view);
        ARouter.getInstance().inject(this);
        if (this.eventBusEnable()) {
            EventBus.getDefault().register(this);
        }

        this.initCommonView();
        this.initParam();
        this.initTitleBar();
        this.handleWindowInsets();
        this.initView();
        this.initData();
        this.initListener();
        MobclickAgent.onPageStart(this.getLocalClassName());
    }

    /**
     * Removing callbacks keeps delayed runnables from running on a destroyed activity; clearing
     * disposables ends the subscriptions it still holds.
     */
    public void onDestroy() {
        if (this.eventBusEnable()) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
        this.mHandler.removeCallbacksAndMessages(null);
        this.mDisposables.clear();
    }

    public void onLeftClick(TitleBar tb) {
        this.onBackPressed();
    }

    /**
     * Delivered on the main thread and passed to postEvent only while eventBusEnable is true.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(BaseEventBus baseEventBus) {
        if (this.eventBusEnable()) {
            this.postEvent(baseEventBus);
        }

    }

    public void onRightClick(TitleBar tb) {
    }

    public void onTitleClick(TitleBar tb) {
    }

    public void post(Runnable r) {
        this.mHandler.post(r);
    }

    /**
     * Recreates the main-looper handler if a subclass has set the field to null.
     */
    public void postDelayed(Runnable r, long delayMillis) {
        if (this.mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        this.mHandler.postDelayed(r, delayMillis);
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void postEvent(BaseEventBus baseEventBus) {
    }

    /**
     * Does nothing when the layout has no TitleBar.
     */
    public void setTitle(String title) {
        if (this.getTitleBar() != null) {
            this.getTitleBar().getTitleView().setText(title);
        }

    }

    /**
     * The null argument resolves to the Bundle overload, because an int parameter cannot take
     * null.
     */
    public void startActivity(Class<?> cls) {
        this.startActivity(cls, null);
    }

    public void accept(Disposable disposable) throws Throwable {
        this.mDisposables.add(disposable);
    }

    /**
     * Starts the activity for a result, so the reply arrives in onActivityResult with this
     * requestCode.
     */
    public void startActivity(Class<?> cls, int requestCode) {
        this.startActivity(cls, requestCode, null);
    }

    /**
     * Extras are copied only when a bundle is given.
     */
    public void startActivity(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        this.startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        this.startActivity(intent);
    }
}
