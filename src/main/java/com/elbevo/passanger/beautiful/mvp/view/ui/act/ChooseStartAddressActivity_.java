/*
 * Lets the user pick an in-city address in two modes that share one screen. The first is a list of
 * places, filled by a reverse geocode of the handed-in point or by a keyword search around it. The
 * second is a map whose centre is resolved to one place each time it stops moving. Which container
 * is visible is the mode switch that the search callbacks read. Once a place is chosen, choose
 * acts on the flag: it posts an event, opens ConfirmCarActivity or returns a result.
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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
import com.elbevo.passanger.beautiful.adapter.NearbyPoiAdapter;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.utils.AppManager;
import com.elbevo.passanger.beautiful.common.utils.DelayTextWatcher;
import com.elbevo.passanger.beautiful.common.widget.ClearEditText;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.StationHistoryListResult;
import com.elbevo.passanger.beautiful.entity.event.InCityStartStationEvent;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityEndTransfer;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseStartAddressContract_;
import com.elbevo.passanger.beautiful.mvp.presenter.ChooseStartAddressPresenter_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 市内用车选择地址: 20010 上车地点, 20011 下车地点, 20012 修改终点.
 */
public class ChooseStartAddressActivity_ extends BaseMvpActivity<ChooseStartAddressPresenter_> implements ChooseStartAddressContract_.View {
    @BindView(R.id.cet_search_content)
    ClearEditText cetSearchView;
    @BindView(R.id.nsv_scroller_view)
    NestedScrollView nsvScrollerView;
    @BindView(R.id.rv_nearby_recycler_view)
    RecyclerView rvNearbyRecyclerView;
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
    @BindView(R.id.tv_goto_taxi)
    TextView tvGotoTaxiView;

    /**
     * Used both for the first view and when map mode recentres, so the two zoom levels match.
     */
    private static final float ZOOM_LEVEL = 18.0f;

    private NearbyPoiAdapter mNearbyPoiAdapter;
    private BaiduMap bdBaiduMap;
    private GeoCoder mGeoCoder;
    private PoiSearch mPoiSearch;

    /**
     * Set once from the extras; it picks the button label and the branch taken in choose. A flag
     * outside the three known values makes choose do nothing.
     */
    private int mFlag;
    /**
     * Null with the modify entry point, which passes no city name, so the city label is then
     * empty.
     */
    private String mCityName;
    // 20010/20011: the current start point; 20012: the destination being changed. Searches centre on it.
    private LatLng mLatLng;
    // Handed over with 20011 and passed on to ConfirmCarActivity.
    private String mCityId;
    /**
     * These three, like mCityId, come only with the drop-off entry point and read as null
     * otherwise. They only pass through to ConfirmCarActivity.
     */
    private String mCityOrderType;
    private Date mDate;
    private String mStartAddress;

    // 地图选点的当前位置
    private PoiInfo mCurPoiInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_choose_start_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Every entry point builds its Intent with newIntent, so flag, lat and lng are always
        // present.
        mFlag = extras.getInt("flag");
        mCityName = extras.getString("city_name");
        mLatLng = new LatLng(extras.getDouble("lat"), extras.getDouble("lng"));
        mCityId = extras.getString("city_id");
        mCityOrderType = extras.getString("cityOrderType");
        mDate = (Date) extras.getSerializable("date");
        mStartAddress = extras.getString("start_address");

        tvCityNameView.setText(mCityName);
        // Only the boarding flag gets the boarding label; drop-off and modify both get the
        // drop-off label.
        tvGotoTaxiView.setText(mFlag == ChooseStartAddressActivity.IN_CITY_START_ADDRESS ? "确认上车地点" : "确认下车地点");
        // The in-city flow keeps no history.
        llHistoryContainer.setVisibility(View.GONE);

        cetSearchView.requestFocus();
        // Focus plus an always-visible keyboard let the user type a search at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        rvNearbyRecyclerView.setLayoutManager(new LinearLayoutManager(self));
        // Starts empty. The reverse geocode and the keyword search each replace its contents with
        // a list of PoiInfo.
        mNearbyPoiAdapter = new NearbyPoiAdapter(self, new ArrayList<>(), R.layout.a_i_item_nearby_poi);
        rvNearbyRecyclerView.setAdapter(mNearbyPoiAdapter);

