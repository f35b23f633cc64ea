/*
 * Sets out the MVP roles for confirming an order: loading coupons and order details, cancelling,
 * placing, paying, changing the destination and pricing. Most Presenter methods forward to a Model
 * method of the same name, which returns an RxJava Observable of HttpResult, and the result
 * reaches the View through a success callback. calculateAmounts and getOrderDetails_ have no Model
 * method of their own name. Payment is the only call with a declared failure callback.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.CancelOrderResult;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.entity.PayResult;

import io.reactivex.Observable;

import java.util.List;

public class ConfirmCarContract {

    public interface View extends IView{
        void getCouponListSuccess(List<CouponListResult> coupons);
        void calculateAmountSuccess(String couponNumber, double originalAmount,double couponAmount);
        void getOrderDetailsSuccess(CheckNoPayOrderOfUserResult result);
        void cancelOrderSuccess(CancelOrderResult result);
        /**
         * Both cancel callbacks have the same signature, so the View must implement both, and the
         * presenter chooses which one fires.
         */
        void cancelOrderSuccess_(CancelOrderResult result);
        void cancelCityOrderFuserSuccess(String orderId);
        void addOrderSuccess();
        void paySuccess(PayResult result);
        void payFailed(String msg);
        void modifyEndAddressSuccess();
        /**
         * The price arrives as a String, while the Model's getOrderPrice returns a raw HttpResult,
         * so the presenter has to take the value out of an untyped payload.
         */
        void getOrderPriceSuccess(String price);
    }

    public interface Model extends IModel{
        Observable<HttpResult<List<CouponListResult>>> getCouponList(String lineId);
        Observable<HttpResult<CheckNoPayOrderOfUserResult>> getOrderDetails(String orderId);
        Observable<HttpResult<CancelOrderResult>> cancelOrder(String orderId, int cancelReason);
        Observable<HttpResult> cancelCityOrderFuser(String orderId);
        /**
         * All ten parameters are Strings, theoryPrice and cityorderType included, so they must be
         * passed in this exact order; a swap still compiles.
         */
        Observable<HttpResult> addOrder(String startAddress,
                                         String startLocation,
                                         String endAddress,
                                         String endLocation,
                                         String cityId,
                                         String theoryPrice,
                                         String cityorderType,
                                         String estimatedTimeOfDeparture,
                                         String userName,String userPhone);
        /**
         * All eight arguments, prices included, are Strings; the typed PayResult goes to
         * paySuccess, and payFailed receives only a message.
         */
        Observable<HttpResult<PayResult>> pay(String source, String orderId,String payChannel, String orderType,String totalPrice,String integralPrice,String couponId,String discountPic);
        Observable<HttpResult> modifyEndAddress(String orderId,String endAddress,String endAddressLocation);
        Observable<HttpResult> getOrderPrice(String startLocation,
                                         String endLocation,
                                         String cityId,
                                         String cityorderType);
    }

    public interface Presenter{
        void getCouponList(String lineId);
        void getOrderDetails(String orderId);
        /**
         * isForce exists only on the Presenter, since the Model's cancelOrder takes just orderId
         * and cancelReason, so the flag is never sent as an argument of its own.
         */
        void cancelOrder(String orderId, int cancelReason, boolean isForce);
        void cancelCityOrderFuser(String orderId);
        void addOrder(String startAddress,
                                       String startLocation,
                                       String endAddress,
                                       String endLocation,
                                       String cityId,
                                       String theoryPrice,
                                       String cityorderType,
                                       String estimatedTimeOfDeparture,
                                       String userName,String userPhone);
        void pay(String source, String orderId,String payChannel, String orderType,String totalPrice,String integralPrice,String couponId,String discountPic);
        void modifyEndAddress(String orderId,String endAddress,String endAddressLocation);
        void getOrderPrice(String startLocation,
                                           String endLocation,
                                           String cityId,
                                           String cityorderType);
        /**
         * Has no separate Model method. It takes the same orderId argument as getOrderDetails.
         */
        void getOrderDetails_(String orderId);
        /**
         * Makes no Model call and works on a coupon list the caller already holds; the matching
         * View callback, calculateAmountSuccess, takes one coupon number plus the original and
         * coupon amounts.
         */
        void calculateAmounts(List<CouponListResult> coupons, double originalAmount);
    }

}
