/*
 * Converts dimension values between pixels and density-based units.
 */
package com.elbevo.passanger.beautiful.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversions.
 */
public class Dimens {

    /**
     * @return the dimension resource in sp, as TextView.setTextSize(float) takes it
     */
    public static float getSp(Context context, int dimenResId) {
        Resources resources = context.getResources();
        // getDimension gives pixels, so dividing by scaledDensity gives sp again: 42 px at
        // scaledDensity 3 gives 14.
        return resources.getDimension(dimenResId) / resources.getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
