/*
 * Gives MVP pages a presenter from construction until onDestroy, so a request started in
 * setUserVisibleHint or fetchData already has its view attached.
 */
package com.elbevo.passanger.beautiful.common.mvp.view.frg;

import com.elbevo.passanger.beautiful.common.mvp.presenter.BasePresenter;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;

/**
 * Base of the MVP pages. The presenter is made and attached with the fragment, because a view
 * pager may call setUserVisibleHint, where pages make requests, before the fragment is attached.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BeautifulFragment implements IView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    public BaseMvpFragment() {
        // createPresenter runs inside the constructor, before the subclass's own fields are
        // initialized.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        // Detached in onDestroy rather than onDestroyView, so a reply that arrives after the view
        // is gone still reaches the page, where the bound views are null.
        mPresenter.detachView();
        super.onDestroy();
    }
}
