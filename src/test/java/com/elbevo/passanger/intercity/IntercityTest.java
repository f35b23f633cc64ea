/*
 * End-to-end Robolectric tests of the intercity flow from the home screen. The device location
 * names the boarding point, and dragging the map renames it. The start-city chooser filters by
 * letter and province, and a chosen start place returns to the home screen. A destination is
 * checked against the server's lines before the seat page opens in MainActivity. Screens are
 * walked with Flow: tap, follow the started intent, wait for lists filled from the server. Setting
 * device.location moves the device away from the default position, and clearLocation removes it
 * after every test.
 */
package com.elbevo.passanger.intercity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.activity.MainActivity;
import com.elbevo.passanger.app.ConfigUrl;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static com.elbevo.passanger.intercity.Flow.adapter;
import static com.elbevo.passanger.Screens.click;
import static com.elbevo.passanger.intercity.Flow.type;
import static com.elbevo.passanger.intercity.Flow.follow;
import static com.elbevo.passanger.intercity.Flow.home;
import static com.elbevo.passanger.intercity.Flow.lastToast;
import static com.elbevo.passanger.intercity.Flow.sections;
import static com.elbevo.passanger.intercity.Flow.tapCity;
import static com.elbevo.passanger.intercity.Flow.tapRow;
import static com.elbevo.passanger.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntercityTest {

    /**
     * Every test logs in first; the destination test also keeps the token to compare it inside the
     * seat page's data.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @After
    public void clearLocation() {
        // Cleared so a test that set a far location can't leave the next one with an unnamed
        // start.
        System.clearProperty("device.location");
    }

    /** The home screen once the fix at Tian'anmen has named the boarding point. */
    private static HomeActivity namedHome() {
        // The start field is filled only after the location is resolved, so the home screen is
        // returned only once it shows Tian'anmen.
        HomeActivity home = home().get();
        Screens.waitFor(() -> text(home, R.id.tv_start_location).equals("天安门"));
        return home;
    }

    @Test
    public void fixNamesTheBoardingPointAndTheMapRenamesIt() throws Exception {
        serverRule.login("13800000000", "123456");
        HomeActivity home = namedHome();
        // The current-location label follows the same name as the start field.
        assertEquals("天安门", text(home, R.id.tv_cur_location));

        ViewFlipper notices = home.findViewById(R.id.smv_scroller_text);
        assertEquals(2, notices.getChildCount());
        assertEquals(0, notices.getDisplayedChild());
        // Robolectric leaves the window's visibility GONE; a device shows it, and the flipper runs
        home.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Idling just past one flip interval allows exactly one flip, so the displayed notice goes
        // from child 0 to child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(notices.getFlipInterval() + 100));
        assertEquals(1, notices.getDisplayedChild());

        // the user drags the map to Wangfujing
        ((MapView) home.findViewById(R.id.mv_map_view)).getMap()
                .setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.9203, 116.4178)));
        // The start name follows the new map centre, and the current-location label follows the
        // start.
        Screens.waitFor(() -> text(home, R.id.tv_start_location).equals("王府井百货大楼"));
        assertEquals("王府井百货大楼", text(home, R.id.tv_cur_location));

        // Tapping the start container goes back to the device location, so the name returns to
        // Tian'anmen.
        click(home, R.id.fl_start_location);
        Screens.waitFor(() -> text(home, R.id.tv_start_location).equals("天安门"));
    }

    @Test
    public void startCityChooserListsLettersSectionsAndProvinces() throws Exception {
        serverRule.login("13800000000", "123456");
        HomeActivity home = namedHome();
        click(home, R.id.tv_start_location);
        ChooseOutsetActivity outset = follow(home, ChooseOutsetActivity.class);
        // the letters and the cities are two answers
        Screens.waitFor(() -> sections(outset).size() == 2
                && adapter(outset, R.id.rv_letter_recycler_view).getDataAll().size() == 5);

        // The chooser opens on the province of the current start.
        assertEquals("北京市", text(outset, R.id.tv_cur_province));
        // The letter list is 全部 followed by the initials, so row 0 is all and rows 1 to 4 are B,
        // S, T and Z.
        assertEquals(Arrays.asList("全部", "B", "S", "T", "Z"), adapter(outset, R.id.rv_letter_recycler_view).getDataAll());
        assertEquals(Arrays.asList("热门地区: 北京市 天津市 石家庄市", "B: 北京市"), sections(outset));

        // a letter without a start city in the province, then all again
        tapRow(outset, R.id.rv_letter_recycler_view, 3);
        // Row 3 is T, a letter with no start city in Beijing: the list empties and a toast says
        // so.
        Screens.waitFor(() -> sections(outset).isEmpty());
        assertEquals("出发站点不存在", lastToast());
        // Row 0 lists every start city of the province again.
        tapRow(outset, R.id.rv_letter_recycler_view, 0);
        Screens.waitFor(() -> sections(outset).size() == 2);

        // The province list replaces the city list until a province is picked.
        click(outset, R.id.tv_switch_province);
        Screens.waitFor(() -> adapter(outset, R.id.rv_province_recycler_view).getItemCount() == 5);
        assertEquals(View.GONE, outset.findViewById(R.id.rv_city_recycler_view).getVisibility());
        // Row 3 of the province list is 河北省, as the next check shows; picking it brings the city
        // list back for that province.
        tapRow(outset, R.id.rv_province_recycler_view, 3);
        assertEquals("河北省", text(outset, R.id.tv_cur_province));
        assertEquals(View.VISIBLE, outset.findViewById(R.id.rv_city_recycler_view).getVisibility());
        Screens.waitFor(() -> sections(outset).size() == 3);
        assertEquals(Arrays.asList("热门地区: 北京市 天津市 石家庄市", "B: 保定市", "S: 石家庄市"), sections(outset));
    }

    @Test
    public void pickedStartPlaceRecentresTheIntercityMap() throws Exception {
        serverRule.login("13800000000", "123456");
        HomeActivity home = namedHome();
        click(home, R.id.tv_start_location);
        ChooseOutsetActivity outset = follow(home, ChooseOutsetActivity.class);
        Screens.waitFor(() -> sections(outset).size() == 2);
        // Tapping a start city opens the address chooser for that city.
        tapCity(outset, "石家庄市");
        ChooseStartAddressActivity address = follow(outset, ChooseStartAddressActivity.class);
        assertEquals("石家庄市", text(address, R.id.tv_city_name));
        // The nearby places come from the server, so the list is awaited before reading the first
        // title.
        Screens.waitFor(() -> adapter(address, R.id.rv_nearby_recycler_view).getItemCount() > 0);
        assertEquals("北国商城", text(address, R.id.tv_title));

        // Typing waits past the search delay; the search narrows the list to one place.
        type(address, R.id.cet_search_content, "万达");
        Screens.waitFor(() -> adapter(address, R.id.rv_nearby_recycler_view).getItemCount() == 1);
        assertEquals("裕华万达广场", text(address, R.id.tv_title));
        // An empty search is refused with a toast rather than listing everything again.
        type(address, R.id.cet_search_content, "");
        Screens.waitFor(() -> "请输入搜索内容".equals(lastToast()));

        // Picking a place finishes both choosers and hands the place back to the home screen as
        // the start.
        tapRow(address, R.id.rv_nearby_recycler_view, 0);
        assertTrue(address.isFinishing());
        assertTrue(outset.isFinishing());
        Screens.waitFor(() -> text(home, R.id.tv_start_location).equals("裕华万达广场"));

        // the city centre through the map-point entry
        click(home, R.id.tv_start_location);
        ChooseOutsetActivity again = follow(home, ChooseOutsetActivity.class);
        Screens.waitFor(() -> sections(again).size() == 3);
        tapCity(again, "保定市");
        ChooseStartAddressActivity centre = follow(again, ChooseStartAddressActivity.class);
        // The map-point entry takes the city's centre at once, finishing both choosers like a
        // picked row.
        click(centre, R.id.ll_map_choose_point);
        assertTrue(centre.isFinishing());
        assertTrue(again.isFinishing());
        Screens.waitFor(() -> text(home, R.id.tv_start_location).equals("直隶总督署"));
    }

    @Test
    public void destinationChecksTheLineAndOpensTheSeatPage() throws Exception {
        String token = serverRule.login("13800000000", "123456").getAccess_token();
        // nowhere near a known place: the start stays unnamed
        System.setProperty("device.location", "30.0,100.0");
        // Far from every known place, the start is never named.
        HomeActivity lost = home().get();
        // Without a start the destination is refused and nothing is opened.
        click(lost, R.id.tv_end_location);
        assertEquals("请选择上车地点", lastToast());
        assertEquals(null, shadowOf(lost).getNextStartedActivity());
        // Cleared so namedHome gets the default position again.
        System.clearProperty("device.location");

        HomeActivity home = namedHome();
        click(home, R.id.tv_end_location);
        ChooseOutsetActivity outset = follow(home, ChooseOutsetActivity.class);
        // Destinations from Beijing: the hot section, then the B, S and T groups.
        Screens.waitFor(() -> sections(outset).size() == 4);
        assertEquals(Arrays.asList("热门地区: 北京市 天津市 石家庄市", "B: 保定市", "S: 石家庄市", "T: 天津市"), sections(outset));
        // Row 4 is Z: no destination city under it, so the list empties with the destination's own
        // toast.
        tapRow(outset, R.id.rv_letter_recycler_view, 4);
        Screens.waitFor(() -> sections(outset).isEmpty());
        assertEquals("到达站点不存在", lastToast());
        tapRow(outset, R.id.rv_letter_recycler_view, 0);
        Screens.waitFor(() -> sections(outset).size() == 4);

        tapCity(outset, "天津市");
        ChooseStartAddressActivity address = follow(outset, ChooseStartAddressActivity.class);
        Screens.waitFor(() -> adapter(address, R.id.rv_nearby_recycler_view).getItemCount() > 0);
        assertEquals("天津站", text(address, R.id.tv_title));
        // Picking Tianjin Station checks the line on the server before the seat page starts, hence
        // the wait.
        tapRow(address, R.id.rv_nearby_recycler_view, 0);
        Screens.waitFor(() -> shadowOf(address).peekNextStartedActivity() != null);
        Intent seat = shadowOf(address).getNextStartedActivity();
        // The seat page is hosted by MainActivity, which gets its page through the url extra.
        assertEquals(MainActivity.class.getName(), seat.getComponent().getClassName());
        assertEquals(ConfigUrl.INTERCITY_CHOOSE_SEAT, seat.getStringExtra("url"));
        // The whole station is serialized by Gson, so names, order and values all count: the start
        // from the home screen, the end from the picked row, the token, and the line ids the check
        // returned.
        assertEquals("{\"startCity\":\"北京市\",\"startAddress\":\"天安门\",\"startPosition\":\"39.915119_116.403963\","
                + "\"endCity\":\"天津市\",\"endAddress\":\"天津站\",\"endPosition\":\"39.142681_117.216823\",\"type\":\"address\","
                + "\"token\":\"" + token + "\",\"lineIds\":[{\"lineId\":\"L1\",\"lineName\":\"北京-天津\"}]}",
                new Gson().toJson(seat.getSerializableExtra("inter_city_station")));

        // on the map: nothing picked yet, the city centre, then a city no line reaches
        click(address, R.id.tv_goto_taxi);
        // Going on before anything is picked on the map is refused.
        assertEquals("请选择地址", lastToast());
        click(address, R.id.ll_map_choose_point);
        // The map-point entry names the city centre, here Tianjin Station, which leads on to the
        // seat page.
        Screens.waitFor(() -> text(address, R.id.tv_address_name).equals("天津站"));
        click(address, R.id.tv_goto_taxi);
        Screens.waitFor(() -> shadowOf(address).peekNextStartedActivity() != null);
        assertEquals(ConfigUrl.INTERCITY_CHOOSE_SEAT, shadowOf(address).getNextStartedActivity().getStringExtra("url"));
        ((MapView) address.findViewById(R.id.mv_map_view)).getMap()
                .setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.7528, 113.6654)));
        // Dragging the map to Zhengzhou names a place no line from Beijing reaches.
        Screens.waitFor(() -> text(address, R.id.tv_address_name).equals("郑州站"));
        click(address, R.id.tv_goto_taxi);
        Screens.waitFor(() -> "暂无该线路".equals(lastToast()));
        // Refused with a toast and nothing started.
        assertEquals(null, shadowOf(address).getNextStartedActivity());

        // the checked line is remembered: the destination's history entry checks it again
        click(home, R.id.tv_end_location);
        ChooseOutsetActivity history = follow(home, ChooseOutsetActivity.class);
        // The destination chooser now has five sections, its history first.
        Screens.waitFor(() -> sections(history).size() == 5);
        assertEquals("历史记录: 天津市", sections(history).get(0));
        tapCity(history, "天津市");
        ChooseStartAddressActivity again = follow(history, ChooseStartAddressActivity.class);
        // The address chooser shows the remembered city on its history card.
        assertEquals("天津市", text(again, R.id.tv_history));
        click(again, R.id.cv_history);
        // The history tap checks the line again and then starts the seat page with the remembered
        // end.
        Screens.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        JsonObject station = new Gson().toJsonTree(shadowOf(again).getNextStartedActivity()
                .getSerializableExtra("inter_city_station")).getAsJsonObject();
        assertEquals("天津市", station.get("endCity").getAsString());
        assertEquals("39.142681_117.216823", station.get("endPosition").getAsString());
    }
}
