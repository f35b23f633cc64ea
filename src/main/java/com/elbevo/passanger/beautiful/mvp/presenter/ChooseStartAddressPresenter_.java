package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityEndTransfer;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseStartAddressContract_;
import com.elbevo.passanger.beautiful.mvp.models.ChooseStartAddressModel_;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity;

import java.util.List;

/**
 * Same flow as ChooseStartAddressPresenter, but built on ChooseStartAddressContract_ and
 * ChooseStartAddressModel_. It shares ChooseStartAddressActivity as its view.
 */
public class ChooseStartAddressPresenter_ extends BasePresenter<ChooseStartAddressActivity, ChooseStartAddressModel_> implements ChooseStartAddressContract_.Presenter {
    @Override
    protected ChooseStartAddressModel_ createModel() {
        return new ChooseStartAddressModel_();
    }

    @Override
    public void checkLine(String start, String end, final InterCityEndTransfer transfer) {
        // transfer only rides along in the observer and comes back with the result; it is never
        // part of the request.
        getModel().checkLine(start, end).compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<CheckLineResult>>() {
            @Override
            protected void error(String code, String msg) {
                // A failed check goes to checkLineFailed, not the shared failure callback.
                getView().checkLineFailed(msg);
            }

            @Override
            protected void success(List<CheckLineResult> data) {
                ((ChooseStartAddressActivity)getView()).checkLineSuccess(data, transfer);
            }
        });
    }

    @Override
    public void getHistoryList(String type) {

    }
}
