/*
 * Runs the intercity booking screen. It shows a scrolling notice, a map that tracks the device
 * position, and start and end fields that open the station picker. A location fix, the end of a
 * map pan or a StartStationEvent can each lead to searchAddressInfo. The reverse-geocode result
 * then sets mCurAddressPoi, mCurLatLng and mCurPoiInfo and writes the first POI name into both
 * location text views. The start and end click handlers later read those three fields. initView
 * must run before initListener and startLocation, because it creates bdBaiduMap and mGeoCoder, and
 * onDestroy releases the map, geocoder and location client.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.os.Bundle;
import android.widget.ImageView;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.App;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.common.mvp.view.frg.BeautifulFragment;
import com.elbevo.passanger.beautiful.entity.event.StartStationEvent;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStartTransfer;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overrides the BeautifulFragment hooks initView, initData, initListener, fetchData and
 * getLayoutResId; the base class decides when they are called.
 */
public class IntercityFragment extends BeautifulFragment {
    @BindView(R.id.smv_scroller_text)
    SimpleMarqueeView<String> smvScrollerTextView;

    /**
     * Fixed notices handed to the marquee factory in initMarqueeView and flipped by
     * smvScrollerTextView.
     */
    private final  List<String> info = Arrays.asList(new String[]{
            "应国家相关法律法规的要求,婴幼儿乘车需要计费",
            "有乘坐飞机、高铁、火车的乘客，请预留足够时间安排出行"
    });
    @BindView(R.id.mv_map_view)
    MapView mvMapView;
    //-=========================================================================
//================================地图视图============================
//-=========================================================================
    private BaiduMap bdBaiduMap;
    /**
     * Used for the first map status, startLocation and onEvent, so every recentring also restores
     * this zoom.
     */
    private static final float ZOOM_LEVEL = 18;
    @BindView(R.id.iv_cur_location)
    ImageView ivCurLocationView;
    @BindView(R.id.tv_cur_location)
    TextView tvCurLocationView;
    @BindView(R.id.tv_start_location)
    TextView tvStartLocationView;
    @BindView(R.id.tv_end_location)
    TextView tvEndLocationView;
    /**
     * Last fix from onReceiveLocation; both stay 0.0 until the first fix, so startLocation before
     * then centres the map on latitude 0, longitude 0.
     */
    private double lat, lon;
    private GeoCoder mGeoCoder;
    /**
     * mCurLatLng, mCurPoiInfo and mCurAddressPoi are assigned together only in
     * onGetReverseGeoCodeResult, so they always describe the same lookup; until then they are null
     * and the click handlers fall back to empty strings.
     */
    private LatLng mCurLatLng;
    private PoiInfo mCurPoiInfo;
    private ReverseGeoCodeResult.AddressComponent mCurAddressPoi;
    private LocationClient mLocationClient;

