/*
 * Presenter that loads the start-city list for ChooseCityActivity. The model's request is composed
 * with RxUtil.translate bound to the view. On success the typed list goes to
 * getStartCityListSuccess; on error only the message goes to failure.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.GetStartCityListResult;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseCityContract;
import com.elbevo.passanger.beautiful.mvp.models.ChooseCityModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseCityActivity;

import java.util.List;

public class ChooseCityPresenter extends BasePresenter<ChooseCityActivity, ChooseCityModel> implements ChooseCityContract.Presenter {
    @Override
    protected ChooseCityModel createModel() {
        return new ChooseCityModel();
    }

    @Override
    public void getStartCityList() {
        // Unlike the getStartCityList in ChooseOutsetPresenter, this one takes no filter arguments
        // and yields a flat list instead of a map.
        getModel().getStartCityList().compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<GetStartCityListResult>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<GetStartCityListResult> data) {
                getView().getStartCityListSuccess(data);
            }
        });
    }
}
