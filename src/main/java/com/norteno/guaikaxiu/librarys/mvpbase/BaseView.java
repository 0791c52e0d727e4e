package com.norteno.guaikaxiu.librarys.mvpbase;

import android.support.annotation.Nullable;

/**
 * Feedback operations a presenter can ask its view to show, kept free of concrete UI classes.
 */
public interface BaseView {


    /**
     * 弹出Toast
     * @param msg
     */
    void showToast(final String msg);

    /**
     * 弹出长时间的Toast
     * @param msg
     */
    void showLongToast(final String msg);

    /**
     * 显示提示框
     * @param msg
     */
    void showAlert(final String msg);

    /**
     * 显示加载对话框
     */
    void showProgress(@Nullable final String msg);

    /**
     * 隐藏加载对话框
     */
    void hideProgress();
}
