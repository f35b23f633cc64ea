/*
 * Callback a list with several row layouts uses to pick each row's layout from its item and
 * position.
 */
package com.elbevo.passanger.beautiful.common.adapter.callback;

/**
 * Chooses a row's layout; the layout id is also its view type.
 */
public interface MultipleItemType {
    int getLayoutId(Object item, int position);
}
