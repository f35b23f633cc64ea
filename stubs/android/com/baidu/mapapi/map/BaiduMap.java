// Stand-in for the Baidu map SDK: the map of a MapView, keeping camera, location layer and overlays, telling its listeners.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MapView mMapView;
    private MapStatus mMapStatus;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;
    final List<Overlay> mOverlays = new ArrayList<>();
    private InfoWindow mInfoWindow;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
        // The camera starts on the first place of the place data, at city level.
        mMapStatus = new MapStatus(PlaceData.all().get(0).location, 12);
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    /** In FOLLOWING mode the camera moves to each new location. */
    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        if (mMyLocationEnabled && mMyLocationConfiguration != null
                && mMyLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus from = mMapStatus;
        final MapStatus to = update.applyTo(from, mMapView.getWidth());
        mMapStatus = to;
        // The listener set when the camera moved hears of it once the move is over.
        final OnMapStatusChangeListener listener = mOnMapStatusChangeListener;
        if (listener != null) {
            // Only the one-argument start and the finish are called, both in one posted task. This
            // stub never calls onMapStatusChange or the start with a reason, unlike the Baidu SDK,
            // which calls onMapStatusChange while the camera is moving.
            mHandler.post(() -> {
                listener.onMapStatusChangeStart(from);
                listener.onMapStatusChangeFinish(to);
            });
        }
    }

    /** No animation is drawn: the camera moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlay.mBaiduMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    /**
     * This stub stores this listener and the marker click listener but never calls them. The Baidu
     * SDK calls them when the map or a marker is tapped.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
