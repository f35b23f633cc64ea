/*
 * Template for the newer screens: onCreate registers with AppManager, sets the layout from
 * getLayoutResId, binds views with ButterKnife and then calls the three init hooks, and onDestroy
 * undoes those steps. It also offers shared helpers: a loading dialog created on first use, toasts
 * through ToastUtil, start-by-class shortcuts and hiding the soft keyboard.
 */
package com.elbevo.passanger.beautiful.common.mvp.view.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbevo.passanger.beautiful.common.utils.AppManager;
import com.elbevo.passanger.beautiful.common.utils.ToastUtil;

/**
 * Base of the new screens: sets the layout, binds its views, then runs initView, initData and
 * initListener in that order. The screen is kept in AppManager while it lives.
 */
public abstract class BeautifulActivity extends AppCompatActivity {

    /**
     * Useful inside anonymous listeners, where this refers to the listener and not the screen.
     */
    protected Activity self = this;
    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.get().add(this);
        setContentView(getLayoutResId());
        // Views are bound only here, so subclasses can use them from initView on.
        mUnbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int getLayoutResId();

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void toast(String msg) {
        ToastUtil.toast(msg);
    }

    public void showLoading() {
        // One dialog is created on first use and reused for the screen's life, so repeated calls
        // show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when showLoading never ran.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // The bundle's entries become the intent's extras.
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void hideInputMethod() {
        // The decor view belongs to the same window as any focused field, so its token hides the
        // keyboard whichever field has focus.
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Hides the soft keyboard of the window that holds view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, which avoids a leaked window when
        // the screen closes with the dialog open.
        dismissLoading();
        // After unbind the bound fields are null, so callbacks that arrive later must not touch
        // views.
        mUnbinder.unbind();
        AppManager.get().remove(this);
        super.onDestroy();
    }
}
