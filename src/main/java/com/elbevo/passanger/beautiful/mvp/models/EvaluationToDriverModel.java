/*
 * Sends a driver evaluation: submit puts the ids, score, source, comment and tag list into a map
 * with a fixed orderType, converts it with ParamsToJsonUtils and returns the IApi evaluate
 * Observable.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.mvp.contract.EvaluationToDriverContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EvaluationToDriverModel implements EvaluationToDriverContract.Model {
    @Override
    public Observable<HttpResult> submit(String driverId, String orderId, int score, int registereSource, String commentContent, List<String> tags) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("driverId", driverId);
        paramsMap.put("orderId", orderId);
        paramsMap.put("score", score);
        paramsMap.put("registereSource", registereSource);
        // orderType is fixed at the int 3 for every evaluation; callers cannot choose it.
        paramsMap.put("orderType", 3);
        // The tags list is stored as the same reference, so changes to it before the body is built
        // would show up in the request.
        paramsMap.put("tags", tags);
        paramsMap.put("commentContent", commentContent);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).evaluate(params);
    }
}
