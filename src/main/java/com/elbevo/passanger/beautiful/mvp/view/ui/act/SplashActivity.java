/*
 * Splash screen backed by a SplashPresenter made in createPresenter. Apart from showing its layout
 * with the splash image, it only reacts to presenter failures.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.mvp.contract.SplashContract;
import com.elbevo.passanger.beautiful.mvp.presenter.SplashPresenter;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashContract.View {

    @BindView(R.id.iv_splash)
    ImageView ivSplashView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void failure(String msg) {
        // On failure it hides any loading indicator and shows the message as a toast; the screen
        // stays open.
        dismissLoading();
        toast(msg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_splash;
    }
}
