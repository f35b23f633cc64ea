package com.elbevo.passanger.beautiful.common.mvp.view;

/**
 * A screen a presenter reports to.
 */
public interface IView {
    /**
     * A request failed; msg is the message to show.
     */
    void failure(String msg);
}
