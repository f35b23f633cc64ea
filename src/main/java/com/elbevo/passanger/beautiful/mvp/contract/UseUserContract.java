/*
 * Sets up the MVP roles for contact persons: the Model returns a whole ContactPersonListResult,
 * while the View receives only its list of ListBean entries, so the presenter unwraps that list
 * before calling back.
 */
package com.elbevo.passanger.beautiful.mvp.contract;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;
import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;

import io.reactivex.Observable;

import java.util.List;

public class UseUserContract {

    public interface View extends IView{
        void getContactPersonListSuccess(List<ContactPersonListResult.ListBean> list);
    }

    public interface Model extends IModel{
        Observable<HttpResult<ContactPersonListResult>> getContactPersonList();
    }

    public interface Presenter{
        void getContactPersonList();
    }

}
