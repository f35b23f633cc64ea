// Stand-in for the Baidu search SDK: place and district suggestions for a keyword from the place data, answered on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        // A district the keyword names comes first, and like any area it has no point.
        List<String> districts = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.all()) {
            if ((!option.mCityLimit || place.city.startsWith(option.mCity)) && !option.mKeyword.isEmpty()
                    && place.district.contains(option.mKeyword) && !districts.contains(place.district)) {
                districts.add(place.district);
                suggestions.add(new SuggestionResult.SuggestionInfo(place.city, place.district));
            }
        }
        for (PlaceData.Place place : PlaceData.all()) {
            if ((!option.mCityLimit || place.city.startsWith(option.mCity)) && PlaceData.matches(place, option.mKeyword)) {
                suggestions.add(new SuggestionResult.SuggestionInfo(place));
            }
        }
        final SuggestionResult result = new SuggestionResult();
        result.error = suggestions.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        result.mSuggestions = suggestions.isEmpty() ? null : suggestions;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetSuggestionResult(result);
            }
        });
    }

    /** Drops the listener: results still on their way are not delivered. */
    public void destroy() {
        mListener = null;
    }
}
