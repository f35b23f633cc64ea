package com.elbevo.passanger.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.elbevo.passanger.R;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.bean.CommonResponseBean;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.bean.PayInfoBean;
import com.elbevo.passanger.bean.VersionInfoBean;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BeautifulActivity;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStationTransfer;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.widgets.MultiStatusView;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.service.DemoIntentService;
import com.elbevo.passanger.utils.AppInnerDownLoder;
import com.elbevo.passanger.utils.MtSharePerence;
import com.elbevo.passanger.utils.PermissionApplyUtil;
import com.elbevo.passanger.wxapi.PayResponse;
import com.elbevo.passanger.wxapi.WXPayEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description:webactivity
 */
public class MainActivity extends BeautifulActivity {

    /**
     * 加载框Layout
     */
    @BindView(R.id.loading_layout)
    MultiStatusView loadingLayout;

    /**
     * Fixed path handed to WebSettings.setAppCachePath in initWebView.
     */
    @SuppressLint("SdCardPath")
    private static final String APP_CACHE_DIRNAME = "/data/data/package_name/cache/webviewCache";
    private final static String TAG = "WebActivityActivity";
    private String mUrl;
    /**
     * "-1" means no intercity order is pending; a cityWxPay request replaces it with the page's
     * orderType until a payResponse callback resets it.
     */
    private String orderType = "-1";
    /**
     * wwebivew
     */
    @BindView(R.id.webView)
    WebView webview;

    /**
     * Rebuilt on every onResume that is not ending a payment, and kept so
     * onRequestPermissionsResult can pass the grant results back to it.
     */
    private PermissionApplyUtil permissionApplyUtil;

    /**
     * Set only when the activity is opened through toThisActivityFromInterCity; otherwise it stays
     * null and the page receives the JSON text "null".
     */
    private InterCityStationTransfer mInterCityStationInfo;
    /**
     * 微信支付回调
     */
    private PayResponse payResponse = new PayResponse() {
        // Called with the WeChat result after pay was registered in initView; it clears pay first
        // so that the next onResume does not also report a failure.
        @Override
        public void onSuccess() {
            pay = false;
            // A pending intercity order is answered through cityPayCallback as
            // "orderType,success", e.g. "3,success" when orderType is "3", and then cleared; all
            // other payments get a plain payCallback('success').
            if (!"-1".equals(orderType)) {
                String result = orderType + "," + "success";
                /* 调用前端js方法传值 **/
                webview.loadUrl("javascript:cityPayCallback('" + result + "')");
                orderType = "-1";
            } else {
                /* 调用前端js方法传值 **/
                webview.loadUrl("javascript:payCallback('" + "success" + "')");
            }
        }

        // Mirrors onSuccess with "failed": e.g. orderType "3" produces
        // cityPayCallback('3,failed'), and orderType then goes back to "-1".
        @Override
        public void onFailed() {
            pay = false;
            if (!"-1".equals(orderType)) {
                String result = orderType + "," + "failed";
                /* 调用前端js方法传值 **/
                webview.loadUrl("javascript:cityPayCallback('" + result + "')");
                orderType = "-1";
            } else {
                /* 调用前端js方法传值 **/
                webview.loadUrl("javascript:payCallback('" + "failed" + "')");
            }

        }
    };