    /**
     * Attaches an empty argument Bundle; this class reads no arguments from it.
     */
    public static IntercityFragment newInstance(){
        IntercityFragment fragment = new IntercityFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }
    @Override
    public void fetchData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Lets onEvent receive StartStationEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initMarqueeView();
        initMapView();
        initGeoCoder();
    }

    @OnClick(R.id.ll_security_center)
    public void gotoSecurityCenterView() {
        MainActivity.toThisActivity(getActivity(), ConfigUrl.SECURITY_CENTER);
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initMapView(){
        bdBaiduMap = mvMapView.getMap();
        bdBaiduMap.setMyLocationEnabled(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(ZOOM_LEVEL);
        bdBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //定位初始化
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());

        //设置定位图层的显示方式，不显示精度圈
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        config.accuracyCircleFillColor = 0;
        config.accuracyCircleStrokeColor = 0;
        bdBaiduMap.setMyLocationConfiguration(config);
        mLocationClient.start();

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setCoorType("bd09ll"); //设置返回值的坐标类型。
        // The span is in milliseconds, and Integer.MAX_VALUE, 2,147,483,647 ms, is about 24.8 days
        // between requests.
        option.setScanSpan(Integer.MAX_VALUE);  //设置发起定位请求的间隔时间

        mLocationClient.setLocOption(option);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * For each non-null fix, draws the my-location marker with the fix's radius and heading,
         * then reverse-geocodes the same point with one result per page so the text fields show
         * that POI's name.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            dismissLoading();
            // mvMapView becomes null when the view binding is unbound, so fixes that arrive after
            // the views are cleared are ignored.
            if (null != bdLocation && null != mvMapView) {
                lat = bdLocation.getLatitude();
                lon = bdLocation.getLongitude();
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(lat)
                        .longitude(lon)
                        .build();
                bdBaiduMap.setMyLocationData(locationData);
                searchAddressInfo(new LatLng(lat, lon), 1);
            }
        }
    }

    @OnClick(R.id.ll_bottom_container)
    public void onBottomContainer(){

    }

    @OnClick(R.id.ll_call_phone)
    public void gotoCallPhoneView() {
        App.callPhone(getActivity(), "0000-00000000");
    }

    @OnClick(R.id.tv_start_location)
    public void gotoChooseOutsetView() {
        // Passes the province of the last reverse-geocoded address, or an empty string before any
        // result, with START_STATION and no transfer object.
        ChooseOutsetActivity.toThisActivity(getActivity(),
                mCurAddressPoi == null ? "" : mCurAddressPoi.province, ChooseOutsetActivity.START_STATION, null);
    }

    @OnClick(R.id.tv_end_location)
    public void gotoChooseOutsetView_() {
        // Compares the start field with a fixed prompt literal; a reverse-geocode result with a
        // POI replaces that text with the POI name, so this only blocks the end pick while no
        // start name has been shown.
        if(tvStartLocationView.getText().toString().trim().equals("在哪儿上车?")){
            toast("请选择上车地点");
            return;
        }
        InterCityStartTransfer transfer = new InterCityStartTransfer();
        transfer.setStartCity(mCurPoiInfo == null ? "" : mCurPoiInfo.city);
        transfer.setStartAddress(mCurPoiInfo == null ? "" : mCurPoiInfo.name);
        // Position is sent as "lat_lon"; for example 25.04 and 102.71 become "25.04_102.71".
        // mCurLatLng holds the location of the last reverse-geocode result.
        transfer.setStartPosition(mCurLatLng == null ? "" : String.format("%s_%s", mCurLatLng.latitude, mCurLatLng.longitude));
        // The same lat_lon string goes both into the transfer and as the second argument, paired
        // with END_STATION.
        ChooseOutsetActivity.toThisActivity(getActivity(),
                mCurLatLng == null ? "" : String.format("%s_%s", mCurLatLng.latitude, mCurLatLng.longitude),
                ChooseOutsetActivity.END_STATION, transfer);
    }

    /**
     * Uses bdBaiduMap, which initMapView assigns, so initView must already have run.
     */
    @Override
    public void initListener() {
        super.initListener();
        //百度地图滑动监听
        bdBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the end of a pan or zoom starts a lookup, so one drag produces one
                // reverse-geocode of the new centre instead of one per intermediate status.
                LatLng center = mapStatus.target;
                searchAddressInfo(center, 1);
            }

        });
    }
    @Override
    public int getLayoutResId() {
        return R.layout.a_f_fragment_intercity;
    }

    /**
     * Needs smvScrollerTextView already bound; the factory turns each string in info into a
     * marquee item before flipping starts.
     */
    private void initMarqueeView() {
        SimpleMF<String> marqueeFactory = new SimpleMF<>(getContext());
        marqueeFactory.setData(info);
        smvScrollerTextView.setMarqueeFactory(marqueeFactory);
        smvScrollerTextView.startFlipping();
    }

    private void initGeoCoder() {
        // 初始化搜索模块，注册事件监听,反地理编码
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                dismissLoading();
                // Null or failed results leave the previous address fields and text views as they
                // were.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // A result without POIs also keeps the old state, so the three fields and both
                // texts change together or not at all.
                if (null != result.getPoiList() && !result.getPoiList().isEmpty()) {
                    mCurAddressPoi = result.getAddressDetail();
                    mCurLatLng = result.getLocation();
                    // Takes the first POI; every caller asks for a page size of 1.
                    mCurPoiInfo = result.getPoiList().get(0);
                    tvCurLocationView.setText(mCurPoiInfo.getName());
                    tvStartLocationView.setText(mCurPoiInfo.getName());
                }
            }
        });
    }


    /**
     * 搜索反地理地址
     *
     * @param location
     * @param pageSize
     */
    private void searchAddressInfo(LatLng location, int pageSize) {
        // pageNum 0 requests the first page of POIs near the location; the result arrives in the
        // listener set in initGeoCoder.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(location)
                .pageNum(0)
                .pageSize(pageSize));
    }

    @OnClick(R.id.fl_start_location)
    public void startLocation() {
        //使用最近一次定位到的位置
        LatLng myLocation = new LatLng(lat, lon);
        //设定中心点坐标
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(myLocation).zoom(ZOOM_LEVEL);
        bdBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

    }

    /**
     * Recentres on the station carried by the event and reverse-geocodes it, so the text fields
     * show its name; events without a LatLng are dropped. The end of the animation can also reach
     * onMapStatusChangeFinish, which looks up the new centre again.
     */
    @Subscribe
    public void onEvent(StartStationEvent event) {
        if (event == null || event.getLatLng() == null) {
            return;
        }
        //使用事件中传来的位置
        LatLng myLocation = new LatLng(event.getLatLng().latitude, event.getLatLng().longitude);
        //设定中心点坐标
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(myLocation).zoom(ZOOM_LEVEL);
        bdBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        searchAddressInfo(event.getLatLng(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mvMapView. onResume ()，实现地图生命周期管理
        mvMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mvMapView. onPause ()，实现地图生命周期管理
        mvMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Destroys the map view and the geocoder, then stops the location client; the null checks
     * cover fields that initView never set or that unbinding cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //在fragment执行onDestroy时执行mvMapView.onDestroy()，实现地图生命周期管理
        if(mvMapView != null){
            mvMapView.onDestroy();
        }
        if(mGeoCoder != null){
            mGeoCoder.destroy();
        }
        if(mLocationClient != null){
            mLocationClient.stop();
        }
    }
}
