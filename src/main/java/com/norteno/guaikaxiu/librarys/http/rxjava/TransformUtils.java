/*
 * Supplies one Transformer, applied with compose, that moves a request's subscription and
 * unsubscription to the io scheduler and its results to Android's main thread.
 */
package com.norteno.guaikaxiu.librarys.http.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests run on the io scheduler and answer on Android's main thread.
 */
public class TransformUtils {

    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // observeOn comes last so that every downstream callback, onError included, runs
                // on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
