/*
 * Two callbacks. Any non-zero WeChat error code, cancellation included, maps to onFailed.
 */
package com.elbevo.passanger.wxapi;

/**
 * Result of a WeChat payment, registered with WXPayEntryActivity.setPayResponse.
 */
public interface PayResponse {
    void onSuccess();

    void onFailed();
}
