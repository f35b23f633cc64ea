/*
 * Presenter for ChooseOutsetActivity that fetches the lookup data used to pick an origin or
 * destination: index letters, hot cities, provinces, station history, and city lists filtered by
 * province, position or start city. Every method follows the same pattern: call the model, compose
 * with RxUtil.translate(getView()), subscribe, and pass the typed payload to one view callback,
 * with any error reduced to failure(msg). The presenter holds no fields, so the requests need no
 * particular order and do not depend on one another.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.ProvinceListResult;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseOutsetContract;
import com.elbevo.passanger.beautiful.mvp.models.ChooseOutsetModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;

import java.util.List;
import java.util.Map;

public class ChooseOutsetPresenter extends BasePresenter<ChooseOutsetActivity, ChooseOutsetModel> implements ChooseOutsetContract.Presenter {
    @Override
    protected ChooseOutsetModel createModel() {
        return new ChooseOutsetModel();
    }

    @Override
    public void getLetterList() {
        // Letters come back as plain strings and reach the view unchanged.
        getModel().getLetterList().compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<String>>() {
            // The error code is dropped here and in every observer below; the view gets only the
            // message text.
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<String> data) {
                getView().getLetterListSuccess(data);
            }
        });
    }

    @Override
    public void getHotCityList() {
        getModel().getHotCityList().compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<HotCityListResult>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<HotCityListResult> data) {
                getView().getHotCityListSuccess(data);
            }
        });
    }

    @Override
    public void getStartCityList(String province, String letter) {
        // Filtered by province and letter, the reply is a map from String keys to lists of
        // HotCityListResult, the same element type the hot-city list uses.
        getModel().getStartCityList(province, letter).compose(RxUtil.translate(getView())).subscribe(new RxObserver<Map<String, List<HotCityListResult>>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(Map<String, List<HotCityListResult>> data) {
                getView().getStartCityListSuccess(data);
            }
        });
    }

    @Override
    public void getEndCityList(String position, String letter) {
        // Filters on position rather than province. The reply has the same map shape as
        // getStartCityList but goes to getEndCityListSuccess.
        getModel().getEndCityList(position, letter).compose(RxUtil.translate(getView())).subscribe(new RxObserver<Map<String, List<HotCityListResult>>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(Map<String, List<HotCityListResult>> data) {
                getView().getEndCityListSuccess(data);
            }
        });
    }

    @Override
    public void getChartedCarEndList(String startCity) {
        // Takes only the start city and reports through getEndCityListSuccess, the same callback
        // as getEndCityList, so the view cannot tell which of the two requests produced a given
        // map.
        getModel().getChartedCarEndList(startCity).compose(RxUtil.translate(getView())).subscribe(new RxObserver<Map<String, List<HotCityListResult>>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(Map<String, List<HotCityListResult>> data) {
                getView().getEndCityListSuccess(data);
            }
        });
    }

    @Override
    public void getProvinceList() {
        // Provinces use their own list type, ProvinceListResult, and are delivered whole to
        // getProvinceListSuccess.
        getModel().getProvinceList().compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<ProvinceListResult>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<ProvinceListResult> data) {
                getView().getProvinceListSuccess(data);
            }
        });
    }

    @Override
    public void getHistoryStationList(String type) {
        // History is fetched per type. It is delivered as the same HotCityListResult type as
        // the hot city list, so the activity can show both the same way.
        getModel().getHistoryStationList(type).compose(RxUtil.translate(getView())).subscribe(new RxObserver<List<HotCityListResult>>() {
            @Override
            protected void error(String code, String msg) {
                getView().failure(msg);
            }

            @Override
            protected void success(List<HotCityListResult> data) {
                getView().getHistoryStationListSuccess(data);
            }
        });
    }
}
