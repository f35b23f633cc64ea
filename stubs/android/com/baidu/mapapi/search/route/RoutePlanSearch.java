// Stand-in for the Baidu search SDK: a driving route as the straight line from start to end, timed at an average city speed.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    /** Metres per second (30 km/h). */
    private static final double AVERAGE_SPEED = 30 / 3.6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        List<LatLng> wayPoints = Arrays.asList(option.mFrom.mLocation, option.mTo.mLocation);
        double distance = DistanceUtil.getDistance(option.mFrom.mLocation, option.mTo.mLocation);
        final DrivingRouteResult result = new DrivingRouteResult();
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.mRouteLines = Collections.singletonList(
                new DrivingRouteLine(wayPoints, (int) Math.round(distance), (int) Math.round(distance / AVERAGE_SPEED)));
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetDrivingRouteResult(result);
            }
        });
    }

    /** Drops the listener: a result still on its way is not delivered. */
    public void destroy() {
        mListener = null;
    }
}
