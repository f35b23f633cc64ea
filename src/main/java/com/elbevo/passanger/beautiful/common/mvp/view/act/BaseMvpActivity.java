/*
 * Creates the presenter and attaches this screen before BeautifulActivity.onCreate runs initView,
 * initData and initListener, so those hooks can already use mPresenter.
 */
package com.elbevo.passanger.beautiful.common.mvp.view.act;

import android.os.Bundle;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;

/**
 * Base of the MVP screens: the presenter from createPresenter is attached before initView runs and
 * detached when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BeautifulActivity implements IView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so createPresenter must not rely on the layout or on bound
        // views.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        // Detached before the base teardown, so presenter replies that come later find a null
        // view.
        mPresenter.detachView();
        super.onDestroy();
    }
}
