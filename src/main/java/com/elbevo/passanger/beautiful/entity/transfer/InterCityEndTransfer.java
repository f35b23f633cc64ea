/*
 * A mutable holder for the drop-off city, address and position, filled through setters and read
 * back through getters. It is not Serializable, so unlike InterCityStartTransfer it cannot go into
 * an Intent extra.
 */
package com.elbevo.passanger.beautiful.entity.transfer;

/**
 * The intercity drop-off point, kept beside a line check. Positions are "lat_lng".
 */
public class InterCityEndTransfer {

    private String endCity;
    private String endAddress;
    private String endPosition;

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }
}
