/*
 * Drives the chartered-car tab of HomeActivity under Robolectric, against the stub server that
 * ServerRule starts for each test. Each test logs in through ServerRule.login before the home
 * screen is built, so the screen opens already signed in. It then taps views by id and lets the
 * main looper run through Screens.waitFor, because server answers arrive from other threads.
 * Cities are picked by building ChooseOutsetActivity from the intent the tab recorded, and times
 * by working the latest AlertDialog. The default time zone is switched to Asia/Shanghai before
 * every test and restored after it, and both the displayed times and the UTC conversion depend on
 * that. Some checks call CharteredCarFragment.getRecentOrderSuccess directly with orders built by
 * Gson, to cover every status and genre label.
 */
package com.elbevo.passanger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.common.utils.DateUtil;
import com.elbevo.passanger.beautiful.entity.OrderListResult;
import com.elbevo.passanger.beautiful.entity.event.ChartedCarChooseEvent;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.CharteredCarFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chartered-car tab, the second page of HomeActivity's pager. */
@RunWith(RobolectricTestRunner.class)
public class CharteredCarTest {

    /**
     * As a JUnit rule it runs around every test, so each test gets a new server and fresh EventBus
     * and LocalBroadcastManager instances.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by openTab; text, click and nextStarted all read it, so openTab must run before any of
     * them.
     */
    private HomeActivity mHome;
    /**
     * JUnit builds a new instance per test, so this initializer runs before inChina and captures
     * the zone the JVM had.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    /** The device keeps China's time, as the server does. */
    @Before
    public void inChina() {
        // Every SimpleDateFormat created after this, in the test or in the app, takes this zone as
        // its default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        // Without this, test classes that run later in the same JVM would inherit Shanghai time.
        TimeZone.setDefault(mZone);
    }

    /** Logs in, opens the home screen and taps its second tab. */
    private void openTab(String phone, String password) throws Exception {
        // The login must be stored before the activity is built, so the home screen finds it
        // during setup.
        serverRule.login(phone, password);
        mHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A condition that is always true makes waitFor idle the main looper exactly once, running
        // the work the activity posted during setup.
        Screens.waitFor(() -> true);
        ((ViewGroup) mHome.findViewById(R.id.ctl_tab_layout)).getChildAt(1).performClick();
        // A second idle lets the page that the tab click selected run its posted work.
        Screens.waitFor(() -> true);
    }

    private TextView text(int id) {
        return mHome.findViewById(id);
    }

    private void click(int id) {
        mHome.findViewById(id).performClick();
        Screens.waitFor(() -> true);
    }

    /**
     * Each call removes the intent from Robolectric's queue, so the next call returns the
     * following start or null.
     */
    private Intent nextStarted() {
        return shadowOf(mHome).getNextStartedActivity();
    }

    /** Opens the screen the intent names and taps the city tag with the text. */
    private void pickCity(Intent intent, String name) {
        // Built from the recorded intent, so the chooser sees the same flag and province extras
        // that the tab put in.
        ChooseOutsetActivity choose = Robolectric.buildActivity(ChooseOutsetActivity.class, intent).setup().get();
        View list = choose.findViewById(R.id.rv_city_recycler_view);
        // The city list fills asynchronously, so the walk is retried until a matching tag exists
        // and has been clicked.
        Screens.waitFor(() -> tap(list, name));
        // The caller reads the tab's city text as soon as the chooser is finishing, so the choice
        // must be handed back by then.
        Screens.waitFor(choose::isFinishing);
    }

