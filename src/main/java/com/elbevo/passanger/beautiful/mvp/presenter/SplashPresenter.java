/*
 * Presenter for the splash activity whose only job here is to create a SplashModel. It sends no
 * requests of its own.
 */
package com.elbevo.passanger.beautiful.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.mvp.contract.SplashContract;
import com.elbevo.passanger.beautiful.mvp.models.SplashModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.SplashActivity;

public class SplashPresenter extends BasePresenter<SplashActivity,SplashModel> implements SplashContract.Presenter{
    @Override
    protected SplashModel createModel() {
        return new SplashModel();
    }
}
