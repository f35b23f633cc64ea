/*
 * Lets the user choose a place in one city and then either hands it back as a start point or
 * checks a line to it as a destination. Places come from four sources: a nearby list built by
 * reverse geocoding, a keyword search, a saved history entry from the city info, or the map centre
 * in map mode. The visibility of the map container is the shared mode switch. The geocoder
 * listener reads it to decide whether a result fills the list or becomes the single selected
 * place. mFlag decides whether a chosen place is posted as a sticky start-station event or sent
 * through the presenter's line check, which opens the seat-choice page on success. The search
 * clients and map are created in initView, and initData and initListener use them, so initView has
 * to run first.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.beautiful.adapter.NearbyPoiAdapter;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.utils.AppManager;
import com.elbevo.passanger.beautiful.common.utils.DelayTextWatcher;
import com.elbevo.passanger.beautiful.common.widget.ClearEditText;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.StationHistoryListResult;
import com.elbevo.passanger.beautiful.entity.event.StartStationEvent;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityEndTransfer;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStartTransfer;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStationTransfer;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseStartAddressContract;
import com.elbevo.passanger.beautiful.mvp.presenter.ChooseStartAddressPresenter;
import com.elbevo.passanger.utils.MtSharePerence;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址
 */

public class ChooseStartAddressActivity extends BaseMvpActivity<ChooseStartAddressPresenter> implements ChooseStartAddressContract.View {
    /**
     * Typing here (through the delay watcher) and pressing search on the keyboard both switch to
     * list mode and run a keyword search.
     */
    @BindView(R.id.cet_search_content)
    ClearEditText cetSearchView;
    /**
     * Holds the POI list in list mode. Its visibility is always set opposite to clMapContainer.
     */
    @BindView(R.id.nsv_scroller_view)
    NestedScrollView nsvScrollerView;
    @BindView(R.id.rv_nearby_recycler_view)
    RecyclerView rvNearbyRecyclerView;
    /**
     * Its visibility is the mode flag read by the reverse-geocode and map-status listeners.
     * Visible means map mode, where a result becomes the single selected place. Hidden means
     * results fill the list.
     */
    @BindView(R.id.cl_map_container)
    ConstraintLayout clMapContainer;
    @BindView(R.id.mv_map_view)
    MapView mvMapView;
    @BindView(R.id.tv_address_name)
    TextView tvAddressNameView;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfoView;
    @BindView(R.id.ll_history_container)
    LinearLayout llHistoryContainer;
    @BindView(R.id.tv_history)
    TextView tvHistoryView;
    @BindView(R.id.tv_city_name)
    TextView tvCityNameView;

    @BindView(R.id.tv_cur_location)
    TextView tvCurLocationView;

    /**
     * Taken from mvMapView in initMapView. initListener attaches the status listener to it, so
     * initMapView must run before that.
     */
    private BaiduMap bdBaiduMap;
    /**
     * Zoom used both for the first camera position and when map mode opens.
     */
    private static final float ZOOM_LEVEL = 18.0f;

    private Activity self = this;
    private NearbyPoiAdapter mNearbyPoiAdapter;
    private LatLng mLatLng;
    private GeoCoder mGeoCoder;
    public static final int IN_CITY_START_ADDRESS = 20010;
    public static final int IN_CITY_END_ADDRESS = 20011;
    public static final int IN_CITY_MODIFY = 20012;
    // 地址类型
    private int mFlag;

    // 当前城市
    private String mCityNameStr;
    /**
     * The city centre as text, parsed with Double.parseDouble each time a search centre is built.
     * city_info is therefore required: without it these stay null and every search, starting with
     * initData, would throw.
     */
    private String mLatStr;
    private String mLngStr;

    /**
     * Departure as a "lat_lng" string, passed unchanged as the first argument of every line check.
     */
    private String mStartPosition;
    /**
     * Supplies the start city, address and position copied in checkLineSuccess, so it must be
     * present whenever a line check can succeed.
     */
    private InterCityStartTransfer mStartStation;

