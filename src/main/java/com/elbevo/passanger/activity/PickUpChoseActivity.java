/*
 * Builds a screen for choosing a boarding station from lists filled by POST requests through
 * RestClient. onCreate binds the views, sets up the RecyclerViews and starts three requests: hot
 * stations, index labels, and stations grouped by area. A fourth request, for provinces, runs when
 * the change_province view is clicked. On a reply with code "0000", each success callback copies
 * the parsed items into a list and attaches a fresh adapter to its RecyclerView; other codes and
 * the empty error and failure callbacks leave the screen as it was.
 */
package com.elbevo.passanger.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.elbevo.passanger.R;
import com.elbevo.passanger.adapter.LetterAdapter;
import com.elbevo.passanger.adapter.MiddleCityAdapter;
import com.elbevo.passanger.adapter.Middle_CityAdapter;
import com.elbevo.passanger.adapter.ProvinceAdapter;
import com.elbevo.passanger.adapter.StationAdapter;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigType;
import com.elbevo.passanger.bean.AreasiteBean;
import com.elbevo.passanger.bean.CityBean;
import com.elbevo.passanger.bean.LetterBean;
import com.elbevo.passanger.bean.ProvinceBean;
import com.elbevo.passanger.bean.StationBean;
import com.elbevo.passanger.bean.StationListBean;
import com.elbevo.passanger.net.RestClient;
import com.elbevo.passanger.net.callback.IError;
import com.elbevo.passanger.net.callback.IFailure;
import com.elbevo.passanger.net.callback.ISuccess;
import com.elbevo.passanger.utils.recycleview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickUpChoseActivity extends AppCompatActivity {
    /**
     * Shared by initMiddleSite and initLetterSite, and each assigns a new manager, so after
     * onCreate it holds the 9-column letter grid while the 3-column manager stays attached to
     * recycleMiddleCity.
     */
    private GridLayoutManager mGridLayoutManager;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycle_middle_city)
    RecyclerView recycleMiddleCity;
    @BindView(R.id.station)
    LinearLayout stationLinear;
    @BindView(R.id.station_site)
    RecyclerView stationSite;
    /**
     * Hot stations appended by queryHotSiteInfo and emptied by the refresh listener; choseCity
     * declares a local list with the same name that shadows this field.
     */
    private ArrayList<StationBean.Data> data = new ArrayList<>();
    /**
     * Province items, emptied and refilled on every successful getProvince reply, so repeated
     * clicks don't stack copies.
     */
    private ArrayList<ProvinceBean.Data> mData = new ArrayList<>();
    /**
     * Index labels from getLetter, appended to whatever the list already holds.
     */
    private List<String> mStringList = new ArrayList<>();
    @BindView(R.id.letter)
    RecyclerView recyclerViewLetter;
    @BindView(R.id.slyout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Each adapter stays null until its request first succeeds, and a new instance replaces it on
     * every later successful reply.
     */
    private MiddleCityAdapter mMiddleCityAdapter = null;
    private ProvinceAdapter mProvinceAdapter = null;
    private StationAdapter mStationAdapter = null;
    private LetterAdapter mLetterAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_chose);
        // Binding has to come before the init calls below, because every one of them reads the
        // @BindView fields.
        ButterKnife.bind(this);
        // The three requests started from here are independent: each callback fills its own list
        // and view, so whichever reply arrives first changes nothing for the others.
        initMiddleSite();
        initLetterSite();
        choseCity();
        initView();
        initStationSite();
    }

    private void initView() {
// 设置下拉刷新进度View偏移位置，这样下拉刷新才会出现在具体的位置
        refreshLayout.setProgressViewOffset(true, 50, 100);
// 设置下拉刷新进度的大小
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
// 设置下拉刷新箭头的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The pull gesture is switched off, so the listener below won't run from a user swipe
        // while this stays false.
        refreshLayout.setEnabled(false);
// 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the hot-station list and stops the spinner straight away; no new request
                // is sent from here.
                data.clear();
                mProvinceAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });
        // The province list is vertical and only gets an adapter once getProvince succeeds.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initStationSite() {
        stationSite.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initMiddleSite() {
        // Three hot-station cells per row.
        mGridLayoutManager = new GridLayoutManager(PickUpChoseActivity.this, 3);
        recycleMiddleCity.setLayoutManager(mGridLayoutManager);
        recycleMiddleCity.addItemDecoration(new GridSpacingItemDecoration(3, 12, false));
//使recyclerview保持流畅
        recycleMiddleCity.setNestedScrollingEnabled(false);
        // The layout manager is set before the request, so the adapter attached in the reply
        // already has a layout to use.
        queryHotSiteInfo();
    }

    private void initLetterSite() {
        // Nine label cells per row; this overwrites the manager that initMiddleSite stored in the
        // shared field.
        mGridLayoutManager = new GridLayoutManager(this, 9);
        recyclerViewLetter.setLayoutManager(mGridLayoutManager);
        recyclerViewLetter.addItemDecoration(new GridSpacingItemDecoration(9, 10, false));
        recyclerViewLetter.setNestedScrollingEnabled(false);
        getLetter();
    }

    /**
     * Bound through the ViewBinding's debounced listener; it swaps the station panel for the
     * province list, then asks for provinces.
     */
    @OnClick(R.id.change_province)
    void getProvince() {
        mRecyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        stationLinear.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        // With no saved token the fallback is a single space, so the body sent is {"token":" "}.
        String token = sharedPreferences.getString(ConfigType.ACCESS_TOKEN.name(), " ");
        final String param = "{\"token\":\"" + token + "\"}";
        RestClient.builder()
                .url("user/province/list")
                .raw(param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ProvinceBean mProvinceBean = JSONObject.parseObject(response, ProvinceBean.class);
                        // Only code "0000" refills the list; any other code leaves the current
                        // list and adapter untouched.
                        if (mProvinceBean.getCode().equals("0000")) {
                            mData.clear();
                            for (int i = 0; i < mProvinceBean.getData().size(); i++) {
                                mData.add(mProvinceBean.getData().get(i));
                            }
                            // Each successful reply builds a new adapter over mData instead of
                            // notifying the old one.
                            mProvinceAdapter = new ProvinceAdapter(PickUpChoseActivity.this, mData);
                            mRecyclerView.setAdapter(mProvinceAdapter);
                            mProvinceAdapter.notifyDataSetChanged();
                            mProvinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();
    }

    /**
     * 查询标签接口
     */
    private void getLetter() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String token = sharedPreferences.getString(ConfigType.ACCESS_TOKEN.name(), " ");
        final String param = "{\"token\":\"" + token + "\"}";
        RestClient.builder()
                .url("line/station/label")
                .raw(param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // fastjson parses the reply into a bean whose data is a list of label
                        // strings.
                        LetterBean letterBean = JSONObject.parseObject(response, LetterBean.class);
                        if (letterBean.getCode().equals("0000")) {
                            // Labels are added in reply order, with no check for ones already
                            // present.
                            for (String label: letterBean.getData()) {
                                mStringList.add(label);
                            }
                            mLetterAdapter = new LetterAdapter(PickUpChoseActivity.this, mStringList);
                            recyclerViewLetter.setAdapter(mLetterAdapter);
                            mLetterAdapter.notifyDataSetChanged();
                            mLetterAdapter.setOnItemClickListener(new LetterAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();
    }

    private void queryHotSiteInfo() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String token = sharedPreferences.getString(ConfigType.ACCESS_TOKEN.name(), " ");
        final String param = "{\"token\":\"" + token + "\"}";
        RestClient.builder()
                .url("line/station/hot")
                .raw(param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The hot-station reply is parsed with fastjson, as in the other token
                        // requests.
                        StationBean mStationBean = JSONObject.parseObject(response, StationBean.class);
                        if (mStationBean.getCode().equals("0000")) {
                            for (int i = 0; i < mStationBean.getData().size(); i++) {
                                // Appends to the field, so items from an earlier reply stay unless
                                // the refresh listener cleared them.
                                data.add(mStationBean.getData().get(i));
                            }
                            mMiddleCityAdapter = new MiddleCityAdapter(PickUpChoseActivity.this, data);
                            recycleMiddleCity.setAdapter(mMiddleCityAdapter);
                            mMiddleCityAdapter.notifyDataSetChanged();
                            mMiddleCityAdapter.setOnItemClickListener(new MiddleCityAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();
    }

    public void choseCity() {
        // This map holds no token; provinceName and label go out as empty strings, and
        // CommonMethod.getParams turns the map into the raw body.
        Map<String, Object> params = new HashMap<>();
        params.put("provinceName", "");
        params.put("label", "");
        RestClient.builder()
                .url("line/station/start")
                .raw(CommonMethod.getParams(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // This reply is parsed with Gson, not fastjson, into a map from group name
                        // to that group's station list.
                        Gson gson = new Gson();
                        AreasiteBean mAreasite = gson.fromJson(response, AreasiteBean.class);
                        Map<String, List<StationListBean>> mPickupStation = mAreasite.getData();
                        // This local list shadows the field of the same name, so the hot-station
                        // list isn't touched here.
                        List<CityBean> data = new ArrayList<>();

                        // Each map key becomes one group holding its station list, in the map's
                        // iteration order. A refusal brings no map, and so no groups.
                        for (String menuName : mPickupStation == null ? Collections.<String>emptySet() : mPickupStation.keySet()) {
                            CityBean menu = new CityBean();
                            menu.setName(menuName);
                            menu.setStationBeanList(mPickupStation.get(menuName));
                            data.add(menu);
                        }

                        // Groups are built before the code is checked, but only a "0000" reply
                        // shows them; for example, a reply with the keys A and B gives two groups,
                        // shown in map order.
                        if (mAreasite.getCode().equals("0000")) {
                            mStationAdapter = new StationAdapter(PickUpChoseActivity.this, data);
                            stationSite.setAdapter(mStationAdapter);
                            mStationAdapter.notifyDataSetChanged();
                            // setClickListener takes a Middle_CityAdapter listener, and the
                            // handler is empty, so tapping a station does nothing here.
                            mStationAdapter.setClickListener(new Middle_CityAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();

    }
}
