// Stand-in for the Baidu search SDK: the places and areas suggested for a keyword (null when none).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    List<SuggestionInfo> mSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }

    public static class SuggestionInfo {

        public final String key, city, district;
        public final LatLng pt;

        SuggestionInfo(PlaceData.Place place) {
            key = place.name;
            city = place.city;
            district = place.district;
            pt = place.location;
        }

        /** An area: named by its district, without a point. */
        SuggestionInfo(String city, String district) {
            key = district;
            this.city = city;
            this.district = district;
            pt = null;
        }

        public String getKey() {
            return key;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