    /**
     * 获取版本号
     *
     * @return 当前应用的版本名称
     */
    public static String versionName() {
        // Returns null when the package lookup throws NameNotFoundException.
        PackageManager manager = App.me().getPackageManager();
        String nameVersion = null;
        try {
            PackageInfo info = manager.getPackageInfo(
                    App.me().getPackageName(), 0);
            nameVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nameVersion;
    }

    /** Orders dotted versions part by part as numbers, a longer part being the larger: 1.10.0 comes after 1.9.0. */
    public static int compareVersion(String version, String other) {
        String[] parts = version.split("\\."), others = other.split("\\.");
        for (int i = 0; i < Math.min(parts.length, others.length); i++) {
            // Parts of different length are ordered by length, and parts of equal length by string
            // order: "1.10" vs "1.9" compares "1" with "1" (0), then "10" with "9", where length 2
            // minus 1 returns 1.
            int order = parts[i].length() != others[i].length() ? parts[i].length() - others[i].length() : parts[i].compareTo(others[i]);
            if (order != 0) {
                return order;
            }
        }
        // When all shared parts match, the version with more parts is the larger: "1.2" vs "1.2.0"
        // returns 2 - 3 = -1.
        return parts.length - others.length;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Extras carry "url" from every launcher and "inter_city_station" only from
        // toThisActivityFromInterCity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mInterCityStationInfo = (InterCityStationTransfer) bundle.getSerializable("inter_city_station");
            Log.d(TAG, "initView: " + new Gson().toJson(mInterCityStationInfo));
        }

        // Device binding, push service registration and payment-callback registration happen once
        // per creation; the page itself is not loaded here but in onResume, after permissions are
        // granted.
        saveClientid();
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        // Registers payResponse through WXPayEntryActivity's static setter, so WeChat payment
        // results are delivered to this instance's callbacks.
        WXPayEntryActivity.setPayResponse(payResponse);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Still true here means wxPay started a bus-ticket payment and no payResponse callback has
        // cleared the flag since, so the page is told the payment failed and the permission check
        // is skipped on this resume.
        if (pay) {
            pay = false;
            webview.loadUrl("javascript:payCallback('" + "failed" + "')");
        } else {
            // The permission list is rebuilt and requested on every ordinary resume; the labels
            // are the texts shown for each permission.
            List<PermissionApplyUtil.PermissionData> permissions = new ArrayList<>();
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.READ_EXTERNAL_STORAGE, "读存储"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.ACCESS_FINE_LOCATION, "定位"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.ACCESS_COARSE_LOCATION, "定位"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "拍照"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.INTERNET, "网络"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CALL_PHONE, "拨打电话"));
            permissions.add(new PermissionApplyUtil.PermissionData(Manifest.permission.READ_PHONE_STATE, "获取手机状态"));
            permissionApplyUtil = new PermissionApplyUtil(MainActivity.this, permissions);
            permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {

                @Override
                public void permissionRequestResult(boolean allAllow) {
                    // Any denial only shows a toast, and the page stays unloaded until a later
                    // resume gets every permission granted.
                    if (!allAllow) {
                        toast("请前往设置打开相关权限");
                    } else if (webview.getUrl() == null) {
                        initWebView(mUrl);
                    }
                }
            });
            permissionApplyUtil.apply();
        }
    }

    /**
     * 拉起 itntent
     *
     * @param activity activity
     * @param url      web——url
     */
    public static void toThisActivityFromInterCity(Activity activity, String url, InterCityStationTransfer station) {
        // The only launcher that supplies station data; onPageFinished later hands that data to
        // the page as JSON through getInterCityStationInfo.
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("inter_city_station", station);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 拉起 itntent
     *
     * @param activity activity
     */
    public static void toThisActivityFromLogin(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        // After login the fixed home page is opened; NEW_TASK with CLEAR_TASK removes every
        // activity below it, so back cannot return to the login screen.
        bundle.putString("url", "https://user.service.example/pay/homepage");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }


    /**
     * 拉起 itntent
     *
     * @param activity activity
     * @param url      web url
     */
    public static void toThisActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 初始化WEBVIEW
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "ObsoleteSdkInt"})
    private void initWebView(String url) {
        // Must run before the page uses JS: JavaScript, window.open, DOM storage and file access
        // are switched on, and the HTTP cache is bypassed with LOAD_NO_CACHE.
        WebSettings webSettings = webview.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(APP_CACHE_DIRNAME);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        // On API 11 and later the WebView is drawn with a software layer instead of hardware
        // acceleration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The load is asynchronous, so the JS interface and clients set just below are in place
        // before the page's callbacks run.
        webview.loadUrl(url);
        // Exposes JsInterface to page scripts as window.android; its @JavascriptInterface methods
        // run on the WebView's own background thread, not the UI thread.
        webview.addJavascriptInterface(new JsInterface(this), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The loading view is shown for each page start and swapped back to content in
                // onPageFinished.
                loadingLayout.showLoading();
            }

            /**
             * 页面加载完成后把登录信息等传给前端
             * @param webView webview
             * @param url 完整的url
             */
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                loadingLayout.showContent();
                // Without a saved LoginInfo the page gets no token and none of the calls below are
                // made.
                final LoginInfo loginInfo = (LoginInfo) MtSharePerence.getObjectModel("LoginInfo");
                if (loginInfo != null) {
                    // The access token goes only to pages on the same scheme, host and port as the
                    // entry URL mUrl; the calls after it run on every finished page.
                    if (isEntryOrigin(url)) {
                        webview.loadUrl("javascript:loginCallback('" + loginInfo.getAccess_token() + "')");
                    }
                    // Each javascript: URL invokes the page function of that name, if the page
                    // defines one; the station data is passed as JSON text.
                    webview.loadUrl("javascript:getInterCityStationInfo('" + new Gson().toJson(mInterCityStationInfo) + "')");
                    webview.loadUrl("javascript:onFinish()");
                    webview.loadUrl("javascript:applyCharter()");
                    webview.loadUrl("javascript:gotoHomePage()");
                    webview.loadUrl("javascript:gotoCarView()");
                    webview.loadUrl("javascript:callPhone()");
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @SuppressLint({"MissingPermission", "ApplySharedPref"})
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                Log.i("xiaohua", "uri" + url);
                switch (uri.getScheme()) {
                    case "js"://js://webview?arg1=111&arg2=222
                        switch (uri.getAuthority()) {//参数
                            case "webview":
                                break;
                            default:
                                break;
                        }
                        // Query parameters are copied into a map; a repeated parameter keeps only
                        // the first value, since getQueryParameter returns the first match.
                        if ("download".equals(uri.getAuthority())) {
                            Map<String, String> params = new HashMap<>();
                            Set<String> collection = uri.getQueryParameterNames();

                            for (String param : collection) {
                                params.put(param, uri.getQueryParameter(param));
                            }
                            if (params.get("url") != null) {
                                String fileName = params.get("url").replace("https://", "").replace("http://", "").
                                        replaceAll("//", "").replaceAll("/", "").replaceAll("[?]", "").
                                        replaceAll("=", "").replaceAll("[.]", "");
                                // A local path such as Download/acomfpdfid1.pdf under external
                                // storage serves as a cache key, so a PDF downloaded once is
                                // opened from disk instead of fetched again.
                                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName + ".pdf";
                                File file = new File(path);
                                if (file.exists()) {
                                    AppInnerDownLoder.openFile(file, MainActivity.this);
                                } else {
                                    AppInnerDownLoder.downLoadPdf(MainActivity.this, params.get("url"), fileName);
                                }
                            }
                        }
                        if ("orderPay".equals(uri.getAuthority())) {
                            Map<String, String> params = new HashMap<>();
                            Set<String> collection = uri.getQueryParameterNames();

                            for (String param : collection) {
                                params.put(param, uri.getQueryParameter(param));
                            }
                            // type picks the product and endpoint: newWxPay means bus-ticket
                            // orders, busWxPay means tailored bus orders, and cityWxPay means
                            // intercity orders whose prepay data already arrives in the "data"
                            // parameter.
                            if (params.get("type") != null) {
                                // payChannel=icbc sends "icbc" as the channel to the same
                                // endpoints; any other value, or none, sends "wx".
                                boolean icbc = "icbc".equals(params.get("payChannel"));
                                if (!icbc && "newWxPay".equals(params.get("type"))) {//汽车票订单支付
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder", 1, "wx");


                                }
                                if (!icbc && "busWxPay".equals(params.get("type"))) {//商务包乘支付
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/tailoredBusOrder", 1, "wx");

                                }
                                if (!icbc && "cityWxPay".equals(params.get("type"))) {//同城用车支付

                                    // orderType is stored before sendPay so that payResponse
                                    // answers through cityPayCallback with this order type.
                                    orderType = params.get("orderType");
                                    sendPay(params.get("data"));

                                }

                                if (icbc && "newWxPay".equals(params.get("type"))) {//汽车票订单支付
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder", 1, "icbc");


                                }
                                if (icbc && "busWxPay".equals(params.get("type"))) {//商务包乘支付
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/tailoredBusOrder", 1, "icbc");

                                }
                                if (icbc && "cityWxPay".equals(params.get("type"))) {//同城用车支付

                                    orderType = params.get("orderType");
                                    sendPay(params.get("data"));

                                }
                            } else {
                                // Only a missing type is reported; a type matching none of the
                                // three names does nothing.
                                toast("支付失敗");
                            }
                        }

                        if ("invoicePay".equals(uri.getAuthority())) {
                            Map<String, String> params = new HashMap<>();
                            Set<String> collection = uri.getQueryParameterNames();

                            for (String param : collection) {
                                params.put(param, uri.getQueryParameter(param));
                            }
                            // Both type and payChannel must be present, although only payChannel
                            // chooses the request.
                            if (params.get("type") != null && params.get("payChannel") != null) {
                                if ("wx".equals(params.get("payChannel"))) {//发票微信支付
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/invoice", 1, "wx");

                                } else if ("icbc".equals(params.get("payChannel"))) {//发票工行支付
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/invoice", 1, "icbc");
                                } else {
                                    // Channels other than wx and icbc are sent with type 0 and the
                                    // fixed channel text "payChannel".
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/invoice", 0, "payChannel");
                                }
                            }
                        }

                        // Logging out clears the "mt" value and the saved LoginInfo before
                        // LoginActivity opens, and this activity is then closed.
                        if ("goLogin".equals(uri.getAuthority())) {
                            MtSharePerence.setData("mt", "");
                            MtSharePerence.saveObjectModel(null, "LoginInfo");
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            MainActivity.this.finish();
                        }

                        return true;
                    default:
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("goLogin")) {
                                MtSharePerence.setData("mt", "");
                                MtSharePerence.saveObjectModel(null, "LoginInfo");
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                MainActivity.this.finish();
                                return true;
                            } else if (url.startsWith("tel:")) {
                                // "tel:10086" splits into ["tel","10086"]; a bare "tel:" splits
                                // into ["tel"], so parts[1] throws, the catch swallows it, and the
                                // URL is still consumed.
                                String[] parts = url.split(":");
                                try {
                                    callPhone(parts[1]);
                                } catch (Exception e) {
                                }
                                return true;

                            } else {
                                // All other URLs are left to the default WebViewClient handling.
                                return super.shouldOverrideUrlLoading(webView, url);
                            }
                        } else {
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                }

            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to logcat under tag "test", and returning true marks
                // the message as handled.
                Log.d("test", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return true;
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
                //改写对话框内容
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jsResult.confirm();
                            }
                        });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });
    }

    /***
     * 微信支付
     * @param orderNo 订单id
     * @param url 支付的url
     * @param type 1 为微信或工行渠道，0 为其他渠道
     * @param payChannel 支付渠道
     */
    private void wxPay(String orderNo, String url, final int type, final String payChannel) {
        // PAY_FORM is stored as 10001 in the common preferences before the prepay request is sent.
        getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(), Context.MODE_PRIVATE).edit().
                putInt(ConfigType.PAY_FORM.name(), 10001).apply();

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderNo);
        // The request body carries the order id, source 2 and the channel, wrapped by
        // CommonMethod.getParams.
        map.put("source", 2);
        map.put("payChannel", payChannel);
        RestClient.builder().url(url).raw(CommonMethod.getParams(map)).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                Log.i("xiaohua", response);
                PayInfoBean payInfoBean = JSONObject.parseObject(response, PayInfoBean.class);

                // "0000" means the server returned signed prepay fields; they are copied into a
                // WeChat PayReq with the fixed package "Sign=WXPay" and sent through App.mWxApi.
                if (payInfoBean.getCode().equals("0000")) {
                    final PayReq request = new PayReq();
                    request.appId = payInfoBean.getData().getAppid();
                    request.partnerId = payInfoBean.getData().getPartnerid();
                    request.prepayId = payInfoBean.getData().getPrepayid();
                    request.nonceStr = payInfoBean.getData().getNoncestr();
                    request.timeStamp = payInfoBean.getData().getTimestamp();
                    request.packageValue = "Sign=WXPay";
                    request.sign = payInfoBean.getData().getSign();
                    request.extData = "app data"; // optional

                    App.mWxApi.sendReq(request);


                    // Only bus-ticket payments on channel wx or icbc set pay, so only that flow
                    // gets the onResume failure report when no result callback arrives.
                    if (url.equals("order/wxpay/unifiedorder") && type == 1) {
                        pay = true;
                    }


                } else if (payInfoBean.getCode().equals("1401")) {
                    CommonMethod.tokenTimeOut(MainActivity.this);
                } else {
                    Toast.makeText(MainActivity.this, payInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                Log.i("xiaohua", "正常支付");
                toast("支付失敗");

            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.i("xiaohua", "正常支付");
                toast("支付失敗");

            }
        }).build().post();

    }

    private boolean isEntryOrigin(String pageUrl) {
        // With either URL null the page is never treated as the entry origin, so no token is sent.
        if (pageUrl == null || mUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri entry = Uri.parse(mUrl);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(entry.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(entry.getScheme())
                && page.getPort() == entry.getPort();
    }

    @SuppressLint("MissingPermission")
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void sendPay(final String info) {
        try {
            // info is the prepay JSON the page supplied for intercity payments; a null or
            // malformed value, or a non-"0000" code, ends here with no request and no callback to
            // the page.
            PayInfoBean payInfoBean = JSONObject.parseObject(info, PayInfoBean.class);
            if (payInfoBean.getCode().equals("0000")) {
                final PayReq request = new PayReq();
                request.appId = payInfoBean.getData().getAppid();
                request.partnerId = payInfoBean.getData().getPartnerid();
                request.prepayId = payInfoBean.getData().getPrepayid();
                request.nonceStr = payInfoBean.getData().getNoncestr();
                request.timeStamp = payInfoBean.getData().getTimestamp();
                request.packageValue = "Sign=WXPay";
                request.sign = payInfoBean.getData().getSign();
                request.extData = "app data"; // optional
                App.mWxApi.sendReq(request);
            }

        } catch (Throwable ignored) {
        }

    }


    private void saveClientid() {

        SharedPreferences sharedPreferences = getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(), Context.MODE_PRIVATE);
        // An empty or missing push client id skips the binding request.
        String clientid = sharedPreferences.getString(ConfigType.CLIENTID.name(), "");
        if (TextUtils.isEmpty(clientid)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cid", clientid);
        RestClient.builder().url("user/user/binddevice").raw(CommonMethod.getParams(map)).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                Log.i("cid", response);
                CommonResponseBean commonResponseBean = JSONObject.parseObject(response, CommonResponseBean.class);
                // A successful bind needs no action; only "1401" is acted on, through
                // tokenTimeOut.
                if (commonResponseBean.getCode().equals("0000")) {

                } else if (commonResponseBean.getCode().equals("1401")) {
                    CommonMethod.tokenTimeOut(MainActivity.this);
                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                Log.i("xiaohua", "绑定失败");
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.i("xiaohua", "绑定失败" + msg);

            }
        }).build().post();
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back inside the web history only when there is history and the current entry
        // is not the exact string mUrl; a URL differing from mUrl only in query or fragment still
        // counts as a different page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            WebBackForwardList webBackForwardList = webview.copyBackForwardList();

            // 当前页不是入口页时才在网页内后退
            if (webBackForwardList.getCurrentIndex() > 0 && !webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getUrl().equals(mUrl)) {
                webview.goBack();
                return true;
            }
        }
        // Otherwise the key is passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * app升级
     */
    private void updateApp() {
        Map<String, String> map = new HashMap<>();
        map.put("appType", "user_android");
        // The body is plain Gson JSON carrying appType user_android, not wrapped by
        // CommonMethod.getParams.
        RestClient.builder().url("user/app/version").raw(new Gson().toJson(map)).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                VersionInfoBean versionInfoBean = JSONObject.parseObject(response, VersionInfoBean.class);
                if (versionInfoBean.getCode().equals("0000")) {
                    // Prompts only when the server's version is newer than the installed one by
                    // compareVersion, e.g. "2.1.0" against "2.0.9".
                    if (compareVersion(versionInfoBean.getData().getVersion(), versionName()) > 0) {
                        // isForced 1 shows a dialog with no cancel button; any other value offers
                        // cancel.
                        if (versionInfoBean.getData().getIsForced() == 1) {
                            forceUpdate(versionInfoBean.getData().getDownload(), "新版本更新，想不想要试一下！");
                        } else {
                            normalUpdate(versionInfoBean.getData().getDownload(), "新版本更新，想不想要试一下！");
                        }
                    }
                } else if (versionInfoBean.getCode().equals("1401")) {
                    CommonMethod.tokenTimeOut(MainActivity.this);
                } else {
                    Toast.makeText(MainActivity.this, versionInfoBean.getMsg(), Toast.LENGTH_SHORT).show();

                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();
    }

    private void normalUpdate(final String downUrl, final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否更新？");
        builder.setMessage(message);
        // Cancelling does nothing, so the prompt shows up again the next time the version check
        // runs.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //下载APP
                if (isDownloadManagerDisabled()) {
                    return;
                }
                AppInnerDownLoder.downLoadApk(MainActivity.this, downUrl, "呼我调度");
            }
        });
        builder.create().show();
    }

    private void forceUpdate(final String downUrl, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("呼我调度又更新了！");
        builder.setMessage(message);
        // With a single button and no cancelling, the dialog can only close through "立即更新".
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载APP
                if (isDownloadManagerDisabled()) {
                    return;
                }
                AppInnerDownLoder.downLoadApk(MainActivity.this, downUrl, "呼我调度");
            }
        }).setCancelable(false)
                .create()
                .show();
    }


    private boolean isDownloadManagerDisabled() {
        try {
            // Checks the system Download Manager's enabled state, since the APK and PDF downloads
            // need it.
            int state = this.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            // Any of the three disabled states counts as disabled; default and enabled states
            // return false.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return true;
            }
        } catch (Exception e) {
            // A failed lookup, such as the package not being present, is also treated as disabled,
            // so no download starts.
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Set by wxPay after a bus-ticket request is sent, and cleared by the payResponse callbacks
     * and by onResume.
     */
    private boolean pay = false;

    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        /**
         * Returns a fixed string; the token itself goes to the page through the loginCallback JS
         * call in onPageFinished.
         */
        @JavascriptInterface
        public String loginCallback() {
            return "LogionInfo";
        }

        @JavascriptInterface
        public String getInterCityStationInfo() {
            // Gives "null" when no station was passed in.
            return new Gson().toJson(mInterCityStationInfo);
        }

        @JavascriptInterface
        public void onFinish() {
            // Lets the page close this screen.
            MainActivity.this.finish();
        }

        @JavascriptInterface
        public void applyCharter() {
        }

        @JavascriptInterface
        public void gotoHomePage() {
            // Opens HomeActivity and then closes this web screen.
            MainActivity.this.startActivity(HomeActivity.class);
            MainActivity.this.finish();
        }

        @JavascriptInterface
        public void gotoCarView(String orderId) {
            // The page supplies the order id, which is passed to ConfirmCarActivity as "order_id".
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId);
            MainActivity.this.startActivity(ConfirmCarActivity.class, bundle);
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            // Dialing goes through App.callPhone, not this activity's callPhone method.
            App.callPhone(MainActivity.this, phone);
        }
    }

}
