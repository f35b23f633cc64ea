/*
 * Holds one coupon entry as carried in a coupon-list response: its identity, name, amounts,
 * limits, validity and linked order ids, exposed through plain getters and setters.
 * ConfirmCarContract delivers lists of these to its view and takes them back in calculateAmounts
 * together with an original amount. No setter checks or converts its argument, and toString prints
 * every field in declaration order for logging.
 */
package com.elbevo.passanger.beautiful.entity;

import java.util.List;

public class CouponListResult {

    private String id;
    private String couponNumber;
    private String giftGethod;
    private String couponName;
    /**
     * couponType, limitType and couponOrderType are raw int codes that nothing here interprets; an
     * unset field reads as 0, so a missing code and a code of 0 look the same.
     */
    private int couponType;
    /**
     * Amounts and ratios are primitive doubles, so an unset value reads as 0.0, and binary
     * floating point stores a value such as 0.1 only approximately, so sums built from these can
     * drift in the last digits.
     */
    private double couponAmount;
    private double couponRatio;
    private String allotTime;
    private int limitType;
    private double useLimitAmount;
    private String lineName;
    /**
     * valType and valCount are kept as strings, not numbers, so any arithmetic on them needs
     * parsing by the caller.
     */
    private String valType;
    private String valCount;
    /**
     * Typed as Object, so it holds whatever value is assigned; toString prints it through its own
     * toString, and null prints as null.
     */
    private Object finalLineName;
    private double discountRatio;
    private String startTime;
    private int couponOrderType;
    /**
     * Holds several order ids under a singular name and stays null until set.
     */
    private List<String> orderId;

    @Override
    public String toString() {
        return "CouponListResult{" +
                "id='" + id + '\'' +
                ", couponNumber='" + couponNumber + '\'' +
                ", giftGethod='" + giftGethod + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponType=" + couponType +
                ", couponAmount=" + couponAmount +
                ", couponRatio=" + couponRatio +
                ", allotTime='" + allotTime + '\'' +
                ", limitType=" + limitType +
                ", useLimitAmount=" + useLimitAmount +
                ", lineName='" + lineName + '\'' +
                ", valType='" + valType + '\'' +
                ", valCount='" + valCount + '\'' +
                ", finalLineName=" + finalLineName +
                ", discountRatio=" + discountRatio +
                ", startTime='" + startTime + '\'' +
                ", couponOrderType=" + couponOrderType +
                ", orderId=" + orderId +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getGiftGethod() {
        return giftGethod;
    }

    public void setGiftGethod(String giftGethod) {
        this.giftGethod = giftGethod;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getCouponRatio() {
        return couponRatio;
    }

    public void setCouponRatio(double couponRatio) {
        this.couponRatio = couponRatio;
    }

    public String getAllotTime() {
        return allotTime;
    }

    public void setAllotTime(String allotTime) {
        this.allotTime = allotTime;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public double getUseLimitAmount() {
        return useLimitAmount;
    }

    public void setUseLimitAmount(double useLimitAmount) {
        this.useLimitAmount = useLimitAmount;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getValType() {
        return valType;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    public String getValCount() {
        return valCount;
    }

    public void setValCount(String valCount) {
        this.valCount = valCount;
    }

    public Object getFinalLineName() {
        return finalLineName;
    }

    public void setFinalLineName(Object finalLineName) {
        this.finalLineName = finalLineName;
    }

    public double getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(double discountRatio) {
        this.discountRatio = discountRatio;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCouponOrderType() {
        return couponOrderType;
    }

    public void setCouponOrderType(int couponOrderType) {
        this.couponOrderType = couponOrderType;
    }

    public List<String> getOrderId() {
        return orderId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getOrderId and toString.
     */
    public void setOrderId(List<String> orderId) {
        this.orderId = orderId;
    }
}
