/*
 * Called by RestClient on the main thread when no response arrives.
 */
package com.elbevo.passanger.net.callback;

public interface IFailure {
    /**
     * The request got no answer (no connection, timeout, broken transfer).
     */
    void onFailure();
}
