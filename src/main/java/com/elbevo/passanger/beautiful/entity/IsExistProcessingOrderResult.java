/*
 * Carries the reply to InCityContract's isExistProcessingOrder check: whether an order is in
 * progress, plus its city order type, status, start and end locations and theoretical price. Being
 * Serializable, it can be passed whole between components.
 */
package com.elbevo.passanger.beautiful.entity;

import java.io.Serializable;

public class IsExistProcessingOrderResult implements Serializable {

    private int cityOrderType;
    private String endAddressLocation;
    private String startAddressLocation;
    /**
     * The accessors are isIsExist and setIsExist, so tools that derive property names from
     * accessor names see a property called isExist, not exist.
     */
    private boolean isExist;
    private int status;
    private double theoryPrice;

    public double getTheoryPrice() {
        return theoryPrice;
    }

    public void setTheoryPrice(double theoryPrice) {
        this.theoryPrice = theoryPrice;
    }

    public int getCityOrderType() {
        return cityOrderType;
    }

    public void setCityOrderType(int cityOrderType) {
        this.cityOrderType = cityOrderType;
    }

    public String getEndAddressLocation() {
        return endAddressLocation;
    }

    public void setEndAddressLocation(String endAddressLocation) {
        this.endAddressLocation = endAddressLocation;
    }

    public String getStartAddressLocation() {
        return startAddressLocation;
    }

    public void setStartAddressLocation(String startAddressLocation) {
        this.startAddressLocation = startAddressLocation;
    }

    public boolean isIsExist() {
        return isExist;
    }

    public void setIsExist(boolean exist) {
        isExist = exist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
