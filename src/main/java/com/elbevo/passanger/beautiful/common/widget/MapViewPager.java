/*
 * Lets maps inside pager pages keep horizontal drags for themselves.
 */
package com.elbevo.passanger.beautiful.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.map.MapView;

/**
 * A ViewPager for pages that hold maps: a drag that starts on a map moves the map, any other
 * swipe turns the page.
 */
public class MapViewPager extends ViewPager {

    public MapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager asks canScroll before it takes a drag. Reporting true for any MapView under
        // the touch makes it leave the drag to that child. ViewPager's own check walks nested
        // children, so a map deep inside a page is found too.
        return v instanceof MapView || super.canScroll(v, checkV, dx, x, y);
    }
}
