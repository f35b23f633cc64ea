/*
 * Resets the password for the phone number passed in the intent extras. Two text watchers switch
 * the confirm button between grey and blue styles, depending on whether both fields have text. A
 * tap on the button checks that the fields match and posts a JSON body to the forget-password
 * endpoint. On success it clears app state through App.appClear and opens LoginActivity with the
 * phone number.
 */
package com.elbevo.passanger.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbevo.passanger.R;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.utils.common.CommonTextUtils;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.edit_newpassword)
    EditText edit_newpassword;
    @BindView(R.id.edit_confirmpassword)
    EditText edit_confirmpassword;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.layout_confirm)
    LinearLayout layout_confirm;
    /**
     * Holds this activity so the anonymous callbacks can use it as the Context for intents and
     * toasts.
     */
    private SetPasswordActivity activity;
    private String phone ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_setpassword);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        // When the "phone" key is absent, the phone defaults to the empty string.
        phone = bundle.getString("phone","");
        initListener();
        click();
    }

    private void initListener() {
        edit_newpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read on every change, so the button style reflects the pair and
                // not just the edited field.
                String newpas = edit_newpassword.getText().toString();
                String confirmpas = edit_confirmpassword.getText().toString();
                if (TextUtils.isEmpty(newpas) || TextUtils.isEmpty(confirmpas)) {
                    // View.setBackground exists only from API 16, so older devices keep the
                    // default look.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_confirm.setBackground(getResources().getDrawable(R.drawable.login_gey_reg));
                        layout_confirm.setBackground(getResources().getDrawable(R.drawable.white_reg));
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_confirm.setBackground(getResources().getDrawable(R.drawable.login_blue_reg));
                        layout_confirm.setBackground(getResources().getDrawable(R.drawable.white_reg));
                    }
                }
            }
        });
        edit_confirmpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newpas = edit_newpassword.getText().toString();
                String confirmpas = edit_confirmpassword.getText().toString();
                if (TextUtils.isEmpty(newpas) || TextUtils.isEmpty(confirmpas)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_confirm.setBackground(getResources().getDrawable(R.drawable.login_gey_reg));
                        layout_confirm.setBackground(getResources().getDrawable(R.drawable.white_reg));
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn_confirm.setBackground(getResources().getDrawable(R.drawable.login_blue_reg));
                        layout_confirm.setBackground(getResources().getDrawable(R.drawable.white_reg));
                    }
                }
                // Editing the confirmation hides the mismatch message shown by an earlier tap;
                // editing the new password does not.
                tv_msg.setVisibility(View.GONE);
            }
        });
    }

    private void click() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newpas = edit_newpassword.getText().toString();
                String confirmpas = edit_confirmpassword.getText().toString();
                // With either field empty, a tap does nothing and shows no message.
                if (TextUtils.isEmpty(newpas) || TextUtils.isEmpty(confirmpas)) {
                    return;
                }
                // 确认密码和新密码是否一致
                if (!newpas.equals(confirmpas)) {
                    // On a mismatch the message is shown and the confirm row turns orange; no
                    // request is sent.
                    tv_msg.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        layout_confirm.setBackground(getResources().getDrawable(R.drawable.orange_reg));
                    }
                    return;
                }

                // JSONObject.quote escapes each value. Because the fields are equal at this point,
                // oldPasswd and newPasswd carry the same text, e.g.
                // {"phone":"1","oldPasswd":"ab","newPasswd":"ab"}.
                String json = "{\"phone\":" + JSONObject.quote(phone) + "," +
                        "\"oldPasswd\":" +  JSONObject.quote(confirmpas) + "," +
                        "\"newPasswd\":" +  JSONObject.quote(newpas) + "}";
                //重置密码接口

                RestClient.builder()
                        .url("user/appuser/forgetpasswd")
                        .raw(json)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                Log.e("onSuccess", response);
                                // Success is whatever CommonTextUtils.httpStatus accepts in the
                                // response body.
                                if (CommonTextUtils.httpStatus(response)) {
                                    App.appClear();
                                    // LoginActivity receives the phone number; this activity
                                    // itself is not finished.
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.putExtra("phone", phone);
                                    startActivity(intent);
                                    Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // Otherwise the message that CommonTextUtils.getHttpStatus
                                    // pulls from the response is shown.
                                    Toast.makeText(activity, CommonTextUtils.getHttpStatus(response), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure() {
                                // A failure is only logged, so the user sees no feedback.
                                Log.e("onFailure", "onFailure");
                            }
                        })
                        .error(new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e("onError", msg);
                                // An error shows a generic system-error toast; the code and
                                // message go only to the log.
                                Toast.makeText(activity, "系统错误", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .build()
                        .post();
            }
        });
    }
}
