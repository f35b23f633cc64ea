/*
 * Screen that lists start cities in a three-column grid and opens the start-address picker for the
 * city the user taps. initData shows the loading state and asks the presenter for the list. The
 * presenter answers through getStartCityListSuccess or failure, and each of these sets the
 * LoadingLayout status. Reload from the error view repeats the same request. The adapter is
 * created in initView, and initListener attaches its click listener, so initView must run before
 * initListener.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.weavey.loading.lib.LoadingLayout;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.adapter.InCityChooseCityAdapter;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;
import com.elbevo.passanger.beautiful.entity.GetStartCityListResult;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseCityContract;
import com.elbevo.passanger.beautiful.mvp.presenter.ChooseCityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 选择城市
 */
public class ChooseCityActivity extends BaseMvpActivity<ChooseCityPresenter> implements ChooseCityContract.View{

    @BindView(R.id.tl_toolbar) Toolbar tlToolbar;
    @BindView(R.id.rv_recycler_view) RecyclerView rvRecyclerView;
    @BindView(R.id.ll_loading_layout) LoadingLayout llLoadingLayout;

    private Activity self = this;

    private InCityChooseCityAdapter mInCityChooseCityAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Cities are laid out three per row.
        rvRecyclerView.setLayoutManager(new GridLayoutManager(self,3));
        // The adapter starts with an empty list and is filled only when the city list arrives.
        mInCityChooseCityAdapter = new InCityChooseCityAdapter(self,new ArrayList(),R.layout.a_i_item_hot_city);
        rvRecyclerView.setAdapter(mInCityChooseCityAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading state is shown before the request, so the layout covers the grid until
        // success or failure replaces it.
        llLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getStartCityList();
    }

    @Override
    public void initListener() {
        super.initListener();
        tlToolbar.setOnLeftClickListener(new Toolbar.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload sends the same request again without setting the Loading status first.
                mPresenter.getStartCityList();
            }
        });
        mInCityChooseCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                GetStartCityListResult data = (GetStartCityListResult) item;
                if(data!=null) {
                    // The city's lat and lng strings are parsed as doubles into a LatLng, which
                    // goes to the start-address screen with the city name and the
                    // IN_CITY_START_ADDRESS mode.
                    ChooseStartAddressActivity_.toThisActivity(self, ChooseStartAddressActivity.IN_CITY_START_ADDRESS,data.getName(),new LatLng(Double.parseDouble(data.getLat()),Double.parseDouble(data.getLng())));
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_choose_city;
    }

    @Override
    public ChooseCityPresenter createPresenter() {
        return new ChooseCityPresenter();
    }

    @Override
    public void failure(String err) {
        dismissLoading();
        toast(err);
        // A failed request shows the message as a toast and switches the layout to its Error
        // state, from which reload can be triggered.
        llLoadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void getStartCityListSuccess(List<GetStartCityListResult> data) {
        dismissLoading();
        // A null or empty list shows the Empty state and leaves the adapter's current items
        // untouched.
        if(data==null ||data.isEmpty()){
            llLoadingLayout.setStatus(LoadingLayout.Empty);
        }else{
            llLoadingLayout.setStatus(LoadingLayout.Success);
            // Clearing first makes a reload replace the grid's items instead of appending a second
            // copy.
            mInCityChooseCityAdapter.clear();
            mInCityChooseCityAdapter.addAll(data);
        }
    }
}
