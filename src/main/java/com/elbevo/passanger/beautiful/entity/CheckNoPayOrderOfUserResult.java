/*
 * Read-only holder of one ride order: its route, status and timing, price and points, and its
 * driver and car. Every field is a String or a primitive, so the whole object can go into an
 * Intent as one Serializable.
 */
package com.elbevo.passanger.beautiful.entity;

import java.io.Serializable;

/**
 * A ride order of the user with its driver and car. Serializable because it travels as the
 * "order_details" extra to EvaluationToDriverActivity.
 */
public class CheckNoPayOrderOfUserResult implements Serializable {

    private String id;
    private String cityId;
    private String startAddressLocation;
    private String endAddressLocation;
    // 订单状态, see ConfirmCarActivity.ORDER_STATUS
    private int orderStatus;
    // 1: cancelled with a fee to pay
    private int isCancel;
    // order time in ms; the driver search ends waitMinutes after it
    private long timeStamp;
    /**
     * The driver search ends at timeStamp + waitMinutes × 60000 ms. For example, timeStamp
     * 1,000,000 with waitMinutes 5 gives 1,300,000.
     */
    private int waitMinutes;
    private double totalPrice;
    // points usable on this order and all points of the user
    private int integral;
    private int integralCount;
    // 司机与车辆
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String carNum;
    private String brand;
    private String vehicleColor;

    public String getId() {
        return id;
    }

    public String getCityId() {
        return cityId;
    }

    public String getStartAddressLocation() {
        return startAddressLocation;
    }

    public String getEndAddressLocation() {
        return endAddressLocation;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getWaitMinutes() {
        return waitMinutes;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getBrand() {
        return brand;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }
}
