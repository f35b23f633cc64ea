/*
 * Callback for a tap on a list row, given the row's view, its item and its position.
 */
package com.elbevo.passanger.beautiful.common.adapter.callback;

import android.view.View;

public interface OnItemClickListener {
    /**
     * @param item the row's data
     */
    void onItemClick(View view, Object item, int position);
}
