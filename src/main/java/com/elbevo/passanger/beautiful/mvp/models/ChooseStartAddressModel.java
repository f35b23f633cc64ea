/*
 * Builds the requests for the start-address screen; checkLine puts the start and end positions
 * into a JSON body through ParamsToJsonUtils and sends it with the IApi checkLine call, returning
 * its Observable of CheckLineResult lists.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.StationHistoryListResult;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseStartAddressContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ChooseStartAddressModel implements ChooseStartAddressContract.Model {
    @Override
    public Observable<HttpResult<List<StationHistoryListResult>>> getHistoryList(String query) {
        return null;
    }


    @Override
    public Observable<HttpResult<List<CheckLineResult>>> checkLine(String startPosition, String endPosition) {
        // Both positions are stored as given, so a null or empty position still reaches the body
        // under its key.
        Map<String,Object> paramsMap =new HashMap<>();
        paramsMap.put("startPosition",startPosition);
        paramsMap.put("endPosition",endPosition);

        // The converted body goes straight to the service; the returned Observable is not mapped
        // or filtered here.
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).checkLine(params);
    }
}
