/*
 * Lets the user pick a boarding or drop-off city, either within one province or across all of
 * them, optionally narrowed by first letter. The launch flag sets the toolbar title, which header
 * views are shown and which presenter query runs. The province and letter feed every reload
 * through getStationList. Results come back through the contract callbacks in a chain: a start or
 * end city map replaces the city list, then hot cities are requested and put at the top, then
 * history is requested and put above them. Tapping a city either posts a ChartedCarChooseEvent and
 * closes (chartered-car flags) or opens ChooseStartAddressActivity.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.adapter.ChooseCityAdapter;
import com.elbevo.passanger.beautiful.adapter.LetterAdapter;
import com.elbevo.passanger.beautiful.adapter.ProvinceAdapter;
import com.elbevo.passanger.beautiful.common.adapter.callback.OnItemClickListener;
import com.elbevo.passanger.beautiful.common.mvp.view.act.BaseMvpActivity;
import com.elbevo.passanger.beautiful.common.widget.Toolbar;
import com.elbevo.passanger.beautiful.entity.ChooseCityListBean;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.ProvinceListResult;
import com.elbevo.passanger.beautiful.entity.event.ChartedCarChooseEvent;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStartTransfer;
import com.elbevo.passanger.beautiful.mvp.contract.ChooseOutsetContract;
import com.elbevo.passanger.beautiful.mvp.presenter.ChooseOutsetPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of ChooseOutsetContract; mPresenter comes from createPresenter, and the presenter
 * answers through the *Success and failure methods below.
 */
public class ChooseOutsetActivity extends BaseMvpActivity<ChooseOutsetPresenter> implements ChooseOutsetContract.View {

    @BindView(R.id.tv_cur_province)
    TextView tvCurProvinceView;

    @BindView(R.id.rv_city_recycler_view)
    RecyclerView rvCityRecyclerView;

    @BindView(R.id.rv_province_recycler_view)
    RecyclerView rvProvinceRecyclerView;

    @BindView(R.id.tl_toolbar)
    Toolbar tlToolbar;

    @BindView(R.id.ll_cur_province_container)
    LinearLayout llCurProvinceContainer;

    @BindView(R.id.tv_switch_province)
    TextView tvSwitchProvinceView;

    @BindView(R.id.rv_letter_recycler_view)
    RecyclerView rvLetterRecyclerView;

    @BindView(R.id.tv_prompt)
    TextView tvPromptView;

    private Activity self = this;

    /**
     * Province passed as the city argument of every query; null when launched without extras, and
     * "" after the leading province entry is picked.
     */
    private String mProvince;

    /**
     * One of the four constants below; 0 (START_STATION) when the extras lack it, since
     * Bundle.getInt defaults to 0.
     */
    private int mFlag;

    private ChooseCityListBean mHotCityData;

    private ChooseCityListBean mHistoryData;

    /**
     * Handed on unchanged to ChooseStartAddressActivity; null when started through the
     * three-argument toThisActivity.
     */
    private InterCityStartTransfer mStartStation;

    public static final int START_STATION = 0;

    public static final int END_STATION = 1;

    public static final int CHARTERED_CAR_START = -1;

    public static final int CHARTERED_CAR_END = -2;

    /**
     * True while the city list is visible and the province list hidden; openSwitch and closeSwitch
     * keep it in step with the two lists' visibility.
     */
    private boolean switchProvince = true;

    private ProvinceAdapter mProvinceAdapter;

    private ChooseCityAdapter mChooseCityAdapter;

