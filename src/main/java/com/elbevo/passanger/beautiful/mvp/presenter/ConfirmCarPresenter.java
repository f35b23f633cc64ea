/*
 * Presenter for ConfirmCarActivity covering an order from quote to payment: price quote, placing
 * the order, reading and cancelling it, changing the destination, listing coupons and paying. Each
 * of these passes its arguments to the model, composes with RxUtil.translate(getView()) and routes
 * the reply to one view callback. calculateAmounts makes no request; it picks, locally, the coupon
 * that gives the lowest payable price. It works on a coupon list and price the caller supplies,
 * such as the list getCouponListSuccess receives, because the presenter stores nothing between
 * calls.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.net.error.ErrorStatus;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxResultObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.CancelOrderResult;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.entity.NewPayPriceEntity;
import com.elbevo.passanger.beautiful.entity.PayResult;
import com.elbevo.passanger.beautiful.mvp.contract.ConfirmCarContract;
import com.elbevo.passanger.beautiful.mvp.models.ConfirmCarModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfirmCarPresenter extends BasePresenter<ConfirmCarActivity, ConfirmCarModel> implements ConfirmCarContract.Presenter {
    private static final String TAG = "ConfirmCarPresenter";
    @Override
    protected ConfirmCarModel createModel() {
        return new ConfirmCarModel();
    }

    @Override
    public void getOrderPrice(String startLocation, String endLocation, String cityId, String cityorderType) {
        getModel().getOrderPrice(startLocation, endLocation, cityId, cityorderType).compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(HttpResult data) {
                // getData() is read without a type, and toString turns whatever the server sent
                // into the text passed to getOrderPriceSuccess.
                String price = data.getData().toString();
                getView().getOrderPriceSuccess(price);
            }
        });
    }

    @Override
    public void addOrder(String startAddress, String startLocation, String endAddress, String endLocation, String cityId, String theoryPrice, String cityorderType, String estimatedTimeOfDeparture, String userName, String userPhone) {
        // The ten String arguments reach the model in the order given; since they are all Strings,
        // a swapped pair would still compile.
        getModel().addOrder(startAddress, startLocation, endAddress, endLocation, cityId, theoryPrice, cityorderType, estimatedTimeOfDeparture, userName, userPhone)
                .compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(HttpResult data) {
                // The response body is not read; addOrderSuccess takes no data.
                getView().addOrderSuccess();
            }
        });
    }

    @Override
    public void getOrderDetails(String order_id) {
        getModel().getOrderDetails(order_id).compose(RxUtil.translate(getView())).subscribe(new RxObserver<CheckNoPayOrderOfUserResult>() {
            @Override
            protected void error(String code, String msg) {
                // A DATA_ANALYSIS_ERROR code is turned into a success with null data, so
                // getOrderDetailsSuccess must accept null. Any other code shows the message
                // through failure.
                if(code.equals(ErrorStatus.DATA_ANALYSIS_ERROR.getCode())){
                    getView().getOrderDetailsSuccess(null);
                }else{
                    getView().failure(msg);
                }
            }

            @Override
            protected void success(CheckNoPayOrderOfUserResult data) {
                getView().getOrderDetailsSuccess(data);
            }
        });
    }

    @Override
    public void getOrderDetails_(String order_id) {
        // This is the same request as getOrderDetails, but the error callback is empty. On any
        // error the view gets no callback at all; only a success reaches getOrderDetailsSuccess.
        getModel().getOrderDetails(order_id).compose(RxUtil.translate(getView())).subscribe(new RxObserver<CheckNoPayOrderOfUserResult>() {
            @Override
            protected void error(String code, String msg) {

            }
            @Override
            protected void success(CheckNoPayOrderOfUserResult data) {
                getView().getOrderDetailsSuccess(data);
            }
        });
    }

    @Override
    public void cancelCityOrderFuser(String order_id) {
        getModel().cancelCityOrderFuser(order_id).compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(HttpResult data) {
                // The result's data object is sent as text via toString, unlike cancelOrder, whose
                // view callback receives a typed CancelOrderResult.
                getView().cancelCityOrderFuserSuccess(data.getData().toString());
            }
        });
    }

    @Override
    public void cancelOrder(String order_id, int status, final boolean showDetail) {
        // showDetail is final so the anonymous observer can read it. It does not go to the model;
        // it only selects which view callback receives the result.
        getModel().cancelOrder(order_id, status).compose(RxUtil.translate(getView())).subscribe(new RxObserver<CancelOrderResult>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(CancelOrderResult data) {
                // true goes to cancelOrderSuccess_ and false to cancelOrderSuccess; both receive
                // the same CancelOrderResult.
                if(showDetail){
                    getView().cancelOrderSuccess_(data);
                }else{
                    getView().cancelOrderSuccess(data);
                }
            }
        });
    }

    @Override
    public void modifyEndAddress(String orderId, String endAddress, String endAddressLocation) {
        getModel().modifyEndAddress(orderId, endAddress, endAddressLocation).compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(HttpResult data) {
                getView().modifyEndAddressSuccess();
            }
        });
    }

    @Override
    public void getCouponList(String lineId) {
        getModel().getCouponList(lineId).compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<CouponListResult>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<CouponListResult> data) {
                getView().getCouponListSuccess(data);
            }
        });
    }

    @Override
    public void pay(String source, String orderId, String payChannel, String orderType, String totalPrice, String integralPrice, String couponId, String discountPic) {
        // All eight payment fields pass through as Strings, amounts included. Failures go to
        // payFailed rather than to the generic failure.
        getModel().pay(source, orderId, payChannel, orderType, totalPrice, integralPrice, couponId, discountPic).compose(RxUtil.translate(getView())).subscribe(new RxObserver<PayResult>() {
            @Override
            protected void error(String code, String msg) {
                getView().payFailed(msg);
            }

            @Override
            protected void success(PayResult data) {
                getView().paySuccess(data);
            }
        });
    }
    //支付 计算最低优惠券金额
    @Override
    public void calculateAmounts(List<CouponListResult> data, double price) {
        // With no coupons, the original price and the final price are both the given price, and
        // the coupon id is empty.
        if(data == null || data.isEmpty()){
            getView().calculateAmountSuccess("", price, price);
        }else{
            // Each coupon yields one NewPayPriceEntity holding its id and the price payable with
            // it, so the list ends up the same size as data.
            List<NewPayPriceEntity> entityList = new ArrayList<>();
            double amount;
            for(int i=0; i<data.size(); i++){
                CouponListResult bean = data.get(i);
                // limitType 1 never checks useLimitAmount. For a money coupon the result is price
                // minus coupon. Price 100 with coupon 20 gives 80; with coupon 70 it gives 30.
                if(bean.getLimitType() == ConfirmCarActivity.LIMIT_TYPE.UNLIMITED){//区间券
                    if(bean.getCouponType() == ConfirmCarActivity.COUPON_TYPE.AMOUNT){//金额券
                        amount = price - bean.getCouponAmount();//总金额-优惠券金额
                    }else{//折扣券
                        // A discount coupon multiplies the price by its ratio, so a ratio of 0.8
                        // on a price of 100 gives 80.
                        amount = price * bean.getCouponRatio();
                    }
                    entityList.add(new NewPayPriceEntity(bean.getId(), amount));
                }else{//整单券
                    if(bean.getCouponType() == ConfirmCarActivity.COUPON_TYPE.AMOUNT){//金额券
                        // Below useLimitAmount a whole-order coupon gives no discount. The full
                        // price is still recorded, so the coupon still takes part in the sort.
                        if(price >= bean.getUseLimitAmount()){//当总金额大于等于优惠券使用金额
                            double differ = price - bean.getCouponAmount();//总金额-优惠券金额
                            // The discount is capped at half the price. On 100, a coupon of 20
                            // gives 80, while a coupon of 70 would give 30 and is therefore raised
                            // to 50.
                            double half = price / 2;//总金额一半
                            if(differ > half){//总金额-优惠券金额大于总金额一半
                                amount = differ;
                            }else{//否则 总金额一半
                                amount = half;
                            }
                            entityList.add(new NewPayPriceEntity(bean.getId(), amount));
                        }else{
                            entityList.add(new NewPayPriceEntity(bean.getId(), price));
                        }
                    }else{//折扣券
                        // A whole-order discount coupon has no half-price cap: once useLimitAmount
                        // is met, a price of 100 at ratio 0.4 gives 40.
                        if(price >= bean.getUseLimitAmount()){
                            amount = price * bean.getCouponRatio();
                            entityList.add(new NewPayPriceEntity(bean.getId(), amount));
                        }else{
                            entityList.add(new NewPayPriceEntity(bean.getId(), price));
                        }
                    }
                }
            }
            // Sorting ascending by payable price puts the best coupon first. Collections.sort is
            // stable, so among equal prices the coupon listed first in data wins.
            Collections.sort(entityList, new Comparator<NewPayPriceEntity>() {
                @Override
                public int compare(NewPayPriceEntity o1, NewPayPriceEntity o2) {
                    return Double.compare(o1.getPrice(), o2.getPrice());
                }
            });
            // The view gets the winning coupon id, the original price and the lowest payable
            // price. data is non-empty in this branch, so get(0) always has an element.
            getView().calculateAmountSuccess(entityList.get(0).getId(), price, entityList.get(0).getPrice());
        }
    }
}
