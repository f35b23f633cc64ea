/*
 * Books in-city rides through the third home tab against the rule's server. It covers naming the
 * start from the location fix and the map, the reservation time picker, and the city list with its
 * loading, empty and error states. It also covers the start and destination chooser, the confirm
 * screen's route, price and waiting count, and the prompt for an order already in progress. Every
 * test logs in and builds the home screen first. Each started screen is built from the intent the
 * previous screen asked for, and every controller built through `open` is closed after the test.
 */
package com.elbevo.passanger.incity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.beautiful.dialog.ProcessingOrderDialog;
import com.elbevo.passanger.beautiful.mvp.models.ConfirmCarModel;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseCityActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity_;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ConfirmCarActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-city booking jobs, from the third home tab to the driver being called. */
@RunWith(RobolectricTestRunner.class)
public class InCityBookingTest {

    /**
     * The location fix that names the start "天安门"; the chooser and confirm tests expect the same
     * point.
     */
    private static final LatLng TIANANMEN = new LatLng(39.915119, 116.403963);

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Every controller built through `open`, closed in order after each test.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    private ActivityController<HomeActivity> mHome;

    @Before
    public void logIn() throws Exception {
        serverRule.login("13800000000", "123456");
        // Only built here; each test sets it up through `InCity.openTab`.
        mHome = open(InCity.home());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : mOpened) controller.close();
    }

    private <T extends ActivityController<?>> T open(T controller) {
        mOpened.add(controller);
        return controller;
    }

    private <A extends Activity> A start(Class<A> cls, Intent intent) {
        // Checks that the intent targets the expected screen before building that screen from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(cls, intent)).setup().get();
    }

    private Intent next(Activity from) {
        // A started activity may be asked for after some background work, so this waits until one
        // is queued, then removes it from the queue.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void locationFixNamesTheStartAndTheMapRenamesIt() throws Exception {
        // The tab opens with the start already named from the location fix.
        View tab = InCity.openTab(mHome, true).getView();
        assertEquals("天安门", InCity.text(tab, R.id.tv_start_location));
        assertEquals("天安门", InCity.text(tab, R.id.tv_cur_location));
        assertEquals("北京市", InCity.text(tab, R.id.tv_cur_city_name));

        // dragging the map to the station re-names the start there
        InCity.map(tab).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.910534, 116.433974)));
        // Moving the camera to the station's point makes the tab look that place up and rename the
        // start.
        Screens.waitFor(() -> InCity.text(tab, R.id.tv_start_location).equals("北京站"));
        assertEquals("北京站", InCity.text(tab, R.id.tv_cur_location));

        // the locate button brings the map back to the fix
        tab.findViewById(R.id.fl_start_location).performClick();
        Screens.waitFor(() -> InCity.text(tab, R.id.tv_start_location).equals("天安门"));
        // The map's private status shows the camera centred on the fix again.
        assertEquals(TIANANMEN.latitude, InCity.mapTarget(tab).latitude, 1e-9);
    }

    @Test
    public void reserveTabShowsTheTimeRowAndThePickerFillsIt() {
        View tab = InCity.openTab(mHome, true).getView();
        View timeRow = tab.findViewById(R.id.ll_reservation_container);
        // INVISIBLE, not GONE, so the row keeps its space while the "now" tab is selected.
        assertEquals(View.INVISIBLE, timeRow.getVisibility());
        TabLayout tabs = tab.findViewById(R.id.tl_tab_layout);
        assertEquals("现在", tabs.getTabAt(0).getText());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Tapping the second tab, the reservation one, shows the time row.
        assertEquals(View.VISIBLE, timeRow.getVisibility());

        tab.findViewById(R.id.tv_choose_time).performClick();
        // The picker is the latest dialog shown, opened by the tap.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> fields = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), fields);
        // The five pickers run year, month, day, hour, minute, which the 09:05 check below
        // confirms for the fields set.
        assertEquals(5, fields.size()); // no seconds
        // Sets year 2030, hour 9 and minute 5, and leaves month and day as they are.
        fields.get(0).setValue(2030);
        fields.get(3).setValue(9);
        fields.get(4).setValue(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> InCity.text(tab, R.id.tv_choose_time).length() > 0);
        String time = InCity.text(tab, R.id.tv_choose_time);
        // Only the year, hour and minute are fixed; month and day may be anything with two digits.
        assertTrue(time, time.matches("2030-\\d\\d-\\d\\d 09:05"));
    }

    /**
     * Depth-first in child order, so the pickers come out left to right as laid out.
     */
    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void cityListShowsItsStatesAndACityOpensTheStartChooserThere() throws Exception {
        View tab = InCity.openTab(mHome, true).getView();
        tab.findViewById(R.id.tv_cur_city_name).performClick();
        // The city name opens the city list; its intent is used to build the list below.
        Intent intent = next(mHome.get());
        // The try-with-resources statement shuts this server down when the test ends.
        try (InCity.ReplyServer empty = new InCity.ReplyServer()) {
            empty.replies.put("order/cityorder/getcitylist", "[]");
            // A closed latch holds the city-list answer, so the loading state can be seen before
            // any answer.
            empty.hold = new CountDownLatch(1);
            // Sends the app's requests to this server for the screen about to open.
            System.setProperty("passanger.server.url", empty.url());
            ChooseCityActivity cities = start(ChooseCityActivity.class, intent);
            LoadingLayout states = cities.findViewById(R.id.ll_loading_layout);
            RecyclerView list = cities.findViewById(R.id.rv_recycler_view);
            // A null text matches any ProgressBar, which is the loading state's view.
            assertEquals(View.VISIBLE, state(states, ProgressBar.class, null).getVisibility());
            assertEquals(View.GONE, list.getVisibility());

            // Releases the held answer; the empty list then shows the empty state.
            empty.hold.countDown();
            View emptyView = state(states, TextView.class, "暂无数据，点击重试");
            Screens.waitFor(() -> emptyView.getVisibility() == View.VISIBLE);

            // no server: the error state, whose tap loads again
            System.setProperty("passanger.server.url", "http://127.0.0.1:1/");
            // Port 1 has no server, so the retry fails and shows the error state.
            emptyView.performClick();
            View errorView = state(states, TextView.class, "加载失败，点击重试");
            Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
            // Back to the rule's server, whose city list has three entries.
            System.setProperty("passanger.server.url", serverRule.server.baseUrl());
            errorView.performClick();
            Screens.waitFor(() -> list.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, errorView.getVisibility());
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

            // "天津市" appears as a row title in the list.
            InCity.clickItem(list, R.id.tv_hot_city_name, "天津市");
            Intent chooser = next(cities);
            assertEquals(ChooseStartAddressActivity_.class.getName(), chooser.getComponent().getClassName());
            // Flag 20010 opens the chooser for the start, with the city's name and centre point.
            assertEquals(20010, chooser.getIntExtra("flag", 0));
            assertEquals("天津市", chooser.getStringExtra("city_name"));
            assertEquals(39.1427, chooser.getDoubleExtra("lat", 0), 1e-9);
            assertEquals(117.2168, chooser.getDoubleExtra("lng", 0), 1e-9);
        }
    }

    private static View state(ViewGroup states, Class<?> type, String text) {
        for (int i = 0; i < states.getChildCount(); i++) {
            View child = states.getChildAt(i);
            // A non-null text is compared through a TextView cast, so it needs `type` to be a
            // TextView kind.
            if (type.isInstance(child) && (text == null || text.equals(((TextView) child).getText().toString()))) return child;
        }
        throw new AssertionError("no state view " + text);
    }

    @Test
    public void aStartPickedInTheChooserBecomesTheStart() throws Exception {
        View tab = InCity.openTab(mHome, true).getView();
        tab.findViewById(R.id.tv_start_location).performClick();
        Intent intent = next(mHome.get());
        // The start field also opens the chooser with flag 20010, for the current city.
        assertEquals(20010, intent.getIntExtra("flag", 0));
        assertEquals("北京市", intent.getStringExtra("city_name"));
        ChooseStartAddressActivity_ chooser = start(ChooseStartAddressActivity_.class, intent);

        InCity.clickItem(chooser.findViewById(R.id.rv_nearby_recycler_view), R.id.tv_title, "北京站");
        // Picking a place closes the chooser at once.
        assertTrue(chooser.isFinishing());
        // Lets the result reach the tab before its views are read.
        Screens.waitFor(() -> true);
        assertEquals("北京站", InCity.text(tab, R.id.tv_start_location));
        assertEquals("北京站", InCity.text(tab, R.id.tv_cur_location));
        assertEquals("北京市", InCity.text(tab, R.id.tv_cur_city_name));
        // The map moves to the picked place's point.
        assertEquals(39.910534, InCity.mapTarget(tab).latitude, 1e-9);
        assertEquals(116.433974, InCity.mapTarget(tab).longitude, 1e-9);
    }

    @Test
    public void aDestinationInTheServiceAreaOpensTheConfirmScreen() {
        View tab = InCity.openTab(mHome, true).getView();
        tab.findViewById(R.id.tv_end_location).performClick();
        Intent intent = next(mHome.get());
        // The destination field opens the chooser with flag 20011.
        assertEquals(20011, intent.getIntExtra("flag", 0));
        ChooseStartAddressActivity_ chooser = start(ChooseStartAddressActivity_.class, intent);

        InCity.clickItem(chooser.findViewById(R.id.rv_nearby_recycler_view), R.id.tv_title, "北京站");
        // A destination inside the service area goes straight on to the confirm screen.
        Intent confirm = next(chooser);
        assertEquals(ConfirmCarActivity.class.getName(), confirm.getComponent().getClassName());
        // Locations travel as "latitude_longitude" strings.
        assertEquals("39.915119_116.403963", confirm.getStringExtra("start_location"));
        assertEquals("39.910534_116.433974", confirm.getStringExtra("end_location"));
        assertEquals("1", confirm.getStringExtra("city_id"));
        assertEquals("0", confirm.getStringExtra("cityOrderType"));
        // No date means an order for now; `cityOrderType` "0" matches that.
        assertNull(confirm.getSerializableExtra("date"));
        assertEquals("天安门", confirm.getStringExtra("start_address"));
        assertEquals("北京站", confirm.getStringExtra("end_address"));
    }

    @Test
    public void confirmShowsRouteAndPriceAndCallingADriverPlacesTheOrder() throws Exception {
        // A bare Activity gives the static launcher a screen to start the chooser from.
        Activity host = open(Robolectric.buildActivity(Activity.class)).setup().get();
        // Flag 20011 with a time one hour ahead, as a reserved destination pick would pass it.
        ChooseStartAddressActivity_.toThisActivity(host, 20011, "北京市", TIANANMEN, "1", "1",
                new Date(System.currentTimeMillis() + 3_600_000), "天安门");
        ChooseStartAddressActivity_ chooser = start(ChooseStartAddressActivity_.class, next(host));
        InCity.clickItem(chooser.findViewById(R.id.rv_nearby_recycler_view), R.id.tv_title, "北京站");
        ConfirmCarActivity confirm = start(ConfirmCarActivity.class, next(chooser));
        View screen = confirm.getWindow().getDecorView();

        // The price arrives from the server, so this waits for the text.
        Screens.waitFor(() -> InCity.text(screen, R.id.tv_estimate_price).length() > 0);
        assertEquals("19.00元", InCity.text(screen, R.id.tv_estimate_price));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.inc_call_phone).getVisibility());
        // Three overlays: the route line and the start and end markers.
        assertEquals(3, ((List<?>) InCity.field(InCity.map(screen), "mOverlays")).size()); // line, start, end
        InfoWindow distance = (InfoWindow) InCity.field(InCity.map(screen), "mInfoWindow");
        assertEquals("全程 2.61 公里", ((TextView) InCity.field(distance, "mView")).getText().toString());
        // The camera centre lies between the two ends, checked to within 1e-4.
        assertEquals(39.9128, InCity.mapTarget(screen).latitude, 1e-4); // fitted to the route

        // Calling a driver places the order; the screen then shows the search view with a
        // countdown.
        confirm.findViewById(R.id.btn_call_driver).performClick();
        Screens.waitFor(() -> confirm.findViewById(R.id.inc_search_car).getVisibility() == View.VISIBLE);
        // The chooser is finished once the order is placed.
        assertTrue(chooser.isFinishing());
        assertEquals(View.GONE, confirm.findViewById(R.id.inc_call_phone).getVisibility());
        String waiting = InCity.text(screen, R.id.tv_finish_timer);
        // The count starts near five minutes, so it reads 04:xx or 05:xx.
        assertTrue(waiting, waiting.matches("0[45]:\\d\\d"));
        // the count goes by the clock: it moves on within a second or so
        Screens.waitFor(() -> {
            // Each try advances one second of main-looper time so the countdown ticks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return InCity.text(screen, R.id.tv_finish_timer).matches("04:5\\d");
        });
        // The server now holds an open city order for the account.
        assertNotNull(serverRule.server.currentCityOrderId("13800000000"));
    }

    @Test
    public void anOrderInProgressPromptsAndOpensIt() {
        // Places an order straight through the model; `blockingFirst` waits until the server has
        // answered.
        new ConfirmCarModel().addOrder("天安门", "39.915119_116.403963", "北京站", "39.910534_116.433974", "1",
                "19.00", "0", "", "", "").blockingFirst();
        // `false` because the prompt matters here, not the named start.
        InCity.openTab(mHome, false);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProcessingOrderDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        // The prompt's button opens the confirm screen for the open order.
        prompt.findViewById(R.id.btn_goto).performClick();
        ConfirmCarActivity confirm = start(ConfirmCarActivity.class, next(mHome.get()));
        Screens.waitFor(() -> confirm.findViewById(R.id.inc_search_car).getVisibility() == View.VISIBLE);
        // Reopened, the screen resumes the search view and its countdown.
        assertTrue(InCity.text(confirm.getWindow().getDecorView(), R.id.tv_finish_timer).matches("0[45]:\\d\\d"));
    }
}
