/*
 * Runs the passenger login screen, which switches between a phone-and-SMS form and an
 * account-and-password form that share one button. onCreate binds the views and wires the button.
 * It then either jumps to MainActivity when a stored "mt" response parses to a LoginInfo, or asks
 * the server for the app version and may show an update dialog. The button's label decides the
 * request it sends: the SMS request opens SmsCodeActivity, and the password request stores the
 * response and opens MainActivity. Each resume asks again for storage write permission, and a
 * privacy dialog appears until it is accepted once.
 */
package com.elbevo.passanger.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.elbevo.passanger.R;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.bean.VersionInfoBean;
import com.elbevo.passanger.beautiful.common.utils.ToastUtil;
import com.elbevo.passanger.beautiful.dialog.PrivacyPolicyDialog;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.PrivacyPolicyActivity;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.utils.AppInnerDownLoder;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.PermissionApplyUtil;
import com.elbevo.passanger.utils.Utils;
import com.elbevo.passanger.utils.common.CommonTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.txt_change)
    TextView txt_change;


    @BindView(R.id.txt_verify)
    TextView txt_verify;

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;

    @BindView(R.id.layout_user)
    LinearLayout layout_user;

    @BindView(R.id.txt_rule)
    TextView txt_rule;

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.edit_user)
    EditText edit_user;

    @BindView(R.id.edit_password)
    EditText edit_password;

    @BindView(R.id.txt_forget)
    TextView txt_forget;

    /**
     * The agreement checkbox; neither login request is sent while it is unticked.
     */
    @BindView(R.id.cb_ok)
    CheckBox cbOkView;

    /**
     * Number taken from the launching intent's "phone" extra; it stays empty when absent, and a
     * non-empty value switches onCreate to the password form.
     */
    private String userPhone = "";

    private PermissionApplyUtil permissionApplyUtil;//动态权限申请工具类
    /**
     * Same object as this, used as the Context inside the anonymous callbacks.
     */
    private LoginActivity activity;

    /**
     * 动态权限申请结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限组
     * @param grantResults 请求权限回调组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after the first onResume, so results that arrive earlier are not
        // forwarded.
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 申请尚未被允许的权限
     */
    @Override
    public void onResume() {
        super.onResume();
        // The helper is rebuilt on every resume, so each return to this screen checks the one
        // listed permission again, paired with its display text.
        List<PermissionApplyUtil.PermissionData> arrayList = new ArrayList<>();
        arrayList.add(new PermissionApplyUtil.PermissionData("android.permission.WRITE_EXTERNAL_STORAGE", "写存储"));
        permissionApplyUtil = new PermissionApplyUtil(this, arrayList);
        permissionApplyUtil.setOnPermissionRequestResultListener(hasPermission -> {

        });
        permissionApplyUtil.apply();//申请权限

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView and login touch them, and the
        // stored-login check comes after the button is wired.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logn);
        activity = LoginActivity.this;
        ButterKnife.bind(this);
        // getExtras() returns null when the intent carries no extras; the catch then leaves
        // userPhone empty.
        try {
            userPhone = getIntent().getExtras().getString("phone", "");
        } catch (Exception e) {
        }
        initView();
        // Only attaches the click listener; nothing is sent until the button is tapped.
        login();
        // A stored "mt" response from an earlier password login that parses to a LoginInfo skips
        // the form: it is cached under "LoginInfo" and MainActivity opens.
        LoginInfo model = Utils.jsonToInfo(MtSharePerence.getData("mt"));
        if (model != null) {
            MtSharePerence.saveObjectModel(model, "LoginInfo");
            MainActivity.toThisActivityFromLogin(activity);
            finish();
        } else {
            // The version check runs only on the branch where the screen stays open for a manual
            // login.
            updateApp();
        }
        // This runs after the stored-login check, so a passed number only fills the account field
        // and shows the password form; the user still types the password.
        if (!TextUtils.isEmpty(userPhone)) {
            edit_user.setText(userPhone);
            userLogin();
        }

    }

    /**
     * Sets up the static parts of the form once per creation: the rule link, the button colour
     * watchers and the first-launch dialog.
     */
    private void initView() {
        // Underlines the rule text so it reads as a link to AgreeActivity.
        txt_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_rule.getPaint().setAntiAlias(true);
        // Both the phone field and the account field recolour the login button, each from its own
        // content only.
        editChange(edit_phone);
        editChange(edit_user);
        txt_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AgreeActivity.class);
                startActivity(intent);
            }
        });
        showAgree();
    }

    private void showAgree() {
        // The IS_FIRST flag lives in a preferences file of the same name and defaults to true, so
        // the dialog shows until the user accepts once.
        SharedPreferences sp = getSharedPreferences(ConfigType.IS_FIRST.name(), Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean(
ConfigType.IS_FIRST.name(), true);
        if (isFirst) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            dialog.show();
            dialog.setOnItemClickListener(new PrivacyPolicyDialog.OnItemClickListener() {
                @Override
                public void onOk() {
                    // Accepting clears the flag, so later launches skip the dialog; apply writes
                    // it in the background.
                    getSharedPreferences(ConfigType.IS_FIRST.name(), Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean(ConfigType.IS_FIRST.name(), false)
                            .apply();
                    dialog.dismiss();
                }

                @Override
                public void onDis() {
                    // Declining closes the login screen and leaves the flag set, so the dialog
                    // comes back on the next launch.
                    finish();
                }

                @Override
                public void gotoAgree() {
                    String url = "https://user.passenger.example/androidAgreement";
                    // The agreement page is opened through MainActivity with this address, not
                    // through AgreeActivity.
                    MainActivity.toThisActivity(LoginActivity.this, url);
                }

                @Override
                public void gotoPrivacy() {
                    Intent intent = new Intent(LoginActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void editChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour follows only the field just edited: clearing the account field turns
                // the button grey even when the phone field still has text.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    // setBackground exists from API 16 on, so older devices keep the button's
                    // current background.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        btn_login.setBackground(getResources().getDrawable(R.drawable.login_gey_reg));
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        btn_login.setBackground(getResources().getDrawable(R.drawable.login_blue_reg));
                    }
                }
            }
        });
    }

    private void login() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox gate comes before any field is read, so it applies to both forms.
                if (!cbOkView.isChecked()) {
                    ToastUtil.toast("阅读并同意服务条款");
                    return;
                }

                // The label, set by userLogin or onChangePhone, selects the branch: the SMS label
                // sends a code request, and any other label sends the password login.
                if ("获取验证码".equals(btn_login.getText().toString())) {
                    final String phone = edit_phone.getText().toString();
                    // An empty number returns with no message, unlike a number of the wrong
                    // length.
                    if (TextUtils.isEmpty(phone))
                        return;
                    // Only the length is checked, so any 11 characters pass.
                    if (phone.length() != 11) {
                        Toast.makeText(activity, "手机号不合法", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Gson writes entries in map order, so the body is
                    // {"source":"2","phone":"<number>"}; the password login sends source "0".
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("source", "2");
                    params.put("phone", phone);
                    String data = new Gson().toJson(params);
                    RestClient.builder()
                            .url("user/sms/appuser")
                            .raw(data)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.e("onSuccess", response);
                                    // CommonTextUtils.httpStatus judges the body; when it fails,
                                    // getHttpStatus supplies the text for the toast.
                                    if (CommonTextUtils.httpStatus(response)) {
                                        Intent intent = new Intent(activity, SmsCodeActivity.class);
                                        // The number travels to SmsCodeActivity in the "phone"
                                        // extra, and this screen stays open beneath it.
                                        intent.putExtra("phone", phone);
                                        startActivity(intent);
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
                                    Toast.makeText(activity, "系统错误！", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .build()
                            .post();
                } else {
                    // The account form reuses the phone rules: an empty account returns with no
                    // message, and any other length than 11 shows a toast.
                    final String user = edit_user.getText().toString();
                    if (TextUtils.isEmpty(user)) {
                        return;
                    }
                    if (user.length() != 11) {
                        Toast.makeText(activity, "手机号不合法", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final String password = edit_password.getText().toString();
                    // Only emptiness is checked for the password; any non-empty text is sent.
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("source", "0");
                    params.put("account", user);
                    params.put("passwd", password);
                    // The body is {"source":"0","account":...,"passwd":...} in that order, posted
                    // as raw JSON to auth/login.
                    String json = new Gson().toJson(params);
                    RestClient.builder()
                            .url("auth/login")
                            .raw(json)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // the response carries the access token, so it is not logged
                                    Log.e("onSuccess", "onSuccess");
                                    if (CommonTextUtils.httpStatus(response)) {
                                        // The whole response is stored under "mt" before parsing;
                                        // onCreate reads this key on the next launch to skip the
                                        // form.
                                        MtSharePerence.setData("mt", response);
                                        LoginInfo loginInfo = Utils.jsonToInfo(response);
                                        // A null parse result leaves the screen open with no
                                        // message, even though "mt" is already saved.
                                        if (loginInfo != null) {
                                            // SIGN_TAG and ACCESS_TOKEN go to the "userInfo" file
                                            // with commit, which writes before MainActivity is
                                            // started.
                                            SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                                            sp.edit()
                                                    .putBoolean(ConfigType.SIGN_TAG.name(), true)
                                                    .putString(ConfigType.ACCESS_TOKEN.name(),
                                                            loginInfo.getAccess_token()).commit();
                                            MtSharePerence.saveObjectModel(loginInfo, "LoginInfo");
                                            // Opens MainActivity and closes the login screen, so
                                            // back does not return here.
                                            MainActivity.toThisActivityFromLogin(activity);
                                            finish();
                                        }
                                    } else {
                                        // A rejected login shows the server's own message and
                                        // keeps the typed values.
                                        Toast.makeText(activity, CommonTextUtils.getHttpStatus(response), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    // Network or server failures and error codes show different
                                    // toasts, and the form stays as it was.
                                    Log.e("onFailure", "onFailure");
                                    Toast.makeText(activity, "服务器或网络连接失败！", Toast.LENGTH_SHORT).show();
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

            }
        });
    }

    /**
     * Wired by LoginActivity_ViewBinding; switches to the account-and-password form.
     */
    @OnClick(R.id.txt_change)
    void onChangeUser() {
        userLogin();
    }

    /**
     * Shows the account form and its forget link, and sets the label that makes the next tap send
     * the password login.
     */
    private void userLogin() {
        layout_user.setVisibility(View.VISIBLE);
        layout_phone.setVisibility(View.GONE);
        txt_change.setVisibility(View.GONE);
        txt_verify.setVisibility(View.VISIBLE);
        txt_forget.setVisibility(View.VISIBLE);
        btn_login.setText("登录");
    }

    /**
     * Reverse of userLogin: shows the phone form and sets the exact label the click handler tests
     * for the SMS request.
     */
    @OnClick(R.id.txt_verify)
    void onChangePhone() {
        layout_user.setVisibility(View.GONE);
        layout_phone.setVisibility(View.VISIBLE);
        txt_change.setVisibility(View.VISIBLE);
        txt_verify.setVisibility(View.GONE);
        txt_forget.setVisibility(View.GONE);
        btn_login.setText("获取验证码");
    }

    @OnClick(R.id.txt_forget)
    void onForget() {
        // Opens the phone-number step of password recovery on top of this screen.
        startActivity(new Intent(this, ForgetPhoneActivity.class));
    }

    private void updateApp() {
        // Asks the server for the latest version of the user Android app; failures and errors are
        // ignored, so the login form stays usable.
        Map<String, String> map = new HashMap<>();
        map.put("appType", "user_android");
        String json = new Gson().toJson(map);
        RestClient.builder()
                .url("user/app/version")
                .raw(json)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // fastjson maps the body onto VersionInfoBean; code "0000" means success,
                        // and "1401" hands off to CommonMethod.tokenTimeOut.
                        VersionInfoBean infoBean = JSONObject.parseObject(response, VersionInfoBean.class);
                        if (infoBean.getCode().equals("0000")) {
                            // Versions compare part by part as numbers. Only a server version
                            // after the local one prompts an update.
                            if (MainActivity.compareVersion(infoBean.getData().getVersion(), MainActivity.versionName()) > 0) {
                                // isForced 1 shows the dialog with no cancel button; any other
                                // value lets the user decline.
                                if (infoBean.getData().getIsForced() == 1) {
                                    forceUpdate(infoBean.getData().getDownload(), "新版本更新，想不想要试一下！");
                                } else {
                                    normalUpdate(infoBean.getData().getDownload(), "新版本更新，想不想要试一下！");
                                }
                            }
                        } else if (infoBean.getCode().equals("1401")) {
                            CommonMethod.tokenTimeOut(LoginActivity.this);
                        } else {
                            // Any other code shows the server's message and offers no update.
                            Toast.makeText(LoginActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build().post();
    }

    private void normalUpdate(final String downUrl, String message) {
        // Back and outside taps do not close this dialog, but the cancel button closes it and
        // changes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否更新？");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no usable system download manager, tapping confirm does nothing.
                if (isDownloadManagerDisabled()) return;
                AppInnerDownLoder.downLoadApk(LoginActivity.this, downUrl, "呼我调度");
            }
        });
        builder.create().show();
    }

    /**
     * 强制更新
     */
    private void forceUpdate(final String downUrl, String message) {
        // The only button starts the download, and back and outside taps are ignored.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("呼我调度又更新了！");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isDownloadManagerDisabled()) return;
                AppInnerDownLoder.downLoadApk(LoginActivity.this, downUrl, "呼我调度");
            }
        }).setCancelable(false).create().show();
    }

    // true when the system download manager is disabled or can't be queried
    private boolean isDownloadManagerDisabled() {
        try {
            // Reads the enabled state of the system downloads provider package.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // Any of the three disabled states counts as unusable; DEFAULT and ENABLED fall
            // through to false.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

}