    /**
     * Searches depth first for a TextView whose text equals name, then climbs its parents until a
     * view has a click listener and clicks that view; it returns false while no match is drawn
     * yet, which makes waitFor retry.
     */
    private static boolean tap(View view, String name) {
        // contentEquals compares against the CharSequence directly, so styled or spanned text
        // still matches.
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        // The search stops at the first successful click, so only the first matching tag in layout
        // order is tapped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), name)) return true;
            }
        }
        return false;
    }

    /** Start 北京市 (mode -1, the located province), destination 天津西站 (mode -2, matched to 北京市). */
    private void chooseCities() {
        click(R.id.ll_start_city);
        Intent start = nextStarted();
        assertEquals(ChooseOutsetActivity.CHARTERED_CAR_START, start.getIntExtra("flag", 0));
        assertEquals("北京市", start.getStringExtra("province"));
        pickCity(start, "北京市");
        assertEquals("北京市", text(R.id.tv_start_city).getText().toString());

        // The destination chooser gets the same province as the start chooser, as the assertion on
        // its extra shows.
        click(R.id.ll_end_city);
        Intent end = nextStarted();
        assertEquals(ChooseOutsetActivity.CHARTERED_CAR_END, end.getIntExtra("flag", 0));
        assertEquals("北京市", end.getStringExtra("province"));
        pickCity(end, "天津西站");
        assertEquals("天津西站", text(R.id.tv_end_city).getText().toString());
    }

    @Test
    public void choosesStartAndDestinationCities() throws Exception {
        openTab("13800000000", "123456");
        click(R.id.ll_end_city);
        // Choosing a destination before a start is refused with a toast, and no chooser is
        // started.
        assertEquals("请选择出发城市", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        chooseCities();
    }

    @Test
    public void choosesTimeToTheMinute() throws Exception {
        openTab("13800000000", "123456");
        click(R.id.ll_choose_time);
        // The picker is whichever dialog Robolectric saw shown last; it is searched for
        // NumberPicker children in layout order.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> fields = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), fields);
        assertEquals(5, fields.size());
        // The fields run year, month, day, hour, minute: 2030, 3, 9, 14, 5 must come out as
        // "2030-03-09 14:05", which shows that the month, day and minute are padded to two digits.
        int[] values = {2030, 3, 9, 14, 5};
        for (int i = 0; i < values.length; i++) fields.get(i).setValue(values[i]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
        assertEquals("2030-03-09 14:05", text(R.id.tv_choose_time).getText().toString());
    }

    /**
     * A NumberPicker is added without looking inside it, so its own inner views are never
     * collected.
     */
    private static void collect(View view, List<NumberPicker> fields) {
        if (view instanceof NumberPicker) {
            fields.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /** Opens the time picker and confirms the time it offers. */
    private void confirmTime() {
        // Confirming without touching the fields keeps whatever time the picker opened with, so
        // callers read the text rather than expecting a fixed value.
        click(R.id.ll_choose_time);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
    }

    @Test
    public void appliesAndRefreshesRecentOrder() throws Exception {
        openTab("13800000000", "123456");
        chooseCities();
        confirmTime();
        // Kept because the picker's starting time is not fixed by the test, and the card's time
        // line must repeat it.
        String time = text(R.id.tv_choose_time).getText().toString();
        text(R.id.et_people_num).setText("4");
        text(R.id.et_phone).setText("13900000009");
        // Choosing by-day chartering is what later yields orderType 2 in the request and the
        // by-day label on the card.
        click(R.id.rb_day);
        // Agreeing to the user protocol is the last check before the application is sent.
        click(R.id.rb_user_protocol);
        click(R.id.btn_application);
        // The status only appears after the server answers and the recent order is reloaded, so
        // the test waits for it instead of idling once.
        Screens.waitFor(() -> "待审核".contentEquals(text(R.id.tv_status).getText()));
        assertEquals("申请成功,待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("按天包车", text(R.id.tv_type).getText().toString());
        // lastRequest gives the raw body the stub received on that path, and the JSON text is
        // searched for the field.
        assertTrue(serverRule.server.lastRequest("order/tailoredbusorder/add").contains("\"orderType\":2"));
        assertEquals(time + " 4人", text(R.id.tv_time).getText().toString());
        assertEquals("北京市", text(R.id.tv_start).getText().toString());
        // The card shows the city that the refreshed order carries, which differs from the station
        // tag that was picked as the destination.
        assertEquals("天津市", text(R.id.tv_end).getText().toString());

        // The protocol link starts MainActivity and passes the agreement page in its url extra.
        click(R.id.tv_user_protocol);
        Intent protocol = nextStarted();
        assertEquals(MainActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("https://user.carhire.example/androidAgreement", protocol.getStringExtra("url"));
    }

    @Test
    public void recentOrderCardShowsNewestOrderOrHides() throws Exception {
        openTab("13800000000", "123456");
        View card = mHome.findViewById(R.id.ll_recent_order_container);
        // The card only turns visible once the recent-order request has answered.
        Screens.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("单程包车", text(R.id.tv_type).getText().toString());
        assertEquals("已确认,待支付", text(R.id.tv_status).getText().toString());
        // The time line is the order's time, a space, then the people count followed by the people
        // suffix, the same shape as the one checked after applying.
        assertEquals("2025-06-01 09:00 3人", text(R.id.tv_time).getText().toString());
        assertEquals("北京市", text(R.id.tv_start).getText().toString());
        assertEquals("天津市", text(R.id.tv_end).getText().toString());
        click(R.id.tv_goto_order);
        Intent order = nextStarted();
        assertEquals(MainActivity.class.getName(), order.getComponent().getClassName());
        // The order link passes ConfigUrl.ORDER_DETAILS, a slash and the order number as its url.
        assertEquals(ConfigUrl.ORDER_DETAILS + "/TB1000", order.getStringExtra("url"));

        // another user, who has no order, comes back to the tab: the card hides
        serverRule.login("13800000001", "654321");
        // Leaving the tab and coming back reloads the recent order under the new login, and that
        // user's empty answer hides the card.
        ViewGroup tabs = mHome.findViewById(R.id.ctl_tab_layout);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        Screens.waitFor(() -> card.getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ rules

    private void assertApplyRefused(String message) {
        // The toast record is cleared so that a click which shows no toast reads null instead of
        // an earlier message.
        ShadowToast.reset();
        // The checks run locally, so one idle is enough for the toast to show.
        click(R.id.btn_application);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationChecksRunInOrderWithTheirMessages() throws Exception {
        openTab("13800000000", "123456");
        assertApplyRefused("请选择出发城市");
        // Posting the event sets the start city the way the chooser would, without opening
        // ChooseOutsetActivity; the true flag marks it as the start, since the next refusal moves
        // on to the destination.
        EventBus.getDefault().post(new ChartedCarChooseEvent("北京市", "39.9151_116.404", true, "北京市", ""));
        assertApplyRefused("请选择目的城市");
        EventBus.getDefault().post(new ChartedCarChooseEvent("天津西站", "39.165932_117.170142", false, "天津西站", "s202"));
        assertApplyRefused("请选择用车时间");
        confirmTime();
        // Checks stop at the first one that fails, in this order: start, destination, time,
        // people, phone, protocol.
        assertApplyRefused("包车人数为1-6人");
        text(R.id.et_people_num).setText("2");
        assertApplyRefused("请输入正确的联系电话");
        // Ten digits are refused as a phone number and eleven are accepted.
        text(R.id.et_phone).setText("1380000000");
        assertApplyRefused("请输入正确的联系电话");
        text(R.id.et_phone).setText("13800000000");
        assertApplyRefused("请阅读并同意用户协议");

        // people count: 1 to 6, blank or not a number counts as 0
        for (String refused : new String[]{"", "0", "7", "abc", "-1"}) {
            text(R.id.et_people_num).setText(refused);
            assertApplyRefused("包车人数为1-6人");
        }
        // With the phone blank, an accepted people count falls through to the phone message; " 3 "
        // passing shows that the spaces are trimmed before the count is parsed.
        text(R.id.et_phone).setText("");
        for (String accepted : new String[]{"1", "6", " 3 "}) {
            text(R.id.et_people_num).setText(accepted);
            assertApplyRefused("请输入正确的联系电话");
        }
    }

    @Test
    public void recentOrderLabels() throws Exception {
        openTab("13800000000", "123456");
        // Waiting for the first load keeps that load from overwriting the labels set directly
        // below.
        Screens.waitFor(() -> mHome.findViewById(R.id.ll_recent_order_container).getVisibility() == View.VISIBLE);
        CharteredCarFragment page = null;
        // If several fragments match, the last one listed wins.
        for (Fragment fragment : mHome.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CharteredCarFragment) page = (CharteredCarFragment) fragment;
        }
        // Pairs of a status code and its label: 99 maps to the closed label, and an unlisted code
        // such as 5 leaves the label empty.
        String[][] statuses = {{"0", "待审核"}, {"1", "已确认,待支付"}, {"2", "已支付,待出行"}, {"3", "行程中"},
                {"4", "已完成"}, {"99", "已关闭"}, {"5", ""}};
        for (String[] status : statuses) {
            // The call runs on the test thread, which Robolectric treats as the main thread, and
            // the assertion that follows without any idling shows the views are updated at once.
            page.getRecentOrderSuccess(orders("{\"status\":" + status[0] + "}"));
            assertEquals(status[1], text(R.id.tv_status).getText().toString());
        }
        // The genre is the array index: 0, 1 and 2 map to the three labels, and 3 leaves the label
        // empty.
        String[] types = {"单程包车", "往返包车", "按天包车", ""};
        for (int genre = 0; genre < types.length; genre++) {
            page.getRecentOrderSuccess(orders("{\"orderGenre\":" + genre + "}"));
            assertEquals(types[genre], text(R.id.tv_type).getText().toString());
        }
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.ll_recent_order_container).getVisibility());
        // An empty list hides the card, even after it was shown.
        page.getRecentOrderSuccess(Collections.emptyList());
        assertEquals(View.GONE, mHome.findViewById(R.id.ll_recent_order_container).getVisibility());
    }

    /**
     * Gson fills only the fields named in the JSON; the rest keep Java defaults of null or 0.
     */
    private static List<OrderListResult> orders(String json) {
        return Collections.singletonList(new Gson().fromJson(json, OrderListResult.class));
    }

    @Test
    public void local2UtcTakesTheDeviceTimeToUtc() throws Exception {
        // in China's time, as each test here begins, then on a device in UTC
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Shanghai is UTC+8 with no daylight saving, so 14:05 local time becomes 06:05 UTC,
        // written with milliseconds and a Z.
        assertEquals("2025-06-01T06:05:00.000Z", DateUtil.local2UTC(local.parse("2025-06-01 14:05")));
        // Subtracting eight hours from 07:30 crosses midnight, giving 23:30 on the previous day.
        assertEquals("2025-05-31T23:30:00.000Z", DateUtil.local2UTC(local.parse("2025-06-01 07:30")));
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // A new SimpleDateFormat is needed because the one above captured Shanghai when it was
        // built; with both zones now UTC, 14:05 passes through unchanged.
        assertEquals("2025-06-01T14:05:00.000Z", DateUtil.local2UTC(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2025-06-01 14:05")));
    }
}
