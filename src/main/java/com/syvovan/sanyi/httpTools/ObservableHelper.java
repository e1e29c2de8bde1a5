package com.syvovan.sanyi.httpTools;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ObservableHelper {
    /**
     * The lifecycle transformer is composed after the switch to the main thread, so the request
     * ends with its screen, an answer already on its way to the main thread included. Work runs
     * on io and results arrive on the main thread.
     */
    public static <T> Observable<T> getObservable(Observable<T> apiObservable, LifecycleTransformer<T> composer) {
        return apiObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(composer);
    }


    /**
     * Same as getObservable, but results stay on an io thread, so observers must not touch views
     * directly.
     */
    public static <T> Observable<T> getObservableIoThread(Observable<T> apiObservable, LifecycleTransformer<T> composer) {

        return apiObservable
                .compose(composer)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
