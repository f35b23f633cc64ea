/*
 * Serializable holder for a payment outcome and the order type it belongs to.
 */
package com.elbevo.passanger.bean;

import java.io.Serializable;

public class PayResult implements Serializable {

    // 支付结果
    private String reslut = "";
    // 订单类型
    private String orderType = "";

    public String getReslut() {
        return reslut;
    }

    public void setReslut(String reslut) {
        this.reslut = reslut;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
