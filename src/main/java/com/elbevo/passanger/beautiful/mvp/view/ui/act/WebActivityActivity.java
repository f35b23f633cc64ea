/*
 * Shows a web page in a WebView and bridges it to native code. The two launchers put the URL and
 * an optional intercity station object in the intent, initView reads them, and initWebView
 * configures and loads the view. When a page finishes loading, the login token and the station
 * JSON are pushed into page functions. The page in turn navigates to js: URLs whose authority
 * picks a native action (PDF download, order or invoice payment, re-login), or it calls
 * JsInterface, which is exposed as android. Every payment ends in a PayReq sent through
 * App.mWxApi, prepared either by the server in wxPay or by the page in sendPay.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weavey.loading.lib.LoadingLayout;
import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.bean.PayInfoBean;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BeautifulActivity;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStationTransfer;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.utils.AppInnerDownLoder;
import com.elbevo.passanger.utils.MtSharePerence;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载网页的Activity
 */

public class WebActivityActivity extends BeautifulActivity {
    private static final String TAG = "WebActivityActivity";
    @BindView(R.id.wv_web_view)
    WebView wvWebView;
    @BindView(R.id.ll_loading_layout)
    LoadingLayout llLoadingLayout;
    /**
     * Entry URL from the intent extra "url". It stays null when the intent has no extras, and
     * isEntryOrigin compares every finished page against it.
     */
    private String mUrl;

    //包车
    private InterCityStationTransfer mInterCityStationInfo;

    /**
     * Reads the extras that toThisActivity or toThisActivityFromInterCity wrote under the same
     * keys "url" and "inter_city_station". Without extras both fields stay null, and initWebView
     * still runs with a null URL.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle data = getIntent().getExtras();  //获得从那个Activity传递过来的Bundle
        if (data != null) {
            mUrl = data.getString("url");
            mInterCityStationInfo = (InterCityStationTransfer) data.getSerializable("inter_city_station");

        }
        initWebView(mUrl);

    }

    /**
     * 页面跳转
     *
     * @param context 上下文
     * @param url     网络地址
     */
    public static void toThisActivity(Activity context, String url) {
        // Only the "url" key is set, so mInterCityStationInfo is null in the new activity and
        // onPageFinished passes the text null to the page.
        Intent intent = new Intent(context, WebActivityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void toThisActivityFromInterCity(Activity context, String url, InterCityStationTransfer inter_city_station) {
        // Same as toThisActivity, but also stores the station as a Serializable, which initView
        // casts back and the page later receives as JSON.
        Intent intent = new Intent(context, WebActivityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("inter_city_station", inter_city_station);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Set from the orderType query parameter of a cityWxPay request just before sendPay runs;
     * starts as "-1".
     */
    private String orderType = "-1";
    /**
     * Alias of the activity for use inside the anonymous clients and callbacks, where this would
     * name the inner object instead.
     */
    private Activity self = this;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "ObsoleteSdkInt"})
    private void initWebView(String url) {
        WebSettings webSettings = wvWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //默认值false,设置是否支持js的时候弹出的页面,如果设为false，将不弹出页面
        //如果设为true，必须重写WebChromeClient的public boolean onCreateWindow(WebView view, boolean isDialog,boolean isUserGesture,Message resultMsg)方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //默认值true,js可以操作本地文件系统，改成false禁用，再优化性能，也解决些webView中GeolocationPermissions.Callback缺陷的bug
        webSettings.setAllowFileAccess(true);
        //默认值false,同步HTML5的viewport meta标签中宽度属性值.  true让webView支持wide viewport,就是webView支持双击PinchZoom(缩小放大缓冲)
        //默认值false，设置webView的默认使用的LayoutAlgorithm
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //默认值false,设置标签的内容的显示模式,2.5文档屏幕宽度是不变的
        //true 将加载的页面充满屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //默认值true,支持缩放的属性，可操作就不上添加缩放按钮了
        webSettings.setSupportZoom(true);
        //使用缓存策略:
        // LOAD_DEFAULT:默认缓存策略.
        // LOAD_CACHE_ONLY:只加载已缓存的缓存页面,即使是过期页面.
        // LOAD_NO_CACHE:不加载缓存的页面.
        // LOAD_CACHE_ELSE_NETWORK:如果缓存的页面不过期加载缓存否则加载网络页面.
        // LOAD_CACHE_NETWORK_ELSE_CACHE:如果页面过期加载网络页面取缓存.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以支持缩放或本身原来没有放大缩小按钮，单独使缩放按钮生效和显示
        webSettings.setBuiltInZoomControls(true);
        // 软件绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The software layer type is set only on API 11 and above, where setLayerType exists.
            wvWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wvWebView.loadUrl(url);
        // Exposes JsInterface to page scripts as the global object android; on API 17 and above
        // only its @JavascriptInterface methods can be called.
        wvWebView.addJavascriptInterface(new JsInterface(this), "android");
        wvWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.e("WangJ", "运行方法 openFileChooser-1");


            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.e("WangJ", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.e("WangJ", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");

            }

            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                Log.e("WangJ", "运行方法 onShowFileChooser");

                return true;
            }
        });
        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page calls below run only while a LoginInfo is stored; without one the page
                // gets neither the token nor the station.
                LoginInfo userInfo = (LoginInfo) MtSharePerence.getObjectModel("LoginInfo");
                if (userInfo != null) {
                    String accessToken = userInfo.getAccess_token();
                    // The token goes only into pages whose scheme, host and port match the entry
                    // URL, so a load on another site never receives it.
                    if (isEntryOrigin(url)) {
                        wvWebView.loadUrl("javascript:loginCallback('" + accessToken + "')");
                    }
                    // Gson turns a null station into the text null, so the page function then
                    // receives the string 'null'.
                    wvWebView.loadUrl("javascript:getInterCityStationInfo('" + new Gson().toJson(mInterCityStationInfo) + "')");
                    // These page functions are called after every finished load, as long as a
                    // login is stored, in this fixed order.
                    wvWebView.loadUrl("javascript:onFinish()");
                    wvWebView.loadUrl("javascript:applyCharter()");
                    wvWebView.loadUrl("javascript:gotoHomePage()");
                }
            }

