/*
 * Runs the in-city ride screen: it quotes a price, draws the driving route, places the order,
 * follows the order's status, and collects payment. Opened with start, end, city and order-type
 * extras, it asks the presenter for a price and plans a route. Otherwise it loads an existing
 * order. Presenter callbacks from ConfirmCarContract.View drive the UI. mOrderDetails, set when
 * order details arrive, is then read by the cancel, coupon, integral and pay handlers. A 20-second
 * poll refreshes the order. The status code decides which included panel is visible, and payment
 * goes through the WeChat SDK with the result returned via WXPayEntryActivity.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.elbevo.passanger.R;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.utils.AppManager;
import com.elbevo.passanger.beautiful.common.utils.DateUtil;
import com.elbevo.passanger.beautiful.common.utils.Dimens;
import com.elbevo.passanger.beautiful.common.utils.RxTimerUtil;
import com.elbevo.passanger.beautiful.common.utils.TextUtil;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;
import com.elbevo.passanger.beautiful.dialog.CancelOrderDialog;
import com.elbevo.passanger.beautiful.dialog.CouponListDialog;
import com.elbevo.passanger.beautiful.entity.CancelOrderResult;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.entity.PayResult;
import com.elbevo.passanger.beautiful.mvp.contract.ConfirmCarContract;
import com.elbevo.passanger.beautiful.mvp.presenter.ConfirmCarPresenter;
import com.elbevo.passanger.beautiful.utils.CountDownUtil;
import com.elbevo.passanger.beautiful.utils.overlayutil.DrivingRouteOverlay;
import com.elbevo.passanger.wxapi.PayResponse;
import com.elbevo.passanger.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens for its own Baidu route-plan results and map clicks. Only the driving result and the
 * lifecycle hooks do real work; the other route kinds and map clicks are ignored.
 */
public class ConfirmCarActivity extends BaseMvpActivity<ConfirmCarPresenter> implements ConfirmCarContract.View, OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener {
    private static final String TAG = "ConfirmCarActivity";

    /**
     * 切换乘车人的返回id
     */
    private static final int REQUEST_REPLACE = 10001;
    /**
     * 修改终点地址的返回id
     */
    public static final int REQUEST_MODIFY = 20040;
    /**
     * Holds the activity so anonymous listeners and dialogs can pass it as a Context or launching
     * Activity without writing ConfirmCarActivity.this.
     */
    private final Activity self = this;
    @BindView(R.id.mv_map_view)
    MapView mMapView;
    @BindView(R.id.cb_use_integral)
    CheckBox cbUseIntegralView;
    /**
     * Locations are "latitude_longitude" strings. They are split on "_" into LatLng, so
     * "39.9_116.4" becomes LatLng(39.9, 116.4).
     */
    private String mStartLocation;
    private String mEndLocation;
    private String mCityId;
    private String mCityOrderType;
    private Date mDate;
    private String mStartAddress;
    private String mEndAddress;
    private RoutePlanSearch mSearch;
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    private BaiduMap mBaidumap;
    private LatLng mStartLatLng;
    private LatLng mEndLatLng;
    private DrivingRouteOverlay mRouteOverlay;
    private RouteLine mRouteLine;
    /**
     * Holds the latest order returned by the presenter and stays null until the first non-null
     * details arrive. Cancel, pay, coupon and integral handlers read it, and the pay and integral
     * paths call it without a null check.
     */
    private CheckNoPayOrderOfUserResult mOrderDetails;
    /**
     * Holds the quoted price from getOrderPriceSuccess, sent back unchanged when the order is
     * placed.
     */
    private String mPriceStr;
    private LocationClient mLocClient;
    /**
     * Wait-for-driver countdown. It is created once, on the first unaccepted-order poll, so later
     * polls don't restart it.
     */
    private CountDownUtil mFinishTimer;
    @BindView(R.id.tl_toolbar)
    Toolbar tlToolbar;
    @BindView(R.id.inc_call_phone)
    View vIncCallPhoneView;
    @BindView(R.id.inc_trip_end)
    View vIncTripEndView;
    @BindView(R.id.inc_search_car)
    View vIncSearchCarView;
    @BindView(R.id.inc_handling_fee_pay)
    View vIncHandlingFeePayView;
    @BindView(R.id.inc_order_received)
    View vIncOrderReceivedView;
    @BindView(R.id.inc_processing)
    View vIncProcessingView;
    @BindView(R.id.inc_order_wait_confirmed)
    View vIncOrderWaitConfirmedView;
    @BindView(R.id.tv_finish_timer)
    TextView tvFinishTimerView;

