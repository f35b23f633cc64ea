/*
 * Robolectric tests of the in-city booking rules. An InCityPresenter is attached to the in-city
 * fragment and fed canned replies from InCity.ReplyServer, which answers by request path and keeps
 * each received body under its path. The end-location field of the tab is tapped under different
 * starts and tabs to see which check refuses it. ConfirmCarModel's request bodies are parsed and
 * compared as JSON trees. Every test logs in through ServerRule first, and the
 * passanger.server.url property is set to the reply server's address before the presenter or model
 * is made.
 */
package com.elbevo.passanger.incity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.bean.LoginInfo;
import com.elbevo.passanger.beautiful.dialog.ProcessingOrderDialog;
import com.elbevo.passanger.beautiful.mvp.models.ConfirmCarModel;
import com.elbevo.passanger.beautiful.mvp.presenter.InCityPresenter;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.InCityFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the in-city booking rests on: what the presenter passes on, the end-field checks, the request bodies. */
@RunWith(RobolectricTestRunner.class)
public class InCityRulesTest {

    /**
     * Each test starts with serverRule.login, whose LoginInfo carries the access token the request
     * bodies must include.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Kept in a field so close() can shut the activity even when an assertion fails part-way; it
     * stays null in the model test, which opens no screen.
     */
    private ActivityController<HomeActivity> mHome;

    @After
    public void close() {
        // Guarded because confirmCarModelSendsPriceAndOrderFieldsUnderTheirKeys never builds a
        // home activity.
        if (mHome != null) mHome.close();
        System.clearProperty("device.location");
        // Removes the trampoline io handler the presenter test installs; without this reset, later
        // tests in the same process would also run their requests on the calling thread.
        RxJavaPlugins.reset();
    }

    /**
     * Reads back what the reply server recorded for one path and parses it as an object, so the
     * path must have been requested first.
     */
    private static JsonObject body(InCity.ReplyServer server, String path) {
        return new JsonParser().parse(server.bodies.get(path)).getAsJsonObject();
    }

