/*
 * Presenter for ChooseStartAddressActivity that asks the model whether a line exists between a
 * start position and an end position, then reports the outcome to the view. Errors go to the
 * dedicated checkLineFailed callback rather than to a generic failure.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityEndTransfer;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseStartAddressContract;
import com.elbevo.passanger.beautiful.mvp.models.ChooseStartAddressModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity;

import java.util.List;

public class ChooseStartAddressPresenter extends BasePresenter<ChooseStartAddressActivity, ChooseStartAddressModel> implements ChooseStartAddressContract.Presenter {
    @Override
    protected ChooseStartAddressModel createModel() {
        return new ChooseStartAddressModel();
    }

    @Override
    public void checkLine(String startPosition, String endPosition, final InterCityEndTransfer transfer) {
        // transfer is declared final so the anonymous observer can capture it. It is never sent to
        // the model; it is only handed back to checkLineSuccess with the result, so the view gets
        // back the same object it passed in.
        getModel().checkLine(startPosition, endPosition).compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<CheckLineResult>>() {
            @Override
            protected void error(String code, String msg) {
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
