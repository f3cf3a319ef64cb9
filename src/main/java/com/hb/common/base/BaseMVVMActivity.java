/*
 * Adds a view model to BaseActivity. BaseActivity.onCreate calls initParam before initView, and
 * initParam obtains the view model from a provider scoped to this activity, then calls
 * initViewObservable. This way observers are set up and mViewModel is non-null by the time
 * initView and initData run.
 */
package com.hb.common.base;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hb.common.viewmodel.BaseViewModel;
import com.hjq.bar.TitleBar;

public abstract class BaseMVVMActivity<VB extends ViewBinding, VM extends BaseViewModel<?>> extends BaseActivity<VB>  {
    protected VM mViewModel;

    private void initViewModel(){
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        mViewModel = createViewModel(new ViewModelProvider(this,factory));
    }

    @Override
    public void initParam() {
        initViewModel();
        initViewObservable();
    }

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();

    @Override
    public void onTitleClick(TitleBar titleBar) {}

    @Override
    public void onRightClick(TitleBar titleBar) {}

    public abstract VM createViewModel(ViewModelProvider viewModelProvider);

    public abstract void initViewObservable();
}