    private LetterAdapter mLetterAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProvince = bundle.getString("province");
            mFlag = bundle.getInt("flag");
            mStartStation = (InterCityStartTransfer) bundle.getSerializable("start_station");
        }
        initRV();
        tvCurProvinceView.setText(mProvince);
        // Only start-side flags (0 and -1) show the current province and its switch button, and
        // only end-side flags (1 and -2) show the prompt. Any other flag shows neither and gets
        // the drop-off title.
        llCurProvinceContainer.setVisibility(mFlag == START_STATION || mFlag == CHARTERED_CAR_START ? View.VISIBLE : View.GONE);
        tvPromptView.setVisibility(mFlag == END_STATION || mFlag == CHARTERED_CAR_END ? View.VISIBLE : View.GONE);
        tlToolbar.setTitle(mFlag == START_STATION || mFlag == CHARTERED_CAR_START ? "选择上车城市" : "选择下车城市");
    }

    /**
     * The adapters start empty and are filled by the success callbacks; they must exist before
     * initListener attaches click listeners to them. Letters use a 9-column grid, cities a
     * wrapping flexbox, provinces a vertical list.
     */
    private void initRV() {
        rvLetterRecyclerView.setLayoutManager(new GridLayoutManager(self, 9));
        mLetterAdapter = new LetterAdapter(self, new ArrayList<>(), R.layout.a_i_item_letter);
        rvLetterRecyclerView.setAdapter(mLetterAdapter);
        rvCityRecyclerView.setLayoutManager(new FlexboxLayoutManager(self));
        mChooseCityAdapter = new ChooseCityAdapter(self, new ArrayList<>(), R.layout.a_i_item_city);
        rvCityRecyclerView.setAdapter(mChooseCityAdapter);
        rvProvinceRecyclerView.setLayoutManager(new LinearLayoutManager(self));
        mProvinceAdapter = new ProvinceAdapter(self, new ArrayList<>(), R.layout.a_i_item_province);
        rvProvinceRecyclerView.setAdapter(mProvinceAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        // Dismissed by the success or failure callbacks.
        showLoading();
        mPresenter.getLetterList();
        // An empty letter means no letter filter on the first load.
        getStationList(mProvince, "");
    }

    /**
     * Routes a reload to the query matching mFlag: both start flags share getStartCityList,
     * END_STATION uses getEndCityList, and CHARTERED_CAR_END uses getChartedCarEndList, which
     * takes no letter, so the letter is dropped for it. Any other flag sends no query.
     */
    private void getStationList(String city, String letter) {
        if (mFlag == START_STATION || mFlag == CHARTERED_CAR_START) {
            mPresenter.getStartCityList(city, letter);
        } else if (mFlag == END_STATION) {
            mPresenter.getEndCityList(city, letter);
        } else if (mFlag == CHARTERED_CAR_END) {
            mPresenter.getChartedCarEndList(city);
        }
    }

    /**
     * Both overloads store the flag and province under the keys initView reads; this one also adds
     * the start station as a Serializable.
     */
    public static void toThisActivity(Activity context, String province, int flag, InterCityStartTransfer startStation) {
        Intent intent = new Intent(context, ChooseOutsetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("province", province);
        bundle.putSerializable("start_station", startStation);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toThisActivity(Activity context, String province, int flag) {
        Intent intent = new Intent(context, ChooseOutsetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("province", province);
        intent.putExtras(bundle);
        context.startActivity(intent);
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
        mLetterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int pos) {
                // Position 0 is the leading "全部" entry added in getLetterListSuccess, so it
                // reloads with an empty letter. Any other position reloads the current province
                // with that item's letter, e.g. position 3 holding "C" sends letter "C".
                mLetterAdapter.setItemChecked(pos);
                String letter = (String) o;
                getStationList(mProvince, pos == 0 ? "" : letter);
            }
        });
        mProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int pos) {
                // Picking a province resets the letter selection to the leading entry and switches
                // back to the city list before reloading with no letter.
                mLetterAdapter.setItemChecked(0);
                openSwitch();
                ProvinceListResult provinceListResult = (ProvinceListResult) o;
                tvCurProvinceView.setText(provinceListResult.getName());
                // Position 0 is the "全部" entry from getProvinceListSuccess; its name is still
                // displayed, but mProvince and the query both get "".
                mProvince = pos == 0 ? "" : provinceListResult.getName();
                showLoading();
                getStationList(pos == 0 ? "" : provinceListResult.getName(), "");
            }
        });
        mChooseCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int pos) {

            }
        });

        mChooseCityAdapter.setOnFlexItemClickListener(new ChooseCityAdapter.OnFlexItemClickListener() {
            @Override
            public void onFlexClick(HotCityListResult resultsBean) {
                if (mFlag == CHARTERED_CAR_START) {
                    // Coordinates are joined as "lat_lng", e.g. lat 31.2 and lng 121.4 give
                    // "31.2_121.4". The start event passes true and an empty station id; the end
                    // event passes false and the city's station id.
                    EventBus.getDefault().post(new ChartedCarChooseEvent(resultsBean.getName(), String.format("%s_%s", resultsBean.getLat(), resultsBean.getLng()), true, resultsBean.getName(), ""));
                    finish();
                } else if (mFlag == CHARTERED_CAR_END) {
                    EventBus.getDefault().post(new ChartedCarChooseEvent(resultsBean.getName(), String.format("%s_%s", resultsBean.getLat(), resultsBean.getLng()), false, resultsBean.getName(), resultsBean.getStattionId()));
                    finish();
                } else {
                    // Station flags go on to address selection, passing the flag, the current
                    // province, the chosen city and whatever start station came in the extras.
                    ChooseStartAddressActivity.toThisActivity(self, mFlag, mProvince, resultsBean, mStartStation);
                }
            }
        });
    }

    @OnClick(R.id.tv_switch_province)
    public void switchProvince() {
        // The first tap swaps to the province list and requests provinces; the next tap swaps back
        // to the cities without reloading them.
        if (switchProvince) {
            closeSwitch();
            mPresenter.getProvinceList();
        } else {
            openSwitch();
        }
    }

    private void openSwitch() {
        rvCityRecyclerView.setVisibility(View.VISIBLE);
        rvProvinceRecyclerView.setVisibility(View.GONE);
        switchProvince = true;
    }

    private void closeSwitch() {
        rvCityRecyclerView.setVisibility(View.GONE);
        rvProvinceRecyclerView.setVisibility(View.VISIBLE);
        switchProvince = false;
    }

    @Override
    public void failure(String msg) {
        dismissLoading();
        toast(msg);
    }

    @Override
    public void getLetterListSuccess(List<String> list) {
        dismissLoading();
        if (list == null || list.isEmpty()) {
            mLetterAdapter.clear();
        } else {
            mLetterAdapter.clear();
            // The prefix makes position 0 mean "no letter" in the letter click handler.
            mLetterAdapter.add("全部");
            mLetterAdapter.addAll(list);
        }
    }

    @Override
    public void getHotCityListSuccess(List<HotCityListResult> list) {
        dismissLoading();
        if (list == null || list.isEmpty()) {
            // History is requested whether or not hot cities came back; the flag is sent as
            // decimal text, e.g. -2 becomes "-2".
            mPresenter.getHistoryStationList(String.format("%s", mFlag));
        } else {
            ChooseCityListBean data = new ChooseCityListBean();
            data.setName("热门地区");
            data.setResults(list);
            // Put above the groups from the start or end map; history is later inserted above
            // this, so the final order is history, hot, then the map groups.
            mChooseCityAdapter.insert(0, data);
            mPresenter.getHistoryStationList(String.format("%s", mFlag));
        }
    }

    @Override
    public void getStartCityListSuccess(Map<String, List<HotCityListResult>> data) {
        dismissLoading();
        // An empty map clears the list and ends the chain, so neither hot cities nor history are
        // requested.
        if (data == null || data.isEmpty()) {
            mChooseCityAdapter.clear();
            toast("出发站点不存在");
        } else {
            List<ChooseCityListBean> beans = new ArrayList<>();
            beans.clear();
            Set<String> keySet = data.keySet();
            // One group per map key, in the map's own iteration order.
            for (String key : keySet) {
                ChooseCityListBean bean = new ChooseCityListBean();
                bean.setName(key);
                bean.setResults(data.get(key));
                beans.add(bean);
            }
            mChooseCityAdapter.clear();
            mChooseCityAdapter.addAll(beans);
            // Starts the hot-city then history chain, which runs only after a non-empty start or
            // end map.
            mPresenter.getHotCityList();
        }
    }

    /**
     * Same as getStartCityListSuccess except for the toast shown when no stations come back.
     */
    @Override
    public void getEndCityListSuccess(Map<String, List<HotCityListResult>> data) {
        dismissLoading();
        if (data == null || data.isEmpty()) {
            mChooseCityAdapter.clear();
            toast("到达站点不存在");
        } else {
            List<ChooseCityListBean> beans = new ArrayList<>();
            beans.clear();
            Set<String> keySet = data.keySet();
            for (String key : keySet) {
                ChooseCityListBean bean = new ChooseCityListBean();
                bean.setName(key);
                bean.setResults(data.get(key));
                beans.add(bean);
            }
            mChooseCityAdapter.clear();
            mChooseCityAdapter.addAll(beans);
            mPresenter.getHotCityList();
        }
    }

    @Override
    public void getProvinceListSuccess(List<ProvinceListResult> list) {
        dismissLoading();
        if (list == null || list.isEmpty()) {
            mProvinceAdapter.clear();
        } else {
            mProvinceAdapter.clear();
            // Entry with only a name, placed at position 0, which the province click handler
            // treats as "no province".
            ProvinceListResult all = new ProvinceListResult();
            all.setName("全部");
            mProvinceAdapter.add(all);
            mProvinceAdapter.addAll(list);
        }
    }

    @Override
    public void getHistoryStationListSuccess(List<HotCityListResult> list) {
        if (list != null && !list.isEmpty()) {
            ChooseCityListBean data = new ChooseCityListBean();
            data.setName("历史记录");
            data.setResults(list);
            mChooseCityAdapter.insert(0, data);
            rvCityRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public ChooseOutsetPresenter createPresenter() {
        return new ChooseOutsetPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_a_activity_choose_outset;
    }
}
