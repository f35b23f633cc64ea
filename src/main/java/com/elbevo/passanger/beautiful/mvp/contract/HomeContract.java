/*
 * Wires the MVP roles of the home screen around one query: the Presenter asks for an unpaid order
 * by orderId, and the Model returns a CheckNoPayOrderOfUserResult inside HttpResult and an
 * Observable. The View receives the unwrapped result, which has the same type that
 * ConfirmCarContract's order-detail lookup yields.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;

import io.reactivex.Observable;

public class HomeContract {

    public interface View extends IView{
        void getNotPaySuccess(CheckNoPayOrderOfUserResult order);
    }

    public interface Model extends IModel{
        Observable<HttpResult<CheckNoPayOrderOfUserResult>> getNotPay(String orderId);
    }

    public interface Presenter{
        void getNotPay(String orderId);
    }

}
