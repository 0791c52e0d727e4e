/*
 * Presenter lifecycle contract over a BaseView subtype T: create hook, non-null view attachment,
 * destroy hook.
 */
package com.norteno.guaikaxiu.librarys.mvpbase;

import android.support.annotation.NonNull;

public interface BasePresenter<T extends BaseView> {


    /**
     *  创建
     */
    public void onCreate();

    /**
     * 绑定View
     */
    public void attachView(@NonNull T view);

    /**
     * 销毁
     */
    public void onDestroy();
}
