/*
 * Presenter for the chartered-car screen that turns two view actions into model requests and
 * routes each reply back to CharteredCarFragment. Each request comes from getModel(), is composed
 * with RxUtil.translate(getView()) and is subscribed with an observer whose error callback ignores
 * the code and shows only the message through failure. getRecentOrder hands the typed order list
 * to the view. application discards the HttpResult body and only signals applicationSuccess.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxResultObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.OrderListResult;
import com.elbevo.passanger.beautiful.mvp.contract.CharteredCarContract;
import com.elbevo.passanger.beautiful.mvp.models.CharteredCarModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.CharteredCarFragment;

import java.util.List;

/**
 * @Desc 包车
 */

public class CharteredCarPresenter extends BasePresenter<CharteredCarFragment, CharteredCarModel> implements CharteredCarContract.Presenter {
    @Override
    protected CharteredCarModel createModel() {
        return new CharteredCarModel();
    }

    @Override
    public void getRecentOrder() {
        // RxObserver is typed to the list, so success receives the order list itself rather than
        // the HttpResult wrapper that application's observer gets.
        getModel().getRecentOrder().compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<OrderListResult>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<OrderListResult> data) {
                getView().getRecentOrderSuccess(data);
            }
        });
    }

    @Override
    public void application(int orderSource, int orderType, int passagerNum, String startAddress, String endAddress, String endStationId, String startStationLocation, String endStationLocation, String estimatedTimeOfDeparture, String phone, String description) {
        // Arguments go to the model in the same order. All the place fields are Strings, so
        // swapping the addresses with the locations would still compile.
        getModel().application(orderSource, orderType, passagerNum, startAddress, endAddress, endStationId, startStationLocation, endStationLocation, estimatedTimeOfDeparture, phone, description).compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(HttpResult data) {
                // Only the fact of success reaches the view; the returned HttpResult is never
                // read.
                getView().applicationSuccess();
            }
        });
    }
}
