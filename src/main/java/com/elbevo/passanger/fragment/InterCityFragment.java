/*
 * Shows a passenger's intercity start point on a Baidu map, with a label for the address and a
 * scrolling notice bar. onCreateView finds the views, takes the map from the MapView, then starts
 * location (initMap), the map-move listener (initListener) and the marquee, in that order. When a
 * pan or zoom ends, the start marker moves to the map centre and that point is reverse-geocoded
 * into the label. A MessageEvent delivered on the main thread through EventBus also sets the label
 * and moves the marker and camera to its coordinates. Lifecycle methods stop location on pause and
 * release the map and searchers on destroy.
 */
package com.elbevo.passanger.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.PickUpChoseActivity;
import com.elbevo.passanger.bean.AddressBean;
import com.elbevo.passanger.bean.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterCityFragment extends Fragment {

    private View view;
    private SimpleMarqueeView<String> marqueeView1;
    /**
     * Null until onCreateView calls mMapView.getMap(); initMap, initListener and addTocenter all
     * dereference it, so they must run after that point.
     */
    private BaiduMap mBaiduMap = null;
    private SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
    private GeoCoder mCoder = GeoCoder.newInstance();
    /**
     * The geocoder that codeToAddress uses; each request first installs its own result listener on
     * it.
     */
    private GeoCoder mSearch = GeoCoder.newInstance();

    private MapView mMapView = null;
    /**
     * Together with lon, holds the latest fix written by MyLocationListener; both start at 0.0
     * until a fix arrives.
     */
    private double lat;
    private double lon;
    /**
     * The single start marker, created lazily by addMarker and moved afterwards; both callers
     * check for null first, so these paths add at most one.
     */
    private Marker marker = null;
    TextView startLocation;
    private PoiSearch mPoiSearch = null;
    private LocationClient mLocationClient = null;
    /**
     * Lets only the first fix after each onResume push data to the map's location layer; onResume
     * sets it back to true.
     */
    private boolean isFirstLocation = true;
    private MessageEvent mMessageEvent;
    MyLocationListener myLocationListener = new MyLocationListener();
    private ArrayList<AddressBean> data = new ArrayList<AddressBean>();
    /**
     * City of the last map centre geocoded in normal mode; set only when the label is also
     * updated.
     */
    private String Startcity;


    public static Fragment newInstance() {
        return new InterCityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; messageEvent uses startLocation and mBaiduMap,
        // which exist only once onCreateView has run.
        EventBus.getDefault().register(this);

    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_intercity, null);
        marqueeView1 = view.findViewById(R.id.marqueeView1);
        startLocation = view.findViewById(R.id.start_location);
        startLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pick-up chooser; no activity result is read here, and the label is
                // updated from messageEvent instead.
                Intent i = new Intent(getActivity(), PickUpChoseActivity.class);
                getActivity().startActivity(i);
            }
        });
        // Must run before getMap(), since it is what assigns mMapView from the inflated view.
        init();
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        initMap();
        initListener();
        initMarqueeView1();

        return view;
    }

    /**
     * The two notice lines shown in the marquee, in this order.
     */
    private final List<String> info = Arrays.asList(
            "应国家相关法律法规的要求,婴幼儿乘车需要计费",
            "有乘坐飞机、高铁、火车的乘客，请预留足够时间安排出行"
    );

    private void initMarqueeView1() {
        SimpleMF<String> marqueeFactory = new SimpleMF<>(getContext());
        marqueeFactory.setData(info);
        marqueeView1.setMarqueeFactory(marqueeFactory);
        // Flipping is also restarted in onStart and stopped in onStop.
        marqueeView1.startFlipping();
        marqueeView1.setOnItemClickListener(onSimpleItemClickListener);
    }

    /**
     * Tapping a notice shows a short toast with its position, text and view.
     */
    private OnItemClickListener<TextView, String> onSimpleItemClickListener = (view, data, position) -> Toast.makeText(getContext(),
            String.format("mPosition:%s,mData:%s,mView:%s,.", position, data, view), Toast.LENGTH_SHORT).show();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        // Sets the label to the event's address, then rebuilds the location client, the map
        // listener and the marquee before moving the marker and camera to the event's point.
        // initMap stops and replaces the previous client, so repeated events leave one client
        // running.
        if (messageEvent != null) {
            startLocation.setText(messageEvent.getAddress());
            double latitude = (double) messageEvent.getBackLatitude();
            double longitude = (double) messageEvent.getBackLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            initMap();
            initListener();
            initMarqueeView1();
            addTocenter(latLng);
        }
    }
    /**
     * Builds a new LocationClient on each call and replaces the field, stopping the one before. A
     * scan span of 1000 ms asks for a fix about once a second while started. "bd09ll" is Baidu's
     * latitude/longitude system, which matches the map.
     */
    public void initMap() {
        // Unregistering and stopping the old client first keeps only one client feeding
        // myLocationListener.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
        //声明LocationClient类
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        //注册位置监听器
        mLocationClient.registerLocationListener(myLocationListener);
        //开启定位
        mLocationClient.start();
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        // 0x00000000 is fully transparent ARGB, so the accuracy circle's fill and outline are both
        // invisible.
        myLocationConfiguration.accuracyCircleFillColor = 0x00000000;
        myLocationConfiguration.accuracyCircleStrokeColor = 0x00000000;
        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);
    }

    /**
     * Creates the marker on first use or moves the existing one. It then sets the camera straight
     * to the point at zoom 15, without animation.
     */
    private void addTocenter(LatLng latLngTo) {
        if (marker == null) {
            addMarker(latLngTo);
        } else {
            marker.setPosition(latLngTo);
        }
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLngTo).zoom(15).build());
        mBaiduMap.setMapStatus(msu);

    }

    private void initListener() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {


            }

            // Runs once a pan or zoom has ended, so the marker tracks the map's centre target. The
            // centre is then geocoded with isFirstComming false, so the label gets a nearby place
            // name or a street.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (marker == null) {
                    addMarker(mapStatus.target);
                }
                marker.setPosition(mapStatus.target);
                codeToAddress(mapStatus.target, false);
            }
        });
    }

    /**
     * Searches within 500 metres of l. When isFirstComming is true, the label gets the full
     * province, city, district, town and street string, and the method returns before Startcity is
     * touched.
     */
    private void codeToAddress(LatLng l, final boolean isFirstComming) {
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {


            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (isFirstComming) {
                    startLocation.setText(result.getAddressDetail().province + result.getAddressDetail().city + result.getAddressDetail().district + result.getAddressDetail().town + result.getAddressDetail().street);
                    return;
                }

                // With no POI list, the label falls back to the street. With an empty list,
                // neither the label nor Startcity changes. Otherwise the first entry wins: for a
                // list [A, B], the label shows A.
                if (result.getPoiList() == null) {
                    startLocation.setText(result.getAddressDetail().street);
                    Startcity = result.getAddressDetail().city;
                } else {
                    if (result.getPoiList().size() > 0) {
                        startLocation.setText(result.getPoiList().get(0).name);
                        Startcity = result.getAddressDetail().city;
                    }
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(l).radius(500));
    }

    /**
     * Builds the marker from the start icon at the given point and keeps the overlay that
     * addOverlay returns in the marker field.
     */
    private void addMarker(LatLng latLng) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.start);
