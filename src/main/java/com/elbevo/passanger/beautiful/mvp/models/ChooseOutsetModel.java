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

/**
 * Network calls for picking start and end cities. Each method only packs its arguments into a map
 * and forwards it.
 */
public class ChooseOutsetModel implements ChooseOutsetContract.Model {
    @Override
    public Observable<HttpResult<List<String>>> getLetterList() {
        // Like the hot-city and province lists, this call passes a null map and so sends no
        // arguments.
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getLetter(params);
    }

    @Override
    public Observable<HttpResult<List<HotCityListResult>>> getHotCityList() {
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getHotCityList(params);
    }

    /**
     * Returns city lists grouped under string keys, unlike the flat hot-city list.
     */
    @Override
    public Observable<HttpResult<Map<String, List<HotCityListResult>>>> getStartCityList(String cityLetter, String citySort) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The request keys are provinceName and label, filled by cityLetter and citySort in that
        // order.
        paramsMap.put("provinceName", cityLetter);
        paramsMap.put("label", citySort);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getStartCityList(params);
    }

    @Override
    public Observable<HttpResult<Map<String, List<HotCityListResult>>>> getChartedCarEndList(String cityStr) {
        Map<String, Object> paramsMap = new HashMap<>();
        // cityStr is sent under the key "displayName".
        paramsMap.put("displayName", cityStr);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getChartedCarEndCityList(params);
    }

    @Override
    public Observable<HttpResult<Map<String, List<HotCityListResult>>>> getEndCityList(String position, String cityId) {
        Map<String, Object> paramsMap = new HashMap<>();
        // cityId goes out under "label", the same key getStartCityList uses for citySort.
        paramsMap.put("position", position);
        paramsMap.put("label", cityId);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getEndCityList(params);
    }

    @Override
    public Observable<HttpResult<List<ProvinceListResult>>> getProvinceList() {
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getProvinceList(params);
    }

    @Override
    public Observable<HttpResult<List<HotCityListResult>>> getHistoryStationList(String spaceId) {
        Map<String, Object> paramsMap = new HashMap<>();
        // spaceId is sent under the key "type".
        paramsMap.put("type", spaceId);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).getHistoryList(params);
    }
}
