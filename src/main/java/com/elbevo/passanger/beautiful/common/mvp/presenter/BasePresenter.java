/*
 * Pairs a screen with a model: the model comes from createModel in the constructor, and the view
 * is set by attachView and cleared by detachView.
 */
package com.elbevo.passanger.beautiful.common.mvp.presenter;

import com.elbevo.passanger.beautiful.common.mvp.model.IModel;
import com.elbevo.passanger.beautiful.common.mvp.view.IView;

/**
 * Holds the screen (attached while it lives) and the model, which is created with the presenter.
 */
public abstract class BasePresenter<V extends IView, M extends IModel> {

    private V mView;
    private M mModel;

    public BasePresenter() {
        // Runs inside the base constructor, so subclass fields are not yet initialized when
        // createModel is called.
        mModel = createModel();
    }

    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * Null before attachView and after detachView, so replies that arrive late must check it.
     */
    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }
}
