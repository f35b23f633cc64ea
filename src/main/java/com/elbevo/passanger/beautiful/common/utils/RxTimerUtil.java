/*
 * Keeps a single static subscription to an RxJava interval. interval first cancels whatever is
 * running, then delivers ticks on the main thread until cancel disposes it.
 */
package com.elbevo.passanger.beautiful.common.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * One repeating timer for the whole app; starting a new one stops the previous one.
 */
public class RxTimerUtil {

    /**
     * Shared by all callers, so one caller's cancel also stops a timer that another caller
     * started.
     */
    private static Disposable mDisposable;

    /**
     * Calls next on the main thread every milliseconds ms (the first call after one period), with
     * the count of earlier calls.
     */
    public static void interval(long milliseconds, final IRxNext next) {
        cancel();
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext);
    }

    public static void cancel() {
        // These checks make cancel harmless when no timer was ever started or it is already
        // stopped.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