    @BindView(R.id.tv_received_car_info)
    TextView tvReceivedCarInfoView;
    @BindView(R.id.tv_received_driver)
    TextView tvReceivedDriverView;
    @BindView(R.id.tv_received_car_num)
    TextView tvReceivedCarNumView;

    @BindView(R.id.tv_received_car_info_)
    TextView tvReceivedCarInfoView_;
    @BindView(R.id.tv_received_driver_)
    TextView tvReceivedDriverView_;
    @BindView(R.id.tv_received_car_num_)
    TextView tvReceivedCarNumView_;

    @BindView(R.id.tv_received_car_info__)
    TextView tvReceivedCarInfoView__;
    @BindView(R.id.tv_received_driver__)
    TextView tvReceivedDriverView__;
    @BindView(R.id.tv_received_car_num__)
    TextView tvReceivedCarNumView__;

    @BindView(R.id.tv_handling_pay)
    TextView tvHandlingPayView;
    @BindView(R.id.tv_estimate_price)
    TextView tvEstimatePriceView;
    @BindView(R.id.tv_order_price)
    TextView tvOrderTotalPriceView;
    @BindView(R.id.tv_integral)
    TextView tvIntegralView;


    @BindView(R.id.tv_coupon)
    TextView tvCouponView;

    private CouponListDialog mCouponListDialog;

    /**
     * Coupons for the order's city. They are passed whole to calculateAmounts while
     * isUseDefaultCoupon is true, otherwise replaced by the single coupon picked in the dialog.
     */
    private List<CouponListResult> mCouponList;
    private CouponListResult mCurCouponResult;

    // 优惠券id
    private String mUseCouponIdStr = "";

    /**
     * Amounts from the last calculateAmountSuccess. Both pay buttons send them, so they reflect
     * the coupon and integral state at the time of the last calculation.
     */
    private int mUsableIntegral;
    private double mDiscountPic;
    private double mIntegralPrice;
    private double mLastAmount;
    // 默认订单ID为空
    private String mOrderId = "";
    /**
     * Stays true until the user picks from the coupon dialog. After that, the integral checkbox
     * recalculates with only the picked coupon, or with none.
     */
    private boolean isUseDefaultCoupon = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Extras come from toThisActivity for a new ride, or carry only "order_id" when reopening
        // an order. The map is set up first so a route search can start right away.
        Bundle bundle = getIntent().getExtras();
        initMap();
        // 判断是进入订单还是提交订单
        if (bundle != null) {
            mStartLocation = bundle.getString("start_location");
            mEndLocation = bundle.getString("end_location");
            mCityId = bundle.getString("city_id");
            mCityOrderType = bundle.getString("cityOrderType");
            mDate = (Date) bundle.getSerializable("date");
            mStartAddress = bundle.getString("start_address");
            mEndAddress = bundle.getString("end_address");
            mOrderId = bundle.getString("order_id", "");
        }

        // All four quote extras are needed to take the new-ride path. If any is missing or empty,
        // the screen loads order details instead.
        if (!TextUtils.isEmpty(mStartLocation) && !TextUtils.isEmpty(mEndLocation) && !TextUtils.isEmpty(mCityId) && !TextUtils.isEmpty(mCityOrderType)) {
            showLoading();
            // Splits "lat_lng" strings such as "31.2_121.5" into latitude 31.2 and longitude
            // 121.5. A string without "_" would throw here.
            String[] start = mStartLocation.split("_");
            mStartLatLng = new LatLng(Double.parseDouble(start[0]), Double.parseDouble(start[1]));
            String[] end = mEndLocation.split("_");
            mEndLatLng = new LatLng(Double.parseDouble(end[0]), Double.parseDouble(end[1]));

            // Price and route requests run in parallel. The loading indicator is dismissed when
            // the price arrives or on failure, not by the route result.
            mPresenter.getOrderPrice(mStartLocation, mEndLocation, mCityId, mCityOrderType);
            searchNode(mStartLatLng, mEndLatLng);
        } else {
            getOrderDetails("");
        }

