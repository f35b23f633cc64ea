/*
 * Presenter for the contact-picking activity that loads the contact person list through its
 * UseUserModel. Each error code is sent to the view's failure with its message.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.net.rx.RxObserver;
import com.elbevo.passanger.beautiful.common.net.rx.RxUtil;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;
import com.elbevo.passanger.beautiful.mvp.contract.UseUserContract;
import com.elbevo.passanger.beautiful.mvp.models.UseUserModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.UseUserActivity;

public class UseUserPresenter extends BasePresenter<UseUserActivity, UseUserModel> implements UseUserContract.Presenter{
    @Override
    protected UseUserModel createModel() {
        return new UseUserModel();
    }

    @Override
    public void getContactPersonList() {
        getModel().getContactPersonList().compose(RxUtil.translate(getView())).subscribe(new RxObserver<ContactPersonListResult>() {
            @Override
            protected void error(String code, String err) {
                getView().failure(err);
            }

            @Override
            protected void success(ContactPersonListResult data) {
                // Only the list inside the result reaches the view, not the wrapping result
                // object.
                getView().getContactPersonListSuccess(data.getList());
            }
        });
    }
}
