/*
 * Lists saved contacts for a ride booked for someone else and hands the chosen one back through
 * EventBus. initView sets up an empty adapter. initData marks the LoadingLayout as loading and
 * asks the UseUserPresenter for the list, and the contract callbacks then move the layout to
 * Success, Empty or Error. Tapping a row posts a ContactPersonEvent with that row's name and
 * phone, which ReplacePassengerActivity receives, and closes this screen.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.weavey.loading.lib.LoadingLayout;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.adapter.UseUserListAdapter;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;
import com.elbevo.passanger.beautiful.entity.event.ContactPersonEvent;
import com.elbevo.passanger.beautiful.mvp.contract.UseUserContract;
import com.elbevo.passanger.beautiful.mvp.presenter.UseUserPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 替乘客叫车,常用联系人
 */
public class UseUserActivity extends BaseMvpActivity<UseUserPresenter> implements UseUserContract.View {

    @BindView(R.id.tl_toolbar)
    Toolbar tlToolbar;

    @BindView(R.id.ll_loading_layout)
    LoadingLayout llLoadingLayout;

    @BindView(R.id.rv_recycler_view)
    RecyclerView rvRecyclerView;

    private Activity self = this;
    private UseUserListAdapter mUseUserListAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(self));
        // The adapter starts with an empty list, and rows appear only after the presenter replies.
        mUseUserListAdapter = new UseUserListAdapter(self, new ArrayList<ContactPersonListResult.ListBean>(), R.layout.a_i_item_use_user);
        rvRecyclerView.setAdapter(mUseUserListAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        llLoadingLayout.setStatus(LoadingLayout.Loading);
        mPresenter.getContactPersonList();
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

        // When the LoadingLayout triggers a reload, this sets the loading state first and then
        // repeats initData's request.
        llLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                llLoadingLayout.setStatus(LoadingLayout.Loading);
                mPresenter.getContactPersonList();
            }
        });

        mUseUserListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The row data is cast to ListBean, the item type the adapter was built with.
                ContactPersonListResult.ListBean item = (ContactPersonListResult.ListBean) data;
                // The event is posted before finish, so a registered subscriber such as
                // ReplacePassengerActivity fills its fields while this screen closes.
                EventBus.getDefault().post(new ContactPersonEvent(item.getName(), item.getPhone()));
                finish();
            }
        });
    }

    @Override
    public UseUserPresenter createPresenter() {
        return new UseUserPresenter();
    }

    @Override
    public void failure(String msg) {
        dismissLoading();
        toast(msg);
        // Leaves the list as it was and switches the layout to its error state.
        llLoadingLayout.setStatus(LoadingLayout.Error);
    }

    @Override
    public void getContactPersonListSuccess(List<ContactPersonListResult.ListBean> result) {
        // A null or empty list only shows the empty state; adapter rows from an earlier load stay
        // as they were.
        if (result == null || result.isEmpty()) {
            llLoadingLayout.setStatus(LoadingLayout.Empty);
            return;
        }
        llLoadingLayout.setStatus(LoadingLayout.Success);
        // Clearing before addAll replaces the rows, so a reload after a success does not duplicate
        // them.
        mUseUserListAdapter.clear();
        mUseUserListAdapter.addAll(result);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_use_user;
    }
}
