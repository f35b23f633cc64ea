/*
 * Builds the contact-list request body and returns the API's Observable for it. Threading and
 * subscribing are left to the caller.
 */
package com.elbevo.passanger.beautiful.mvp.models;

import com.elbevo.passanger.beautiful.api.IApi;
import com.elbevo.passanger.beautiful.common.net.Http;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;
import com.elbevo.passanger.beautiful.mvp.contract.UseUserContract;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Loads the logged-in user's saved contact persons.
 */
public class UseUserModel implements UseUserContract.Model {
    @Override
    public Observable<HttpResult<ContactPersonListResult>> getContactPersonList() {
        // No arguments: the token alone names the user.
        RequestBody params = ParamsToJsonUtils.getInstance().getRequestBody(null);
        // The model keeps no state, so every call builds a new body and asks for the service
        // again.
        return Http.get().apiService(IApi.class).getContactPersonList(params);
    }
}
