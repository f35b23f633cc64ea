/*
 * Turns the fragment lifecycle into hooks: onCreateView inflates and binds, onViewCreated runs the
 * init hooks and marks the view ready, and setUserVisibleHint tracks visibility. Both paths call
 * prepareFetchData, which runs fetchData once, as soon as the view exists and the page is visible,
 * whichever comes last. It also provides the loading dialog, toast and start helpers, and unbinds
 * in onDestroyView.
 */
package com.elbevo.passanger.beautiful.common.mvp.view.frg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbevo.passanger.beautiful.common.utils.ToastUtil;

/**
 * Base of the new pages: inflates and binds the layout, runs initView, initData and initListener,
 * and calls fetchData once, the first time the page is both created and shown to the user (a view
 * pager tells it through setUserVisibleHint). The views are unbound (null) after onDestroyView.
 */
public abstract class BeautifulFragment extends Fragment {

    /**
     * Starts true so a page outside a view pager, which never gets setUserVisibleHint, still loads
     * when its view is created.
     */
    protected boolean isVisibleToUser = true;
    private boolean isViewCreated;
    /**
     * Never reset, so fetchData runs at most once per fragment instance, even when the view is
     * rebuilt.
     */
    private boolean isDataFetched;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData();
        initListener();
        // Set only after the init hooks, so fetchData never runs before them.
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    private void prepareFetchData() {
        // Example: an off-screen pager page gets hint false first, so view creation does nothing
        // and swiping it in (hint true) fetches; a page shown first already has hint true and
        // fetches in onViewCreated.
        if (isVisibleToUser && isViewCreated && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    public abstract int getLayoutResId();

    /**
     * Loads the page's data, once.
     */
    public abstract void fetchData();

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Called on every onResume.
     */
    public void resume() {
    }

    public void toast(String msg) {
        ToastUtil.toast(msg);
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            // getActivity is null once the page is detached, so call this only while the page is
            // attached.
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setMessage("加载中...");
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        mUnbinder.unbind();
        // The next onViewCreated sets it again; isDataFetched stays true, so the rebuilt view does
        // not fetch again.
        isViewCreated = false;
        super.onDestroyView();
    }
}
