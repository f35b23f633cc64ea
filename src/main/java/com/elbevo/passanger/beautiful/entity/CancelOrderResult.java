/*
 * Carries a single read-only number from the cancel answer.
 */
package com.elbevo.passanger.beautiful.entity;

/**
 * Answer to a cancel: a total price above 0 is a cancellation fee still to pay.
 */
public class CancelOrderResult {

    private double totalPrice;

    public double getTotalPrice() {
        return totalPrice;
    }
}
