package com.hb.common.base;

/** The setup steps every base screen runs in onCreate, in this order. */
public interface BaseView {

    default void initCommonView() {
    }

    default void initParam() {
    }

    void initView();

    void initData();

    default void initListener() {
    }
}
