/*
 * Abstract activity base that runs a fixed setup sequence in onCreate. It inflates the subclass
 * binding, sets it as content, injects ARouter parameters and optionally registers with EventBus.
 * It then calls the BaseView hooks, wires the first TitleBar in the layout, applies immersive
 * status bar settings and gives the root a navigation-bar bottom margin. onDestroy undoes this: it
 * unregisters from EventBus, drops queued Handler work and disposes every RxJava subscription
 * collected through accept. Registration, unregistration and event forwarding all key on
 * eventBusEnable, so it must return the same value for the life of the instance.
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
import androidx.viewbinding.ViewBinding;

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

public abstract class BaseActivity <VB extends ViewBinding> extends AppCompatActivity implements BaseView, Consumer<Disposable>,
        OnTitleBarListener {

    protected VB mBinding;
    //UI Handler
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the subscriptions passed to accept; clearing it in onDestroy disposes each one while
     * leaving the container usable.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Cached result of getTitleBar; it stays null while the layout has no TitleBar, so the search
     * is repeated on each call.
     */
    private TitleBar titleBar = null;

    /**
     * Built lazily by getStatusBarConfig and reused afterwards.
     */
    private ImmersionBar immersionBar = null;

    // 获取 ImmersionBar 配置。
    private ImmersionBar createStatusBarConfig() {
        // Status bar icon darkness follows isStatusBarDarkFont, and the navigation bar takes the
        // color_white resource. Auto dark mode is switched on for both bars with alpha 0.2.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(isStatusBarDarkFont());
        int navigationBarColor = ContextCompat.getColor(this, R.color.color_white);
        BarParams barParams = immersionBar.getBarParams();
        barParams.navigationBarColor = navigationBarColor;
        barParams.autoStatusBarDarkModeEnable = true;
        barParams.autoNavigationBarDarkModeEnable = true;
        barParams.autoStatusBarDarkModeAlpha = 0.2f;
        return immersionBar;
    }

    /**
     * 状态栏字体是否为深色
     */
    public boolean isStatusBarDarkFont() {
        // Override to return false to get light status bar icons.
        return true;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // Returning false skips both getStatusBarConfig().init() and the TitleBar top offset in
        // initTitleBar.
        return true;
    }


    // 在布局中递归查找 TitleBar 对象。
    private TitleBar obtainTitleBar(ViewGroup viewGroup) {
        // Depth-first search in child order that returns the first match. For content >
        // [FrameLayout > TitleBar A, TitleBar B], it returns A because the FrameLayout is searched
        // before B is reached.
        if (viewGroup == null) {
            return null;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            } else if (child instanceof ViewGroup) {
                TitleBar titleBarChild = obtainTitleBar((ViewGroup) child);
                if (titleBarChild != null) {
                    return titleBarChild;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getViewBinding must return an inflated binding. Its root becomes the content view, which
        // getTitleBar and handleWindowInsets depend on later.
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        // Injection runs after setContentView and before the hooks, so routed extras are already
        // in fields when initParam and initView run.
        ARouter.getInstance().inject(this);
        if (eventBusEnable()){
            EventBus.getDefault().register(this);
        }
        // Hook order matters. initParam runs before initView, which lets BaseMVVMActivity create
        // its view model before views are bound. initTitleBar needs the content view to be set
        // already.
        initCommonView();
        initParam();
        initTitleBar();
        handleWindowInsets();
        initView();
        initData();
        initListener();
        //友盟统计
        MobclickAgent.onPageStart(getLocalClassName());
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy. This matches the onCreate registration only if
        // eventBusEnable returns the same value it returned there.
        if (eventBusEnable()){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // A null token removes every pending runnable and message, so delayed posts never run
        // against a destroyed activity.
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
        // mHandler is set at construction, so this branch only runs if a subclass has cleared the
        // field; post has no such check.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void setTitle(String title){
        // Does nothing when the layout contains no TitleBar.
        if (getTitleBar() != null) {
            getTitleBar().getTitleView().setText(title);
        }
    }

    // 获取 ImmersionBar 配置。
    public ImmersionBar getStatusBarConfig() {
        if (immersionBar == null) {
            immersionBar = createStatusBarConfig();
        }
        return immersionBar;
    }

    // 获取 TitleBar 对象
    public TitleBar getTitleBar() {
        // Searches from android.R.id.content, so it finds nothing before setContentView has run.
        if (titleBar==null){
            titleBar = obtainTitleBar(findViewById(android.R.id.content));
        }
        return titleBar;
    }

    // 为页面中的 TitleBar 设置点击监听并初始化沉浸式状态栏
    private void initTitleBar() {
        // The title, left and right views get the TitleBar itself as their click listener. Clicks
        // therefore pass through the TitleBar to this activity, which was set as its
        // OnTitleBarListener.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            titleBar.getTitleView().setOnClickListener(titleBar);
            titleBar.getLeftView().setOnClickListener(titleBar);
            titleBar.getRightView().setOnClickListener(titleBar);
        }
        // 初始化沉浸式
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (titleBar != null) {
                // 设置 titleBar 距离顶部状态栏高度
                ImmersionBar.setTitleBar(this, ImmersionBar.getStatusBarHeight(this), titleBar);
            }
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    @Override
    public void accept(Disposable disposable) throws Throwable {
        mDisposables.add(disposable);
    }

    @Override
    public void onTitleClick(TitleBar titleBar) { }

    @Override
    public void onRightClick(TitleBar titleBar) {}

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The left title button acts as a back press.
        onBackPressed();
    }

    public void startActivity(Class<?> cls, int requestCode) {
        startActivity(cls, requestCode, null);
    }

    /**
     * Goes through startActivityForResult, so the result comes back to onActivityResult. A
     * non-null bundle is copied into the intent extras.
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

    /**
     * Subclasses that return true are registered in onCreate and receive events through postEvent.
     */
    public boolean eventBusEnable() {
        return false;
    }
    public void postEvent(BaseEventBus messageEvent){ }

    public void hideNavigationBarOnly() {
        // Lets content draw behind the system bars and hides only the navigation bar while the
        // status bar stays shown. A swipe reveals the navigation bar temporarily.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller!=null){
            // 隐藏导航栏
            controller.hide(WindowInsetsCompat.Type.navigationBars());
            // 黏性沉浸模式（滑动时临时显示系统栏）
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.show(WindowInsetsCompat.Type.statusBars());
        }
    }
    /**
     * Called once in onCreate, before any hook.
     */
    public abstract VB getViewBinding();

    @Override
    public abstract void initData();

    @Override
    public abstract void initView();

    /**
     * Static bridge used by the listener in handleWindowInsets; it forwards to the given
     * activity's private applyWindowInsets.
     */
    public static WindowInsetsCompat onWindowInsetsApplied(BaseActivity activity, View view, WindowInsetsCompat insets) {
        return activity.applyWindowInsets(view, insets);
    }

    // 根据导航栏高度调整根布局的底部外边距
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the navigation-bar bottom inset is applied: a 48 px navigation bar gives the root
        // bottomMargin 48. The cast requires the root's layout params to be MarginLayoutParams.
        // Returning CONSUMED stops the insets from reaching child views.
        int statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        int navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

        // 动态调整底部 Margin
        View root = mBinding.getRoot();
        if (root != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            params.bottomMargin = navBottom;
            root.setLayoutParams(params);
        }
        return WindowInsetsCompat.CONSUMED;
    }

    private void handleWindowInsets() {
        // Every inset change reruns applyWindowInsets, which overwrites the previous margin.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(),(view, insets) ->
                onWindowInsetsApplied(BaseActivity.this, view, insets));
    }
}