    @Test
    public void presenterPassesOnOnlyAParsedOrderAndThePositionAsText() throws Exception {
        serverRule.login("13800000000", "123456");
        mHome = InCity.home();
        InCityFragment fragment = InCity.openTab(mHome, true);
        try (InCity.ReplyServer reply = new InCity.ReplyServer()) {
            System.setProperty("passanger.server.url", reply.url());
            // requests run on the calling thread, answers come through the main looper
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            InCityPresenter presenter = new InCityPresenter();
            // Attaching the fragment as the view means the presenter's dialogs and started
            // activities come from that fragment's activity, which the checks below inspect.
            presenter.attachView(fragment);

            // None of these answers is an order object: a JSON null, an empty string, a plain text
            // string and an array. For each one the presenter must show neither the
            // processing-order dialog nor a toast.
            for (String answer : new String[]{"null", "\"\"", "\"没有订单\"", "[1,2]"}) {
                reply.replies.put("order/cityorder/cheacknopayorderofuserbefore", answer);
                presenter.isExistProcessingOrder();
                // Waiting on an always-true condition gives the reply a chance to be handled
                // before the negative checks, so they don't pass merely because nothing has
                // happened yet.
                Screens.waitFor(() -> true);
                assertFalse(answer, ShadowDialog.getLatestDialog() instanceof ProcessingOrderDialog);
                assertNull(answer, ShadowToast.getLatestToast());
            }
            // With isExist true and both positions written as "lat_lng" text, this reply is a
            // parseable order, so the dialog must now appear.
            reply.replies.put("order/cityorder/cheacknopayorderofuserbefore", "{\"isExist\":true,\"cityOrderType\":0,"
                    + "\"startAddressLocation\":\"39.915119_116.403963\",\"endAddressLocation\":\"39.910534_116.433974\","
                    + "\"theoryPrice\":19.0,\"status\":0}");
            presenter.isExistProcessingOrder();
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProcessingOrderDialog);

            // The position check is answered with a city id as a JSON string; the presenter must
            // hand "2" on unchanged as the city_id extra.
            reply.replies.put("order/cityorder/ckeackpostion", "\"2\"");
            presenter.checkPosition("39.142681_117.216823", 0);
            Screens.waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
            // The chooser intent is recognised by its flag extra, compared as the exact value the
            // presenter sets.
            assertEquals(20011, chooser.getIntExtra("flag", 0));
            assertEquals("2", chooser.getStringExtra("city_id"));
        }
    }

    @Test
    public void endFieldWantsAStartATimeWhenReservingAndAServedPosition() throws Exception {
        serverRule.login("13800000000", "123456");
        System.setProperty("device.location", "30.0,100.0"); // no place near
        mHome = InCity.home();
        View tab = InCity.openTab(mHome, false).getView();
        View end = tab.findViewById(R.id.tv_end_location);
        // With the far-away location no start is named, so the first refusal is the request to
        // choose a boarding point.
        end.performClick();
        assertEquals("请选择上车地点", ShadowToast.getTextOfLatestToast());

        // a start in 保定, where no in-city service runs
        InCity.map(tab).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.862947, 115.480531)));
        // Moving the map sets a new start, and the field only names it once the new centre has
        // been resolved, hence the wait.
        Screens.waitFor(() -> InCity.text(tab, R.id.tv_start_location).equals("保定站"));
        // A TabLayout's first child is the strip holding the tab views; child 1 is the tab that
        // wants a time before the end can be chosen.
        ViewGroup tabs = (ViewGroup) ((TabLayout) tab.findViewById(R.id.tl_tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        end.performClick();
        assertEquals("请选择预约时间!", ShadowToast.getTextOfLatestToast());

        // Back on tab 0 no time is needed, so the next refusal can only come from the served-area
        // check.
        tabs.getChildAt(0).performClick();
        Screens.waitFor(() -> true); // a tap is taken once the last one is handled
        end.performClick();
        // The served-area answer arrives asynchronously, so it is waited for rather than asserted
        // right after the tap.
        Screens.waitFor(() -> "当前位置不在服务区域内".equals(ShadowToast.getTextOfLatestToast()));
        // A refused tap must not open the destination chooser.
        assertNull(shadowOf(mHome.get()).getNextStartedActivity());
    }

    @Test
    public void confirmCarModelSendsPriceAndOrderFieldsUnderTheirKeys() throws Exception {
        LoginInfo login = serverRule.login("13800000000", "123456");
        try (InCity.ReplyServer reply = new InCity.ReplyServer()) {
            System.setProperty("passanger.server.url", reply.url());
            reply.replies.put("order/cityorder/gettheorthprice", "\"19.00\"");
            ConfirmCarModel model = new ConfirmCarModel();
            // blockingFirst makes the call synchronous, so the body is recorded before it is read;
            // the arguments are start, end, city id and order type, as the expected body shows.
            model.getOrderPrice("39.915119_116.403963", "39.910534_116.433974", "1", "1").blockingFirst();
            JsonObject price = body(reply, "order/cityorder/gettheorthprice");
            assertEquals(login.getAccess_token(), price.get("token").getAsString());
            // Comparing JSON trees ignores key order but keeps names and types: cityId and
            // cityorderType must go out as strings, not numbers.
            assertEquals(new JsonParser().parse("{\"startLocation\":\"39.915119_116.403963\","
                    + "\"endLocation\":\"39.910534_116.433974\",\"cityId\":\"1\",\"cityorderType\":\"1\"}"), price.get("data"));

            // The ten arguments map in order to startAddress, startLocation, endAddress,
            // endLocation, cityId, theoryPrice, cityorderType, estimatedTimeOfDeparture, userName
            // and userPhone in the expected body below.
            model.addOrder("天安门", "39.915119_116.403963", "北京站", "39.910534_116.433974", "1", "19.00", "1",
                    "2030-01-01T01:00:00.000Z", "李娜", "13900000001").blockingFirst();
            JsonObject order = body(reply, "order/cityorder/addorder");
            // Every order request carries the session token beside its data object, as the price
            // request does.
            assertEquals(login.getAccess_token(), order.get("token").getAsString());
            assertEquals(new JsonParser().parse("{\"startAddress\":\"天安门\",\"startLocation\":\"39.915119_116.403963\","
                    + "\"endAddress\":\"北京站\",\"endLocation\":\"39.910534_116.433974\",\"cityId\":\"1\","
                    + "\"theoryPrice\":\"19.00\",\"cityorderType\":\"1\",\"estimatedTimeOfDeparture\":\"2030-01-01T01:00:00.000Z\","
                    + "\"userName\":\"李娜\",\"userPhone\":\"13900000001\"}"), order.get("data"));
        }
    }
}
