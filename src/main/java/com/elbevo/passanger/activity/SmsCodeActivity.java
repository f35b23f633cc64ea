/*
 * Screen where the user types the SMS code sent to a phone number and logs in with that number and
 * code, with a 30-second countdown that gates the resend link. onCreate reads the phone from the
 * launching intent, starts the countdown, shows the number and wires the code watcher and the
 * resend click. The countdown is a Runnable on a main-thread Handler that lowers recLen once a
 * second and re-posts itself; at zero it writes the resend label into txt_time, and the resend
 * click handler tests that exact text as its only gate. A successful login stores the response
 * through MtSharePerence, opens MainActivity and finishes this screen. onDestroy drops any pending
 * tick.
 */
package com.elbevo.passanger.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbevo.passanger.R;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.Utils;
import com.elbevo.passanger.utils.common.CommonTextUtils;

public class SmsCodeActivity extends BaseActivity {
    /**
     * Set to this in onCreate so the anonymous callbacks can pass the Activity to Toast and
     * MainActivity.
     */
    private SmsCodeActivity activity;
    private static final String TAG = "SmsCodeActivity";
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_show)
    TextView txt_show;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * Filled from the intent extra "phone" in onCreate; empty if that extra is absent.
     */
    private String phone = "";

    /**
     * Seconds left in the countdown; the runnable sets it back to 30 when it reaches zero, so the
     * next countdown starts full.
     */
    private int recLen = 30;

    private Handler handler = new Handler();
    /**
     * Each tick shows the new value and re-posts itself. Starting from 30, the first tick (one
     * second after initTimer) shows "29s", the tick at 30 s shows "0s" and still re-posts, and the
     * tick at 31 s takes the else branch and shows the resend label.
     */
    Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            Log.e("tag", "runnable");
            if (recLen > 0) {
                recLen--;
                txt_time.setText(recLen + "s");
                handler.postDelayed(this, 1000);
                txt_show.setVisibility(View.VISIBLE);
            } else {
                txt_time.setText("重新获取");
                // This branch does not re-post, which ends the loop; the removal also drops any
                // other copy still queued.
                handler.removeCallbacks(runnable);
                recLen = 30;
                txt_show.setVisibility(View.GONE);
            }
        }
    };
    private int type = 0;

    /**
     * The first tick comes after one second. Until then txt_time shows whatever it held before. A
     * countdown already under way is dropped, so only one runs.
     */
    private void initTimer() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_phone_sms);
        ButterKnife.bind(this);
        // The launching intent must carry extras, since getExtras() returns null otherwise and
        // this line throws.
        phone = getIntent().getExtras().getString("phone", "");
        // Runs after ButterKnife.bind, which must come first because every tick writes to txt_time
        // and txt_show.
        initTimer();

        initData();
        initListener();
    }

    private void initData() {
        txt_phone.setText("+86 " + phone);

        // Grey login background while the code field is empty, blue once it holds text.
        // setBackground exists only from API 16, so older devices keep the layout's background.
        // Until the first edit, the button shows whatever the layout sets.
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edit_code.getText().toString())) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_login.setBackground(getResources().getDrawable(R.drawable.login_gey_reg));
                    }
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_login.setBackground(getResources().getDrawable(R.drawable.login_blue_reg));
                    }

                }
            }
        });
    }


    private void initListener() {
        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs, txt_time holds text such as "12s", so taps are
                // ignored; only the label written at zero lets a resend through.
                if (!"重新获取".equals(txt_time.getText().toString())) return;
                String json = "{\"source\":\"2\",\"phone\":\"" + phone + "\"}";
                RestClient.builder()
                        .url("user/sms/appuser")
                        .raw(json)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                Log.e("onSuccess", response);
                                // On a success status the countdown restarts from 30, since recLen
                                // was reset when it last hit zero. On a non-success status the
                                // label stays, so the user can tap again.
                                if (CommonTextUtils.httpStatus(response)) {
                                    txt_show.setVisibility(View.VISIBLE);
                                    initTimer();
                                } else {
                                    Toast.makeText(activity, CommonTextUtils.getHttpStatus(response), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                // Only logged: the label still reads as the resend text, so
                                // another tap retries.
                                Log.e("onFailure", "onFailure");

                            }
                        })
                        .error(new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e("onError", msg);
                                Toast.makeText(activity, "系统错误", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();
            }
        });
    }

    @OnClick(R.id.btn_login)
    void onLogin() {
        String smsCode = edit_code.getText().toString();
        // An empty code sends nothing and gives no message.
        if (TextUtils.isEmpty(smsCode)) {
            return;
        }
        String json = "{\"source\":\"2\",\"account\":\"" + phone + "\",\"smsCode\":\"" + smsCode + "\"}";
        RestClient.builder()
                .url("auth/login")
                .raw(json)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("onSuccess", response);
                        if (CommonTextUtils.httpStatus(response)) {
                            // The raw response is saved under "mt" before parsing, so it is stored
                            // even when jsonToInfo returns null. In that case the user stays on
                            // this screen with no message.
                            MtSharePerence.setData("mt", response);
                            LoginInfo loginInfo = Utils.jsonToInfo(response);
                            if (loginInfo != null) {
                                MtSharePerence.saveObjectModel(loginInfo, "LoginInfo");
                                Log.d(TAG, "onSuccess: " + loginInfo);
                                MainActivity.toThisActivityFromLogin(activity);
                                // Closing this screen keeps Back from MainActivity from returning
                                // to the code entry.
                                finish();
                            }
                        } else {
                            Toast.makeText(activity, CommonTextUtils.getHttpStatus(response), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(activity, "服务器或网络连接失败！", Toast.LENGTH_SHORT).show();
                        Log.e("onFailure", "onFailure");

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("onError", msg);
                        Toast.makeText(activity, "系统错误", Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the runnable from writing to this activity's views after
        // it is destroyed.
        handler.removeCallbacks(runnable);
    }
}
