/*
 * Presenter for EvaluationToDriverActivity that submits a passenger's rating of a driver, made up
 * of a score, a comment, a tag list and registereSource, tied to a driver id and an order id.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.net.rx.RxResultObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.mvp.contract.EvaluationToDriverContract;
import com.elbevo.passanger.beautiful.mvp.models.EvaluationToDriverModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.EvaluationToDriverActivity;

import java.util.List;

/**
 * Holds no fields; each submit is an independent request whose reply goes back to the view the
 * presenter is bound to.
 */
public class EvaluationToDriverPresenter extends BasePresenter<EvaluationToDriverActivity,EvaluationToDriverModel> implements EvaluationToDriverContract.Presenter {
    @Override
    protected EvaluationToDriverModel createModel() {
        // Returns a new EvaluationToDriverModel each time it is called.
        return new EvaluationToDriverModel();
    }

    @Override
    public void submit(String driverId,String orderId, int score, int registereSource, String commentContent, List<String> tags) {
        // All values, including the tags list, pass to the model unchanged. Errors show only the
        // message, and success calls submitSuccess with no data.
        getModel().submit(driverId,orderId ,score,registereSource,commentContent,tags).compose(RxUtil.translate(getView())).subscribe(new RxResultObserver() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(HttpResult data) {
                getView().submitSuccess();
            }
        });
    }
}
