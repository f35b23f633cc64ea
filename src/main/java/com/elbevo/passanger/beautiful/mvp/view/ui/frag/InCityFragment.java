/*
 * Shows an in-city ride screen built around a map. Location fixes and every settled map move are
 * reverse-geocoded, and the result fills in the pickup address, city and coordinates. A start
 * station that arrives as an event overrides that result: it sets isDrag to false so the lookup
 * fired by its own camera move is ignored. Two tabs switch between an immediate trip and a
 * reserved one, and a reserved trip needs a picked time. Tapping the drop-off field asks the
 * presenter to check the position, and on success opens the address chooser. Each resume or tab
 * reveal also asks the presenter for an in-progress order, which is offered in a dialog.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.common.mvp.view.frg.BaseMvpFragment;
import com.elbevo.passanger.beautiful.dialog.ProcessingOrderDialog;
import com.elbevo.passanger.beautiful.entity.IsExistProcessingOrderResult;
import com.elbevo.passanger.beautiful.entity.event.InCityStartStationEvent;
import com.elbevo.passanger.beautiful.mvp.contract.InCityContract;
import com.elbevo.passanger.beautiful.mvp.presenter.InCityPresenter;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseCityActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity_;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InCityFragment extends BaseMvpFragment<InCityPresenter> implements InCityContract.View {
    private static final String TAG = "InCityFragment";

    @BindView(R.id.tl_tab_layout) TabLayout tlTabLayout;
    @BindView(R.id.mv_map_view) MapView mvMapView;                      // 地图view
    @BindView(R.id.ll_reservation_container) LinearLayout llReservationContainer;    // 预约container
    @BindView(R.id.tv_start_location) TextView tvStartLocationView;     // 上车位置
    @BindView(R.id.tv_end_location) TextView tvEndLocationView;         // 下车位置
    @BindView(R.id.tv_cur_location) TextView tvCurLocationView;             // 当前位置
    @BindView(R.id.tv_cur_city_name) TextView tvCurCityView;            // 当前城市
    @BindView(R.id.tv_choose_time) TextView tvChooseTimeView;           // 用车时间

    private static final float ZOOM_LEVEL = 18; // 地图的缩放比例

    /**
     * Stays null until the time picker returns; endAddress requires it only when the second tab is
     * selected.
     */
    private Date mChooseDate; // 预约时间

    /**
     * Set together with mCurLatLng, either from the first reverse-geocode POI or from a
     * start-station event, and handed to the address chooser on both launch paths.
     */
    private String mCurCityName; // 上车定位当前的城市

    /**
     * endAddress formats this as latitude_longitude for the position check.
     */
    private LatLng mCurLatLng; // 当前经纬度

    private BaiduMap bdBaiduMap;
    private LocationClient mLocationClient;

    /**
     * Cleared only by onEvent. It is reset to true after a reverse-geocode result that has at
     * least one POI, so exactly one such result is skipped after a station is chosen. A failed or
     * empty lookup leaves it false.
     */
    private boolean isDrag = true; // 拖拽地图后是否用新位置更新上车地点

    /**
     * Latest fix from MyLocationListener. Both values stay 0.0 until the first fix, so
     * startLocation before then centers the map on 0,0.
     */
    private double lat;
    private double lon;

    private GeoCoder mGeoCoder; // 地理编码

    private ProcessingOrderDialog mProcessingOrderDialog; // 进行中订单提示框

    @Override
    public void onResume() {
        super.onResume();
        mvMapView.onResume(); // 一定要调用mMapView.onResume()
        // setUserVisibleHint makes the same query, so the check runs both when the fragment
        // returns to the foreground and when its tab becomes visible; isVisibleToUser is inherited
        // state.
        if (isVisibleToUser) mPresenter.isExistProcessingOrder();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) mPresenter.isExistProcessingOrder();
    }

    @Override public void resume() {
        super.resume();
    }

    // 跳转安全中心
    @OnClick(R.id.ll_security_center)
    public void gotoSecurityCenterView(){
        MainActivity.toThisActivity(getActivity(), ConfigUrl.SECURITY_CENTER);
    }

    @Override public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // start-station events.
        EventBus.getDefault().register(this);
        tlTabLayout.addTab(tlTabLayout.newTab().setText("现在"));
        tlTabLayout.addTab(tlTabLayout.newTab().setText("预约"));

        // initMapView assigns bdBaiduMap, which initListener, startLocation and onEvent all
        // dereference. initGeoCoder creates mGeoCoder, which every searchAddressInfo call needs.
        initMapView();

        initGeoCoder(); // 初始化地图编码
    }

    public static InCityFragment newInstance() {
        InCityFragment fragment = new InCityFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 开始定位
    @OnClick(R.id.fl_start_location)
    public void startLocation(){
        LatLng ll = new LatLng(lat, lon); // 设置地图中心经纬度
        MapStatus.Builder builder = new MapStatus.Builder();
        // When this animation settles, onMapStatusChangeFinish reverse-geocodes the same point
        // again.
        builder.target(ll).zoom(ZOOM_LEVEL);
        bdBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    // 选择用车时间
    @OnClick(R.id.tv_choose_time)
    public void chooseTimeDialog() {
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mChooseDate = date;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String pickTime = format.format(date);
                tvChooseTimeView.setText(pickTime);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build().show();
    }

    @Override public void initListener() {
        super.initListener();
        tlTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // INVISIBLE hides the reservation area on the first tab but keeps its layout
                // space, so nothing below shifts when tabs switch.
                llReservationContainer.setVisibility(tab.getPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) { }

            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

        bdBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override public void onMapStatusChangeStart(MapStatus mapStatus) { }

            @Override public void onMapStatusChangeStart(MapStatus mapStatus, int reason) { }

            @Override public void onMapStatusChange(MapStatus mapStatus) { }

            @Override public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                // Runs after any camera change, including the animations from startLocation and
                // onEvent. One POI is requested, and isDrag decides whether it replaces the
                // pickup.
                searchAddressInfo(target, 1);
            }
        });

    }

    // 初始化地图view
    private void initMapView() {
        bdBaiduMap = mvMapView.getMap();// 得到地图控制器
        bdBaiduMap.setMyLocationEnabled(true); // 开启定位图层
        // 设置地图的缩放比例
        bdBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(ZOOM_LEVEL).build()));
        mLocationClient = new LocationClient(getActivity().getApplicationContext()); // 实例
        mLocationClient.registerLocationListener(new MyLocationListener()); // 注册监听函数
        // 设置定位图层的显示方式
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        config.accuracyCircleFillColor = 0;
        config.accuracyCircleStrokeColor = 0;
        bdBaiduMap.setMyLocationConfiguration(config);
        mLocationClient.start(); // 开始定位
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否需要打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Integer.MAX_VALUE milliseconds is about 24.8 days between repeated fixes.
        option.setScanSpan(Integer.MAX_VALUE); // 设置定位间隔，单位毫秒
        mLocationClient.setLocOption(option); // 设置定位参数
    }

    // 拨打电话
    @OnClick(R.id.ll_call_phone)
    public void gotoCallPhoneView() {
        App.callPhone(getActivity(), "000-00000000");
    }

    @Override protected InCityPresenter createPresenter() {
        return new InCityPresenter();
    }

    @Override public void fetchData() {

    }

    @Override public int getLayoutResId() {
        return R.layout.a_f_fragment_in_city;
    }

    @Override public void failure(String message) {
        dismissLoading();
        toast(message);
    }

    @Override public void isExistProcessingOrderSuccess(IsExistProcessingOrderResult result) {
        if (!result.isIsExist()) return; // 不存在就返回
        // The dialog is created once and reused. The OK listener is replaced on every positive
        // result, so OK opens ConfirmCarActivity with the latest result under the key "result".
        if (mProcessingOrderDialog == null) mProcessingOrderDialog = new ProcessingOrderDialog(getContext());
        if (!mProcessingOrderDialog.isShowing()) mProcessingOrderDialog.show();
        mProcessingOrderDialog.setOnClickListener(new ProcessingOrderDialog.OnOkClickListener() {
            @Override public void onOkClick() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", result);
                startActivity(ConfirmCarActivity.class, bundle);
            }

            @Override public void onFinish() { }
        });
    }

    @Override public void checkPositionSuccess(String data) {
        dismissLoading();

        // Selecting the reservation tab gives 1 here. The chooser receives the server data, the
        // position as a string, the possibly null date and the trimmed pickup text.
        int tabPos = tlTabLayout.getSelectedTabPosition();

        // Flag 20011 marks a check-passed launch, unlike 20010 from gotoStartChooseView.
        // The tab index goes as the string "0" or "1", and mChooseDate may be null on tab 0.
        ChooseStartAddressActivity_.toThisActivity(getActivity(), ChooseStartAddressActivity.IN_CITY_END_ADDRESS, mCurCityName, mCurLatLng, data, "" + tabPos, mChooseDate, tvStartLocationView.getText().toString().trim());
    }

    // 初始化地理编码
    private void initGeoCoder(){
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) { }

            @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                dismissLoading();
                // These early returns leave isDrag unchanged, so after a station event the
                // suppression carries over to the next successful lookup.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) return;
                if (result.getPoiList() ==  null || result.getPoiList().isEmpty()) return;

                if (isDrag) {
                    // Only the first POI is read, since searchAddressInfo is called with a page
                    // size of 1. Its name fills both the current-location and pickup labels.
                    String addressInfo = result.getPoiList().get(0).getName();
                    tvCurLocationView.setText(addressInfo);
                    tvStartLocationView.setText(addressInfo);

                    tvCurCityView.setText(result.getPoiList().get(0).getCity());
                    mCurCityName = result.getPoiList().get(0).getCity();

                    mCurLatLng = result.getPoiList().get(0).getLocation();
                }
                // Reset only after a usable result, so one lookup is ignored per chosen station
                // rather than all later ones.
                isDrag = true;
            }
        });
    }

    // 定位结果回调
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dismissLoading();
            // Skips fixes that are null or that arrive after the map view is gone. Loading is
            // dismissed either way.
            if (location == null || mvMapView == null) return;
            lat = location.getLatitude();
            lon = location.getLongitude();

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(lat)
                    .longitude(lon).build();
            bdBaiduMap.setMyLocationData(locData);

            // Each fix is also reverse-geocoded, so with isDrag true the pickup follows the device
            // position.
            searchAddressInfo(new LatLng(lat, lon), 1);
        }
    }

    // 选择城市
    @OnClick(R.id.tv_cur_city_name)
    public void gotoChooseCity(){
        startActivity(ChooseCityActivity.class);
    }

    // 上车位置view
    @OnClick(R.id.tv_start_location)
    public void gotoStartChooseView(){
        ChooseStartAddressActivity_.toThisActivity(getActivity(), ChooseStartAddressActivity.IN_CITY_START_ADDRESS, mCurCityName, mCurLatLng);
    }

    // 下车位置
    @OnClick(R.id.tv_end_location)
    public void endAddress(){
        // The checks run in order: pickup text present, then a reservation time on tab 1. The
        // loading shown next is dismissed by checkPositionSuccess or failure. For example, 31.23
        // and 121.47 are sent as "31.23_121.47" with the tab index.
        if (TextUtils.isEmpty(tvStartLocationView.getText().toString().trim())){
            toast("请选择上车地点");
            return;
        }

        int tabPos = tlTabLayout.getSelectedTabPosition();

        if (tabPos == 1 && mChooseDate == null){
            toast("请选择预约时间!");
            return;
        }
        showLoading();
        mPresenter.checkPosition(String.format("%s_%s", mCurLatLng.latitude, mCurLatLng.longitude), tabPos);
    }

    @OnClick(R.id.ll_bottom_container)
    public void onBottomContainer() {}

    @Subscribe
    public void onEvent(InCityStartStationEvent event) {
        if (event == null) return;
        // Cleared before the camera animation so that the geocode fired when the animation settles
        // does not overwrite the chosen address.
        isDrag = false;
        mCurCityName = event.getCityName();
        mCurLatLng = event.getLatLng();
        // 显示选择的城市与位置
        tvCurCityView.setText(event.getCityName());
        tvStartLocationView.setText(event.getAddress());
        tvCurLocationView.setText(event.getAddress());
        // 刷新地图的位置
        LatLng ll = new LatLng(event.getLatLng().latitude, event.getLatLng().longitude); // 设置地图中心经纬度
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(ZOOM_LEVEL);
        bdBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void searchAddressInfo(LatLng latLng, int pageSize){
        //根据我们传入的Latlng坐标对象来查询地址信息, pageNum 是起始页, pageSize一页信息数量
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).pageNum(0).pageSize(pageSize));
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMapView.onPause(); // 一定要调用mMapView.onPause()
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching a fragment whose map and geocoder are
        // about to be released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // MapView, GeoCoder and the location client each hold native resources that must be
        // released explicitly.
        if (mvMapView != null) mvMapView.onDestroy(); // 一定要调用mMapView.onDestroy()

        if (mGeoCoder != null) mGeoCoder.destroy(); // 销毁地理编码的引用
        if (mLocationClient != null) mLocationClient.stop();
    }
}
