package com.norteno.guaikaxiu.librarys.http.rxjava;

import com.norteno.guaikaxiu.librarys.utils.LogUtil;

import rx.Subscriber;

/**
 * A Subscriber whose callbacks are all optional; errors are logged.
 */
public class MSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged, not rethrown. Subclasses that override this call super to keep
        // the log line.
        LogUtil.e("request failed: " + e);
    }

    @Override
    public void onNext(T t) {
    }
}
