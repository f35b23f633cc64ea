// Stand-in for the Baidu map SDK: the map view, a plain placeholder (no map is drawn) holding its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

    private final BaiduMap mBaiduMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DC);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    // Nothing is drawn, so there is nothing to resume or pause.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mBaiduMap.clear();
    }

    // The map keeps the touches made on it, as the real one does for its gestures.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
