/*
 * Receives RestClient's 2xx response body on the main thread, as text.
 */
package com.elbevo.passanger.net.callback;

public interface ISuccess {
    /**
     * @param response the body of a 2xx answer
     */
    void onSuccess(String response);
}
