/*
 * Builds one reusable transformer that moves a request's work to the io scheduler and its answers
 * to the main thread. It then passes each item, and each error, only while the screen behind the
 * given IView is alive.
 */
package com.elbevo.passanger.beautiful.common.net.rx;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.elbevo.passanger.beautiful.common.mvp.view.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * Runs the request on the io threads and answers on the main thread. An answer or error that
     * arrives after the screen is destroyed (or the page's views are gone) is dropped, because
     * the presenter's view is then detached.
     */
    public static <T> ObservableTransformer<T, T> translate(final IView view) {
        // The checks come after observeOn, so they read the screen's lifecycle on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> isAlive(view))
                .onErrorResumeNext((Throwable e) -> isAlive(view) ? Observable.<T>error(e) : Observable.<T>empty());
    }

    /**
     * A plain IView that is neither an Activity nor a support Fragment always counts as alive. A
     * Fragment counts only while it has a view, which it lacks before onCreateView and after
     * onDestroyView.
     */
    private static boolean isAlive(IView view) {
        if (view instanceof Activity) {
            return !((Activity) view).isDestroyed();
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getView() != null;
        }
        return true;
    }
}
