/*
 * Keeps one driving route on a Baidu map. setData stores the route, and addToMap draws the
 * waypoints as a polyline with start and terminal markers, recording each added overlay.
 * removeFromMap removes exactly those overlays, and zoomToSpan fits the camera to the waypoints.
 * onMarkerClick uses the same record to recognise this overlay's markers. setData must come before
 * addToMap and zoomToSpan.
 */
package com.elbevo.passanger.beautiful.utils.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on a map: the route line with a start and a terminal marker, whose icons
 * the subclass gives.
 */
public abstract class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    /**
     * Everything addToMap put on the map, so that removeFromMap and onMarkerClick deal only with
     * these overlays.
     */
    private List<Overlay> mOverlayList = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();

    /**
     * Replaces what this overlay drew before with the current route.
     */
    public void addToMap() {
        // Clearing first keeps repeated calls from stacking duplicate lines and markers.
        removeFromMap();
        List<LatLng> points = mRouteLine.getWayPoints();
        mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(points)));
        // The first and last waypoints anchor the markers, so points.get(0) needs a non-empty
        // waypoint list.
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(0)).icon(getStartMarker())));
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1)).icon(getTerminalMarker())));
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * Moves the map so that the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mRouteLine.getWayPoints()) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * A click on one of this route's markers is taken as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // This relies on Overlay equality. Markers drawn by other code, or ones already removed
        // and cleared from the list, return false.
        return mOverlayList.contains(marker);
    }
}
