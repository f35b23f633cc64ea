/*
 * Lets the user search for a place inside a city and pick one from a list. The city comes from the
 * "start" intent extra, is shown in txtsite, and is used as the city for every search. Each edit
 * of the address field clears the shared data list and fires both a suggestion search and a city
 * POI search. The listeners for both searches append to that same list and each one rebuilds the
 * adapter. On start, a forward geocode followed by a reverse geocode of the city text fills
 * backPlace, backLatitude and backLongitude. The Baidu search objects are released in onDestroy.
 */
package com.elbevo.passanger.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.elbevo.passanger.R;
import com.elbevo.passanger.adapter.AddressListAdapter;
import com.elbevo.passanger.bean.AddressBean;
import com.elbevo.passanger.bean.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state lives in fields shared by several asynchronous Baidu callbacks, so the last
 * callback to run decides what data, adapter and the back* fields hold.
 */
public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.get_borad)
    EditText deatilAddress;

    @BindView(R.id.llyout_address_list)
    LinearLayout llyoutAddressList;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.slyout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.txt_site)
    TextView txtsite;

    /**
     * One list is filled by both the suggestion results and the POI results, in the order the
     * responses arrive; it is cleared on every text change.
     */
    private ArrayList<AddressBean> data  = new ArrayList<>();
    private BaiduMap baiduMap;
    private AddressListAdapter adapter = null;
    /**
     * Forward geocoding goes through mCoder and reverse geocoding through mSearch. Each of them
     * gets a new listener on every call, so only the most recent listener handles results.
     */
    private SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();
    private GeoCoder mCoder = GeoCoder.newInstance();
    private GeoCoder mSearch = GeoCoder.newInstance();
    private PoiSearch mPoiSearch = null;
    /**
     * The last chosen or resolved place, kept as strings; coordinates come from String.valueOf on
     * the double values.
     */
    private String backPlace = "";
    private String backLatitude = "";
    private String backLongitude = "";
    /**
     * City name taken from the "start" extra; it is also the text the startup geocode looks up.
     */
    private String site;
    private String detailAddress = "";
    private String intercityOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The extra is shown in txtsite before any search runs, because sugSearch, poiSearch and
        // addressToCode all read the city back from txtsite.
        site = getIntent().getStringExtra("start");
        txtsite.setText(site);
        initListener();
        // initListener must run after ButterKnife.bind so that deatilAddress is no longer null;
        // initView then starts the startup geocode.
        initView();
    }
    private void initListener() {
        deatilAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Old results are dropped before new ones arrive, so a fast typist sees only
                // results for the latest text, plus any late responses for earlier text.
                data.clear();
                // Only an empty field with an existing adapter just refreshes the now-empty list.
                // An empty field before any adapter exists still falls through to both searches.
                if (TextUtils.isEmpty(deatilAddress.getText()) && adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    sugSearch();
                    poiSearch();
                    // The list panel is shown as soon as searches start; the result callbacks are
                    // what fill it.
                    llyoutAddressList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据经纬度得到详细地址
     */
    private void codeToAddress(final LatLng latLng, final boolean isFirstComming) {
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // In first-coming mode the reverse result itself is not read; backPlace becomes
                // detailAddress and the coordinates are the ones passed in.
                if (isFirstComming) {
                    backPlace = detailAddress;
                    backLatitude = String.valueOf(latLng.latitude);
                    backLongitude = String.valueOf(latLng.longitude);
                } else {
                    // Changing txtsite here also changes the city used by every later search.
                    txtsite.setText(reverseGeoCodeResult.getAddressDetail().city);
                    // With a non-empty POI list the first POI wins. With a null list the street
                    // and the input coordinates are used. An empty list leaves the back* fields
                    // unchanged.
                    if (reverseGeoCodeResult.getPoiList() != null) {
                        if (reverseGeoCodeResult.getPoiList().size() > 0) {
                            backPlace = reverseGeoCodeResult.getPoiList().get(0).name;
                            backLatitude = String.valueOf(reverseGeoCodeResult.getPoiList().get(0).getLocation().latitude);
                            backLongitude = String.valueOf(reverseGeoCodeResult.getPoiList().get(0).getLocation().longitude);
                        }
                    }else{
                        backPlace =reverseGeoCodeResult.getAddressDetail().street;
                        backLatitude = String.valueOf(latLng.latitude);
                        backLongitude = String.valueOf(latLng.longitude);
                    }
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        });
        // Looks for nearby POIs within a 500 m radius of the point.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(500));
    }

    private void addressToCode(final String address) {
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only a result that carries a location is used; anything else is ignored
                // silently.
                if(result != null && result.getLocation() != null) {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        //详细地址有误
                        return;
                    }
                    double tempLatitude = result.getLocation().latitude;
                    double tempLongitude = result.getLocation().longitude;
                    LatLng latLng = new LatLng(tempLatitude, tempLongitude);
                    // Starts a reverse lookup in first-coming mode. When its result arrives it
                    // sets backPlace to detailAddress, replacing the address stored a few lines
                    // below.
                    codeToAddress(latLng, true);
                    MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(15).build());
                    backPlace = address;
                    backLatitude = String.valueOf(tempLatitude);
                    backLongitude = String.valueOf(tempLongitude);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            }
        });
        // The city filter is the current txtsite text, so the lookup is limited to the shown city.
        mCoder.geocode(new GeoCodeOption().city(txtsite.getText().toString()).address(address));

    }
    /**
     * 更新位置
     */
    private void loadLocation() {
        // detailAddress starts as "" and is not reassigned in this class, so the query here is
        // just the site string.
        addressToCode(site + detailAddress);
    }

    private void sugSearch() {
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // With no suggestions at all nothing happens, and the list keeps whatever the POI
                // search added.
                if (res.getAllSuggestions() == null || res.getAllSuggestions().size() <= 0) {
                } else {
                    for (int i = 0; i < res.getAllSuggestions().size(); i++) {
                        // Suggestions without a coordinate are skipped, because the list entries
                        // need a latitude and longitude.
                        if (res.getAllSuggestions().get(i).getPt() == null) {
                            continue;
                        }else{
                            AddressBean addressBean = new AddressBean();
                            // The secondary line is city and district joined with no separator.
                            addressBean.setDetailAddress(res.getAllSuggestions().get(i).city + res.getAllSuggestions().get(i).district);
                            addressBean.setAddress(res.getAllSuggestions().get(i).getKey());
                            addressBean.setLatitude(res.getAllSuggestions().get(i).getPt().latitude);
                            addressBean.setLongitude(res.getAllSuggestions().get(i).getPt().longitude);
                            data.add(addressBean);
                        }
                    }
                    // A fresh adapter over the shared list is installed on every response. Its
                    // click listener then applies to all rows, including those added by the POI
                    // search.
                    adapter = new AddressListAdapter(SearchActivity.this, R.layout.item_address, data);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, final int position) {
                            // Guards against a tap arriving after a text change has cleared the
                            // list.
                            if (data != null && !data.isEmpty()) {
                                llyoutAddressList.setVisibility(View.GONE);
                                backPlace = data.get(position).getAddress();
                                backLatitude = String.valueOf(data.get(position).getLatitude());
                                backLongitude = String.valueOf(data.get(position).getLongitude());
                                // Subscribers receive the name plus the raw double coordinates.
                                // The activity then opens BussinessActivity with "fir" set to "1"
                                // and finishes itself.
                                EventBus.getDefault().post(new MessageEvent(backPlace,data.get(position).getLatitude(),data.get(position).getLongitude()));
                                Intent intent = new Intent(SearchActivity.this,BussinessActivity.class);
                                intent.putExtra("fir","1");
                                startActivity(intent);
                                finish();


                            }
                        }
                    });
                }
            }
        });
        // citylimit(true) keeps suggestions inside the txtsite city; the keyword is the whole
        // current field text.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(txtsite.getText().toString()).citylimit(true).keyword(deatilAddress.getText().toString()));
    }

    private void poiSearch() {
        // Each call creates a new PoiSearch instance and destroys the one before.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null or empty POI list adds nothing and keeps the current adapter.
                if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0){
                    for (int i =0; i < poiResult.getAllPoi().size();i++){
                        AddressBean addressBean = new AddressBean();
                        addressBean.setAddress(poiResult.getAllPoi().get(i).getName());
                        addressBean.setDetailAddress(poiResult.getAllPoi().get(i).getAddress());
                        // Unlike suggestions, POIs are added without checking their location
                        // first.
                        addressBean.setLatitude(poiResult.getAllPoi().get(i).getLocation().latitude);
                        addressBean.setLongitude(poiResult.getAllPoi().get(i).getLocation().longitude);
                        data.add(addressBean);
                    }
                    adapter = new AddressListAdapter(SearchActivity.this, R.layout.item_address, data);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // When the POI response is the last to arrive, a tap only records the place
                    // and hides the list, with no event and no navigation.
                    adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, final int position) {
                            if (data != null && !data.isEmpty()) {
                                llyoutAddressList.setVisibility(View.GONE);
                                backPlace = data.get(position).getAddress();
                                backLatitude = String.valueOf(data.get(position).getLatitude());
                                backLongitude = String.valueOf(data.get(position).getLongitude());

                            }
                        }
                    });
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // The detail and indoor callbacks only log; no detail or indoor search is started
                // in this class.
                Log.i("SearchActivity","poiDetailResult"+poiDetailResult.getAddress());
            }


            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.i("SearchActivity","poiDetailSearchResult"+poiDetailSearchResult.getPoiDetailInfoList().toString());

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                Log.i("SearchActivity","poiDetailResult"+poiIndoorResult.describeContents());
            }
        });
        // Searches the txtsite city with the same keyword as the suggestion request.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(txtsite.getText().toString()).keyword(deatilAddress.getText().toString()));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture can hide the keyboard; the event is then passed on
        // through the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Using the focused view's window token is what lets the keyboard be closed
                    // from here.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to the activity's own onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText counts; for any other view or for null the keyboard stays open.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            // Bounds are in window coordinates. For example, a 300×50 field at (20,100) spans x
            // 20–320 and y 100–150, so a touch at (50,200) is outside and the method returns true.
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    private void initView() {
        // Resolves the city once at start so the back* fields have a value before any list item is
        // picked.
        loadLocation();
        // The spinner is drawn between 50 and 100 px from the top, scaling as it moves.
        refreshLayout.setProgressViewOffset(true, 50, 100);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh is switched off, so the listener below does not fire from a swipe.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh handler empties the list, redraws it and stops the spinner.
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        // The adapter is attached later, by the first search response.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three Baidu objects were created when the fields were set up and are destroyed here.
        // mPoiSearch stays null until the first search.
        mSuggestionSearch.destroy();
        mCoder.destroy();
        mSearch.destroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }
}
