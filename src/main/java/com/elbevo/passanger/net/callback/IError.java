/*
 * Receives RestClient's answers whose status code is outside 200–299.
 */
package com.elbevo.passanger.net.callback;

public interface IError {
    /**
     * The server answered with an HTTP error status.
     */
    void onError(int code, String msg);
}