    // 当前位置信息
    private PoiInfo mCurPoiInfo;
    /**
     * Set only together with mCurPoiInfo by a map-mode reverse geocode. gotoTaxiView formats it as
     * the arrival. If the POI has no location, the arrival becomes "_".
     */
    private LatLng mEndPosition;
    /**
     * Supplies the city name and centre, and an optional saved place (title plus point) shown in
     * the history row.
     */
    private HotCityListResult mCityInfo;
    private LocationClient mLocationClient;
    private PoiSearch mPoiSearch;

    private static final String TAG = "ChooseStartAddressActiv";

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_choose_start_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra keys read here match the ones written by toThisActivity.
        super.initView(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mFlag = extras.getInt("flag");
            mStartPosition = extras.getString("start_position");
            mCityInfo = (HotCityListResult)extras.getSerializable("city_info");
            mStartStation = (InterCityStartTransfer)extras.getSerializable("start_station");
        }
        // Concatenating with "" turns the numbers into text, for example 30.5 becomes "30.5",
        // which parseDouble later reads back.
        if (null != mCityInfo) {
            mCityNameStr = mCityInfo.getName();
            mLatStr = mCityInfo.getLat() + "";
            mLngStr = mCityInfo.getLng() + "";
        }

        // The history text is shown only when both title and point exist. clickHistory checks the
        // same condition, and additionally rejects a title that is only whitespace.
        if (null != mCityInfo
                && !TextUtils.isEmpty(mCityInfo.getTitle())
                && null != mCityInfo.getPoint()) {
            tvHistoryView.setText(mCityInfo.getTitle());
        }

        tvCityNameView.setText(mCityNameStr);

        // Focus and an always-visible soft keyboard let the user start typing a search right away.
        cetSearchView.setFocusable(true);
        cetSearchView.setFocusableInTouchMode(true);
        cetSearchView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // 初始化列表
        initRV();

        // 初始化地图
        initMapView();

        // 初始化geoCoder
        initGeoCoder();

