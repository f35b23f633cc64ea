/*
 * Presenter for the home activity that asks its HomeModel whether an order is unpaid and reports
 * the outcome to the view. The request stream is passed through RxUtil.translate with the view
 * before subscribing, and the result is handed to the view through getNotPaySuccess or failure.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.error.ErrorStatus;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.mvp.contract.HomeContract;
import com.elbevo.passanger.beautiful.mvp.models.HomeModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;

/**
 * Home screen presenter; its only request asks whether the user has an unpaid order.
 */
public class HomePresenter extends BasePresenter<HomeActivity, HomeModel> implements HomeContract.Presenter{
    @Override
    protected HomeModel createModel() {
        return new HomeModel();
    }

    @Override
    public void getNotPay(String orderId) {
        getModel().getNotPay(orderId).compose(RxUtil.translate(getView())).subscribe(new RxObserver<CheckNoPayOrderOfUserResult>() {
            @Override
            protected void error(String code, String err) {
                // A DATA_ANALYSIS_ERROR code is not reported as a failure: the view gets
                // getNotPaySuccess(null), so it must accept a null result. Every other code
                // reaches failure with the message.
                if(code.equals(ErrorStatus.DATA_ANALYSIS_ERROR.getCode())){
                    getView().getNotPaySuccess(null);
                }else{
                    getView().failure(err);
                }
            }

            @Override
            protected void success(CheckNoPayOrderOfUserResult data) {
                getView().getNotPaySuccess(data);
            }
        });
    }
}
