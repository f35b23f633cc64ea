/*
 * Fetches the list of start cities by sending a body with no caller fields to the
 * getInCityStartCityList call, returning its Observable as is.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.GetStartCityListResult;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseCityContract;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class ChooseCityModel implements ChooseCityContract.Model {
    @Override
    public Observable<HttpResult<List<GetStartCityListResult>>> getStartCityList() {
        // A null map means no caller fields; the body's content is left to ParamsToJsonUtils.
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        return Http.get().apiService(IApi.class).getInCityStartCityList(params);
    }
}
