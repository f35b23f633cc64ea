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

/**
 * Contract for the order confirmation screen: coupons, pricing, placing, paying for and cancelling
 * an order.
 */
public class ConfirmCarContract {

    public interface View extends IView{
        void getCouponListSuccess(List<CouponListResult> orders);
        /**
         * Reports the chosen coupon number together with the original and coupon amounts, all as
         * doubles.
         */
        void calculateAmountSuccess(String couponNumber, double originalAmount,double couponAmount);
        void getOrderDetailsSuccess(CheckNoPayOrderOfUserResult result);
        void cancelOrderSuccess(CancelOrderResult result);
        /**
         * Has the same signature as cancelOrderSuccess. The presenter picks which of the two to
         * call.
         */
        void cancelOrderSuccess_(CancelOrderResult result);
        void cancelCityOrderFuserSuccess(String orderId);
        void addOrderSuccess();
        void paySuccess(PayResult result);
        void payFailed(String msg);
        void modifyEndAddressSuccess();
        void getOrderPriceSuccess(String price);
    }

    public interface Model extends IModel{
        Observable<HttpResult<List<CouponListResult>>> getCouponList(String cityType);
        Observable<HttpResult<CheckNoPayOrderOfUserResult>> getOrderDetails(String cityType);
        Observable<HttpResult<CancelOrderResult>> cancelOrder(String orderId, int cancelReason);
        Observable<HttpResult> cancelCityOrderFuser(String orderId);
        Observable<HttpResult> addOrder(String startAddress,
                                         String endAddress,
                                         String startAddressLocation,
                                         String endAddressLocation,
                                         String cityCode,
                                         String routeId,
                                         String phone,
                                         String phoneName,
                                         String remark,String couponNumber);
        /**
         * Takes eight positional Strings, including card number and payment password. A swapped
         * pair still compiles, and these values are best kept out of logs.
         */
        Observable<HttpResult<PayResult>> pay(String orderId, String couponNumber,String payType, String cardNo,String payPsw,String bankType,String bankName,String type);
        Observable<HttpResult> modifyEndAddress(String orderId,String address,String addressLocation);
        /**
         * Returns a raw HttpResult, while the View receives the price as a String through
         * getOrderPriceSuccess.
         */
        Observable<HttpResult> getOrderPrice(String startAddressLocation,
                                         String endAddressLocation,
                                         String cityCode,
                                         String routeId);
    }

    public interface Presenter{
        void getCouponList(String amount);
        void getOrderDetails(String cityType);
        /**
         * isForce has no counterpart in Model.cancelOrder, so it never reaches the request through
         * that call.
         */
        void cancelOrder(String orderId, int cancelReason, boolean isForce);
        void cancelCityOrderFuser(String orderId);
        void addOrder(String startAddress,
                                       String endAddress,
                                       String startAddressLocation,
                                       String endAddressLocation,
                                       String cityCode,
                                       String routeId,
                                       String phone,
                                       String phoneName,
                                       String remark,String couponNumber);
        void pay(String orderId, String couponNumber,String payType, String cardNo,String payPsw,String bankType,String bankName,String type);
        void modifyEndAddress(String orderId,String address,String addressLocation);
        void getOrderPrice(String startAddressLocation,
                                           String endAddressLocation,
                                           String cityCode,
                                           String routeId);
        /**
         * Has no separate Model method. It takes the same cityType argument as getOrderDetails.
         */
        void getOrderDetails_(String cityType);
        /**
         * Works on coupons already fetched plus an original amount, with no Model call. The result
         * goes to calculateAmountSuccess.
         */
        void calculateAmounts(List<CouponListResult> coupons, double originalAmount);
    }

}
