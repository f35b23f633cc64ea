/*
 * Checks three ride-order rules by driving the real classes and reading what they hand back. For
 * prices, ConfirmCarPresenter is given a list of coupons, and an anonymous ConfirmCarActivity
 * catches its calculateAmountSuccess answer as "id|price|price with coupon". For payments,
 * ConfirmCarModel.pay posts to a local HttpServer whose address goes in a system property, and the
 * posted "data" object is compared field by field. For the driver search, CountDownUtil runs on
 * Robolectric's main looper, which the test moves forward in time while it records every callback.
 */
package com.elbevo.passanger.ride;

import android.os.Looper;

import com.elbevo.passanger.beautiful.entity.CouponListResult;
import com.elbevo.passanger.beautiful.mvp.models.ConfirmCarModel;
import com.elbevo.passanger.beautiful.mvp.presenter.ConfirmCarPresenter;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;
import com.elbevo.passanger.beautiful.utils.CountDownUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the ride order rests on: the coupon that gives the lowest price, the pay request's
 * body, and the countdown of the driver search.
 */
@RunWith(RobolectricTestRunner.class)
public class RideRulesTest {

    @Test
    public void calculateAmountsPicksTheLowestPrice() {
        // no coupons: none chosen, the price in both slots
        assertEquals("|100.0|100.0", calculate(100, (CouponListResult[]) null));
        assertEquals("|100.0|100.0", calculate(100));
        // interval money coupons ignore the use limit and take off their amount
        assertEquals("a|100.0|80.0", calculate(100, coupon("a", 1, 1, 20, 500)));
        assertEquals("a|100.0|30.0", calculate(100, coupon("a", 1, 1, 70, 0)));
        // ratio coupons multiply
        assertEquals("a|100.0|80.0", calculate(100, coupon("a", 1, 2, 0.8, 0)));
        assertEquals("w|100.0|85.0", calculate(100, coupon("w", 2, 2, 0.85, 100)));
        // whole-order money coupons from their use limit on, down to half the price at most
        assertEquals("w|100.0|80.0", calculate(100, coupon("w", 2, 1, 20, 100)));
        // 100 - 70 would be 30, but a whole-order money coupon may take off at most half, so the
        // result is 50.
        assertEquals("w|100.0|50.0", calculate(100, coupon("w", 2, 1, 70, 50)));
        // below the use limit a whole-order coupon leaves the price as it is
        assertEquals("w|100.0|100.0", calculate(100, coupon("w", 2, 1, 20, 100.5)));
        assertEquals("w|100.0|100.0", calculate(100, coupon("w", 2, 2, 0.85, 120)));
        // the lowest of several, and the first listed of equal ones
        assertEquals("b|100.0|50.0", calculate(100, coupon("a", 2, 2, 0.9, 0), coupon("b", 2, 1, 60, 0), coupon("c", 1, 2, 0.6, 0)));
        // x and y both give 80; the next line swaps their order to show that the first one listed
        // wins a tie.
        assertEquals("x|100.0|80.0", calculate(100, coupon("x", 1, 2, 0.8, 0), coupon("y", 2, 1, 20, 0)));
        assertEquals("y|100.0|80.0", calculate(100, coupon("y", 2, 1, 20, 0), coupon("x", 1, 2, 0.8, 0)));
    }

    @Test
    public void payBodyRoundsPointsUpAndLeavesOutEmptyValues() throws Exception {
        // The arguments are, in order: source, order id, pay channel, order type, total price,
        // points, coupon id and discount.
        JsonObject full = payBody("2", "CO1", "wx", "1", "15.5", "12.3", "cp1", "4.50");
        assertEquals(2, full.get("source").getAsInt());
        assertEquals("CO1", full.get("orderId").getAsString());
        assertEquals("wx", full.get("payChannel").getAsString());
        assertEquals(1, full.get("orderType").getAsInt());
        assertEquals("15.5", full.get("totalPrice").toString());
        // 12.3 points are rounded up to 13.
        assertEquals("13", full.get("integralPrice").toString());
        // The coupon id stays a JSON string, and the discount keeps its exact text "4.50" as a
        // number.
        assertEquals("\"cp1\"", full.get("couponId").toString());
        assertEquals("4.50", full.get("discountPic").toString());

        // Points given as "0", "0.0" or "", and a coupon or discount that is empty or null, are
        // all left out of the body.
        HashSet<String> bare = new HashSet<>(Arrays.asList("source", "orderId", "payChannel", "orderType", "totalPrice"));
        assertEquals(bare, payBody("2", "CO1", "wx", "0", "30.0", "0", "", "").keySet());
        assertEquals(bare, payBody("2", "CO1", "wx", "0", "30.0", "0.0", "", "").keySet());
        assertEquals(bare, payBody("2", "CO1", "wx", "0", "30.0", "", null, null).keySet());
    }

