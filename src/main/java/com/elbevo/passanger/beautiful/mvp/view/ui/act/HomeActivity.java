/*
 * Home screen that hosts three booking pages in a swipeable pager kept in step with a tab bar, and
 * runs account and order checks around them. On creation it registers a local receiver for action
 * "1401" that clears the activity stack and opens login, builds the tabs and pages, and asks the
 * server for the latest version to offer an optional or forced download. Each onResume asks the
 * presenter for an unpaid order, and getNotPaySuccess shows a payment reminder when that order has
 * a positive total. The receiver is unregistered in onDestroy.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.bean.VersionInfoBean;
import com.elbevo.passanger.beautiful.common.adapter.ViewPagerAdapter;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.utils.AppManager;
import com.elbevo.passanger.beautiful.common.widget.MapViewPager;
import com.elbevo.passanger.beautiful.dialog.WaitPayOrderDialog;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.mvp.contract.HomeContract;
import com.elbevo.passanger.beautiful.mvp.presenter.HomePresenter;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.CharteredCarFragment;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.InCityFragment;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.IntercityFragment;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.utils.AppInnerDownLoder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页界面
 */
public class HomeActivity extends BaseMvpActivity<HomePresenter> implements HomeContract.View {
    @BindView(R.id.ctl_tab_layout)
    CommonTabLayout ctlTabLayout;
    @BindView(R.id.vp_view_pager)
    MapViewPager vpViewPager;
    /**
     * tabEntities and fragments are parallel lists: index i of one titles page i of the other, so
     * both must be filled in the same order.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created on first need and reused afterwards, so repeated resumes show one dialog instead of
     * stacking new ones.
     */
    private WaitPayOrderDialog mWaitPayOrderDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        registerLocalBroadcast();
        initTabLayout();
        updateApp();
    }


    @OnClick(R.id.iv_gift_package)
    public void gotoGiftPackageView() {
    }

    @OnClick(R.id.iv_user)
    public void gotoUserCenterView() {
        MainActivity.toThisActivity(HomeActivity.this, ConfigUrl.USER_CENTER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so an unpaid order left over from another screen is
        // picked up again.
        mPresenter.getNotPay("");
    }

    @Override
    public void initListener() {
        super.initListener();
        // The tab bar forwards selection to the pager here and the pager forwards it back below,
        // keeping both on the same index.
        ctlTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctlTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化TAB
     */
    private void initTabLayout() {
        // Clearing first lets the method run again without duplicating tabs or pages.
        tabEntities.clear();
        fragments.clear();
        // Page order must match the order of the tab titles added below.
        fragments.add(IntercityFragment.newInstance());
        fragments.add(CharteredCarFragment.newInstance());
        fragments.add(InCityFragment.newInstance());
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "预约出行";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "专车预约";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "快车";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        ctlTabLayout.setTabData(tabEntities);
        ctlTabLayout.setTextsize(14f);
        ctlTabLayout.setCurrentTab(0);
        // With three pages this keeps two offscreen, so every page stays alive and keeps its state
        // while the user switches tabs.
        vpViewPager.setOffscreenPageLimit(fragments.size() - 1);
        vpViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    private LocalBroadcastManager localBroadcastManager;
    private LocalBroadcastReceiver receiver;

    /**
     * 注册本地广播
     */
    private void registerLocalBroadcast() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new LocalBroadcastReceiver();
        // Only broadcasts with exactly this action reach the receiver; the same string appears in
        // updateApp as a server code handled by CommonMethod.tokenTimeOut.
        IntentFilter filter = new IntentFilter("1401");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void failure(String message) {
        dismissLoading();
        toast(message);
    }

    @Override
    public void getNotPaySuccess(CheckNoPayOrderOfUserResult result) {
        dismissLoading();
        // A null result only hides the loader.
        if (result == null) return;
        // Only waiting-for-payment and cancelled orders are considered; every other status is
        // ignored.
        if (result.getOrderStatus() == ConfirmCarActivity.ORDER_STATUS.WAIT_PAY || result.getOrderStatus() == ConfirmCarActivity.ORDER_STATUS.CANCELED) {
            // compareTo ignores scale, so totals of 0 and 0.00 both count as zero and show
            // nothing, while 0.01 shows the dialog.
            BigDecimal money = new BigDecimal(result.getTotalPrice());
            if (money.compareTo(new BigDecimal("0.00")) > 0) {
                //价格大于0
                if (mWaitPayOrderDialog == null) {
                    mWaitPayOrderDialog = new WaitPayOrderDialog(HomeActivity.this);
                }
                // Avoids calling show on a dialog still visible from an earlier resume.
                if (!mWaitPayOrderDialog.isShowing()) {
                    mWaitPayOrderDialog.show();
                }
                // The listener is replaced on every call; OK opens ConfirmCarActivity.
                mWaitPayOrderDialog.setOnClickListener(new WaitPayOrderDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        startActivity(ConfirmCarActivity.class);
                    }
                });
            }
        }
    }

    /**
     * 跳转到登录界面的广播
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the activity stack kept by AppManager, then opens the login screen.
            AppManager.get().finishAll();
            startActivity(LoginActivity.class);
        }

    }

    /**
     * 注销本地广播
     */
    private void unregisterLocalBroadcast() {
        // The null check covers destruction before registration ever ran.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initView, so the receiver does not outlive the
        // activity.
        unregisterLocalBroadcast();
    }

    private void updateApp() {
        Map<String, String> params = new HashMap<String, String>();
        // Gson turns this map into the request body {"appType":"user_android"}.
        params.put("appType", "user_android");
        RestClient.builder()
                .url("user/app/version")
                .raw(new Gson().toJson(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        VersionInfoBean versionInfoBean = JSONObject.parseObject(response,
                                VersionInfoBean.class);
                        // On this code, an update is offered only when the server version compares
                        // greater than the installed one; equal or older versions do nothing.
                        if (versionInfoBean.getCode().equals("0000")) {
                            if (MainActivity.compareVersion(versionInfoBean.getData().getVersion(),
                                    MainActivity.versionName()) > 0) {
                                // isForced equal to 1 picks the dialog without a cancel button;
                                // any other value picks the optional one.
                                if (versionInfoBean.getData().getIsForced() == 1) {
                                    forceUpdate(versionInfoBean.getData().getDownload(),
                                            "新版本更新，想不想要试一下！");
                                } else {
                                    normalUpdate(versionInfoBean.getData().getDownload(),
                                            "新版本更新，想不想要试一下！");
                                }
                            }
                        } else if (versionInfoBean.getCode().equals("1401")) {
                            // This response code goes to the shared token timeout handling.
                            CommonMethod.tokenTimeOut(HomeActivity.this);
                        } else {
                            // Any other code shows the server's message.
                            Toast.makeText(HomeActivity.this, versionInfoBean.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                })
                .failure(new IFailure() {
                    // Network failures and error codes are ignored, so the update check ends
                    // silently.
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    private void normalUpdate(final String downUrl, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("是否更新？");
        builder.setMessage(message);
        // Back and outside taps do not close it, so the user must press a button; Cancel only
        // dismisses the dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the system download component is disabled, the button just closes the
                // dialog and no download starts.
                if (isDownloadManagerDisabled()) {
                    return;
                }
                AppInnerDownLoder.downLoadApk(HomeActivity.this, downUrl, "呼我调度");
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void forceUpdate(final String downUrl, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("呼我调度又更新了！");
        builder.setMessage(message);
        builder.setCancelable(false);
        // There is only this button and the dialog cannot be cancelled; if downloads are disabled,
        // pressing it closes the dialog with nothing started.
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDownloadManagerDisabled()) {
                    return;
                }
                AppInnerDownLoder.downLoadApk(HomeActivity.this, downUrl, "呼我调度");
            }
        }).setCancelable(false).create().show();
    }


    /**
     * 检测是否开启下载管理器
     */
    private boolean isDownloadManagerDisabled() {
        try {
            // Reads the enabled state of the system downloads provider package from the package
            // manager.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // Any of the three disabled states counts; the default and enabled states fall through
            // to false.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception, such as the package not being installed, is treated as disabled.
            return true;
        }

        return false;
    }


}
