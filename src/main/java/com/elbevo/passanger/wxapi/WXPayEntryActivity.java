/*
 * A fresh launch and a relaunch of the running screen both pass the intent to the app-wide WeChat
 * API, which calls onResp back when the intent carries a response. Only pay responses reach the
 * static listener, which must be set before paying. The screen closes on every path.
 */
package com.elbevo.passanger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elbevo.passanger.app.App;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the payment's result; it tells the registered PayResponse
 * (errCode 0 is success) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static PayResponse sPayResponse;

    public static void setPayResponse(PayResponse payResponse) {
        sPayResponse = payResponse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // not a WeChat answer: nothing to report
        if (!App.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types, or a missing listener, still finish without any report.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && sPayResponse != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sPayResponse.onSuccess();
            } else {
                sPayResponse.onFailed();
            }
        }
        finish();
    }
}
