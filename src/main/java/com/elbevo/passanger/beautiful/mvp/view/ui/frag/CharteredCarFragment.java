/*
 * Runs the chartered-car request form: the user picks start and end cities, a departure time, a
 * passenger count and a phone number, and onApplication checks them before handing them to
 * CharteredCarPresenter. The presenter answers through failure, getRecentOrderSuccess and
 * applicationSuccess, and a successful application triggers a fresh recent-order fetch whose first
 * entry fills the recent-order card. City choices arrive as ChartedCarChooseEvent on the default
 * EventBus, so onEvent works only between the register in initView and the unregister in
 * onDestroy. Separately, a location fix is reverse-geocoded into mCurAddressPoi, whose province
 * seeds the start-city chooser.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.common.mvp.view.frg.BaseMvpFragment;
import com.elbevo.passanger.beautiful.common.utils.DateUtil;
import com.elbevo.passanger.beautiful.entity.OrderListResult;
import com.elbevo.passanger.beautiful.entity.event.ChartedCarChooseEvent;
import com.elbevo.passanger.beautiful.mvp.contract.CharteredCarContract;
import com.elbevo.passanger.beautiful.mvp.presenter.CharteredCarPresenter;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CharteredCarFragment extends BaseMvpFragment<CharteredCarPresenter> implements CharteredCarContract.View {

    private static final String TAG = "CharteredCarFragment";

    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTimeView;
    @BindView(R.id.tv_choose_time)
    TextView tvChooseTimeView;
    @BindView(R.id.rg_radio_group)
    RadioGroup rgRadioGroupView;
    @BindView(R.id.rb_day)
    RadioButton rbDayView;
    @BindView(R.id.rb_round_trip)
    RadioButton rbRoundTripView;

    @BindView(R.id.tv_start_city)
    TextView tvStartCityView;

    @BindView(R.id.tv_end_city)
    TextView tvEndCityView;

    @BindView(R.id.et_people_num)
    EditText etPeopleNumView;

    @BindView(R.id.et_phone)
    EditText etPhoneView;

    @BindView(R.id.et_remake)
    EditText etRemakeView;

    @BindView(R.id.tv_status)
    TextView tvStatusView;
    @BindView(R.id.ll_recent_order_container)
    LinearLayout llRecentOrderContainer;

    @BindView(R.id.rb_user_protocol)
    RadioButton rbUserProtocolView;

    @BindView(R.id.tv_type)
    TextView tvTypeView;

    @BindView(R.id.tv_time)
    TextView tvTimeView;
    @BindView(R.id.tv_start)
    TextView tvStartView;
    @BindView(R.id.rb_single)
    RadioButton rbSingleView;
    @BindView(R.id.tv_end)
    TextView tvEndView;

    /**
     * Set only by the time picker; onApplication converts it with DateUtil.local2UTC and treats
     * the non-empty time label as proof that it was chosen.
     */
    private Date mChooseDate;
    /**
     * Holds the last non-empty recent-order list, and only element 0 is ever shown or opened; an
     * empty result leaves the previous list here.
     */
    private List<OrderListResult> mRecentOrderList;
    /**
     * Start and end selections stored by onEvent; their address, location and station id feed the
     * application request.
     */
    private ChartedCarChooseEvent mChooseStartEvent, mChooseEndEvent;

    /**
     * Stays null until a reverse geocode succeeds with a non-empty POI list, and while null
     * gotoStartCityView passes an empty province.
     */
    private ReverseGeoCodeResult.AddressComponent mCurAddressPoi;

    /**
     * Last fix from MyLocationListener, in the bd09ll coordinate type set in initLocation.
     */
    private double lat,lon;

    /**
     * Created by initGeoCoder in initView and destroyed in onDestroy; searchAddressInfo needs it
     * to exist.
     */
    private GeoCoder mGeoCoder;
    /**
     * Text form of mChooseDate in yyyy-MM-dd HH:mm, shown in tvChooseTimeView.
     */
    private String mDepartureTime;

    /**
     * Refetches recent orders when the page resumes while it is the visible one; isVisibleToUser
     * is kept by the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isVisibleToUser){
            mPresenter.getRecentOrder();
        }
    }

    /**
     * Fetches recent orders each time the page becomes visible, so when both this and onResume
     * fire the list is requested twice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            //当前fragment对用户可见
            mPresenter.getRecentOrder();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        //用户位置
        initLocation();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        initGeoCoder();
    }

    @OnClick(R.id.tv_user_protocol)
    public void gotoUserProtocolView(){
        MainActivity.toThisActivity(getActivity(), "https://user.carhire.example/androidAgreement");
    }

    @OnClick(R.id.ll_start_city)
    public void gotoStartCityView(){
        ChooseOutsetActivity.toThisActivity(getActivity(),mCurAddressPoi==null?"":mCurAddressPoi.province,ChooseOutsetActivity.CHARTERED_CAR_START);
    }

    @OnClick(R.id.ll_end_city)
    public void gotoEndCityView(){
        if(TextUtils.isEmpty(tvStartCityView.getText().toString().trim())){
            toast("请选择出发城市");
            return;
        }
        ChooseOutsetActivity.toThisActivity(getActivity(),mChooseStartEvent==null?"":mChooseStartEvent.getCityName(),ChooseOutsetActivity.CHARTERED_CAR_END);
    }

    @OnClick(R.id.tv_goto_order)
    public void gotoOrderView(){
        if(mRecentOrderList==null||mRecentOrderList.isEmpty()){
            return;
        }
        MainActivity.toThisActivity(getActivity(), ConfigUrl.ORDER_DETAILS+"/"+mRecentOrderList.get(0).getId());
    }

    public static CharteredCarFragment newInstance() {
        CharteredCarFragment fragment = new CharteredCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharteredCarPresenter createPresenter() {
        return new CharteredCarPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_f_fragment_chartered_car;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void failure(String message) {
        dismissLoading();
        toast(message);
    }

    @Override
    public void getRecentOrderSuccess(List<OrderListResult> result) {
        if(result==null||result.isEmpty()){
            llRecentOrderContainer.setVisibility(View.GONE);
            return;
        }
        mRecentOrderList = result;
        llRecentOrderContainer.setVisibility(View.VISIBLE);
        OrderListResult orderListResult = result.get(0);
        tvTypeView.setText(getOrderType(orderListResult.getOrderGenre()));
        tvStatusView.setText(getStatus(orderListResult.getStatus()));
        tvTimeView.setText(String.format("%s %s人",orderListResult.getStartDate(),orderListResult.getPassengerNum()));
        tvStartView.setText(orderListResult.getStartCity());
        tvEndView.setText(orderListResult.getEndCity());
    }

    @Override
    public void applicationSuccess() {
        dismissLoading();
        toast("申请成功,待审核");
        //刷新最近订单
        mPresenter.getRecentOrder();
    }

    @OnClick(R.id.btn_application)
    public void onApplication(){
        if(TextUtils.isEmpty(tvStartCityView.getText().toString().trim())){
            toast("请选择出发城市");
            return;
        }
        if(TextUtils.isEmpty(tvEndCityView.getText().toString().trim())){
            toast("请选择目的城市");
            return;
        }
        if(TextUtils.isEmpty(tvChooseTimeView.getText().toString().trim())){
            toast("请选择用车时间");
            return;
        }

        String peopleNum = etPeopleNumView.getText().toString().trim();
        int peopleNumInt;
        try {
            peopleNumInt = Integer.parseInt(peopleNum);
        } catch (NumberFormatException e) {
            //非数字输入按人数不合法处理
            peopleNumInt = 0;
        }
        // Accepts 1 to 6 inclusive: 6 passes, 0 and 7 fail, and an empty field fails because the
        // parse fallback gives 0.
        if(peopleNumInt<1||peopleNumInt>6){
            toast("包车人数为1-6人");
            return;
        }

        String phone = etPhoneView.getText().toString().trim();
        // Only the length is checked: any 11 characters pass, while 10 or 12 fail.
        if(phone.length()!=11){
            toast("请输入正确的联系电话");
            return;
        }

        if(!rbUserProtocolView.isChecked()){
            toast("请阅读并同意用户协议");
            return;
        }

        // The remark is sent untrimmed and may be empty.
        String remake = etRemakeView.getText().toString();
        // The indicator stays up until failure or applicationSuccess dismisses it.
        showLoading();
        // Needs both choose events to be stored; the station id comes from the end event alone,
        // and the picked date goes through DateUtil.local2UTC.
        mPresenter.application(1,getOrderType(), peopleNumInt,mChooseStartEvent.getAddress(),mChooseEndEvent.getAddress(),
                mChooseEndEvent.getEndStationId(),mChooseStartEvent.getLocation(),mChooseEndEvent.getLocation(),
                DateUtil.local2UTC(mChooseDate),phone,remake);
    }

    private int getOrderType(){
        // Single maps to 0, round trip to 1 and day to 2, as in the order type table below. If no
        // button is checked, the result is 0.
        return rbSingleView.isChecked()?0:(rbDayView.isChecked()?2:(rbRoundTripView.isChecked()?1:0));
    }

    /**
     * The six setType flags show year, month, day, hour and minute and hide seconds; a pick stores
     * the Date and its text, which is what onApplication's time check reads.
     */
    @OnClick(R.id.ll_choose_time)
    public void showChooseTimeDialog() {
        TimePickerBuilder pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                mChooseDate = date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mDepartureTime = sdf.format(date);
                tvChooseTimeView.setText(mDepartureTime);
            }
        });
        pvTime.setType(new boolean[]{true, true, true, true, true, false});
        pvTime.build().show();
    }

    /**
     * 经纬度定位
     */
    private LocationClient mLocationClient;

    /**
     * Registers MyLocationListener and starts the client, then applies the options; the scan span
     * of Integer.MAX_VALUE ms is about 24.8 days, so any repeat fix is that far apart.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        LocationClientOption option = new LocationClientOption();
        //设置使用gps
        option.setOpenGps(true);
        //设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(Integer.MAX_VALUE);
        mLocationClient.setLocOption(option);

    }

    /**
     * Dismisses loading even for a null location, which is then ignored; each real fix asks for a
     * reverse geocode with a page size of 1.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            dismissLoading();
            if (null == location) {
                return;
            }
            lat = location.getLatitude();
            lon = location.getLongitude();
            searchAddressInfo(new LatLng(lat,lon),1);
        }
    }

    /**
     * 搜索位置信息
     */
    private void searchAddressInfo(LatLng latLng, int searchListSize) {
        // The result comes back asynchronously to the listener set in initGeoCoder, not as a
        // return value.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).pageNum(0).pageSize(searchListSize));
    }

    //--------------------------------地址搜索-----------------------------------------


    /**
     * 逆地理编码，坐标转地址
     */
    private void initGeoCoder() {
        mGeoCoder = GeoCoder.newInstance();
        // Forward geocode results are ignored; only the reverse path is used.
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                dismissLoading();
                // A failed search or an empty POI list leaves mCurAddressPoi unchanged, even
                // though the stored value is the address detail, not a POI.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                if (reverseGeoCodeResult.getPoiList() == null || reverseGeoCodeResult.getPoiList().isEmpty()) {
                    return;
                }
                //记录当前地址
                mCurAddressPoi = reverseGeoCodeResult.getAddressDetail();
            }
        });
    }

    //接收出发地或目的地
    @Subscribe
    public void onEvent(ChartedCarChooseEvent event){
        // isStartCity picks the side; a later event for the same side replaces the earlier choice
        // and its label, and a new start city leaves the end choice as it was.
        if(event.isStartCity()){
            mChooseStartEvent = event;
            tvStartCityView.setText(event.getCityName());
        }else{
            mChooseEndEvent = event;
            tvEndCityView.setText(event.getCityName());
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mLocationClient.stop();
        mGeoCoder.destroy();
    }

    /**
     * 订单类型 (0单程包车,1往返包车,2按天包车)
     */
    private String getOrderType(int type){
        // Any code other than 0, 1 or 2 yields an empty string, so the card shows a blank type.
        String result = "";
        switch (type){
            case 0:result = "单程包车";break;
            case 1:result = "往返包车";break;
            case 2:result = "按天包车";break;
        }
        return result;
    }


    /**
     * 0待审核,1已确认,待支付,2已支付,待出行,3行程中,4已完成,99已关闭
     * @return 返回订单状态
     */
    private String getStatus(int status){
        // Any code outside the listed set, such as 5, yields an empty status label.
        String statusStr = "";
        switch (status){
            case 0:statusStr="待审核";break;
            case 1:statusStr="已确认,待支付";break;
            case 2:statusStr="已支付,待出行";break;
            case 3:statusStr="行程中";break;
            case 4:statusStr="已完成";break;
            case 99:statusStr="已关闭";break;
        }
        return statusStr;
    }


}
