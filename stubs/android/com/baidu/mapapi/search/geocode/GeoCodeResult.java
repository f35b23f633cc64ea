// Stand-in for the Baidu search SDK: the point found for an address (null when not found).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    LatLng mLocation;

    public LatLng getLocation() {
        return mLocation;
    }
}
