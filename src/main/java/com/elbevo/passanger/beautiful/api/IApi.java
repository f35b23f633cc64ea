package com.elbevo.passanger.beautiful.api;

import com.elbevo.passanger.beautiful.common.net.HttpResult;
import com.elbevo.passanger.beautiful.entity.CancelOrderResult;
import com.elbevo.passanger.beautiful.entity.CheckLineResult;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.entity.ContactPersonListResult;
import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.entity.GetStartCityListResult;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.OrderListResult;
import com.elbevo.passanger.beautiful.entity.PayResult;
import com.elbevo.passanger.beautiful.entity.ProvinceListResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口
 */
public interface IApi {

    /**
     * 获取用户行政区域信息列表
     */
    @POST("user/province/list")
    Observable<HttpResult<List<ProvinceListResult>>> getProvinceList(@Body RequestBody body);

    /**
     * 检验用户当前的位置是否还在服务区域内
     */
    @POST("order/cityorder/ckeackpostion")
    Observable<HttpResult> checkPosition(@Body RequestBody body);

    /**
     * 获取热招 时间
     */
    @POST("order/cityorder/gettheorthprice")
    Observable<HttpResult> getTheorthPrice(@Body RequestBody body);

    /**
     * 获取起点城市列表
     */
    @POST("order/cityorder/getcitylist")
    Observable<HttpResult<List<GetStartCityListResult>>> getInCityStartCityList(@Body RequestBody body);

    /**
     * 热门城市数据
     */
    @POST("line/station/hot")
    Observable<HttpResult<List<HotCityListResult>>> getHotCityList(@Body RequestBody body);

    /**
     * 获取首字母
     */
    @POST("line/station/label")
    Observable<HttpResult<List<String>>> getLetter(@Body RequestBody body);

    /**
     * 获取起始城市
     */
    @POST("line/station/start")
    Observable<HttpResult<Map<String,List<HotCityListResult>>>> getStartCityList(@Body RequestBody body);

    /**
     * 获取终点城市
     */
    @POST("line/station/end")
    Observable<HttpResult<Map<String,List<HotCityListResult>>>> getEndCityList(@Body RequestBody body);

    /**
     * 检查当前位置到指定城市的路线
     */
    @POST("line/shift/check")
    Observable<HttpResult<List<CheckLineResult>>> checkLine(@Body RequestBody body);

    /**
     * 历史行程列表
     */
    @POST("order/tailoredbusorder/searchdriverlistofuser")
    Observable<HttpResult<List<OrderListResult>>> getRecentOrderList(@Body RequestBody body);

    /**
     * 历史访问记录
     */
    @POST("line/station/history")
    Observable<HttpResult<List<HotCityListResult>>> getHistoryList(@Body RequestBody body);

    /**
     * 检查用户是否存在处理中的订单
     */
    @POST("order/cityorder/cheacknopayorderofuser")
    Observable<HttpResult<CheckNoPayOrderOfUserResult>> checkNoPayOrder(@Body RequestBody body);

    /**
     * 检查用户在城际是否有未评价的订单
     */
    @POST("order/cityorder/cheacknopayorderofuserbefore")
    Observable<HttpResult> isExistProcessingOrder(@Body RequestBody body);

    //开发票
    @POST("order/invoice/evaluate")
    Observable<HttpResult> evaluate(@Body RequestBody body);

    //修改地址
    @POST("order/cityorder/changeendaddress")
    Observable<HttpResult> modifyAddress(@Body RequestBody body);

    //添加订单
    @POST("order/cityorder/addorder")
    Observable<HttpResult> addOrder(@Body RequestBody body);

    //预付
    @POST("order/wxpay/unifiedorder/cityorder")
    Observable<HttpResult<PayResult>> pay(@Body RequestBody body);

    //取消订单
    @POST("order/cityorder/canclecityorder")
    Observable<HttpResult<CancelOrderResult>> cancelOrder(@Body RequestBody body);

    //取消城际订单(联系客服后)
    @POST("order/cityorder/canclecityorderofuser")
    Observable<HttpResult> cancelCityOrderFuser(@Body RequestBody body);

    //定制车 城市接口
    @POST("order/tailoredbusorder/matchingstationbydisplayname")
    Observable<HttpResult<Map<String,List<HotCityListResult>>>> getChartedCarEndCityList(@Body RequestBody body);

    //定制车
    @POST("order/tailoredbusorder/add")
    Observable<HttpResult> applicationChartedCar(@Body RequestBody body);

    //优惠券
    @POST("user/coupon/couponlistperson")
    Observable<HttpResult<List<CouponListResult>>> getCouponList(@Body RequestBody body);

    //联系人列表
    @POST("user/common/list")
    Observable<HttpResult<ContactPersonListResult>> getContactPersonList(@Body RequestBody body);

}
