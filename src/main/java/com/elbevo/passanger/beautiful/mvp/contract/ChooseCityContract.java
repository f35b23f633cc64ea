/*
 * Defines the MVP roles of the start-city picker: the Presenter triggers getStartCityList, the
 * Model returns the list wrapped in HttpResult inside an Observable, and the View receives the
 * unwrapped list on success.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.GetStartCityListResult;

import io.reactivex.Observable;

import java.util.List;

public class ChooseCityContract {

    public interface View extends IView{
        void getStartCityListSuccess(List<GetStartCityListResult> data);
    }

    public interface Model extends IModel{
        Observable<HttpResult<List<GetStartCityListResult>>> getStartCityList();
    }

    public interface Presenter{
        void getStartCityList();
    }

}
