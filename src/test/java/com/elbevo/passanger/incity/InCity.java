/*
 * Holds what the in-city tests share. `openTab` opens the home screen, turns to its third tab and
 * finds the InCityFragment. Small readers fetch view text and reach into the map's private fields.
 * `clickItem` lays a RecyclerView out and taps a row. ReplyServer is a loopback HTTP server: it
 * records each request body per path and wraps the reply a test has set for that path in a success
 * envelope. It can hold its answers back until a latch opens.
 */
package com.elbevo.passanger.incity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.frag.InCityFragment;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/** What the in-city tests share: the tab hosted as the app hosts it, and a server that answers as told. */
final class InCity {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private InCity() {
    }

    /** Opens HomeActivity, taps its third tab and waits for the location fix to name the start. */
    static InCityFragment openTab(ActivityController<HomeActivity> controller, boolean named) {
        // `setup` takes the screen through create, start and resume before the tab is tapped.
        HomeActivity home = controller.setup().get();
        ViewGroup tabs = home.findViewById(R.id.ctl_tab_layout);
        tabs.getChildAt(2).performClick();
        // Runs one second of main-looper time so the pager's scroll to the page finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager's scroll to the page
        InCityFragment fragment = null;
        // The page is found among the screen's fragments by its type; if none matches, `fragment`
        // stays null and the next line throws.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof InCityFragment) fragment = (InCityFragment) page;
        }
        TextView start = fragment.getView().findViewById(R.id.tv_start_location);
        // With `named` false this returns at once, for tests where the start is not expected to be
        // named.
        Screens.waitFor(() -> !named || start.length() > 0);
        return fragment;
    }

    static ActivityController<HomeActivity> home() {
        // Only built, not set up: `openTab` or the caller runs the lifecycle.
        return Robolectric.buildActivity(HomeActivity.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stand-in map keeps its camera, overlays and info window to itself; the tests read them. */
    static Object field(Object owner, String name) throws Exception {
        // `getDeclaredField` looks at the object's own class only, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static BaiduMap map(View root) {
        return ((MapView) root.findViewById(R.id.mv_map_view)).getMap();
    }

    static LatLng mapTarget(View root) throws Exception {
        return ((MapStatus) field(map(root), "mMapStatus")).target;
    }

    /** Lays the list out and taps the row whose title is the given text. */
    static void clickItem(RecyclerView list, int titleId, String title) {
        // Rows exist only once the adapter has items, so this waits for them first.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // An exact 480 by 4000 size forces a layout, so the list makes child views for every row
        // that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Only laid-out rows are searched; a title past the 4000-pixel height is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, titleId))) {
                row.performClick();
                // Lets the tap's follow-up work on the main thread run before returning.
                Screens.waitFor(() -> true);
                return;
            }
        }
        // Fails the test when no row carries the title.
        throw new AssertionError("no row " + title);
    }

    /** A server that answers each path with the reply a test gives and keeps the bodies it got. */
    static final class ReplyServer implements AutoCloseable {
        /**
         * Keyed by the path without its leading slash, for example "order/cityorder/getcitylist".
         */
        final Map<String, String> replies = new ConcurrentHashMap<>();
        /**
         * Only the last body per path is kept; a repeated request overwrites it.
         */
        final Map<String, String> bodies = new ConcurrentHashMap<>();
        /** Answers wait until this is counted down; a test sets a closed one to hold them. */
        volatile CountDownLatch hold = new CountDownLatch(0);
        private final HttpServer mServer;

        ReplyServer() throws Exception {
            // Port 0 on the loopback address takes any free local port.
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            mServer.createContext("/", exchange -> {
                // Drops the leading slash, so "/order/x" becomes the key "order/x".
                String path = exchange.getRequestURI().getPath().substring(1);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buffer = new byte[4096];
                    // `read` returns -1 at the end of the body, which ends the copy.
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                // Stored before the wait, so a test can read a held request's body while its
                // answer is still pending.
                bodies.put(path, new String(body.toByteArray(), StandardCharsets.UTF_8));
                try {
                    // A latch created with a count of 0 lets this pass at once; a count of 1 holds
                    // the answer until the test counts it down.
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // A path with no reply set gets "data":null; a reply of "[]" becomes
                // {"code":"0000","msg":"","data":[]}.
                byte[] reply = ("{\"code\":\"0000\",\"msg\":\"\",\"data\":" + replies.getOrDefault(path, "null") + "}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            });
            mServer.start();
        }

        /**
         * Ends in "/", so the client's relative paths come out as the keys above.
         */
        String url() {
            return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        }

        @Override
        public void close() {
            // Stops without waiting for open exchanges to finish.
            mServer.stop(0);
        }
    }
}
