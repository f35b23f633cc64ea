/*
 * Queries an unpaid order by id: getNotPay sends the id under the key "id" to the checkNoPayOrder
 * call, the same request ConfirmCarModel.getOrderDetails builds.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.mvp.contract.HomeContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<HttpResult<CheckNoPayOrderOfUserResult>> getNotPay(String orderId) {
        Map<String, Object> paramsMap = new HashMap<>();
        // A null orderId is still put, as HashMap accepts null values.
        paramsMap.put("id", orderId);

        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(paramsMap);
        return Http.get().apiService(IApi.class).checkNoPayOrder(params);
    }
}
