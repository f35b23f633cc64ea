/*
 * An immutable pair set by its constructor and read through getters, so a coupon choice carries
 * the price that results from it.
 */
package com.elbevo.passanger.beautiful.entity;

/**
 * A coupon id with the price left to pay when that coupon is used.
 */
public class NewPayPriceEntity {

    private String id;
    private double price;

    public NewPayPriceEntity(String id, double price) {
        this.id = id;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }
}
