/*
 * Callback for a long press on a list row; returning false lets the press also reach other
 * handlers.
 */
package com.elbevo.passanger.beautiful.common.adapter.callback;

import android.view.View;

public interface OnItemLongClickListener {
    /**
     * @return true when the long press is consumed
     */
    boolean onItemLongClick(View view, Object item, int position);
}
