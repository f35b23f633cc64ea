/*
 * Builds the chartered-car requests: each method packs its arguments into a JSON request body
 * through ParamsToJsonUtils and passes it to the IApi service obtained from Http, returning that
 * call's Observable without further mapping. No fields are kept, so the two methods share no state
 * and can be called in any order.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.OrderListResult;
import com.elbevo.passanger.beautiful.mvp.contract.CharteredCarContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CharteredCarModel implements CharteredCarContract.Model {
    @Override
    public Observable<HttpResult<List<OrderListResult>>> getRecentOrder() {
        // Passing null asks the utility for a body with no caller fields; what such a body holds
        // is decided inside ParamsToJsonUtils.
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getRecentOrderList(params);
    }

    @Override
    public Observable<HttpResult> application(int orderSource, int orderType, int passagerNum, String startAddress, String endAddress,
                                              String endStationId, String startStationLocation, String endStationLocation,
                                              String estimatedTimeOfDeparture, String phone, String description) {
        // Keys are string literals, separate from the parameter names, so renaming a parameter
        // leaves the request unchanged; null arguments are still put, since HashMap accepts null
        // values.
        Map<String, Object> params = new HashMap<>();
        params.put("orderSource", orderSource);
        params.put("orderType", orderType);
        params.put("passagerNum", passagerNum);
        params.put("startAddress", startAddress);
        params.put("endAddress", endAddress);
        params.put("endStationId", endStationId);
        params.put("startStationLocation", startStationLocation);
        params.put("endStationLocation", endStationLocation);
        params.put("estimatedTimeOfDeparture", estimatedTimeOfDeparture);
        params.put("phone", phone);
        params.put("description", description);

        // The map is turned into a body only after all eleven keys are in place, so every key is
        // part of the single application request.
        RequestBody requestBody = ParamsToJsonUtils.getInstance().getRequestBody(params);
        return Http.get().apiService(IApi.class).applicationChartedCar(requestBody);
    }
}
