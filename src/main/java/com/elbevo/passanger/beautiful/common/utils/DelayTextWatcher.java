/*
 * Debounces an edit field. Every edit stores the trimmed text and restarts one shared delayed task
 * on the main looper, so onContent only sees the text present when the edits stopped.
 */
package com.elbevo.passanger.beautiful.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands over the trimmed text once typing has paused for DELAY ms, so a search runs once per
 * pause instead of once per key.
 */
public abstract class DelayTextWatcher implements TextWatcher {

    private static final long DELAY = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mContent = "";
    /**
     * Reads mContent when it runs, not when it is posted, so it always delivers the latest text.
     */
    private final Runnable mRunnable = () -> onContent(mContent);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mContent = s.toString().trim();
        // Removing before posting keeps at most one call pending. For example, keys at 0, 200 and
        // 400 ms give a single onContent at 900 ms.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, DELAY);
    }

    protected abstract void onContent(String content);
}
