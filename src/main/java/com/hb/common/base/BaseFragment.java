/*
 * Abstract fragment base that inflates its binding once and keeps the root view across view
 * re-creation, so a recreated view gets the old instance back. Setup hooks run either in
 * onViewCreated or, when enableLazy is true (the default), on the first onResume. Either path runs
 * only for a new view. Every resume after the first calls onRevisible. onDestroy unregisters from
 * EventBus, drops queued Handler work and disposes the collected RxJava subscriptions.
 */
package com.hb.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.hb.common.event.BaseEventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements BaseView, Consumer<Disposable> {

    /**
     * Set in onAttach; startActivity and BaseMVVMFragment's view model factory use it as the
     * context.
     */
    protected Activity mActivity;
    protected VB mBinding;
    protected View mView;
    //UI Handler
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * True when onCreateView found a view kept from an earlier pass; all setup is then skipped.
     */
    protected boolean isReuse;

    /**
     * Set once the BaseView hooks have run, on either the lazy or the eager path.
     */
    protected boolean hasInit;

    /**
     * Cleared at the end of the first onResume. It separates that resume, which may run lazy
     * setup, from later ones, which call onRevisible.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view can still be attached to its old container, and adding a view that already
        // has a parent throws, so the view is detached before it is returned.
        isReuse = mView != null;
        if (isReuse) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mBinding = getViewBinding();
            mView = mBinding.getRoot();
        }
        return mView;
    }

    public boolean eventBusEnable() {
        return false;
    }

    /**
     * When true, setup waits for the first onResume, so a fragment that is added but never resumed
     * does no setup work.
     */
    public boolean enableLazy() {
        return true;
    }

    public abstract VB getViewBinding();

    @Override
    public abstract void initData();

    @Override
    public abstract void initView();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBus messageEvent) {
        if (eventBusEnable()) {
            postEvent(messageEvent);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call made in whichever setup path ran.
        if (eventBusEnable()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mDisposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lazy path: on a new view, the first resume runs setup and the second skips it and calls
        // onRevisible instead.
        if (!isReuse && enableLazy() && isFirst){
            if (eventBusEnable()) {
                EventBus.getDefault().register(this);
            }
            initCommonView();
            initView();
            initData();
            initListener();
            hasInit = true;
        }
        if (!isFirst){
            onRevisible();
        }
        isFirst = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initParam runs here even in lazy mode, so BaseMVVMFragment's view model exists before
        // the first resume.
        if (!isReuse) {
            initParam();
            if (!enableLazy()) {
                if (eventBusEnable()) {
                    EventBus.getDefault().register(this);
                }
                initCommonView();
                initView();
                initData();
                initListener();
                hasInit = true;
            }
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

    /**
     * Called on every resume after the first.
     */
    public void onRevisible() {}

    public void postEvent(BaseEventBus messageEvent) { }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    @Override
    public void accept(Disposable disposable) throws Throwable {
        mDisposables.add(disposable);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, int requestCode) {
        startActivity(cls, requestCode, null);
    }

    /**
     * Uses the Fragment's startActivityForResult, so the result is delivered to this fragment's
     * onActivityResult.
     */
    public void startActivity(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
