/*
 * Backs the order-confirmation flow: price lookup, order creation, order details, cancellation,
 * end-address change, coupon list and payment each build a map, turn it into a JSON body with
 * ParamsToJsonUtils and return the matching IApi Observable. No fields are kept; any sequencing
 * between calls is left to the caller. Only pay converts its arguments, so bad numeric input there
 * fails at call time, before any Observable is built.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import android.text.TextUtils;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.CancelOrderResult;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.entity.PayResult;
import com.elbevo.passanger.beautiful.mvp.contract.ConfirmCarContract;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ConfirmCarModel implements ConfirmCarContract.Model {
    @Override
    public Observable<HttpResult> getOrderPrice(String startLocation, String endLocation, String cityId, String cityorderType) {
        // All four arguments are sent as Strings, including cityorderType, with no checks for
        // empty values.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("startLocation", startLocation);
        paramsMap.put("endLocation", endLocation);
        paramsMap.put("cityId", cityId);
        paramsMap.put("cityorderType", cityorderType);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getTheorthPrice(params);
    }

    @Override
    public Observable<HttpResult> addOrder(String startAddress, String startLocation, String endAddress, String endLocation, String cityId,
                                           String theoryPrice, String cityorderType, String estimatedTimeOfDeparture,
                                           String userName, String userPhone) {
        // Addresses and locations travel separately, and theoryPrice is passed through as the
        // caller's String rather than parsed.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("startAddress", startAddress);
        paramsMap.put("startLocation", startLocation);
        paramsMap.put("endAddress", endAddress);
        paramsMap.put("endLocation", endLocation);
        paramsMap.put("cityId", cityId);
        paramsMap.put("theoryPrice", theoryPrice);
        paramsMap.put("cityorderType", cityorderType);
        paramsMap.put("estimatedTimeOfDeparture", estimatedTimeOfDeparture);
        paramsMap.put("userName", userName);
        paramsMap.put("userPhone", userPhone);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).addOrder(params);
    }

    @Override
    public Observable<HttpResult<CheckNoPayOrderOfUserResult>> getOrderDetails(String shuntOrderId) {
        // The shunt order id is sent under the plain key "id" to the checkNoPayOrder call, the
        // same call and key HomeModel.getNotPay uses.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", shuntOrderId);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).checkNoPayOrder(params);
    }

    @Override
    public Observable<HttpResult> cancelCityOrderFuser(String shuntOrderid) {
        // Unlike cancelOrder, this request carries only the order id and returns an untyped
        // HttpResult.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shuntOrderid", shuntOrderid);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).cancelCityOrderFuser(params);
    }

    @Override
    public Observable<HttpResult<CancelOrderResult>> cancelOrder(String shuntOrderid, int operatorType) {
        // operatorType is put as an int here, while modifyEndAddress sends its operatorType as the
        // String "3".
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shuntOrderid", shuntOrderid);
        paramsMap.put("operatorType", operatorType);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).cancelOrder(params);
    }

    @Override
    public Observable<HttpResult> modifyEndAddress(String orderId, String endAddress, String endAddressLocation) {
        // The order id goes out as intercityOrderId, and operatorType and sourceChange are fixed
        // Strings that callers cannot set.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("intercityOrderId", orderId);
        paramsMap.put("endAddress", endAddress);
        paramsMap.put("endAddressLocation", endAddressLocation);
        paramsMap.put("operatorType", "3");
        paramsMap.put("sourceChange", "3");

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).modifyAddress(params);
    }

    @Override
    public Observable<HttpResult<List<CouponListResult>>> getCouponList(String lineId) {
        // couponOrderType is always the String "1"; only lineId varies between calls.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("lineId", lineId);
        paramsMap.put("couponOrderType", "1");

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getCouponList(params);
    }

    @Override
    public Observable<HttpResult<PayResult>> pay(String source, String orderId, String payChannel,
                                                 String orderType, String totalPrice, String integralPrice,
                                                 String couponId, String discountPic) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Integer.parseInt throws NumberFormatException for null or non-integer source or
        // orderType, e.g. "1.0", so pay fails before any request is built.
        paramsMap.put("source", Integer.parseInt(source));
        paramsMap.put("orderId", orderId);
        paramsMap.put("payChannel", payChannel);
        paramsMap.put("orderType", Integer.parseInt(orderType));
        // Double.parseDouble throws NullPointerException on null and NumberFormatException on text
        // that is not a number.
        paramsMap.put("totalPrice", Double.parseDouble(totalPrice));
        // integralPrice is left out when empty, "0" or "0.0"; a value such as "0.00" passes this
        // check and goes out as 0.
        if (!TextUtils.isEmpty(integralPrice) && !integralPrice.equals("0") && !integralPrice.equals("0.0")) {
            // The value is rounded up to a whole number: "2.3" becomes 3 and "5" stays 5.
            paramsMap.put("integralPrice", (int) Math.ceil(Double.valueOf(integralPrice)));
        }
        // Empty or null coupon ids are omitted rather than sent as empty strings.
        if (!TextUtils.isEmpty(couponId)) {
            paramsMap.put("couponId", couponId);
        }
        if (!TextUtils.isEmpty(discountPic)) {
            // new BigDecimal keeps the decimal text exactly, e.g. "0.85" stays 0.85 without binary
            // rounding, and throws NumberFormatException on non-numeric text.
            paramsMap.put("discountPic", new BigDecimal(discountPic));
        }

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).pay(params);

    }
}
