/*
 * Adds a view model to BaseFragment. initParam, called from onViewCreated only for a new view,
 * creates the view model through a provider scoped to this fragment and then calls
 * initViewObservable, before initView runs on either setup path.
 */
package com.hb.common.base;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hb.common.viewmodel.BaseViewModel;

public abstract class BaseMVVMFragment<VB extends ViewBinding, VM extends BaseViewModel<?>> extends BaseFragment<VB> {
    protected VM mViewModel;

    public void initParam() {
        initViewModel();
        initViewObservable();
    }

    public void initViewModel(){
        // Needs mActivity, which is set in onAttach.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication());
        mViewModel = createViewModel(new ViewModelProvider(this,factory));
    }
    /**
     * 初始化View 的观察者
     */
    public abstract void initViewObservable();
    /**
     * 创建ViewModel
     */
    public abstract VM createViewModel(ViewModelProvider viewModelProvider);

    @Override
    public abstract void initView();

    @Override
    public abstract void initData();
}