        // Polling starts in both modes, so a new ride also begins checking order status once it is
        // placed.
        startTimer();
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 开始获取订单状态
     */
    private void startTimer() {
        // Every 20000 ms, asks for details of mOrderId. The poll stops only via
        // RxTimerUtil.cancel(), which runs on reaching WAIT_PAY and in onDestroy.
        RxTimerUtil.interval(20000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                mPresenter.getOrderDetails_(mOrderId);
            }
        });
    }

    /**
     * @param activity
     * @param startLocation 起始点位置
     * @param endLocation   结束位置
     * @param cityId        城市id
     * @param date          指定的用车时间
     */
    public static void toThisActivity(Activity activity, String startLocation, String endLocation, String cityId, String cityOrderType, Date date, String startAddress, String endAddress) {
        // Builds the new-ride intent. No "order_id" is put, so mOrderId stays "" and initView
        // takes the quote path when the four quote extras are non-empty.
        Intent intent = new Intent(activity, ConfirmCarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("start_location", startLocation);
        bundle.putString("end_location", endLocation);
        bundle.putString("city_id", cityId);
        bundle.putString("cityOrderType", cityOrderType);

        bundle.putString("start_address", startAddress);
        bundle.putString("end_address", endAddress);
        // The date may be null. callDriver then sends an empty time instead of a UTC string.
        bundle.putSerializable("date", date);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 初始化地图，并添加监听
     */
    private void initMap() {
        // Must run before searchNode, which uses mBaidumap and mSearch. That is why initView calls
        // it before reading extras.
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);

        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();


        // Starts continuous positioning with GPS on, in bd09ll coordinates, with a 1000 ms scan
        // span. It is stopped in onDestroy.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /**
     * 初始化监听器
     */
    public void initListener() {
        super.initListener();

        // The toolbar's left button closes the screen.
        tlToolbar.setOnLeftClickListener(new Toolbar.OnLeftClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Setting even a null listener makes each included panel clickable, so taps on a panel are
        // consumed instead of reaching the map underneath.
        vIncCallPhoneView.setOnClickListener(null);
        vIncHandlingFeePayView.setOnClickListener(null);
        vIncSearchCarView.setOnClickListener(null);
        vIncOrderWaitConfirmedView.setOnClickListener(null);
        vIncOrderReceivedView.setOnClickListener(null);
        vIncProcessingView.setOnClickListener(null);
        vIncTripEndView.setOnClickListener(null);

        // Recomputes the amount when the integral box is toggled. calculateAmountSuccess reads
        // isChecked to decide whether to subtract the integral. It keeps the current coupon
        // choice: the full list if the user never picked, otherwise the picked coupon or none.
        cbUseIntegralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUseDefaultCoupon) {
                    mPresenter.calculateAmounts(mCouponList, mOrderDetails.getTotalPrice());
                } else {
                    if (mCurCouponResult == null) {
                        mPresenter.calculateAmounts(null, mOrderDetails.getTotalPrice());
                    } else {
                        List<CouponListResult> coupons = new ArrayList<>();
                        coupons.add(mCurCouponResult);
                        mPresenter.calculateAmounts(coupons, mOrderDetails.getTotalPrice());
                    }
                }
            }
        });

        // Registers the callback WXPayEntryActivity invokes after a WeChat payment. On success it
        // opens driver evaluation with the current order and closes this screen.
        WXPayEntryActivity.setPayResponse(new PayResponse() {
            @Override
            public void onSuccess() {
                toast("支付成功");
                EvaluationToDriverActivity.toThisActivity(self, mOrderDetails);
                finish();
            }

            @Override
            public void onFailed() {
                toast("支付失败,请重新支付");
            }
        });
    }


    @OnClick(R.id.tv_replace_passenger)
    public void gotoReplacePassengerView() {
        // The result comes back in onActivityResult under REQUEST_REPLACE, with the other
        // passenger's name and phone.
        startActivityForResult(ReplacePassengerActivity.class, REQUEST_REPLACE);
    }

    /**
     * 发起搜索
     *
     * @param startLatLng 开始坐标
     * @param endLatLng   结束坐标
     */
    private void searchNode(LatLng startLatLng, LatLng endLatLng) {
        // Clears the previous line and everything drawn on the map, including the distance info
        // window, before a new search, so only one route is shown.
        mRouteLine = null;
        mBaidumap.clear();
        PlanNode startNode = PlanNode.withLocation(startLatLng);
        PlanNode endNode = PlanNode.withLocation(endLatLng);
        // 设置驾车路线规划策略，时间优先、费用最少或距离最短。
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST);
        // 设置交通路况状态，实时路况或者静态路况。
        mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
        // 发起搜索请求
        mSearch.drivingSearch(mDrivingRoutePlanOption.from(startNode).to(endNode));
    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Ambiguous addresses end the search with a message.
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            toast("抱歉，未找到结果");
            return;
        }
        // A null result or RESULT_NOT_FOUND falls through to the message at the bottom. Any other
        // error besides NO_ERROR returns silently.
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines().size() <= 0) {
                    toast("抱歉，未找到结果");
                    return;
                }
                //获取路径规划数据,默认展示第一条路线
                mRouteLine = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                mRouteOverlay = overlay;
                // The overlay handles marker clicks for its own route. mRouteOverlay being
                // non-null later stops getOrderDetailsSuccess from searching again on each poll.
                mBaidumap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
                // Runs only after mRouteLine is set, since addDistance dereferences it.
                addDistance();
            }
            return;
        }
        toast("抱歉，未找到结果");
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }


    /**
     * 呼叫司机
     */
    @OnClick(R.id.tv_call_driver)
    public void callDriver() {
        showLoading();
        // Places the order for the current user: empty name and phone. A null mDate sends "" as
        // the time. The details reload comes from addOrderSuccess.
        mPresenter.addOrder(mStartAddress, mStartLocation, mEndAddress, mEndLocation, mCityId, mPriceStr, mCityOrderType, mDate == null ? "" : DateUtil.local2UTC(mDate), "", "");
        // Also closes any open ChooseStartAddressActivity_ so the flow does not return to address
        // picking.
        AppManager.get().finish(ChooseStartAddressActivity_.class);
    }

    /**
     * 取消订单
     */
    @OnClick(R.id.btn_cancel_order)
    public void onCancelOrder() {
        if (mOrderDetails == null) {
            toast("错误的订单，不能取消");
            return;
        }
        showLoading();
        // Cancels directly with the arguments 0 and true. cancelOrderSuccess then decides whether
        // to reload or close.
        mPresenter.cancelOrder(mOrderDetails.getId(), 0, true);
    }

    /**
     * 请求取消订单，确认后再取消
     */
    @OnClick(R.id.btn_cancel_order_)
    public void onCancelOrder_() {
        if (mOrderDetails == null) {
            toast("错误的订单，不能取消");
            return;
        }
        showLoading();
        // Asks the server before cancelling. Its message is shown in cancelCityOrderFuserSuccess,
        // and the real cancel happens only if the user confirms there.
        mPresenter.cancelCityOrderFuser(mOrderDetails.getId());
    }

    /**
     * 联系司机
     */
    @OnClick({R.id.iv_call_phone, R.id.btn_call_driver, R.id.btn_call_driver_})
    public void onCallPhone() {
        // The phone is trimmed before dialling. A missing order or empty number only shows a
        // message.
        if (mOrderDetails == null || TextUtils.isEmpty(mOrderDetails.getDriverPhone())) {
            toast("暂无司机联系电话");
            return;
        }
        App.callPhone(self, mOrderDetails.getDriverPhone().trim());
    }

    /**
     * 修改地址
     */
    @OnClick(R.id.tv_modify_address)
    public void onModifyAddress() {
        // Uses the current end point as the picker's starting position. Nothing happens until a
        // route end is known.
        if (mEndLatLng == null) return;
        ChooseStartAddressActivity_.toThisActivity(self, ChooseStartAddressActivity.IN_CITY_MODIFY, mEndLatLng);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_REPLACE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String username = bundle.getString("username");
                String phone = bundle.getString("phone");
                showLoading();
                // Same order placement as callDriver, but with the chosen passenger's name and
                // phone.
                mPresenter.addOrder(mStartAddress, mStartLocation, mEndAddress, mEndLocation, mCityId, mPriceStr, mCityOrderType, mDate == null ? "" : DateUtil.local2UTC(mDate), username, phone);
                AppManager.get().finish(ChooseStartAddressActivity_.class);
            }

        } else if (requestCode == REQUEST_MODIFY) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String endAddress = bundle.getString("end_address");
                String endLocation = bundle.getString("end_location");

                // A new end address is sent only for an existing order. modifyEndAddressSuccess
                // then triggers a route redraw.
                if (mOrderDetails == null) return;
                showLoading();
                mPresenter.modifyEndAddress(mOrderDetails.getId(), endAddress, endLocation);
            }
        }
    }

    /**
     * 添加距离
     */
    private void addDistance() {
        // Builds the label shown above the end point with the trip length in kilometres.
        TextView textView = new TextView(self);
        // 大小
        textView.setTextSize(Dimens.getSp(self, R.dimen.sp_16));

        // 内边距
        textView.setPadding(Dimens.dp2px(20), Dimens.dp2px(5), Dimens.dp2px(20), Dimens.dp2px(5));
        // 背景
        textView.setBackgroundResource(R.drawable.bg_white_circle);

        // Route distance is divided by 1000.0, so 12345 m gives 12.345 before TextUtil rounding.
        // If that yields "12.35", the text is "全程 12.35 公里", 11 characters long.
        String text = String.format("全程 %s 公里", TextUtil.roundToTwoDecimalPlaces(mRouteLine.getDistance() / 1000.0));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));

        // The first two characters, "全程", are black.
        builder.setSpan(blackSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // From index 3 to length−2, in the 11-character example indices 3–9, the number and the
        // space after it are blue. This relies on the format having exactly one leading space and
        // a two-character unit.
        builder.setSpan(colorSpan, 3, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.BLACK), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Without an end point there is nowhere to anchor the window, so the label is dropped.
        if (mEndLatLng != null) {
            // 信息窗显示与坐标点上方位置
            InfoWindow infoWindow = new InfoWindow(textView, mEndLatLng, -100);
            mBaidumap.showInfoWindow(infoWindow);
        }
    }

    @Override
    public void failure(String message) {
        dismissLoading();
        toast(message);
    }

    @Override
    public void getOrderPriceSuccess(String pricestr) {
        // Keeps the quote for addOrder and reveals the panel with the call-driver action.
        mPriceStr = pricestr;
        dismissLoading();
        vIncCallPhoneView.setVisibility(View.VISIBLE);
        tvEstimatePriceView.setText(String.format("%s元", pricestr));
    }

    @Override
    public void addOrderSuccess() {
        dismissLoading();
        // Reloads so the new order's status panels appear.
        getOrderDetails("");
    }


    /**
     * Always queries with the mOrderId field; the argument passed by callers has no effect.
     */
    private void getOrderDetails(String orderId) {
        mPresenter.getOrderDetails(mOrderId);
    }

    @Override
    public void getOrderDetailsSuccess(CheckNoPayOrderOfUserResult result) {
        dismissLoading();
        // A null result means no current order. Only the call panel is shown and the order state
        // stays as it was.
        if (result == null) {
            vIncCallPhoneView.setVisibility(View.VISIBLE);
            return;
        }
        // Coupons are requested for the order's city. getCouponListSuccess reads mOrderDetails,
        // assigned just below.
        mPresenter.getCouponList(result.getCityId());

        mOrderDetails = result;
        vIncCallPhoneView.setVisibility(View.GONE);

        String startAddressLocation = result.getStartAddressLocation();
        String endAddressLocation = result.getEndAddressLocation();

        // The route is drawn only once per order. modifyEndAddressSuccess nulls mRouteOverlay to
        // force a redraw after the destination changes.
        if (!TextUtils.isEmpty(startAddressLocation) && !TextUtils.isEmpty(endAddressLocation) && mRouteOverlay == null) {
            String[] start = startAddressLocation.split("_");
            String[] end = endAddressLocation.split("_");
            mStartLatLng = new LatLng(Double.parseDouble(start[0]), Double.parseDouble(start[1]));
            mEndLatLng = new LatLng(Double.parseDouble(end[0]), Double.parseDouble(end[1]));
            searchNode(mStartLatLng, mEndLatLng);
        }

        int orderStatus = result.getOrderStatus();
        // Each panel below is set independently from the same status. Codes matched by none, such
        // as PAYED or LOCKED, leave every status panel hidden.
        if (orderStatus == ORDER_STATUS.MISSED_ORDERS) {
            vIncSearchCarView.setVisibility(View.VISIBLE);
            if (mFinishTimer == null) {
                mFinishTimer = new CountDownUtil();
                // Deadline is the order timestamp plus the wait window in ms. For example, 5
                // minutes gives timestamp + 300000.
                mFinishTimer.start(result.getTimeStamp() + result.getWaitMinutes() * 60 * 1000, new CountDownUtil.OnCountDownCallBack() {
                    @Override
                    public void onProcess(int hour, int minute, int second) {
                        // Hours are ignored and minutes and seconds are shown zero-padded, for
                        // example "04:09".
                        tvFinishTimerView.setText(String.format("%s:%s", TextUtil.keepTwo(minute + ""), TextUtil.keepTwo(second + "")));
                    }

                    @Override
                    public void onFinish() {
                        tvFinishTimerView.setText(String.format("%s:%s", "00", "00"));
                        // When the wait runs out with no driver, the order is cancelled
                        // automatically.
                        mPresenter.cancelOrder(mOrderDetails.getId(), 0, true);
                    }
                });
            }
        } else {
            vIncSearchCarView.setVisibility(View.GONE);
        }

        if (orderStatus == ORDER_STATUS.ORDER_RECEIVED ||
                orderStatus == ORDER_STATUS.START_PICK_UP ||
                orderStatus == ORDER_STATUS.ARRIVED_LOCATION) {
            // Once a driver accepts, the wait countdown is stopped.
            if (mFinishTimer != null) {
                mFinishTimer.onDestroy();
            }
            vIncOrderReceivedView.setVisibility(View.VISIBLE);
            tvReceivedCarNumView.setText(result.getCarNum());
            tvReceivedDriverView.setText(result.getDriverName());
            tvReceivedCarInfoView.setText(String.format("%s %s", result.getBrand(), result.getVehicleColor()));
        } else {
            vIncOrderReceivedView.setVisibility(View.GONE);
        }


        if (orderStatus == ORDER_STATUS.CONFIRM_BOARDING) {
            vIncProcessingView.setVisibility(View.VISIBLE);
            tvReceivedCarNumView_.setText(result.getCarNum());
            tvReceivedDriverView_.setText(result.getDriverName());
            tvReceivedCarInfoView_.setText(String.format("%s %s", result.getBrand(), result.getVehicleColor()));
        } else {
            vIncProcessingView.setVisibility(View.GONE);
        }

        if (orderStatus == ORDER_STATUS.FINISH_WAIT_SEND_ORDER) {
            vIncOrderWaitConfirmedView.setVisibility(View.VISIBLE);
            tvReceivedCarNumView__.setText(result.getCarNum());
            tvReceivedDriverView__.setText(result.getDriverName());
            tvReceivedCarInfoView__.setText(String.format("%s %s", result.getBrand(), result.getVehicleColor()));
        } else {
            vIncOrderWaitConfirmedView.setVisibility(View.GONE);
        }

        // Payment is offered only for unpaid orders with getIsCancel() 0. A cancelled order with a
        // fee goes to the handling-fee panel instead.
        if (orderStatus == ORDER_STATUS.WAIT_PAY && result.getIsCancel() == 0) {
            vIncTripEndView.setVisibility(View.VISIBLE);
            tvOrderTotalPriceView.setText(String.format("%s", result.getTotalPrice()));

            int integralCount = result.getIntegral();
            int integralAllCount = result.getIntegralCount();
            // Shows the smaller of the order's integral and the user's integral count as the yuan
            // amount. calculateAmountSuccess later replaces this.
            tvIntegralView.setText(String.format("%s元", Math.min(integralCount, integralAllCount)));

            // Polling stops here, since the order waits on the user's payment.
            RxTimerUtil.cancel();
        } else {
            vIncTripEndView.setVisibility(View.GONE);
        }

        // A cancelled order with getIsCancel() 1 shows its total as the handling fee to pay.
        if (orderStatus == ORDER_STATUS.CANCELED && result.getIsCancel() == 1) {
            vIncHandlingFeePayView.setVisibility(View.VISIBLE);
            tvHandlingPayView.setText(String.format("%s", result.getTotalPrice()));
        } else {
            vIncHandlingFeePayView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ll_coupon)
    public void showCouponDialog() {
        // The dialog is reused. Dismissing and re-showing it refreshes it when it is already open.
        if (mCouponListDialog == null) {
            mCouponListDialog = new CouponListDialog(self);
        }
        if (mCouponListDialog.isShowing()) {
            mCouponListDialog.dismiss();
        }
        mCouponListDialog.show();

        mCouponListDialog.setData(mCouponList);
        mCouponListDialog.setOnItemClickListener(new CouponListDialog.OnChildItemClickListener() {
            @Override
            public void onItemClick(int position, CouponListResult result) {
                // Any pick, including "none", ends default-coupon mode for later integral toggles.
                isUseDefaultCoupon = false;
                // A null item means no coupon, so the amount is recalculated without one.
                if (result == null) {
                    mCurCouponResult = null;
                    mPresenter.calculateAmounts(null, mOrderDetails.getTotalPrice());
                    return;
                }
                mCurCouponResult = result;

                List<CouponListResult> coupons = new ArrayList<>();
                coupons.add(result);
                mPresenter.calculateAmounts(coupons, mOrderDetails.getTotalPrice());
            }
        });


    }

    @Override
    public void cancelCityOrderFuserSuccess(String message) {
        dismissLoading();
        // Shows the server's cancel message. Only the OK button cancels; the cancel button just
        // closes the dialog.
        CancelOrderDialog dialog = new CancelOrderDialog(self);
        dialog.setOnClickListener(new CancelOrderDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
                if (mOrderDetails == null) {
                    toast("错误的订单，不能取消");
                    return;
                }
                showLoading();
                mPresenter.cancelOrder(mOrderDetails.getId(), 0, true);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
        dialog.setContent(message);
    }

    @Override
    public void cancelOrderSuccess(CancelOrderResult result) {
        dismissLoading();
        toast("订单已取消");
        // A positive total means a cancellation fee. Reloading shows the handling-fee panel, while
        // a zero total closes the screen.
        if (result.getTotalPrice() > 0) {
            getOrderDetails("");
            return;
        }
        finish();
    }


    @Override
    public void cancelOrderSuccess_(CancelOrderResult result) {
        dismissLoading();
        toast("取消成功");
        // Same fee rule as cancelOrderSuccess, with a different message.
        if (result.getTotalPrice() > 0) {
            getOrderDetails("");
            return;
        }
        finish();
    }

    @Override
    public void modifyEndAddressSuccess() {
        dismissLoading();
        // Clearing the overlay lets the coming details reload search and draw the new route.
        mRouteOverlay = null;
        toast("修改地址成功！");
        getOrderDetails("");
    }

    @Override
    public void getCouponListSuccess(List<CouponListResult> results) {
        mCouponList = results;
        // Starts the first amount calculation with the full coupon list, matching default-coupon
        // mode.
        mPresenter.calculateAmounts(mCouponList, mOrderDetails.getTotalPrice());
    }

    @Override
    public void paySuccess(PayResult payResult) {
        dismissLoading();
        // With no signature, no WeChat request is sent and the flow goes straight to driver
        // evaluation, as in the WeChat success callback.
        if (payResult == null || TextUtils.isEmpty(payResult.getSign())) {
            toast("支付成功");
            EvaluationToDriverActivity.toThisActivity(self, mOrderDetails);
            finish();
        } else {
            // Builds the WeChat app-pay request from the server's fields. "Sign=WXPay" is the
            // fixed package value for WeChat app pay. The outcome returns through the PayResponse
            // set in initListener.
            PayReq req = new PayReq();
            req.appId = payResult.getAppid();
            req.partnerId = payResult.getPartnerid();
            req.prepayId = payResult.getPrepayid();
            req.nonceStr = payResult.getNoncestr();
            req.timeStamp = payResult.getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = payResult.getSign();
            req.extData = "app data";
            App.mWxApi.sendReq(req);
        }
    }

    @Override
    public void payFailed(String msg) {
        dismissLoading();
        toast(msg);
    }

    @Override
    public void calculateAmountSuccess(String useCouponIdStr, double totalPrice, double usableCoupon) {
        // Ignored until order details have arrived.
        if (mOrderDetails == null) return;
        mUseCouponIdStr = useCouponIdStr;
        // Available integral is the smaller of the order's integral and the user's count. For
        // example, min(10, 20) = 10.
        mUsableIntegral = Math.min(mOrderDetails.getIntegral(), mOrderDetails.getIntegralCount());
        mLastAmount = totalPrice;
        mDiscountPic = 0;
        if (!TextUtils.isEmpty(mUseCouponIdStr)) {
            // The discount applies only when the presenter returns a coupon id. For example,
            // totalPrice 50 and usableCoupon 45 give a discount of 5.
            mDiscountPic = totalPrice - usableCoupon;
        }
        tvCouponView.setText(String.format("%s元", mDiscountPic));

        // 使用的积分
        mIntegralPrice = Math.min(usableCoupon, mUsableIntegral);
        tvIntegralView.setText(String.format("%s元", mIntegralPrice));

        // Subtracts the discount, and the integral only when the box is checked. Continuing the
        // example: 50 − 5 − 10 = 35, or 45 if unchecked.
        mLastAmount = totalPrice - mDiscountPic - (cbUseIntegralView.isChecked() ? mIntegralPrice : 0);

        tvOrderTotalPriceView.setText(String.format("%s", mLastAmount));
    }

    /**
     * 微信支付
     */
    @OnClick(R.id.tv_wx_pay)
    public void onPay() {
        showLoading();
        // Sends the amount, the integral used (0 if unchecked), the coupon id and the discount
        // from the last calculation.
        mPresenter.pay("2", mOrderDetails.getId(), "wx", "0", String.valueOf(mLastAmount),
                String.valueOf(cbUseIntegralView.isChecked() ? mIntegralPrice : 0), mUseCouponIdStr, String.valueOf(mDiscountPic));
    }

    @OnClick(R.id.tv_ali_pay)
    public void onPay_() {
        showLoading();
        // Same call as onPay except that the fourth argument is "1" instead of "0".
        mPresenter.pay("2", mOrderDetails.getId(), "wx", "1", String.valueOf(mLastAmount),
                String.valueOf(cbUseIntegralView.isChecked() ? mIntegralPrice : 0), mUseCouponIdStr, String.valueOf(mDiscountPic));
    }

    /**
     * Route overlay that replaces the default start and end markers with the app's own icons.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_qidian);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_zhongdian);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }


    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public ConfirmCarPresenter createPresenter() {
        return new ConfirmCarPresenter();
    }

    @Override
    protected void onDestroy() {
        // Stops the map, the status poll, the route search and positioning, so no callback reaches
        // the destroyed screen.
        mMapView.onDestroy();
        RxTimerUtil.cancel();
        mSearch.destroy();
        mLocClient.stop();
        super.onDestroy();

        // Stops the wait countdown if one was started.
        if (mFinishTimer != null) {
            mFinishTimer.onDestroy();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_confirm_car;
    }

    /**
     * Status codes compared with getOrderStatus in getOrderDetailsSuccess. There is no code 5.
     */
    public class ORDER_STATUS {
        /**
         * 0: 未接单
         */
        public static final int MISSED_ORDERS = 0;
        /**
         * 1：已接单
         */
        public static final int ORDER_RECEIVED = 1;
        /**
         * 2：司机出发
         */
        public static final int START_PICK_UP = 2;
        /**
         * 3：司机到达接驾点
         */
        public static final int ARRIVED_LOCATION = 3;
        /**
         * 4：旅途中(开始计费)
         */
        public static final int CONFIRM_BOARDING = 4;
        /**
         * 6:等待确认费用
         */
        public static final int FINISH_WAIT_SEND_ORDER = 6;
        /**
         * 7:待付款
         */
        public static final int WAIT_PAY = 7;
        /**
         * 8：已付款
         */
        public static final int PAYED = 8;
        /**
         * 99:取消
         */
        public static final int CANCELED = 99;
        /**
         * 98：锁定
         */
        public static final int LOCKED = 98;

    }

    public static final class LIMIT_TYPE {
        /**
         * 不限
         */
        public static final int UNLIMITED = 1;
        /**
         * 满减
         */
        public static final int FULL = 2;
    }

    public static final class COUPON_TYPE {
        /**
         * 金额
         */
        public static final int AMOUNT = 1;
        /**
         * 折扣
         */
        public static final int SCALE = 2;
    }


}
