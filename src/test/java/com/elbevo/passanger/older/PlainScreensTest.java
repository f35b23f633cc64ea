/*
 * Opens screens that have no server or map work, and checks only what their layouts show. Native
 * graphics mode makes the splash screen draw real pixels, which the pixel comparison needs.
 */
package com.elbevo.passanger.older;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevo.passanger.R;
import com.elbevo.passanger.activity.GetoffActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.ChooseOutsetCityActivity;
import com.elbevo.passanger.beautiful.mvp.view.ui.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The screens that only show their layout. (No screen hosts BringGoodsFragment.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlainScreensTest {

    @Test
    public void plainScreensOpenOnTheirLayouts() {
        // SplashActivity attaches the presenter it creates before its layout is set
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        assertNotNull(image.getDrawable());
        // the placeholder shows on the screen's background
        View screen = splash.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size, so the screen must have a non-zero width
        // and height by now.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A pixel near the left edge is compared with the centre pixel, both at half height; the
        // placeholder must make them differ.
        assertNotEquals(bitmap.getPixel(5, screen.getHeight() / 2), bitmap.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));

        // Each screen's title is the first text of its layout.
        assertEquals("选择下车地点", firstText(Robolectric.buildActivity(GetoffActivity.class).setup().get()));
        assertEquals("选择出发城市", firstText(Robolectric.buildActivity(ChooseOutsetCityActivity.class).setup().get()));
    }

    /**
     * Takes the first child of the content view's root layout, and throws ClassCastException if
     * either one is not the expected kind of view.
     */
    private static String firstText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
