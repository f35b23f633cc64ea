// Stand-in for the Baidu map SDK: something added to a BaiduMap, kept there until removed or cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap mBaiduMap;

    public void remove() {
        mBaiduMap.mOverlays.remove(this);
    }
}
