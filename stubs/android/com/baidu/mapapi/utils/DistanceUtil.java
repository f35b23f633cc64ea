// Stand-in for the Baidu map SDK: straight-line (great-circle, haversine) distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

    private static final double EARTH_RADIUS = 6371000;

    public static double getDistance(LatLng a, LatLng b) {
        double halfLat = Math.sin(Math.toRadians(b.latitude - a.latitude) / 2);
        double halfLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = halfLat * halfLat
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * halfLng * halfLng;
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