    @Test
    public void countDownReportsEachSecondLeftThenFinishes() {
        List<String> seen = new ArrayList<>();
        CountDownUtil.OnCountDownCallBack record = new CountDownUtil.OnCountDownCallBack() {
            @Override
            public void onProcess(int hour, int minute, int second) {
                seen.add(hour + ":" + minute + ":" + second);
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }
        };
        CountDownUtil hour = new CountDownUtil();
        // 3,601,900 ms is 3601.9 s, which shows as 1:0:2, so the remaining time is rounded up to a
        // whole second; one second of idling adds the 1:0:1 tick.
        hour.start(System.currentTimeMillis() + 3_601_900, record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("1:0:2", "1:0:1"), seen);
        // stopped: no more calls, no finish
        hour.onDestroy();
        seen.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals(0, seen.size());

        // 1.9 s left gives 0:0:2, then 0:0:1, then finish; an end time already past (next start)
        // gives only finish, with no onProcess call.
        new CountDownUtil().start(System.currentTimeMillis() + 1_900, record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        new CountDownUtil().start(System.currentTimeMillis() - 1_000, record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("0:0:2", "0:0:1", "finish", "finish"), seen);
    }

    /** calculateAmounts' answer to the screen: coupon id, price and price with the coupon. */
    private static String calculate(double price, CouponListResult... coupons) {
        // A one-element array lets the anonymous view set the answer from inside; it stays null if
        // the presenter never reports back.
        String[] answer = new String[1];
        ConfirmCarPresenter presenter = new ConfirmCarPresenter();
        // The anonymous activity subclass is never started; it only receives the presenter's
        // callback.
        presenter.attachView(new ConfirmCarActivity() {
            @Override
            public void calculateAmountSuccess(String useCouponIdStr, double totalPrice, double usableCoupon) {
                answer[0] = useCouponIdStr + "|" + totalPrice + "|" + usableCoupon;
            }
        });
        presenter.calculateAmounts(coupons == null ? null : Arrays.asList(coupons), price);
        return answer[0];
    }

    private static CouponListResult coupon(String id, int limitType, int couponType, double value, double useLimitAmount) {
        CouponListResult coupon = new CouponListResult();
        coupon.setId(id);
        coupon.setLimitType(limitType);
        coupon.setCouponType(couponType);
        // Type 1 coupons carry a money amount and every other type carries a ratio, matching how
        // the price test reads them.
        if (couponType == 1) {
            coupon.setCouponAmount(value);
        } else {
            coupon.setCouponRatio(value);
        }
        coupon.setUseLimitAmount(useLimitAmount);
        return coupon;
    }

    /** The "data" of the body ConfirmCarModel.pay posts, caught by a server that only answers 0000. */
    private static JsonObject payBody(String... args) throws Exception {
        // Port 0 makes the system pick a free port on the loopback address.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        http.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The whole request body is read before any reply is sent, so the capture is
                // complete once pay returns.
                for (int b; (b = in.read()) >= 0; ) body.write(b);
            }
            // The reply carries only the success code the pay call waits for.
            byte[] out = "{\"code\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
        // The pay request goes to whatever address this property holds, here the local server.
        System.setProperty("passanger.server.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            // blockingFirst blocks until the response has been read, so the body is filled by the
            // time it returns.
            new ConfirmCarModel().pay(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]).blockingFirst();
        } finally {
            // The server is stopped and the property cleared even if pay throws, so later tests do
            // not reach a dead address.
            http.stop(0);
            System.clearProperty("passanger.server.url");
        }
        // Only the "data" object of the posted JSON is returned, because that is where the pay
        // fields sit.
        return new Gson().fromJson(body.toString("UTF-8"), JsonObject.class).getAsJsonObject("data");
    }
}
