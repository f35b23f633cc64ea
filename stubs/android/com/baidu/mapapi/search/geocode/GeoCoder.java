// Stand-in for the Baidu search SDK: geocoding and reverse geocoding from the place data, answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** The listener set when a result arrives gets it. */
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** The first place of the city that the address names or is part of. */
    public void geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PlaceData.Place place : PlaceData.all()) {
            if (place.city.startsWith(option.mCity) && PlaceData.matches(place, option.mAddress)) {
                result.mLocation = place.location;
                result.error = SearchResult.ERRORNO.NO_ERROR;
                break;
            }
        }
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetGeoCodeResult(result);
            }
        });
    }

    /** The address of the nearest place, and the places within the radius (not found when none). */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.mLocation = option.mLocation;
        // The address detail is that of the nearest known place, however far away it is, whereas
        // the SDK reverse geocodes the point itself.
        result.mAddressDetail = new ReverseGeoCodeResult.AddressComponent(
                PlaceData.near(option.mLocation, Double.MAX_VALUE).get(0));
        List<PlaceData.Place> near = PlaceData.near(option.mLocation, option.mRadius);
        result.error = near.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        if (!near.isEmpty()) {
            result.mPoiList = new ArrayList<>();
            int from = option.mPageNum * option.mPageSize;
            for (int i = from; i < Math.min(near.size(), from + option.mPageSize); i++) {
                result.mPoiList.add(near.get(i).toPoiInfo());
            }
        }
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    /** Drops the listener: results still on their way are not delivered. */
    public void destroy() {
        mListener = null;
    }
}
