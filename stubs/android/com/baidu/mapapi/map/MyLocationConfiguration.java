// Stand-in for the Baidu map SDK: how the map's location layer behaves.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public final LocationMode locationMode;
    public int accuracyCircleFillColor;
    public int accuracyCircleStrokeColor;

    /**
     * This stub ignores enableDirection and customMarker, unlike the Baidu SDK, which uses them to
     * draw the location marker.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        locationMode = mode;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
