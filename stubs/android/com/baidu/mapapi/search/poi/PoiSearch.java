// Stand-in for the Baidu search SDK: keyword search for places, answered from the place data on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** The places within the radius that match the keyword, nearest first, up to the page capacity. */
    public void searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.near(option.mLocation, option.mRadius)) {
            if (pois.size() < option.mPageCapacity && PlaceData.matches(place, option.mKeyword)) {
                pois.add(place.toPoiInfo());
            }
        }
        deliver(pois);
    }

    /** The places of the city whose name holds the keyword (an address alone does not match). */
    public void searchInCity(PoiCitySearchOption option) {
        // Every matching place comes back in one list with no page cap, whereas the SDK returns
        // results one page at a time.
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.all()) {
            if (place.city.startsWith(option.mCity) && !option.mKeyword.isEmpty() && place.name.contains(option.mKeyword)) {
                pois.add(place.toPoiInfo());
            }
        }
        deliver(pois);
    }

    private void deliver(List<PoiInfo> pois) {
        final PoiResult result = new PoiResult();
        result.error = pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        result.mAllPoi = pois.isEmpty() ? null : pois;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetPoiResult(result);
            }
        });
    }

    /** Drops the listener: results still on their way are not delivered. */
    public void destroy() {
        mListener = null;
    }
}
