/*
 * Describes the MVP roles of the city and station picker. The start-city, end-city and
 * chartered-car end queries return a map from a String key to lists of HotCityListResult. Hot
 * cities, station history and provinces come back as flat lists, and letters come back as plain
 * strings. Each Presenter method matches a Model query, and results reach the View through success
 * callbacks named after the query.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.ProvinceListResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ChooseOutsetContract {

    public interface View extends IView {
        /**
         * The start-city and end-city callbacks take the same map type, with one String key per
         * list of HotCityListResult.
         */
        void getStartCityListSuccess(Map<String, List<HotCityListResult>> map);
        void getEndCityListSuccess(Map<String, List<HotCityListResult>> map);
        void getHotCityListSuccess(List<HotCityListResult> data);
        void getLetterListSuccess(List<String> data);
        void getHistoryStationListSuccess(List<HotCityListResult> data);
        void getProvinceListSuccess(List<ProvinceListResult> data);

    }

    public interface Model extends IModel {
        /**
         * The Presenter passes this value as startCity while the Model names it cityName, and no
         * View callback here is named after this query.
         */
        Observable<HttpResult<Map<String,List<HotCityListResult>>>> getChartedCarEndList(String cityName);
        Observable<HttpResult<Map<String,List<HotCityListResult>>>> getStartCityList(String province, String letter);
        /**
         * Takes a position and a letter, where the start-city query takes a province and a letter;
         * both yield the same map shape.
         */
        Observable<HttpResult<Map<String,List<HotCityListResult>>>> getEndCityList(String position, String letter);
        Observable<HttpResult<List<HotCityListResult>>> getHotCityList();
        Observable<HttpResult<List<String>>> getLetterList();
        /**
         * Station history is keyed by type and returns a flat list, not a map.
         */
        Observable<HttpResult<List<HotCityListResult>>> getHistoryStationList(String type);
        Observable<HttpResult<List<ProvinceListResult>>> getProvinceList();
    }

    public interface Presenter {
        void getStartCityList(String province, String letter);
        void getChartedCarEndList(String startCity);
        void getEndCityList(String position, String letter);
        void getHotCityList();
        void getLetterList();
        void getHistoryStationList(String type);
        void getProvinceList();
    }

}
