/*
 * Wraps the IApi calls behind the outset and destination pickers: letters, hot cities, provinces
 * and history need no inputs or a single type, while start, end and chartered-car end lists are
 * queried by province, position or city name plus a letter. Each method builds a fresh map,
 * converts it with ParamsToJsonUtils and returns the service's Observable directly, keeping no
 * state between calls.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.ProvinceListResult;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseOutsetContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ChooseOutsetModel implements ChooseOutsetContract.Model {
    @Override
    public Observable<HttpResult<List<String>>> getLetterList() {
        // The three no-argument methods here pass null rather than an empty map, leaving the
        // body's content to the utility.
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getLetter(params);
    }

    @Override
    public Observable<HttpResult<List<HotCityListResult>>> getHotCityList() {
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getHotCityList(params);
    }

    @Override
    public Observable<HttpResult<Map<String, List<HotCityListResult>>>> getStartCityList(String province, String letter) {
        // The three city-list queries return a Map from a String key to lists of
        // HotCityListResult, unlike the flat lists of the other calls.
        Map<String, Object> paramsMap = new HashMap<>();
        // The request keys are provinceName and label, filled by province and letter in that
        // order.
        paramsMap.put("provinceName", province);
        paramsMap.put("label", letter);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getStartCityList(params);
    }

    @Override
    public Observable<HttpResult<Map<String, List<HotCityListResult>>>> getChartedCarEndList(String cityName) {
        Map<String, Object> paramsMap = new HashMap<>();
        // cityName is sent under the key "displayName".
        paramsMap.put("displayName", cityName);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getChartedCarEndCityList(params);
    }

    @Override
    public Observable<HttpResult<Map<String, List<HotCityListResult>>>> getEndCityList(String position, String letter) {
        Map<String, Object> paramsMap = new HashMap<>();
        // letter goes out under "label", the same key getStartCityList uses.
        paramsMap.put("position", position);
        paramsMap.put("label", letter);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getEndCityList(params);
    }

    @Override
    public Observable<HttpResult<List<ProvinceListResult>>> getProvinceList() {
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getProvinceList(params);
    }

    @Override
    public Observable<HttpResult<List<HotCityListResult>>> getHistoryStationList(String type) {
        // The type string is forwarded unchanged to the getHistoryList call; no value of it is
        // checked here.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getHistoryList(params);
    }
}
