/*
 * Plain holder for one place in the address search results: a short name, a longer detail line and
 * its coordinates, each with a getter and a setter.
 */
package com.elbevo.passanger.bean;

/**
 * A searched place in the address list.
 */
public class AddressBean {

    private String address;
    private String detailAddress;
    /**
     * Coordinates are primitive doubles, so a place that was never set reads as 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
