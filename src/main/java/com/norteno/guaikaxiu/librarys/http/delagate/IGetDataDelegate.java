/*
 * Callback pair reporting a loaded T on success or an error message.
 */
package com.norteno.guaikaxiu.librarys.http.delagate;

/**
 * 获取数据结果代理
 */

public interface IGetDataDelegate<T> {

    void getDataSuccess(T data);

    void getDataError(String msg);
}
