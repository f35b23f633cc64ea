/*
 * Presenter for ChooseStartAddressActivity_ that runs a line check through
 * ChooseStartAddressModel_ and routes the reply back to the view. A reply reaches the view either
 * through checkLineSuccess, with the line list and the caller's transfer object, or through
 * checkLineFailed, with the error message.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityEndTransfer;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseStartAddressContract_;
import com.elbevo.passanger.beautiful.mvp.models.ChooseStartAddressModel_;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity_;

import java.util.List;

/**
 * Same flow as ChooseStartAddressPresenter, but built on ChooseStartAddressContract_ and
 * ChooseStartAddressModel_, for ChooseStartAddressActivity_.
 */
public class ChooseStartAddressPresenter_ extends BasePresenter<ChooseStartAddressActivity_, ChooseStartAddressModel_> implements ChooseStartAddressContract_.Presenter {
    @Override
    protected ChooseStartAddressModel_ createModel() {
        return new ChooseStartAddressModel_();
    }

    @Override
    public void checkLine(String startPosition, String endPosition, final InterCityEndTransfer transfer) {
        // The transfer argument bypasses the model. The final modifier lets the anonymous
        // RxObserver read it when the reply arrives, which pairs each result with that request's
        // own transfer.
        getModel().checkLine(startPosition, endPosition).compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<CheckLineResult>>() {
            @Override
            protected void error(String code, String msg) {
                // The error code is ignored; only msg reaches checkLineFailed.
                getView().checkLineFailed(msg);
            }

            @Override
            protected void success(List<CheckLineResult> data) {
                getView().checkLineSuccess(data, transfer);
            }
        });
    }

    @Override
    public void getHistoryList(String type) {

    }
}
