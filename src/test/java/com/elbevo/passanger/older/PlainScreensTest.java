package com.elbevo.passanger.older;

import android.app.Activity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The screens that only show their layout. (No screen hosts BringGoodsFragment.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    @Test
    public void plainScreensOpenOnTheirLayouts() {
        // SplashActivity attaches the presenter it creates before its layout is set
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        assertNotNull(image.getDrawable());

        assertEquals("选择下车地点", firstText(Robolectric.buildActivity(GetoffActivity.class).setup().get()));
        assertEquals("选择出发城市", firstText(Robolectric.buildActivity(ChooseOutsetCityActivity.class).setup().get()));
    }

    private static String firstText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
