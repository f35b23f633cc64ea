/*
 * A mutable holder for the boarding city, address and position, with getters and setters. It is
 * Serializable and all its fields are Strings, so it can go into an Intent as one extra.
 */
package com.elbevo.passanger.beautiful.entity.transfer;

import java.io.Serializable;

/**
 * The intercity boarding point, carried as the "start_station" extra. Positions are "lat_lng".
 */
public class InterCityStartTransfer implements Serializable {

    private String startCity;
    private String startAddress;
    private String startPosition;

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }
}
