/*
 * Read-only order summary: id, genre and status codes, the start date as text, the passenger count
 * and both city names.
 */
package com.elbevo.passanger.beautiful.entity;

/**
 * A chartered-car order of the user, shown on the recent-order card.
 */
public class OrderListResult {

    private String id;
    /**
     * orderGenre and status stay the raw numbers of the answer; nothing here maps them to names.
     */
    private int orderGenre;
    private int status;
    private String startDate;
    private int passengerNum;
    private String startCity;
    private String endCity;

    public String getId() {
        return id;
    }

    public int getOrderGenre() {
        return orderGenre;
    }

    public int getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndCity() {
        return endCity;
    }
}
