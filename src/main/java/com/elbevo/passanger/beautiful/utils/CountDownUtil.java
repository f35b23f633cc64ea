/*
 * Converts the epoch end time once into a point on the monotonic elapsed-realtime clock. One
 * self-reposting Runnable on the main-thread Handler then recomputes the time left on each pass
 * and splits it into hours, minutes and seconds. After its single onFinish it stops reposting, and
 * onDestroy cancels it earlier.
 */
package com.elbevo.passanger.beautiful.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down to a moment, reporting the time left once a second on the main thread.
 */
public class CountDownUtil {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    /**
     * @param endTime the moment, in ms since the epoch
     */
    public void start(final long endTime, final OnCountDownCallBack callBack) {
        // the moment on the clock the handler's delays follow
        final long end = SystemClock.elapsedRealtime() + endTime - System.currentTimeMillis();
        mTick = new Runnable() {
            @Override
            public void run() {
                // The time left is recomputed from end on every pass, so late or drifting 1000 ms
                // reposts never add up to error.
                long left = end - SystemClock.elapsedRealtime();
                // An end already past gets onFinish on the first pass, without any onProcess.
                if (left <= 0) {
                    callBack.onFinish();
                    return;
                }
                // whole seconds, rounded up so the last second shows 00:01
                long seconds = (left + 999) / 1000;
                // Example: 3,661,000 ms left gives 3661 s, shown as 1 h 1 m 1 s.
                callBack.onProcess((int) (seconds / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60));
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(mTick);
    }

    /**
     * Stops the count; onFinish is not called.
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mTick);
    }

    public interface OnCountDownCallBack {
        void onProcess(int hour, int minute, int second);

        void onFinish();
    }
}
