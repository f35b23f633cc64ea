/*
 * Drives the older booking screens with the ServerRule server and the map library, and waits on
 * the main looper with Screens.waitFor. One test locates the device and names the start point. One
 * lists the pick-up stations and checks the token sent with each request. Two type into the search
 * screen: one checks the suggestion list, the other checks that a picked place returns to a
 * stopped BussinessActivity. The asserted values come from the server's place and station data:
 * names, coordinates and row counts.
 */
package com.elbevo.passanger.older;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.activity.BussinessActivity;
import com.elbevo.passanger.activity.PickUpChoseActivity;
import com.elbevo.passanger.activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older booking screens: BussinessActivity with InterCityFragment, PickUpChoseActivity and
 * SearchActivity, against the server and map stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBookingTest {

    // The first place of the place data, where the device is.
    private static final double TIANANMEN_LAT = 39.915119, TIANANMEN_LNG = 116.403963;
    /**
     * The point the map and the fragment's marker must move to once a station is picked in the
     * search screen.
     */
    private static final double STATION_LAT = 39.871110, STATION_LNG = 116.385541;

    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The application context, used to build intents, reach the input method service and resolve
     * activities.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void bussinessLocatesNamesStartAndOpensPickUp() {
        // setup() takes the screen through create, start and resume. The start field is filled in
        // later, once the location answer has been handled, which is why the test waits for it.
        BussinessActivity activity = Robolectric.buildActivity(BussinessActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.start_location);
        BaiduMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        Screens.waitFor(() -> "天安门".equals(start.getText().toString()));

        // the fix reaches the location layer, and the map follows it
        assertEquals(TIANANMEN_LAT, map.getLocationData().latitude, 1e-6);
        assertEquals(TIANANMEN_LNG, map.getLocationData().longitude, 1e-6);
        // Only the latitude of the map centre is checked, which is enough to show that the map
        // moved to the fix.
        assertEquals(TIANANMEN_LAT, map.getMapStatus().target.latitude, 1e-6);

        // The notice flipper must be running, and a click on the notice it shows raises a toast
        // holding the fare notice text.
        ViewFlipper notices = activity.findViewById(R.id.marqueeView1);
        assertTrue(notices.isFlipping());
        notices.getCurrentView().performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("婴幼儿乘车需要计费"));

        // a map moved to where no place is within 500 m names the street of the nearest one
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.95, 116.40)));
        Screens.waitFor(() -> "王府井大街".equals(start.getText().toString()));

        // A click on the start field starts PickUpChoseActivity; only the class of the next
        // started activity is checked.
        start.performClick();
        assertEquals(PickUpChoseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickUpChoseListsStationsWithTheSavedTokenOrASpace() throws Exception {
        PickUpChoseActivity activity = Robolectric.buildActivity(PickUpChoseActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recycle_middle_city);
        RecyclerView letters = activity.findViewById(R.id.letter);
        RecyclerView stations = activity.findViewById(R.id.station_site);
        // The hot and letter lists only need adapters, but the station list must have laid out
        // rows before its child views can be read.
        Screens.waitFor(() -> hot.getAdapter() != null && letters.getAdapter() != null
                && stations.getChildCount() > 0);

        // The hot cities sit in a 3-column grid and the letters in a 9-column grid.
        assertEquals(3, ((GridLayoutManager) hot.getLayoutManager()).getSpanCount());
        assertEquals(listOf("北京市", "天津市", "石家庄市"), texts(hot));
        assertEquals(9, ((GridLayoutManager) letters.getLayoutManager()).getSpanCount());
        assertEquals(listOf("B", "S", "T", "Z"), texts(letters));
        // every start station under its letter, in a grid as wide as the list
        View groupB = stations.getChildAt(0);
        RecyclerView stationsB = groupB.findViewById(R.id.station_si);
        assertEquals("B", ((TextView) groupB.findViewById(R.id.label)).getText().toString());
        assertEquals(listOf("北京市", "保定市"), texts(stationsB));
        // The group row must be exactly as wide as its parent list.
        assertEquals(stations.getWidth(), groupB.getWidth());

        // no login: a single space as token, and the station request in CommonMethod's form
        assertEquals("{\"token\":\" \"}", serverRule.server.lastRequest("line/station/hot"));
        assertEquals("{\"token\":\" \"}", serverRule.server.lastRequest("line/station/label"));
        // The start station request carries a data object with an empty province name and an empty
        // label.
        assertTrue(serverRule.server.lastRequest("line/station/start")
                .contains("\"data\":{\"provinceName\":\"\",\"label\":\"\"}"));

        // The login comes after the screen has opened, so only requests sent after this point can
        // carry the new token.
        String token = serverRule.login("13800000000", "123456").getAccess_token();
        activity.findViewById(R.id.change_province).performClick();
        RecyclerView provinces = activity.findViewById(R.id.recycler);
        Screens.waitFor(() -> provinces.getChildCount() == 4);
        assertEquals(View.VISIBLE, provinces.getVisibility());
        // While the province list shows, the station view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.station).getVisibility());
        assertEquals(listOf("北京市", "天津市", "河北省", "河南省"), texts(provinces));
        assertEquals("{\"token\":\"" + token + "\"}", serverRule.server.lastRequest("user/province/list"));
    }

    @Test
    public void searchPickReturnsToTheBussinessScreenItWasOpenedOver() throws Exception {
        // The controller is kept so the screen can be stopped now and restarted later, as it would
        // be while another screen covers it.
        ActivityController<BussinessActivity> bussiness = Robolectric.buildActivity(BussinessActivity.class).setup();
        TextView start = bussiness.get().findViewById(R.id.start_location);
        BaiduMap map = ((MapView) bussiness.get().findViewById(R.id.map)).getMap();
        Screens.waitFor(() -> "天安门".equals(start.getText().toString()));
        // Pause and stop, as when SearchActivity opens over the booking screen.
        bussiness.pause().stop();

        // The "start" extra holds the city that the search is limited to.
        Intent intent = new Intent(mContext, SearchActivity.class).putExtra("start", "北京市");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.get_borad);
        RecyclerView list = search.findViewById(R.id.recycler);
        // only the suggestions match an address, so their list and its clicks stand
        field.setText("车站路");
        // Exactly one row is expected for this text.
        Screens.waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.llyout_address_list).getVisibility());

        // a touch outside the field hides the keyboard
        field.requestFocus();
        // The shadow's current focus is set as well, so that the activity sees the field as
        // focused when it handles the touch.
        shadowOf(search).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x 5, y 400 counts as a touch outside the field.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 400, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(BussinessActivity.class.getName(), next.getComponent().getClassName());
        // The returned intent carries "fir" set to "1".
        assertEquals("1", next.getStringExtra("fir"));
        assertTrue(search.isFinishing());
        // the screen that got the pick is brought back, not covered by a new one that missed it
        ActivityInfo info = mContext.getPackageManager().resolveActivity(next, 0).activityInfo;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        // Bringing the booking screen back runs its restart path. Waiting on an always-true
        // condition lets pending main-looper work run before the checks.
        bussiness.restart().start().resume();
        Screens.waitFor(() -> true);
        assertEquals("北京南站", start.getText().toString());
        assertEquals(STATION_LAT, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(STATION_LNG, map.getMapStatus().target.longitude, 1e-6);
        // The marker is a private field of the first fragment, read by reflection.
        Marker marker = (Marker) field(bussiness.get().getSupportFragmentManager().getFragments().get(0), "marker");
        assertEquals(STATION_LNG, marker.getPosition().longitude, 1e-6);
    }

    @Test
    public void searchListHoldsSuggestionsWithAPointAndEmptiesWithEachNewText() {
        Intent intent = new Intent(mContext, SearchActivity.class).putExtra("start", "北京市");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.get_borad);
        RecyclerView list = search.findViewById(R.id.recycler);

        // the district 东城区 comes first and without a point: left out; its places stay, with
        // city and district as their detail
        field.setText("东城区");
        // Three rows are expected, all places inside the district.
        Screens.waitFor(() -> list.getChildCount() == 3);
        assertEquals(listOf("天安门", "王府井百货大楼", "北京站"), texts(list));
        assertEquals("北京市东城区",
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_item_detail_address)).getText().toString());

        // a new text drops the old entries; the suggestion and the place found by name share the
        // list, and a picked place only hides it
        field.setText("西单");
        Screens.waitFor(() -> list.getChildCount() == 2);
        // Both rows carry the same name: the suggestion and the place found by name.
        assertEquals(listOf("西单大悦城", "西单大悦城"), texts(list));
        assertEquals("北京市西城区西单北大街131号",
                ((TextView) list.getChildAt(1).findViewById(R.id.txt_item_detail_address)).getText().toString());
        // Picking a row here starts no activity and only hides the address list.
        list.getChildAt(1).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.llyout_address_list).getVisibility());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // clearing the text empties the list
        field.setText("");
        // After the text is cleared, the adapter's item count is checked, not the number of child
        // views.
        Screens.waitFor(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The first text of each shown row. */
    private static List<String> texts(RecyclerView list) {
        // Only rows that are attached right now are read, not every item in the adapter. A row
        // that is itself a TextView gives its own text; any other row gives its txt_item_address
        // child.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.txt_item_address)).getText().toString());
        }
        return texts;
    }

    private static List<String> listOf(String... values) {
        return Arrays.asList(values);
    }

    /**
     * getDeclaredField looks only at the fragment's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Fragment fragment, String name) throws Exception {
        Field field = fragment.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }
}