        // 初始化检索
        initPoiSearch();
    }

    /**
     * The adapter starts empty. Reverse-geocode results in list mode and keyword results both
     * replace its contents, and initListener registers its item click.
     */
    private void initRV() {
        rvNearbyRecyclerView.setLayoutManager(new LinearLayoutManager(self));
        mNearbyPoiAdapter = new NearbyPoiAdapter(self, new ArrayList<>(), R.layout.a_i_item_nearby_poi);
        rvNearbyRecyclerView.setAdapter(mNearbyPoiAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        // First load: a reverse geocode around the city centre asking for up to 15 POIs within
        // 5000 m. It lands in the list unless the map container is visible. Its result also
        // dismisses the loading shown in initPoiSearch.
        searchPoi(new LatLng(Double.parseDouble(mLatStr), Double.parseDouble(mLngStr)), 15);
    }

    /**
     * Confirm action for map mode. Without a selection it only shows a toast. Otherwise it builds
     * the end transfer from the selected POI and sends mEndPosition as the arrival, for example
     * latitude 31.2 and longitude 121.5 give "31.2_121.5".
     */
    @OnClick(R.id.tv_done)
    public void gotoTaxiView() {
        if (null == mCurPoiInfo) {
            toast("请选择地址");
            return;
        }

        InterCityEndTransfer transfer = new InterCityEndTransfer();
        transfer.setEndCity(mCurPoiInfo.city);
        transfer.setEndAddress(mCurPoiInfo.name);
        transfer.setEndPosition(String.format("%s_%s"
                , mCurPoiInfo.location.latitude
                , mCurPoiInfo.location.longitude));

        checkLine(mStartPosition, String.format("%s_%s",
                null == mEndPosition ? "" : mEndPosition.latitude,
                null == mEndPosition ? "" : mEndPosition.longitude), transfer);
    }

    /**
     * Hides the keyboard and shows loading before the presenter call. The presenter answers
     * through checkLineSuccess or checkLineFailed, and both dismiss the loading.
     */
    private void checkLine(String departure, String arrival, InterCityEndTransfer transfer) {
        hideKeyboard(cetSearchView);
        showLoading();
        mPresenter.checkLine(departure, arrival, transfer);
    }

    /**
     * History results are ignored here; the history row is filled from city_info in initView
     * instead.
     */
    @Override
    public void getHistoryListSuccess(List<StationHistoryListResult> list) {

    }

    /**
     * Uses the saved place from city_info as if it were a picked POI. A missing point, a null
     * title or a blank title such as "  " makes the tap do nothing.
     */
    @OnClick(R.id.ll_history_container)
    public void clickHistory() {
        if (null == mCityInfo
                || null == mCityInfo.getPoint()
                || null == mCityInfo.getTitle()
                || TextUtils.isEmpty(mCityInfo.getTitle().trim())) {
            return;
        }
        HotCityListResult.PointBean point = mCityInfo.getPoint();
        InterCityEndTransfer transfer = new InterCityEndTransfer();
        transfer.setEndCity(mCityInfo.getName());
        transfer.setEndAddress(mCityInfo.getTitle());
        transfer.setEndPosition(String.format("%s_%s", point.getLat(), point.getLng()));

        // The point's coordinates are text and are parsed here, so they must be valid decimal
        // strings.
        returnStartStation(new LatLng(Double.parseDouble(point.getLat()), Double.parseDouble(point.getLng())), transfer);
    }

    /**
     * For a start station this skips the map and returns the city centre directly. For an end
     * station it opens map mode. Any other flag does nothing.
     */
    @OnClick(R.id.tv_map_choose_point)
    public void clickMapChoosePoint() {
        switch (mFlag) {
            case ChooseOutsetActivity.START_STATION:
                // A sticky post is kept by EventBus and delivered to subscribers that register
                // later, so the screen that is resumed after these finish calls still receives it.
                EventBus.getDefault()
                        .postSticky(new StartStationEvent(
                                new LatLng(Double.parseDouble(mLatStr), Double.parseDouble(mLngStr))));
                // Closes ChooseOutsetActivity as well as this screen, so both selection pages are
                // left together.
                AppManager.get().finish(ChooseOutsetActivity.class);
                finish();
                break;
            case ChooseOutsetActivity.END_STATION:
                showMapChoose();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the camera to the city centre, asks for a single POI there, then swaps to the map
     * container. The geocoder listener checks the container's visibility when its result arrives,
     * so the result is treated as a map-mode selection. The camera animation finishing also
     * triggers onMapStatusChangeFinish, which searches again at the new target.
     */
    private void showMapChoose() {
        LatLng latLng = new LatLng(Double.parseDouble(mLatStr), Double.parseDouble(mLngStr));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(ZOOM_LEVEL);
        bdBaiduMap.animateMapStatus(
                MapStatusUpdateFactory.newMapStatus(builder.build()));

        searchPoi(latLng, 1);

        hideInputMethod();
        nsvScrollerView.setVisibility(View.GONE);
        clMapContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shared ending for a picked list item or history entry. A start station posts only the
     * coordinates and ignores transfer. An end station runs a line check with the arrival
     * formatted as "lat_lng". Other flags do nothing.
     */
    private void returnStartStation(LatLng latLng, InterCityEndTransfer transfer) {
        switch (mFlag) {
            case ChooseOutsetActivity.START_STATION:
                EventBus.getDefault()
                        .postSticky(new StartStationEvent(latLng));
                AppManager.get().finish(ChooseOutsetActivity.class);
                finish();
                break;
            case ChooseOutsetActivity.END_STATION:
                // With no break, execution continues into default, which only breaks, so the
                // behaviour is the same as ending the case here.
                checkLine(mStartPosition,
                        String.format("%s_%s", latLng.latitude, latLng.longitude),
                        transfer);
            default:
                break;
        }
    }

    /**
     * Points the camera at the city centre and turns on the my-location layer in FOLLOWING mode,
     * then starts the location client.
     */
    private void initMapView() {
        bdBaiduMap = mvMapView.getMap();

        bdBaiduMap.setMyLocationEnabled(true);

        mLocationClient = new LocationClient(getApplicationContext());

        bdBaiduMap.setMapStatus(
                MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder()
                                .target(new LatLng(Double.parseDouble(mLatStr), Double.parseDouble(mLngStr)))
                                .zoom(ZOOM_LEVEL)
                                .build()));

        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                true, null);
        // A colour value of 0 is fully transparent in ARGB, so the accuracy circle is not drawn.
        config.accuracyCircleFillColor = 0;
        config.accuracyCircleStrokeColor = 0;
        bdBaiduMap.setMyLocationConfiguration(config);
        mLocationClient.start();

        // The options are applied after start(). bd09ll requests Baidu latitude/longitude
        // coordinates, the system the map uses. A scan span of Integer.MAX_VALUE milliseconds
        // leaves practically no repeat interval.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(Integer.MAX_VALUE);
        mLocationClient.setLocOption(option);
    }

    /**
     * Any presenter failure clears the loading indicator and shows the server or client message as
     * a toast.
     */
    @Override
    public void failure(String message) {
        dismissLoading();
        toast(message);
    }

    /**
     * Combines the start fields from mStartStation with the end fields from the confirmed
     * transfer, marks the type "address", and adds the stored access token ("" when no login is
     * saved) and the matching lines. It then opens MainActivity on the intercity seat-choice page.
     */
    @Override
    public void checkLineSuccess(List<CheckLineResult> list, InterCityEndTransfer transfer) {
        dismissLoading();
        InterCityStationTransfer stationTransfer = new InterCityStationTransfer();
        stationTransfer.setStartCity(mStartStation.getStartCity());
        stationTransfer.setStartAddress(mStartStation.getStartAddress());
        stationTransfer.setStartPosition(mStartStation.getStartPosition());
        stationTransfer.setEndCity(transfer.getEndCity());
        stationTransfer.setEndAddress(transfer.getEndAddress());
        stationTransfer.setEndPosition(transfer.getEndPosition());
        stationTransfer.setType("address");

        LoginInfo loginInfo = (LoginInfo) MtSharePerence.getObjectModel("LoginInfo");
        stationTransfer.setToken(null == loginInfo ? "" :loginInfo.getAccess_token());
        stationTransfer.setLineIds(list);

        MainActivity
                .toThisActivityFromInterCity(self, ConfigUrl.INTERCITY_CHOOSE_SEAT, stationTransfer);
    }

    @Override
    public void checkLineFailed(String message) {
        dismissLoading();
        toast(message);
    }

    /**
     * Uses mNearbyPoiAdapter and bdBaiduMap, so initRV and initMapView must already have run.
     */
    @Override
    public void initListener() {
        super.initListener();
        // Each delivered content switches to list mode and runs a keyword search around the city
        // centre. Clearing the field to empty only shows the "please enter" toast.
        cetSearchView.addTextChangedListener(new DelayTextWatcher() {
            @Override
            protected void onContent(String content) {
                if (TextUtils.isEmpty(content)) {
                    toast("请输入搜索内容");
                    return;
                }

                nsvScrollerView.setVisibility(View.VISIBLE);
                clMapContainer.setVisibility(View.GONE);
                searchPoiByKeyword(new LatLng(Double.parseDouble(mLatStr), Double.parseDouble(mLngStr)), content);
            }
        });

        // Runs only for IME_NULL or IME_ACTION_SEARCH, and only when a KeyEvent is supplied.
        // Returning false lets the default editor handling continue.
        cetSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (null != event) {
                        String keyword = cetSearchView.getText().toString().trim();
                        if (TextUtils.isEmpty(keyword)) {
                            toast("请输入搜索内容");
                            return false;
                        }

                        hideInputMethod();

                        nsvScrollerView.setVisibility(View.VISIBLE);
                        clMapContainer.setVisibility(View.GONE);
                        searchPoiByKeyword(
                                new LatLng(Double.parseDouble(mLatStr), Double.parseDouble(mLngStr)),
                                keyword);
                    }
                }
                return false;
            }
        });

        // Every item is treated as a PoiInfo, since both result paths fill the adapter with
        // PoiInfo lists. The item becomes both the transfer and the coordinates handed to
        // returnStartStation.
        mNearbyPoiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                PoiInfo poiInfo = (PoiInfo)o;
                InterCityEndTransfer transfer = new InterCityEndTransfer();
                transfer.setEndCity(poiInfo.city);
                transfer.setEndAddress(poiInfo.name);
                transfer.setEndPosition(String.format("%s_%s"
                        , poiInfo.location.latitude
                        , poiInfo.location.longitude));

                returnStartStation(
                        new LatLng(poiInfo.getLocation().latitude, poiInfo.getLocation().longitude),
                        transfer);
            }
        });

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

            // Each time panning or zooming ends in map mode, the place under the new centre is
            // looked up with page size 1, replacing the current selection. In list mode, camera
            // moves are ignored.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                if (clMapContainer.getVisibility() == View.VISIBLE) {
                    searchPoi(target, 1);
                }
            }
        });
    }

    private void initGeoCoder() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Loading is dismissed for every reverse-geocode result, success or not, before
                // the mode check.
                dismissLoading();
                if (null == reverseGeoCodeResult || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    toast("没有检测到结果");
                    return;
                }
                if (clMapContainer.getVisibility() == View.VISIBLE) {
                    // Map mode asks for a single POI (page size 1), so the first entry is the
                    // place under the map center. It becomes both the selection and mEndPosition,
                    // which gotoTaxiView uses as the destination. With no POI there is none.
                    if (null == reverseGeoCodeResult.getPoiList() || reverseGeoCodeResult.getPoiList().isEmpty()) {
                        toast("没有检测到结果");
                        return;
                    }
                    mCurPoiInfo = reverseGeoCodeResult.getPoiList().get(0);
                    mEndPosition = mCurPoiInfo.getLocation();
                    tvCurLocationView.setText(mCurPoiInfo.getName());
                    tvAddressNameView.setText(mCurPoiInfo.getName());
                    tvAddressInfoView.setText(mCurPoiInfo.getAddress());
                } else {
                    // In list mode the previous entries are replaced. An error result returns
                    // earlier, so the list keeps its old content in that case.
                    mNearbyPoiAdapter.clear();
                    mNearbyPoiAdapter.addAll(reverseGeoCodeResult.getPoiList());
                }
            }
        });
    }

    /**
     * The loading shown here is dismissed by the first reverse-geocode result from initData, not
     * by this listener. onGetPoiResult never touches the loading indicator.
     */
    private void initPoiSearch() {
        showLoading();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // On an error or a null result the list keeps what it had; otherwise all returned
                // POIs replace it.
                if (null == poiResult || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    toast("没有检测到结果");
                    return;
                }
                mNearbyPoiAdapter.clear();
                mNearbyPoiAdapter.addAll(poiResult.getAllPoi());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * Reverse geocodes within 5000 m of latLng and requests only the first page. pageSize is 15
     * for the initial list and 1 in map mode, where only the nearest POI is used.
     */
    private void searchPoi(LatLng latLng, int pageSize) {
         mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                 .location(latLng)
                 .radius(5000)
                 .pageNum(0)
                 .pageSize(pageSize));
    }

    /**
     * Keyword search always centred on the city centre with a 50000 m radius and 15 results per
     * page. Results arrive in onGetPoiResult.
     */
    private void searchPoiByKeyword(LatLng latLng, String keyword) {
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyword);
        option.location(latLng);
        option.radius(50000);
        option.pageCapacity(15);
        mPoiSearch.searchNearby(option);
    }

    /**
     * Entry point for other screens. The bundle keys here are the ones initView reads, and flag is
     * compared against ChooseOutsetActivity's START_STATION and END_STATION.
     */
    public static void toThisActivity(Activity activity, int flag, String startPosition, HotCityListResult cityInfo, InterCityStartTransfer startTransfer) {
        Intent intent = new Intent(activity, ChooseStartAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("start_position", startPosition);
        bundle.putSerializable("city_info", cityInfo);
        bundle.putSerializable("start_station", startTransfer);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick({R.id.dtv_back, R.id.tv_back})
    public void onBack() {
        finish();
    }

    @Override
    public ChooseStartAddressPresenter createPresenter() {
        return new ChooseStartAddressPresenter();
    }

    @Override
    protected void onDestroy() {
        // The map goes first: super.onDestroy unbinds the views.
        mvMapView.onDestroy();
        super.onDestroy();

        // Both search instances and the location client are created in initView and released
        // here.
        mGeoCoder.destroy();
        // Releases the POI search created in initPoiSearch, alongside the geocoder.
        mPoiSearch.destroy();
        // Stops the location client started in initMapView.
        mLocationClient.stop();
    }

}
