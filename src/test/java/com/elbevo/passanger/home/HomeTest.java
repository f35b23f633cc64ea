/*
 * Drives the logged-in home screen through Robolectric against the rule's server. It checks the
 * tab bar and its pager, swipes that land on the map versus the pager, the side entries and their
 * intents, and the unpaid-order prompt, which shows only after the driver has confirmed the fare.
 * It also checks that an expired token closes every open screen. It checks how HomePresenter
 * reports a refused request and an answer whose data cannot be read. One test swaps RxJava's io
 * scheduler, so `resetSchedulers` must run after every test.
 */
package com.elbevo.passanger.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.activity.LoginActivity;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.CommonMethod;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.dialog.WaitPayOrderDialog;
import com.elbevo.passanger.beautiful.entity.CheckNoPayOrderOfUserResult;
import com.elbevo.passanger.beautiful.mvp.presenter.HomePresenter;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.CharteredCarFragment;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.InCityFragment;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.IntercityFragment;
import com.elbevo.passanger.utils.MtSharePerence;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import static com.elbevo.passanger.Screens.click;
import static com.elbevo.passanger.intercity.Flow.follow;
import static com.elbevo.passanger.intercity.Flow.home;
import static com.elbevo.passanger.intercity.Flow.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void resetSchedulers() {
        // The unpaid-order test makes io work run on the calling thread; without this reset later
        // tests would inherit that.
        RxJavaPlugins.reset();
    }

    @Test
    public void homeShowsThreeTabsOverThePagerAndItsEntries() throws Exception {
        serverRule.login("13800000000", "123456");
        HomeActivity home = home().get();
        ViewGroup tabs = home.findViewById(R.id.ctl_tab_layout);
        ViewPager pager = home.findViewById(R.id.vp_view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        Class<?>[] kinds = {IntercityFragment.class, CharteredCarFragment.class, InCityFragment.class};
        String[] titles = {"预约出行", "专车预约", "快车"};
        assertEquals(3, tabs.getChildCount());
        // Going from the last tab to the first means every click really changes the page, since
        // the pager starts on 0, and it leaves page 0 current for the map swipe below.
        for (int i = 2; i >= 0; i--) {
            // a tab turns the page, which shows
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            tabs.getChildAt(i).performClick();
            int page = i;
            // The page turn is animated, so this waits instead of checking at once.
            Screens.waitFor(() -> pager.getCurrentItem() == page);
            assertEquals(kinds[i], pages.getItem(i).getClass());
            // `isShown` needs the fragment's view and all its parents to be visible, so the
            // current page really is on screen.
            assertTrue(pages.getItem(i).getView().isShown());
        }
        // a swipe on the map moves the map; elsewhere it turns the page and moves the tab (the
        // current tab is the dark one)
        View map = pages.getItem(0).getView().findViewById(R.id.mv_map_view);
        // Window positions give the map's offset inside the pager; adding half its height puts the
        // swipe through the map's middle.
        int[] pagerAt = new int[2], mapAt = new int[2];
        pager.getLocationInWindow(pagerAt);
        map.getLocationInWindow(mapAt);
        swipe(pager, mapAt[1] - pagerAt[1] + map.getHeight() / 2);
        // The map took the drag, so the page stays on 0.
        assertEquals(0, pager.getCurrentItem());
        // A height of 1 is just below the pager's top edge, outside the map, so this drag turns
        // the page.
        swipe(pager, 1);
        Screens.waitFor(() -> pager.getCurrentItem() == 1);
        // The selected tab's text turns 0xFF333333, and the others stay 0xFF999999.
        Screens.waitFor(() -> ((TextView) tabs.getChildAt(1)).getCurrentTextColor() == 0xFF333333);
        assertEquals(0xFF999999, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        pager.setCurrentItem(0);
        // Lets the return to page 0 settle before the entries are tapped.
        Screens.waitFor(() -> true);

        click(home, R.id.iv_user);
        Intent userCenter = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), userCenter.getComponent().getClassName());
        // The user centre is a MainActivity carrying its address in the "url" extra.
        assertEquals(ConfigUrl.USER_CENTER, userCenter.getStringExtra("url"));
        // Lets the previous tap's work finish before the next click.
        Screens.waitFor(() -> true);
        click(home, R.id.ll_security_center);
        assertEquals(ConfigUrl.SECURITY_CENTER, shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        Screens.waitFor(() -> true);
        click(home, R.id.ll_call_phone);
        Intent call = shadowOf(home).getNextStartedActivity();
        // The phone entry opens the dialer with a tel: number; it does not place a call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void unpaidOrderPromptsAndOpensConfirmCar() throws Exception {
        // answers are handled as soon as the main looper idles, so "nothing shows" can be seen
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String token = serverRule.login("13800000000", "123456").getAccess_token();
        // Places a city order as the logged-in passenger; the server calls below then walk it
        // through every driver step to finished with a fare of 25.
        post(serverRule, token, "order/cityorder/addorder", "{\"cityId\":\"1\",\"cityorderType\":0,\"startAddress\":\"天安门\","
                + "\"startLocation\":\"39.915119_116.403963\",\"endAddress\":\"北京站\",\"endLocation\":\"39.910534_116.433974\"}");
        String orderId = serverRule.server.currentCityOrderId("13800000000");
        serverRule.server.driverAccept(orderId);
        serverRule.server.driverSetOff(orderId);
        serverRule.server.driverArrive(orderId);
        serverRule.server.passengerOnBoard(orderId);
        serverRule.server.driverFinish(orderId, 25);

        // an open order waiting for the driver's fare confirmation is not to pay: nothing shows
        ActivityController<HomeActivity> controller = home();
        // The order is finished but its fare is unconfirmed, so no prompt appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WaitPayOrderDialog);

        serverRule.server.driverConfirmFare(orderId);
        // Pausing and resuming makes the home screen check for unpaid orders again, now that the
        // fare is confirmed.
        controller.pause().resume();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaitPayOrderDialog
                && ShadowDialog.getLatestDialog().isShowing());
        WaitPayOrderDialog dialog = (WaitPayOrderDialog) ShadowDialog.getLatestDialog();
        // The dialog's agree button both dismisses it and opens ConfirmCarActivity.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ConfirmCarActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenBroadcastClosesEveryScreenAndOpensLogin() throws Exception {
        serverRule.login("13800000000", "123456");
        HomeActivity home = home().get();
        click(home, R.id.tv_start_location);
        // `follow` starts the chooser that the click asked for, giving a second screen above home.
        Activity outset = follow(home, ChooseOutsetActivity.class);

        // The call gets only the chooser, yet the home screen must close too, so the logout
        // reaches screens other than the one passed in.
        CommonMethod.tokenTimeOut(outset);
        Screens.waitFor(home::isFinishing);
        assertTrue(outset.isFinishing());
        // The login screen is started from home, not from the chooser.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(MtSharePerence.getObjectModel("LoginInfo"));
    }

    /** A finger drag across the pager from right to left, at the given height. */
    private static void swipe(ViewPager pager, int y) {
        // All events share one down time; each later event carries its own event time.
        long time = SystemClock.uptimeMillis();
        int width = pager.getWidth();
        // At a width of 480 the finger goes down at x=432.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        // Ten moves, 10 ms apart, each 8% further left: at i=10 the finger is at 0.9-0.8 = 0.1 of
        // the width, x=48 for 480.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - 0.08f * i), y, 0));
        }
        // The finger lifts 110 ms after the down at the same 10% point, which is fast and far
        // enough to count as a fling.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
    }

    /** The home screen's presenter, seen from a screen that records what it is told. */
    public static class RecordingHome extends HomeActivity {
        /**
         * Every callback the presenter makes, in order, so a test can wait on its size.
         */
        final List<Object> told = new ArrayList<>();

        @Override
        public void getNotPaySuccess(CheckNoPayOrderOfUserResult result) {
            // A null result is recorded as a readable marker, so the tests can tell "nothing
            // unpaid" apart from a failure.
            told.add(result == null ? "no unpaid order" : result);
        }

        @Override
        public void failure(String message) {
            told.add("failure " + message);
        }
    }

    @Test
    public void dataAnalysisErrorMeansNoUnpaidOrder() throws Exception {
        // Built with `new` rather than through Robolectric, because the presenter only calls the
        // two overridden methods.
        RecordingHome view = new RecordingHome();
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(view);

        // not logged in: the server's refusal is a failure
        presenter.getNotPay("");
        // The request runs off the main thread, so the answer is waited for.
        Screens.waitFor(() -> view.told.size() == 1);
        assertEquals("failure 登录已过期，请重新登录", view.told.get(0));

        // an answer whose data cannot be read as an order: no unpaid order, no message
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same answer: a success code whose data is an empty string, not an
        // order.
        broken.createContext("/", exchange -> {
            byte[] out = "{\"code\":\"0000\",\"msg\":\"成功\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the body is sent with a fixed length.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        broken.start();
        try {
            // Port 0 let the system pick a free port; this sends the presenter's next request to
            // it.
            System.setProperty("passanger.server.url", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            presenter.getNotPay("");
            Screens.waitFor(() -> view.told.size() == 2);
            assertEquals("no unpaid order", view.told.get(1));
        } finally {
            // Stopped in `finally`, so the server is shut down even when an assertion fails.
            broken.stop(0);
        }
        // The unreadable answer raised no message on screen either.
        assertNull(ShadowToast.getLatestToast());
    }
}
