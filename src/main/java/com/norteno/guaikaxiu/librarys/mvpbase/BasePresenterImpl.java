/*
 * Holds the view between attachView and onDestroy. After onDestroy, mPresenterView is null, so
 * subclasses must check it before using it in late callbacks.
 */
package com.norteno.guaikaxiu.librarys.mvpbase;

import android.support.annotation.NonNull;

/**
 * Keeps the attached view for the presenters.
 */
public class BasePresenterImpl<T extends BaseView> implements BasePresenter<T> {

    protected T mPresenterView;

    @Override
    public void onCreate() {
    }

    @Override
    public void attachView(@NonNull T view) {
        mPresenterView = view;
    }

    @Override
    public void onDestroy() {
        mPresenterView = null;
    }
}