//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
//在地图上添加Marker，并显示
        marker = (Marker) mBaiduMap.addOverlay(option);
    }

    //百度地图定位
    public class MyLocationListener extends BDAbstractLocationListener {


        //接收异步返回的定位结果，参数是BDLocation类型参数。
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops fixes that arrive after onDestroy has set mMapView to null.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Stored on every fix, roughly once a second, but the map layer is only updated for
            // the first fix after each resume.
            lat = location.getLatitude();
            lon = location.getLongitude();
            if (isFirstLocation) {
                isFirstLocation = false;
                mBaiduMap.setMyLocationData(locData);
            }

        }


    }

    private void init() {
        // Needs the view inflated in onCreateView, because it looks the MapView up inside it.
        mMapView = view.findViewById(R.id.map);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for an immediate fix, then centres the camera on lat and lon as they stand at this
        // moment and zooms to 16 with animation.
        mLocationClient.requestLocation();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lon));
        mBaiduMap.animateMapStatus(u);
        mBaiduMap.setMapStatus(u);
        u = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.animateMapStatus(u);
    }


    private void poiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                        AddressBean mAddressBean = new AddressBean();
                        mAddressBean.setAddress(poiResult.getAllPoi().get(i).getName());
                        mAddressBean.setDetailAddress(poiResult.getAllPoi().get(i).getAddress());
                        mAddressBean.setLatitude(poiResult.getAllPoi().get(i).getLocation().latitude);
                        mAddressBean.setLongitude(poiResult.getAllPoi().get(i).getLocation().longitude);
                        data.add(mAddressBean);
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                Log.i("InterCity", "poiDetailResult" + poiDetailResult.getAddress());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.i("InterCity", "poiDetailSearchResult" + poiDetailSearchResult.getPoiDetailInfoList().toString());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                Log.i("InterCity", "poiDetailResult" + poiIndoorResult.describeContents());
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the notice scroll each time the fragment becomes visible again; onStop stops
        // it.
        marqueeView1.startFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset so that the next fix after resuming pushes location data to the map again.
        isFirstLocation = true;
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // 取消监听 SDK
        mLocationClient.unRegisterLocationListener(myLocationListener);
        // 停止定位服务
        mLocationClient.stop();

        // Turns off the map's own-location layer along with the client.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView1.stopFlipping();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so that no event reaches messageEvent while teardown is under way.
        EventBus.getDefault().unregister(this);
        // 取消监听 SDK
        mLocationClient.unRegisterLocationListener(myLocationListener);
        // 停止定位服务
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mCoder.destroy();
        mSearch.destroy();
        mSuggestionSearch.destroy();
        // Cleared last, after the MapView is destroyed, so that any late fix stops at the guard in
        // onReceiveLocation.
        mMapView = null;

    }

}