        bdBaiduMap = mvMapView.getMap();
        // Set without animation, so the map opens already centred on the handed-in point.
        bdBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(mLatLng).zoom(ZOOM_LEVEL).build()));

        // Both search objects must exist before the first search, which initData and the text
        // listeners start.
        initGeoCoder();
        initPoiSearch();
    }

    @Override
    public void initData() {
        super.initData();
        // Asks for up to 15 places near the handed-in point; the answer fills the list while the
        // map container is hidden.
        searchPoi(mLatLng, 15);
    }

    @Override
    public void initListener() {
        super.initListener();
        cetSearchView.addTextChangedListener(new DelayTextWatcher() {
            @Override
            protected void onContent(String content) {
                // Emptying the field, for instance with the clear icon, also lands here after the
                // pause and shows the prompt instead of searching.
                if (TextUtils.isEmpty(content)) {
                    toast("请输入搜索内容");
                    return;
                }
                searchPoiByKeyword(content);
            }
        });

        cetSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only when a KeyEvent comes with the null or search action. Returning
                // false lets the field's default handling run as well.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && null != event) {
                    String keyword = cetSearchView.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        toast("请输入搜索内容");
                        return false;
                    }
                    hideInputMethod();
                    searchPoiByKeyword(keyword);
                }
                return false;
            }
        });

        mNearbyPoiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                // Both sources fill the adapter with PoiInfo, so the cast holds for any row.
                choose((PoiInfo) o);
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

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // In map mode the place under the centre becomes the choice.
                if (clMapContainer.getVisibility() == View.VISIBLE) {
                    // mapStatus.target is the centre after the move, and one place is enough for
                    // map mode. Moves made while the list shows send no request.
                    searchPoi(mapStatus.target, 1);
                }
            }
        });
    }

    @OnClick(R.id.tv_goto_taxi)
    public void gotoTaxiView() {
        // mCurPoiInfo stays null until map mode has resolved a place. A later keyword search does
        // not clear it, so the button then uses the last map place.
        if (null == mCurPoiInfo) {
            toast("请选择地址");
            return;
        }
        choose(mCurPoiInfo);
    }

    @OnClick(R.id.cv_history)
    public void clickHistory() {
        // No history in the in-city flow; its container is hidden.
    }

    @OnClick(R.id.ll_map_choose_point)
    public void clickMapChoosePoint() {
        // Map mode always restarts at the handed-in point, not where the map was last left.
        bdBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(mLatLng).zoom(ZOOM_LEVEL).build()));
        // Resolves the centre now, so an address shows without waiting for the user to move the
        // map.
        searchPoi(mLatLng, 1);
        hideInputMethod();
        // The container's visibility is what the geocode answer and the map listener read to tell
        // the mode.
        nsvScrollerView.setVisibility(View.GONE);
        clMapContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the chosen place on as the flag asks. Positions go as "latitude_longitude".
     */
    private void choose(PoiInfo poiInfo) {
        LatLng location = poiInfo.getLocation();
        // %s on a double gives its plain string form: 31.2304 and 121.4737 give
        // "31.2304_121.4737".
        String position = String.format("%s_%s", location.latitude, location.longitude);
        switch (mFlag) {
            case ChooseStartAddressActivity.IN_CITY_START_ADDRESS:
                // Subscribers get the POI's city, its name as the address, and its coordinates.
                EventBus.getDefault().post(new InCityStartStationEvent(poiInfo.getCity(), poiInfo.getName(), location));
                // Opened from the city list too: the city is chosen with the start, so that list closes as well.
                AppManager.get().finish(ChooseCityActivity.class);
                finish();
                break;
            // For drop-off, the start position is the handed-in point in the same lat_lng form,
            // and the chosen place becomes the end.
            case ChooseStartAddressActivity.IN_CITY_END_ADDRESS:
                // This screen stays open; ConfirmCarActivity closes it when the driver is called.
                ConfirmCarActivity.toThisActivity(self,
                        String.format("%s_%s", mLatLng.latitude, mLatLng.longitude), position,
                        mCityId, mCityOrderType, mDate, mStartAddress, poiInfo.getName());
                break;
            case ChooseStartAddressActivity.IN_CITY_MODIFY:
                // The caller reads the new end from these two keys once REQUEST_MODIFY comes back
                // with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("end_address", poiInfo.getName());
                intent.putExtra("end_location", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void initGeoCoder() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Also dismisses the loading shown in initPoiSearch.
                dismissLoading();
                // A missing or failed answer only shows a toast; the list and the current map
                // place stay as they were.
                if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    toast("没有检测到结果");
                    return;
                }
                // Map mode asks for one place (the one under the centre); list mode for the nearby ones.
                if (clMapContainer.getVisibility() == View.VISIBLE) {
                    // Map mode needs at least one place; the first one in the list becomes the
                    // current choice.
                    if (null == result.getPoiList() || result.getPoiList().isEmpty()) {
                        toast("没有检测到结果");
                        return;
                    }
                    // Kept for the confirm button. The same name fills both the location line and
                    // the address card.
                    mCurPoiInfo = result.getPoiList().get(0);
                    tvCurLocationView.setText(mCurPoiInfo.getName());
                    tvAddressNameView.setText(mCurPoiInfo.getName());
                    tvAddressInfoView.setText(mCurPoiInfo.getAddress());
                } else {
                    // List mode replaces rather than appends, so each answer shows on its own.
                    mNearbyPoiAdapter.clear();
                    mNearbyPoiAdapter.addAll(result.getPoiList());
                }
            }
        });
    }

    private void initPoiSearch() {
        // This loading indicator is dismissed by the first reverse geocode answer or by a failure,
        // not by keyword results.
        showLoading();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // On an error the current list stays on screen.
                if (null == poiResult || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    toast("没有检测到结果");
                    return;
                }
                mNearbyPoiAdapter.clear();
                // Keyword results replace the list, just as the list-mode geocode does.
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
     * Places within 5000 m of the point: 15 for the list, 1 for the map.
     */
    private void searchPoi(LatLng latLng, int pageSize) {
        // pageNum 0 asks for the first page only; the radius is in metres.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                .radius(5000)
                .pageNum(0)
                .pageSize(pageSize));
    }

    /**
     * Keyword results fill the list, so the list is shown and the map hidden.
     */
    private void searchPoiByKeyword(String keyword) {
        nsvScrollerView.setVisibility(View.VISIBLE);
        clMapContainer.setVisibility(View.GONE);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyword);
        // Keyword searches centre on the handed-in point, not on the map centre, and cover 50 km
        // with at most 15 results.
        option.location(mLatLng);
        option.radius(50000);
        option.pageCapacity(15);
        mPoiSearch.searchNearby(option);
    }

    // 选择上车地点
    public static void toThisActivity(Activity activity, int flag, String cityName, LatLng latLng) {
        // Boarding entry point: it passes only the flag, the city name and the point to centre on.
        activity.startActivity(newIntent(activity, flag, cityName, latLng));
    }

    // 选择下车地点, then on to ConfirmCarActivity with the order data
    public static void toThisActivity(Activity activity, int flag, String cityName, LatLng latLng, String cityId, String cityOrderType, Date date, String startAddress) {
        // Adds the order fields that choose passes on to ConfirmCarActivity.
        Intent intent = newIntent(activity, flag, cityName, latLng);
        intent.putExtra("city_id", cityId);
        intent.putExtra("cityOrderType", cityOrderType);
        intent.putExtra("date", date);
        intent.putExtra("start_address", startAddress);
        activity.startActivity(intent);
    }

    // 修改终点: the result goes back to ConfirmCarActivity
    public static void toThisActivity(Activity activity, int flag, LatLng latLng) {
        // Started for a result with REQUEST_MODIFY, the code the caller matches when the result
        // comes back.
        activity.startActivityForResult(newIntent(activity, flag, null, latLng), ConfirmCarActivity.REQUEST_MODIFY);
    }

    private static Intent newIntent(Activity activity, int flag, String cityName, LatLng latLng) {
        Intent intent = new Intent(activity, ChooseStartAddressActivity_.class);
        intent.putExtra("flag", flag);
        intent.putExtra("city_name", cityName);
        // The point travels as two doubles and is rebuilt into a LatLng in initView.
        intent.putExtra("lat", latLng.latitude);
        intent.putExtra("lng", latLng.longitude);
        return intent;
    }

    @OnClick({R.id.tv_city_name, R.id.iv_black})
    public void onBack() {
        // Both the city label and the back icon simply close the screen.
        finish();
    }

    @Override
    public ChooseStartAddressPresenter_ createPresenter() {
        return new ChooseStartAddressPresenter_();
    }

    @Override
    public void failure(String message) {
        // Presenter failures also end any loading indicator still showing.
        dismissLoading();
        toast(message);
    }

    // The in-city flow checks no line and keeps no history.
    @Override
    public void getHistoryListSuccess(List<StationHistoryListResult> data) {

    }

    @Override
    public void checkLineSuccess(List<CheckLineResult> data, InterCityEndTransfer t) {

    }

    @Override
    public void checkLineFailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The map goes first: super.onDestroy unbinds the views.
        mvMapView.onDestroy();
        super.onDestroy();
        // The search objects are released last; they are created once in initView and never
        // replaced.
        mGeoCoder.destroy();
        mPoiSearch.destroy();
    }
}
