/*
 * Scroll listener that asks for the next page once the list cannot scroll any further down.
 */
package com.elbevo.passanger.beautiful.common.adapter.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll down reaches the end of the list.
 */
public abstract class OnLoadScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 ignores upward scrolls and layout passes, where dy is 0; canScrollVertically(1)
        // turns false once the last row is fully shown.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
