/*
 * Covers the in-city checks: isExistProcessingOrder sends a body with no caller fields, and
 * checkPosition sends a start location with a reservation flag, both returning the IApi Observable
 * directly.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.mvp.contract.InCityContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class InCityModel implements InCityContract.Model {
    @Override
    public Observable<HttpResult> isExistProcessingOrder() {
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).isExistProcessingOrder(params);
    }

    @Override
    public Observable<HttpResult> checkPosition(String location, int isReserve) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("startLocation", location);
        // isReserve is sent under the key cityorderType, the same key ConfirmCarModel fills from a
        // String.
        paramsMap.put("cityorderType", isReserve);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).checkPosition(params);
    }
}
