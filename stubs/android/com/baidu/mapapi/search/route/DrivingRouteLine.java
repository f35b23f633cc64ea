// Stand-in for the Baidu search SDK: a driving route, the points it passes from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

public class DrivingRouteLine extends RouteLine {

    private final List<LatLng> mWayPoints;

    DrivingRouteLine(List<LatLng> wayPoints, int distance, int duration) {
        super(distance, duration);
        mWayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }
}
