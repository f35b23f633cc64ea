/*
 * Presenter for the in-city fragment that sends two requests through its InCityModel, each wrapped
 * with RxUtil.translate bound to the view. One checks for an order in progress and parses the
 * reply into a result object. The other checks a position and type and passes the reply on as
 * text. Every error code is handed to the view's failure with its message.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.google.gson.Gson;
import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.net.rx.RxResultObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.IsExistProcessingOrderResult;
import com.elbevo.passanger.beautiful.mvp.contract.InCityContract;
import com.elbevo.passanger.beautiful.mvp.models.InCityModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.InCityFragment;

public class InCityPresenter extends BasePresenter<InCityFragment, InCityModel> implements InCityContract.Presenter {
    @Override
    protected InCityModel createModel() {
        return new InCityModel();
    }

    @Override
    public void isExistProcessingOrder() {
        getModel().isExistProcessingOrder().compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void success(HttpResult data) {
                try {
                    // The payload is turned into a string with toString and then parsed by Gson.
                    // Any exception from the parse or the callback is caught and only printed, so
                    // the view gets no callback at all in that case.
                    IsExistProcessingOrderResult result = new Gson().fromJson(data.getData().toString(),IsExistProcessingOrderResult.class);
                    // A null parse result also leaves the view without a callback.
                    if (result != null) {
                        getView().isExistProcessingOrderSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void error(String code, String err) {
                getView().failure(err);
            }
        });
    }

    @Override
    public void checkPosition(String position, int type) {
        getModel().checkPosition(position, type).compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String err) {
                getView().failure(err);
            }

            @Override
            protected void success(HttpResult data) {
                // The payload reaches the view as the plain string from toString, with no parsing.
                getView().checkPositionSuccess(data.getData().toString());
            }
        });
    }
}
