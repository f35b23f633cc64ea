/*
 * Covers the MVP roles of the in-city screen: checking a location against an int type, and asking
 * whether an order is already in progress. Both Model calls return a raw HttpResult, while the
 * View expects a String city code and an IsExistProcessingOrderResult, so the presenter must turn
 * the untyped payload into those types.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.IsExistProcessingOrderResult;

import io.reactivex.Observable;

public class InCityContract {

    public interface View extends IView{
        void checkPositionSuccess(String cityCode);
        void isExistProcessingOrderSuccess(IsExistProcessingOrderResult result);
    }

    public interface Model extends IModel{
        Observable<HttpResult> checkPosition(String location, int type);
        Observable<HttpResult> isExistProcessingOrder();
    }

    public interface Presenter{
        void checkPosition(String location, int type);
        void isExistProcessingOrder();
    }

}
