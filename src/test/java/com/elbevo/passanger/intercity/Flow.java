/*
 * Static helpers shared by the intercity tests: opening the home screen, posting to ServerRule as
 * the logged-in user, following a started intent into its activity, reading the city chooser's
 * sections, and tapping rows, city tags or text by what is shown. Most steps end with
 * Screens.waitFor(() -> true), so the screen handles the tap or reply before the caller asserts.
 * ChooseOutsetRulesTest also uses find, sections and tapCity through static imports.
 */
package com.elbevo.passanger.intercity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.Screens;
import com.elbevo.passanger.ServerRule;
import com.elbevo.passanger.beautiful.common.adapter.GoAdapter;
import com.elbevo.passanger.beautiful.entity.ChooseCityListBean;
import com.elbevo.passanger.beautiful.entity.HotCityListResult;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/** Steps the intercity tests share: the home screen, the screens it opens, the lists they show. */
public final class Flow {

    /**
     * Only static helpers; never instantiated.
     */
    private Flow() {
    }

    /** The home screen as the web page's gotoHomePage opens it. */
    public static ActivityController<HomeActivity> home() {
        // The intent names only the component and carries no extras.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        Screens.waitFor(() -> true);
        return home;
    }

    /** Another party's call to the server, as the logged-in user. */
    public static void post(ServerRule rule, String token, String path, String data) throws Exception {
        // The body is built by concatenation, so data must already be a JSON value and token goes
        // in unescaped.
        rule.post(path, "{\"token\":\"" + token + "\",\"data\":" + data + "}");
    }

    /** Opens the screen the activity started, with the intent it built. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if nothing was started or another screen was; the message prints null when no
        // intent was recorded.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        // The activity is built from the same intent so it receives the extras the caller put in.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }

    /** Section titles of the city chooser, each with its city names. */
    public static List<String> sections(Activity outset) {
        List<String> sections = new ArrayList<>();
        // Each item is a ChooseCityListBean; a section with two cities reads, for example, "B: 北京市
        // 保定市".
        for (Object item : adapter(outset, R.id.rv_city_recycler_view).getDataAll()) {
            ChooseCityListBean bean = (ChooseCityListBean) item;
            StringBuilder names = new StringBuilder(bean.getName()).append(':');
            for (HotCityListResult city : bean.getResults()) names.append(' ').append(city.getName());
            sections.add(names.toString());
        }
        return sections;
    }

    public static GoAdapter<?> adapter(Activity activity, int recyclerId) {
        // Assumes the list's adapter is a GoAdapter; any other adapter fails with a
        // ClassCastException.
        return (GoAdapter<?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
    }

    /** Taps a view, then lets the screen settle: ButterKnife drops every tap until the one before is done. */
    /** Types into a field and pauses as a user does, so a delayed search runs. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Advances 600 ms of main-looper time, so a search delayed until typing pauses runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a row of a list. */
    public static void tapRow(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // A RecyclerView only binds rows near the screen, so the row is scrolled to and its holder
        // awaited before it can be clicked.
        list.scrollToPosition(position);
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.waitFor(() -> true);
    }

    /** Taps the first city tag of the city chooser showing the name. */
    public static void tapCity(Activity activity, String text) {
        // Only shown text matches, so a name in a hidden list or section is not found.
        View view = find(activity.findViewById(R.id.rv_city_recycler_view), text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The tap goes to the nearest view, the text view or an ancestor, that has a click
        // listener.
        view.performClick();
        Screens.waitFor(() -> true);
    }

    public static View find(View root, String text) {
        // Depth-first in child order: the first shown TextView whose text equals the argument
        // wins, and hidden views are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String lastToast() {
        // Text of the latest toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
