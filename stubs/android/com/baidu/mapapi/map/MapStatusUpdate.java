// Stand-in for the Baidu map SDK: a camera change (a null target or zoom 0 keeps the current one).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public final class MapStatusUpdate {

    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int widthPixels) {
        if (mBounds != null) {
            LatLng northeast = mBounds.northeast;
            LatLng southwest = mBounds.southwest;
            LatLng center = new LatLng((northeast.latitude + southwest.latitude) / 2,
                    (northeast.longitude + southwest.longitude) / 2);
            // At level 18 a pixel covers about a metre, twice as much each level down: the
            // diagonal of the bounds is fitted into the width of the view.
            double metresPerPixel = DistanceUtil.getDistance(northeast, southwest) / widthPixels;
            double zoom = 18 - Math.log(metresPerPixel) / Math.log(2);
            return new MapStatus(center, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        }
        return new MapStatus(mTarget == null ? current.target : mTarget, mZoom == 0 ? current.zoom : mZoom);
    }
}
