/*
 * Robolectric tests of the city chooser ChooseOutsetActivity and of the address chooser's history
 * entry, run against the ServerRule server. Each screen is reached as the app reaches it: a bare
 * caller activity calls the static toThisActivity starter, and Flow.follow builds the started
 * activity from the recorded intent. The flag picks the chooser's mode. 0 and -1 list start cities
 * of a province; 1 and -2 list destinations from a "lat_lng" position or a city name. The negative
 * modes finish and post a ChartedCarChooseEvent on the default EventBus instead of opening another
 * screen. Lists are compared as "title: names" strings built by Flow.sections.
 */
package com.elbevo.passanger.intercity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.beautiful.adapter.LetterAdapter;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.entity.event.ChartedCarChooseEvent;
import com.elbevo.passanger.beautiful.entity.transfer.InterCityStartTransfer;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseStartAddressActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elbevo.passanger.Screens.click;
import static com.elbevo.passanger.intercity.Flow.find;
import static com.elbevo.passanger.intercity.Flow.sections;
import static com.elbevo.passanger.intercity.Flow.tapCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseOutsetRulesTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    public static class Choices {
        /**
         * Kept in post order: the chartered start lands at index 0, the chartered end at index 1.
         */
        final List<ChartedCarChooseEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ChartedCarChooseEvent event) {
            events.add(event);
        }
    }

    /**
     * The sections argument is the exact number of list sections to wait for, since the lists
     * arrive from the server after setup. For example, open("河北省", 0, 3) returns once the hot, B
     * and S sections are all shown.
     */
    private ChooseOutsetActivity open(String province, int flag, int sections) throws Exception {
        // A bare activity is the caller, so the only intent it records is the chooser's, which
        // follow then checks by class name.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseOutsetActivity.toThisActivity(caller, province, flag);
        ChooseOutsetActivity outset = Flow.follow(caller, ChooseOutsetActivity.class);
        Screens.waitFor(() -> sections(outset).size() == sections);
        return outset;
    }

    /**
     * The title is looked for as shown text anywhere in the window. provinceShown chooses between
     * the province bar and the prompt, which the modes always show one instead of the other.
     */
    private static void assertMode(Activity outset, String title, boolean provinceShown, String... sections) {
        assertEquals(Arrays.asList(sections), sections(outset));
        assertNotNull(find(outset.getWindow().getDecorView(), title));
        assertEquals(provinceShown ? View.VISIBLE : View.GONE, outset.findViewById(R.id.ll_cur_province_container).getVisibility());
        assertEquals(provinceShown ? View.GONE : View.VISIBLE, outset.findViewById(R.id.tv_prompt).getVisibility());
    }

    @Test
    public void eachModeAsksForItsListTitlesItAndActsOnATap() throws Exception {
        serverRule.login("13800000000", "123456");
        // The hot section is the same in every mode, so it is built once.
        String hot = "热门地区: 北京市 天津市 石家庄市";

        // 0: start cities of the province (a tap opens the address chooser, see IntercityTest)
        assertMode(open("河北省", 0, 3), "选择上车城市", true, hot, "B: 保定市", "S: 石家庄市");
        // 1: cities reachable from the boarding point
        assertMode(open("39.142681_117.216823", 1, 3), "选择下车城市", false, hot, "B: 北京市", "S: 石家庄市");

        Choices choices = new Choices();
        // Registered only around the negative modes and unregistered in finally, so a failed
        // assertion doesn't leave a subscriber on the shared default bus.
        EventBus.getDefault().register(choices);
        try {
            // -1: start cities as in 0; a city is handed back to the chartered-car form
            ChooseOutsetActivity charterStart = open("北京市", -1, 2);
            assertMode(charterStart, "选择上车城市", true, hot, "B: 北京市");
            // Tapping a city in the -1 mode finishes the chooser and posts the city, so no next
            // activity is recorded.
            tapCity(charterStart, "北京市");
            assertTrue(charterStart.isFinishing());
            assertNull(shadowOf(charterStart).getNextStartedActivity());
            assertEquals("北京市", choices.events.get(0).getCityName());
            // The location is compared as the exact text the event carries for the city.
            assertEquals("39.9151_116.404", choices.events.get(0).getLocation());
            assertTrue(choices.events.get(0).isStartCity());

            // -2: the stations of the cities reachable from the named city; a station is handed back
            ChooseOutsetActivity charterEnd = open("北京市", -2, 4);
            assertMode(charterEnd, "选择下车城市", false,
                    hot, "天津市: 天津站 天津西站", "保定市: 保定站 保定东站", "石家庄市: 石家庄站 石家庄北站");
            // Tapping a station posts its own address, station id and position; isStartCity false
            // marks the event as the end of the charter.
            tapCity(charterEnd, "天津西站");
            assertTrue(charterEnd.isFinishing());
            ChartedCarChooseEvent chosen = choices.events.get(1);
            assertEquals("天津西站", chosen.getAddress());
            assertEquals("s202", chosen.getEndStationId());
            assertEquals("39.165932_117.170142", chosen.getLocation());
            assertEquals(false, chosen.isStartCity());
        } finally {
            EventBus.getDefault().unregister(choices);
        }
    }

    @Test
    public void historyComesFirstThenHotThenLetterGroups() throws Exception {
        // The token lets Flow.post record a checked line as this user, which the choosers then
        // show as history.
        String token = serverRule.login("13800000000", "123456").getAccess_token();
        // a checked line from Tianjin to Shijiazhuang is remembered
        Flow.post(serverRule, token, "line/shift/check",
                "{\"startPosition\":\"39.142681_117.216823\",\"endPosition\":\"38.016452_114.488806\"}");

        // An empty province with flag 0 lists every start city: history first, then hot, then
        // letter groups in letter order, six sections in all. The history holds Tianjin, the
        // checked line's start.
        ChooseOutsetActivity start = open("", 0, 6);
        assertEquals(Arrays.asList("历史记录: 天津市", "热门地区: 北京市 天津市 石家庄市",
                "B: 北京市 保定市", "S: 石家庄市", "T: 天津市", "Z: 郑州市"), sections(start));
        // Opened from the checked line's start position, the destination chooser's history holds
        // the line's end city.
        ChooseOutsetActivity end = open("39.142681_117.216823", 1, 4);
        assertEquals(Arrays.asList("历史记录: 石家庄市", "热门地区: 北京市 天津市 石家庄市",
                "B: 北京市", "S: 石家庄市"), sections(end));
    }

    /** The history entry of the address chooser, opened for a destination with the given city info. */
    private ChooseStartAddressActivity history(String cityInfo) throws Exception {
        // The start is fixed to Tian'anmen in Beijing; only the destination's city info changes
        // between calls.
        InterCityStartTransfer start = new InterCityStartTransfer();
        start.setStartCity("北京市");
        start.setStartAddress("天安门");
        start.setStartPosition("39.915119_116.403963");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseStartAddressActivity.toThisActivity(caller, 1, start.getStartPosition(),
                new Gson().fromJson(cityInfo, HotCityListResult.class), start);
        ChooseStartAddressActivity address = Flow.follow(caller, ChooseStartAddressActivity.class);
        // The history card is tapped and the screen allowed to settle before the caller inspects
        // what it started.
        click(address, R.id.cv_history);
        Screens.waitFor(() -> true);
        return address;
    }

    @Test
    public void historyEntryHandsOnItsCityAndAddressOnlyWithATitle() throws Exception {
        // The city JSON is left without its closing brace so the two calls can end it with or
        // without a title.
        String city = "{\"name\":\"天津市\",\"lat\":39.13,\"lng\":117.2,\"point\":{\"lat\":\"39.142681\",\"lng\":\"117.216823\"}";
        ChooseStartAddressActivity untitled = history(city + "}");
        // Without a title the history entry starts nothing.
        assertNull(shadowOf(untitled).getNextStartedActivity());

        ChooseStartAddressActivity titled = history(city + ",\"title\":\"天津站\"}");
        // With a title, the next screen may only start after a reply, so the test waits for it
        // before reading the intent.
        Screens.waitFor(() -> shadowOf(titled).peekNextStartedActivity() != null);
        JsonObject station = new Gson().toJsonTree(shadowOf(titled).getNextStartedActivity()
                .getSerializableExtra("inter_city_station")).getAsJsonObject();
        assertEquals("天津市", station.get("endCity").getAsString());
        assertEquals("天津站", station.get("endAddress").getAsString());
    }

    @Test
    public void listsAnnounceTheRowsTheyAdd() {
        // The adapter starts with one row, so every later insert begins at position 1 or after.
        LetterAdapter letters = new LetterAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("全部")),
                R.layout.a_i_item_letter);
        List<String> notices = new ArrayList<>();
        // Only range inserts and changes are recorded; a whole-list notifyDataSetChanged would
        // record nothing and fail the final check.
        letters.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notices.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notices.add("changed " + start + "+" + count);
            }
        });
        // addAll appends after the one existing row: two rows at position 1, noted as "inserted
        // 1+2".
        letters.addAll(Arrays.asList("B", "T"));
        // addAllAt(1, ...) puts "A" before "B", noted as "inserted 1+1", giving 全部, A, B, T.
        letters.addAllAt(1, Arrays.asList("A"));
        assertEquals(Arrays.asList("全部", "A", "B", "T"), letters.getDataAll());
        assertEquals(Arrays.asList("inserted 1+2", "inserted 1+1"), notices);
    }
}