            @SuppressLint({"MissingPermission", "ApplySharedPref"})
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating. Every js: URL is consumed
                // here, and other URLs fall through to the goLogin and tel: checks.
                final Uri uri = Uri.parse(url);//url就是从web访问h5接口传递过来的东西
                Log.i("xiaohua","uri"+url);
                switch (uri.getScheme()) {
                    case "js":
                        switch (uri.getAuthority()) {
                            case "webview":
                                break;
                        }
                        // A download request carries the file address in the query parameter url;
                        // that one value both names the local file and is fetched.
                        if ("download".equals(uri.getAuthority())) {
                            Map<String, String> params = new HashMap<>();
                            // Query parameters are copied into a map. For a repeated name
                            // getQueryParameter returns the first value, so duplicates collapse to
                            // it.
                            for (String parameterName : uri.getQueryParameterNames()) {
                                String parameterValue = uri.getQueryParameter(parameterName);
                                params.put(parameterName, parameterValue);
                            }
                            if (params.get("url") != null) {
                                String fileName = params.get("url").replace("https://", "");
                                fileName = fileName.replace("http://", "");
                                fileName = fileName.replaceAll("//", "");
                                fileName = fileName.replaceAll("/", "");
                                fileName = fileName.replaceAll("[?]", "");
                                fileName = fileName.replaceAll("=", "");
                                fileName = fileName.replaceAll("[.]", "");
                                // The path is the Download folder of external storage; downLoadPdf
                                // gets the untouched address and the stripped name.
                                String path = android.os.Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS
                                        + "/" + fileName + ".pdf";
                                File file = new File(path);
                                // A file that already exists under that name is opened instead of
                                // being fetched again, so one address maps to one stored PDF.
                                if (file.exists()) {
                                    AppInnerDownLoder.openFile(file, self);
                                } else {
                                    AppInnerDownLoder.downLoadPdf(self, params.get("url"), fileName);
                                }
                            }
                        }
                        // Order payment dispatches on payChannel and type. newWxPay and busWxPay
                        // ask a server endpoint to prepare the payment, while cityWxPay sends the
                        // prepared JSON taken from the data parameter. A payChannel other than wx
                        // or icbc does nothing.
                        if ("orderPay".equals(uri.getAuthority())) {
                            Map<String, String> params = new HashMap<>();
                            for (String parameterName : uri.getQueryParameterNames()) {
                                String parameterValue = uri.getQueryParameter(parameterName);
                                params.put(parameterName, parameterValue);
                            }
                            if (params.get("type") != null && params.get("payChannel") != null) {
                                // Both channels accept the same three type values and call the
                                // same endpoints; only the channel string passed on differs.
                                if ("wx".equals(params.get("payChannel"))) {
                                    if("newWxPay".equals(params.get("type"))) {//微信支付新接口
                                        wxPay(params.get("orderNo"), "order/wxpay/unifiedorder", 1, "wx");
                                    }
                                    if("busWxPay".equals(params.get("type"))) {//定制线支付新接口
                                        wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/tailoredBusOrder", 1, "wx");
                                    }
                                    if("cityWxPay".equals(params.get("type"))) {//城际至城际兼容新老版本接口
                                        orderType = params.get("orderType");

                                        sendPay(params.get("data"));
                                    }
                                } else if ("icbc".equals(params.get("payChannel"))) {
                                    if("newWxPay".equals(params.get("type"))) {//工行支付新接口
                                        wxPay(params.get("orderNo"), "order/wxpay/unifiedorder", 1, "icbc");
                                    }
                                    if("busWxPay".equals(params.get("type"))) {//定制线支付新接口
                                        wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/tailoredBusOrder", 1, "icbc");
                                    }
                                    if("cityWxPay".equals(params.get("type"))) {//城际至城际兼容新老版本接口
                                        orderType = params.get("orderType");
                                        sendPay(params.get("data"));
                                    }
                                }
                            } else {
                                // When type or payChannel is missing, the base endpoint is called
                                // with type 0 and the literal string "payChannel" as the channel,
                                // so pay is never set on this path.
                                wxPay(params.get("orderNo"), "order/wxpay/unifiedorder", 0, "payChannel");
                            }
                        }
                        // Invoice payment uses a single endpoint for every channel. Unlike
                        // orderPay, nothing happens when type or payChannel is missing, and any
                        // other channel is sent with type 0 and the literal "payChannel".
                        if ("invoicePay".equals(uri.getAuthority())) {
                            Map<String, String> params = new HashMap<>();
                            for (String parameterName : uri.getQueryParameterNames()) {
                                String parameterValue = uri.getQueryParameter(parameterName);
                                params.put(parameterName, parameterValue);
                            }
                            if (params.get("type") != null && params.get("payChannel") != null) {
                                if ("wx".equals(params.get("payChannel"))) {
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/invoice", 1, "wx");
                                } else if ("icbc".equals(params.get("payChannel"))) {
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/invoice", 1, "icbc");
                                } else {
                                    wxPay(params.get("orderNo"), "order/wxpay/unifiedorder/invoice", 0, "payChannel");
                                }
                            }
                        }
                        // Clears the stored mt value and the login object, then replaces this
                        // screen with LoginActivity.
                        if ("goLogin".equals(uri.getAuthority())) {
                            MtSharePerence.setData("mt", "");
                            MtSharePerence.saveObjectModel(null, "LoginInfo");
                            Intent login = new Intent(self, LoginActivity.class);
                            startActivity(login);
                            finish();
                        }
                        // Every js: URL ends here, whether or not its authority matched an action.
                        return true;
                    default:
                        break;

                }
                if (!TextUtils.isEmpty(url)) {
                    // Outside the js scheme, any URL that merely contains goLogin anywhere, such
                    // as in its path or query, triggers the same logout.
                    if (url.contains("goLogin")) {
                        //登录失效,覆写，不跳转
                        MtSharePerence.setData("mt", "");
                        MtSharePerence.saveObjectModel(null, "LoginInfo");
                        Intent login = new Intent(self, LoginActivity.class);
                        startActivity(login);
                        finish();
                        return true;
                    } else if (url.startsWith("tel:")) {
                        // For "tel:123" the split gives [tel, 123], and 123 is passed to
                        // callPhone. A bare "tel:" has no second element; the resulting exception
                        // is caught and the URL is still consumed.
                        String[] tel = url.split(":");
                        try {
                            callPhone(tel[1]);
                        } catch (Exception e) {

                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        wvWebView.setWebChromeClient(new WebChromeClient() {
            // Console messages are logged with their source line, and returning true marks them as
            // handled.
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("test", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                return true;
            }
            // Shows the text of the page's alert() in a dialog that only OK can close. The script
            // stays paused until result.confirm() is called, so the button must always confirm.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });
    }

    /**
     * 微信支付
     */
    private boolean pay = false;


    /**
     * Asks the server at the given endpoint to prepare a payment for orderNo. On code "0000" it
     * builds a PayReq from the returned fields and sends it. Before the request it always writes
     * 10001 under PAY_FORM in the common preferences, whatever the outcome.
     */
    private void wxPay(String orderNo, String url, final int type, String payChannel) {
        //不要任何支付成功或失败判断
        SharedPreferences sharedPreferences = getSharedPreferences(ConfigType.COMMON_SHAREPREFERENCE_NAME.name(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(ConfigType.PAY_FORM.name(), 10001).apply();
        // The request body holds orderId, source fixed at 2 and the channel, serialized by
        // CommonMethod.getParams.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderNo);
        map.put("source", 2);
        map.put("payChannel", payChannel);
        RestClient.builder()
                .url(url)
                .raw(CommonMethod.getParams(map))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("xiaohua", response);
                        PayInfoBean infoBean = JSONObject.parseObject(response,PayInfoBean.class);
                        if (infoBean.getCode().equals("0000")) {
                            PayReq req = new PayReq();
                            req.appId =  infoBean.getData().getAppid();
                            req.partnerId =  infoBean.getData().getPartnerid();
                            req.prepayId =  infoBean.getData().getPrepayid();
                            req.nonceStr =  infoBean.getData().getNoncestr();
                            req.timeStamp = infoBean.getData().getTimestamp();
                            req.packageValue = "Sign=WXPay";
                            req.sign = infoBean.getData().getSign();
                            req.extData         = "app data"; // optional
                            App.mWxApi.sendReq(req);
                            // pay becomes true only for the base endpoint with type 1, that is the
                            // newWxPay order path. busWxPay, invoice payments and type 0 calls
                            // leave it unchanged.
                            if (url.equals("order/wxpay/unifiedorder") && type == 1) {
                                pay = true;
                            }
                        }else if(infoBean.getCode().equals("1401")){
                            // A 1401 response is handed to CommonMethod.tokenTimeOut; any other
                            // code shows the server's message.
                            CommonMethod.tokenTimeOut(self);
                        } else {
                            Toast.makeText(self,infoBean.getMsg(),Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .failure(new IFailure() {
                    // Transport failure and error callbacks both only show the same toast, and
                    // nothing is retried.
                    @Override
                    public void onFailure() {
                        Log.i("xiaohua","正常支付");
                        toast("支付失敗");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.i("xiaohua","正常支付");
                        toast("支付失敗");

                    }
                })
                .build()
                .post();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_web;
    }

    @SuppressLint("MissingPermission")
    public void callPhone(final String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
            startActivity(intent);
    }
    /** Whether the page lies on the entry page's site: the login token is handed to no other. */
    private boolean isEntryOrigin(String pageUrl) {
        Uri page = Uri.parse(pageUrl);
        Uri entry = Uri.parse(mUrl);
        // Host and scheme compare without regard to case, while ports must match exactly. An https
        // page on an explicit port 443 gives 443, but an entry URL with no port gives -1, so the
        // two count as different sites.
        return page.getHost() != null && page.getHost().equalsIgnoreCase(entry.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(entry.getScheme())
                && page.getPort() == entry.getPort();
    }

    /**
     * Unlike wxPay, this makes no server call: the page supplies the prepared response JSON, and
     * only a code "0000" leads to a PayReq. Any exception while parsing or reading it is caught,
     * so bad data sends and shows nothing. pay is never set here.
     */
    private void sendPay(String json){
        try {
        PayInfoBean infoBean = JSONObject.parseObject(json,PayInfoBean.class);
            if (infoBean.getCode().equals("0000")) {
                PayReq req = new PayReq();
                req.appId =  infoBean.getData().getAppid();
                req.partnerId =  infoBean.getData().getPartnerid();
                req.prepayId =  infoBean.getData().getPrepayid();
                req.nonceStr =  infoBean.getData().getNoncestr();
                req.timeStamp = infoBean.getData().getTimestamp();
                req.packageValue = "Sign=WXPay";
                req.sign = infoBean.getData().getSign();
                req.extData         = "app data"; // optional
                App.mWxApi.sendReq(req);
            }
    } catch (Throwable e) {
    }

    }

    /**
     * 供网页 JS 调用的原生接口
     */
    private class JsInterface {

        /**
         * Keeps the context passed from initWebView; as an inner class, the methods below reach
         * the activity directly.
         */
        public JsInterface(Context context) {
            this.context = context;

        }

        private Context context;

        /**
         * 供js调用获取登陆返回的token
         *
         * @return
         */
        @JavascriptInterface
        public String loginCallback() {
            // Returns a fixed string, not the token; the token itself reaches the page through the
            // loginCallback call in onPageFinished.
            return "LogionInfo";
        }

        @JavascriptInterface
        public String getInterCityStationInfo() {
            // Returns the same JSON that onPageFinished pushes, pulled by the page on demand; a
            // null station yields "null".
            return new Gson().toJson(mInterCityStationInfo);
        }

        /**
         * 供js调用 关闭当前页面
         */
        @JavascriptInterface
        public void onFinish() {
            // Closes the activity when the page calls android.onFinish().
            finish();
        }

        /**
         * applyCharter and gotoHomePage have empty bodies, so calling them from the page has no
         * native effect.
         */
        @JavascriptInterface
        public void applyCharter() {
        }

        @JavascriptInterface
        public void gotoHomePage() {
        }
    }
}
