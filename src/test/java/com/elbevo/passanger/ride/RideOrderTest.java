/*
 * Follows one in-city order in ConfirmCarActivity through its states, with a server whose driver
 * steps move the order forward. Every test logs in first. The 20-second status poll runs on a
 * TestScheduler that is put in place of the computation scheduler, so a status change only reaches
 * the screen when the test advances that clock. The countdown and the UI work run on the main
 * looper, which Screens.waitFor and idleFor drive. Checks read the visible panels, text views,
 * toasts, private fields and the order JSON fetched back from the server's details endpoint.
 */
package com.elbevo.passanger.ride;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.beautiful.common.utils.ParamsToJsonUtils;
import com.elbevo.passanger.beautiful.dialog.CancelOrderDialog;
import com.elbevo.passanger.beautiful.dialog.CouponListDialog;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.mvp.models.ConfirmCarModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity_;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.EvaluationToDriverActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ReplacePassengerActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.UseUserActivity;
import com.elbevo.passanger.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static com.elbevo.passanger.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-city ride order in ConfirmCarActivity, from the booking to rating the driver, against the
 * server stand-in; its driver steps move the order on, and the 20 s status poll runs on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class RideOrderTest {

    private static final String PHONE = "13800000000";
    /**
     * Start and end points in "lat_lng" form, as the booking extras and addOrder take them.
     */
    private static final String START = "39.915119_116.403963";
    private static final String END = "39.989545_116.322056";
    /**
     * panels() joins names in this order, so when several panels are visible their names appear in
     * this order.
     */
    private static final int[] PANELS = {R.id.inc_call_phone, R.id.inc_search_car, R.id.inc_order_received,
            R.id.inc_processing, R.id.inc_order_wait_confirmed, R.id.inc_trip_end, R.id.inc_handling_fee_pay};

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Poll time moves only when advanceTimeBy is called, so each poll happens exactly where a test
     * asks for it.
     */
    private final TestScheduler mPollClock = new TestScheduler();
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        // RxTimerUtil's interval runs on the computation scheduler
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mPollClock);
        // A login before every test means every request carries a valid token.
        serverRule.login(PHONE, "123456");
        mServer = serverRule.server;
    }

    @After
    public void tearDown() {
        // Removes the scheduler override so that later tests get the real computation scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void followsTheOrder() {
        ConfirmCarActivity booking = open(bookingIntent());
        click(booking, R.id.btn_call_driver);
        Screens.waitFor(() -> panels(booking).equals("inc_search_car"));
        // Right after the order is placed, the countdown shows 04:xx or 05:xx.
        assertTrue(text(booking, R.id.tv_finish_timer).matches("0[45]:[0-5]\\d"));

        // no driver within the order's 5 wait minutes: at 00:00 the screen cancels the order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        Screens.waitFor(booking::isFinishing);
        assertEquals("00:00", text(booking, R.id.tv_finish_timer));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The server no longer has a current order for this user once the cancel has gone through.
        assertNull(mServer.currentCityOrderId(PHONE));

        // opened with no extras (as the home screen opens it): the current order, asked for every 20 s
        String orderId = placeOrder();
        ConfirmCarActivity current = open(new Intent());
        assertEquals("inc_search_car", panels(current));
        mServer.driverAccept(orderId);
        // One 20-second tick sends one status request, which brings the accepted state to the
        // screen.
        mPollClock.advanceTimeBy(20, TimeUnit.SECONDS);
        Screens.waitFor(() -> panels(current).equals("inc_order_received"));
        assertEquals("京A·D1234", text(current, R.id.tv_received_car_num));
        assertEquals("王师傅", text(current, R.id.tv_received_driver));
        assertEquals("比亚迪秦 白色", text(current, R.id.tv_received_car_info));
        click(current, R.id.civ_received_call);
        // The call button starts a tel: intent with the driver's number.
        assertEquals("tel:13700000001", shadowOf(current).getNextStartedActivity().getDataString());
    }

    @Test
    public void statusesShowTheirPanels() {
        String orderId = placeOrder();
        ConfirmCarActivity screen = open(orderIntent(orderId));
        assertEquals("inc_search_car", panels(screen));
        Runnable[] steps = {() -> mServer.driverAccept(orderId), () -> mServer.driverSetOff(orderId),
                () -> mServer.driverArrive(orderId), () -> mServer.passengerOnBoard(orderId),
                () -> mServer.driverFinish(orderId, 20), () -> mServer.driverConfirmFare(orderId)};
        // The order status each step must produce; the screen's panel is checked only once its
        // stored details show that status.
        int[] statuses = {1, 2, 3, 4, 6, 7};
        String[] expected = {"inc_order_received", "inc_order_received", "inc_order_received", "inc_processing",
                "inc_order_wait_confirmed", "inc_trip_end"};
        for (int i = 0; i < steps.length; i++) {
            steps[i].run();
            int status = statuses[i];
            mPollClock.advanceTimeBy(20, TimeUnit.SECONDS);
            // mOrderDetails is private and is read by reflection. Waiting on it ensures the poll
            // answer has been handled before the panels are compared.
            Screens.waitFor(() -> ReflectionHelpers.<CheckNoPayOrderOfUserResult>getField(screen, "mOrderDetails").getOrderStatus() == status);
            assertEquals(expected[i], panels(screen));
        }
        assertEquals("京A·D1234", text(screen, R.id.tv_received_car_num__));
        // 15.0 is the fare of 20 less the 5 yuan coupon, the same result the coupon test reaches.
        Screens.waitFor(() -> text(screen, R.id.tv_order_price).equals("15.0"));
    }

    @Test
    public void cancelsTheOrder() {
        // With no extras and no current order, only the call panel shows, and both cancel buttons
        // raise the wrong-order toast.
        ConfirmCarActivity none = open(new Intent());
        assertEquals("inc_call_phone", panels(none));
        click(none, R.id.btn_search_car_cancel);
        assertEquals("错误的订单，不能取消", ShadowToast.getTextOfLatestToast());
        // The next toast has the same text, so the shadow is cleared; otherwise the assertion
        // could pass on the old toast.
        ShadowToast.reset();
        click(none, R.id.btn_received_cancel);
        assertEquals("错误的订单，不能取消", ShadowToast.getTextOfLatestToast());
        click(none, R.id.civ_received_call);
        assertEquals("暂无司机联系电话", ShadowToast.getTextOfLatestToast());

        // before a driver accepts: cancelled at once, free, and the screen closes
        ConfirmCarActivity waiting = open(orderIntent(placeOrder()));
        click(waiting, R.id.btn_search_car_cancel);
        Screens.waitFor(waiting::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.currentCityOrderId(PHONE));

        // after: the server names the fee, the dialog asks, and the screen stays on the fee to pay
        String orderId = placeOrder();
        mServer.driverAccept(orderId);
        ConfirmCarActivity received = open(orderIntent(orderId));
        click(received, R.id.btn_received_cancel);
        // Canceling after the driver has accepted raises CancelOrderDialog with a 5.00 fee, and
        // the screen stays open until the dialog is agreed to.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本次主动取消订单将收取5.00元手续费用", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> panels(received).equals("inc_handling_fee_pay"));
        assertEquals("5.0", text(received, R.id.tv_handling_pay));
        assertFalse(received.isFinishing());
        // the fee's pay button: the 5 yuan interval coupon covers it, so it is paid without WeChat
        Screens.waitFor(() -> text(received, R.id.tv_order_price).equals("0.0"));
        click(received, R.id.btn_pay_);
        Screens.waitFor(received::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.currentCityOrderId(PHONE));
    }

    @Test
    public void changesTheDestination() {
        String orderId = placeOrder();
        mServer.driverAccept(orderId);
        mServer.driverSetOff(orderId);
        mServer.driverArrive(orderId);
        mServer.passengerOnBoard(orderId);
        ConfirmCarActivity screen = open(orderIntent(orderId));
        assertEquals("inc_processing", panels(screen));

        click(screen, R.id.btn_modify_address);
        // The address screen is started for a result with flag 20012.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(20012, request.intent.getIntExtra("flag", 0));
        Activity choose = Robolectric.buildActivity(ChooseStartAddressActivity_.class, request.intent).setup().get();
        ((EditText) choose.findViewById(R.id.cet_search_content)).setText("北京西站");
        // A second of main-looper time passes after typing, before the first result row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickRow(choose.findViewById(R.id.rv_nearby_recycler_view), 0);
        assertTrue(choose.isFinishing());

        // The chosen address is handed back to the ride screen by hand, using the result code and
        // intent that the address screen set.
        shadowOf(screen).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Screens.waitFor(() -> "修改地址成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京西站", orderJson(orderId).get("endAddress").getAsString());
        // the route is searched again to the new end
        Screens.waitFor(() -> ReflectionHelpers.getField(screen, "mRouteOverlay") != null
                && Math.abs(ReflectionHelpers.<LatLng>getField(screen, "mEndLatLng").longitude - 116.328351) < 1e-6);
    }

    @Test
    public void booksForAnotherPassenger() throws Exception {
        ConfirmCarActivity booking = open(bookingIntent());
        click(booking, R.id.tv_replace_passenger);
        ShadowActivity.IntentForResult request = shadowOf(booking).getNextStartedActivityForResult();
        ReplacePassengerActivity replace = Robolectric.buildActivity(ReplacePassengerActivity.class, request.intent).setup().get();
        click(replace, R.id.btn_call_driver);
        // An empty name is rejected first; then a 7-digit phone number is rejected as malformed.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) replace.findViewById(R.id.et_username)).setText("某人");
        ((EditText) replace.findViewById(R.id.et_phone)).setText("1390000");
        click(replace, R.id.btn_call_driver);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // 常用联系人: the list fails with the login expired, then reloads once logged in again
        mServer.expireTokens(PHONE);
        click(replace, R.id.tv_used_user);
        UseUserActivity contacts = Robolectric.buildActivity(UseUserActivity.class, shadowOf(replace).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, contacts.findViewById(R.id.rv_recycler_view).getVisibility());
        // Logging in again before the retry click lets the reload succeed with the new token.
        serverRule.login(PHONE, "123456");
        ArrayList<View> error = new ArrayList<>();
        // The retry view is found by its text inside the loading layout.
        contacts.findViewById(R.id.ll_loading_layout).findViewsWithText(error, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, error.get(0).getVisibility());
        error.get(0).performClick();
        RecyclerView list = contacts.findViewById(R.id.rv_recycler_view);
        // Two contacts are expected, as in the "success 2" line of the network test.
        Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        assertTrue(contacts.isFinishing());
        assertEquals("李娜", ((EditText) replace.findViewById(R.id.et_username)).getText().toString());
        assertEquals("13900000001", ((EditText) replace.findViewById(R.id.et_phone)).getText().toString());

        // Submitting sets the passenger screen's result, which is then delivered to the booking
        // screen, and the order is placed for the chosen contact.
        click(replace, R.id.btn_call_driver);
        shadowOf(booking).receiveResult(request.intent, shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        Screens.waitFor(() -> panels(booking).equals("inc_search_car"));
        JsonObject order = orderJson(mServer.currentCityOrderId(PHONE));
        assertEquals("李娜", order.get("userName").getAsString());
        assertEquals("13900000001", order.get("userPhone").getAsString());
    }

    @Test
    public void couponsAndPoints() {
        ConfirmCarActivity screen = open(orderIntent(orderToPay()));
        // fare 20: the 5 yuan interval coupon takes 5 off, the 8.5 discount would leave 17
        Screens.waitFor(() -> text(screen, R.id.tv_order_price).equals("15.0"));
        assertEquals("5.0元", text(screen, R.id.tv_coupon));
        // The points are worth 15.0, the price after the coupon, so ticking them brings the price
        // to 0.0 and unticking restores 15.0.
        assertEquals("15.0元", text(screen, R.id.tv_integral));
        click(screen, R.id.cb_use_integral);
        assertEquals("0.0", text(screen, R.id.tv_order_price));
        click(screen, R.id.cb_use_integral);
        assertEquals("15.0", text(screen, R.id.tv_order_price));

        RecyclerView coupons = showCoupons(screen);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // The second coupon takes 3 off, so 20 − 3 = 17.0, and the points offer grows to 17.0 to
        // match.
        clickRow(coupons, 1);
        assertEquals("3.0元", text(screen, R.id.tv_coupon));
        assertEquals("17.0元", text(screen, R.id.tv_integral));
        assertEquals("17.0", text(screen, R.id.tv_order_price));

        showCoupons(screen);
        // Choosing no coupon puts the full fare of 20.0 back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_use).performClick();
        assertEquals("0.0元", text(screen, R.id.tv_coupon));
        assertEquals("20.0", text(screen, R.id.tv_order_price));
    }

    @Test
    public void paysTheOrder() {
        String orderId = orderToPay();
        ConfirmCarActivity screen = open(orderIntent(orderId));
        Screens.waitFor(() -> text(screen, R.id.tv_order_price).equals("15.0"));
        // 15 to pay: the prepay goes to WeChat, which is not here, so nothing is paid
        click(screen, R.id.btn_pay);
        // Paying 15 shows a dialog that closes again with no activity started, and the order stays
        // current on the server.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(orderId, mServer.currentCityOrderId(PHONE));

        // with the points the rest is 0: paid without WeChat
        click(screen, R.id.cb_use_integral);
        click(screen, R.id.btn_pay);
        Screens.waitFor(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.currentCityOrderId(PHONE));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluationToDriverActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ratesTheDriver() {
        String orderId = orderToPay();
        ConfirmCarActivity screen = open(orderIntent(orderId));
        Screens.waitFor(() -> text(screen, R.id.tv_order_price).equals("15.0"));
        click(screen, R.id.btn_pay);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the payment provider is paid, and WeChat answers the app
        mServer.confirmPaid(orderId);
        // The server is marked paid before WeChat's answer is delivered, so the order is settled
        // when the entry screen reports success.
        deliverWeChatPaySuccess();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        EvaluationToDriverActivity rate = Robolectric.buildActivity(EvaluationToDriverActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("京A·D1234", text(rate, R.id.tv_car_num));
        assertEquals("比亚迪秦 白色", text(rate, R.id.tv_car_info));
        assertEquals("王师傅", text(rate, R.id.tv_driver));
        click(rate, R.id.civ_call_phone);
        assertEquals("tel:13700000001", shadowOf(rate).getNextStartedActivity().getDataString());

        RecyclerView tags = rate.findViewById(R.id.rv_recycler_view);
        // The rating screen lists six tags.
        Screens.waitFor(() -> tags.getChildCount() == 6);
        // An empty submit asks for at least one star first; once the rating is set to 4, it asks
        // for a tag.
        submit(rate, "评价不能小于一颗星");
        ((RatingBar) rate.findViewById(R.id.rb_rating)).setRating(4);
        submit(rate, "请选择标签");
        // a tap toggles a tag: 司机态度好 stays chosen, 车内干净整洁 is chosen and dropped again
        for (int position : new int[]{5, 1, 1}) {
            tags.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_opinion).performClick();
            Screens.waitFor(() -> true);
        }
        submit(rate, "请输入评价内容");
        ((EditText) rate.findViewById(R.id.et_comment)).setText("很好");
        click(rate, R.id.btn_submit);
        Screens.waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject rating = orderJson(orderId).getAsJsonObject("rating");
        assertEquals(4, rating.get("score").getAsInt());
        // The server keeps only the one tag that is still chosen, as a JSON array.
        assertEquals("[\"司机态度好\"]", rating.get("tags").toString());

        // Opened with no extras, the rating screen has no driver phone and says so on the call
        // tap.
        EvaluationToDriverActivity noDriver = Robolectric.buildActivity(EvaluationToDriverActivity.class).setup().get();
        click(noDriver, R.id.civ_call_phone);
        assertEquals("暂无司机联系方式", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The booking extras the destination screen hands over (天安门 to 中关村广场 in 北京, now). */
    private Intent bookingIntent() {
        // A plain host activity lets toThisActivity run as the destination screen would call it;
        // its next started intent carries the booking extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmCarActivity.toThisActivity(host, START, END, "1", "0", null, "天安门", "中关村广场");
        return shadowOf(host).getNextStartedActivity();
    }

    /** The order extra the web page's car view hands over. */
    private static Intent orderIntent(String orderId) {
        // The order id goes in under "order_id" inside a Bundle, with no component set.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        return new Intent().putExtras(bundle);
    }

    private static ConfirmCarActivity open(Intent intent) {
        // orderIntent and new Intent() come without a component, so the class is set here; for
        // bookingIntent this only sets the same class again.
        intent.setClass(RuntimeEnvironment.getApplication(), ConfirmCarActivity.class);
        ConfirmCarActivity activity = Robolectric.buildActivity(ConfirmCarActivity.class, intent).setup().get();
        // Returns only once at least one panel is visible.
        Screens.waitFor(() -> !panels(activity).isEmpty());
        return activity;
    }

    /** An order placed through the app's model, the request calling the driver sends. */
    private static String placeOrder() {
        // blockingFirst waits for the model's answer, and that answer's data is the new order's id
        // as a String.
        return (String) new ConfirmCarModel().addOrder("天安门", START, "中关村广场", END, "1", "37.90", "0", "", "", "")
                .blockingFirst().getData();
    }

    /** An order the driver has taken to its end, with a fare of 20 to pay. */
    private String orderToPay() {
        // Runs every driver step in order, leaving an order at the pay step with a fare of 20.
        String orderId = placeOrder();
        mServer.driverAccept(orderId);
        mServer.driverSetOff(orderId);
        mServer.driverArrive(orderId);
        mServer.passengerOnBoard(orderId);
        mServer.driverFinish(orderId, 20);
        mServer.driverConfirmFare(orderId);
        return orderId;
    }

    /** The order as the server keeps it, from its order details answer. */
    private JsonObject orderJson(String orderId) {
        // Posts to the details endpoint with the saved token and the order id, then returns the
        // answer's "data" object.
        Request request = new Request.Builder().url(mServer.baseUrl() + "order/cityorder/cheacknopayorderofuser")
                .post(ParamsToJsonUtils.getInstance().getRequestBody(Collections.singletonMap("id", orderId))).build();
        try {
            return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonObject.class)
                    .getAsJsonObject("data");
        } catch (IOException e) {
            // A failed call becomes an AssertionError, so it fails the test instead of being
            // declared.
            throw new AssertionError(e);
        }
    }

    /** WeChat's answer to the payment, sent to the app's entry screen through the SDK's channel. */
    private static void deliverWeChatPaySuccess() {
        PayResp resp = new PayResp();
        // errCode 0 is the success code of the SDK's responses.
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // The SDK call starts the entry activity through the application; that intent is picked up
        // and built as WXPayEntryActivity.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Screens.waitFor(() -> true);
    }

    /**
     * Taps submit and expects this exact text as the latest toast.
     */
    private static void submit(EvaluationToDriverActivity rate, String message) {
        click(rate, R.id.btn_submit);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the coupon dialog and waits until the last row has a view holder, so every row can be
     * clicked.
     */
    private static RecyclerView showCoupons(ConfirmCarActivity screen) {
        click(screen, R.id.ll_show_coupon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CouponListDialog);
        RecyclerView list = dialog.findViewById(R.id.rv_recycler_view);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        return list;
    }

    /** A tap once the main looper has run what is due (ButterKnife enables clicks again there). */
    private static void click(Activity activity, int id) {
        Screens.waitFor(() -> true);
        activity.findViewById(id).performClick();
    }

    /**
     * Waits for the row to be laid out, clicks it, then lets the main looper run the work the
     * click queued.
     */
    private static void clickRow(RecyclerView list, int position) {
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.waitFor(() -> true);
    }

    /** The visible panels' names, comma-joined. */
    private static String panels(Activity activity) {
        // Returns an empty string when no panel is visible, which is what open() waits to get
        // past.
        StringBuilder names = new StringBuilder();
        for (int id : PANELS) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                names.append(names.length() == 0 ? "" : ",").append(activity.getResources().getResourceEntryName(id));
            }
        }
        return names.toString();
    }
}
