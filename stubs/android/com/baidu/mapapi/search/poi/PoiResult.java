// Stand-in for the Baidu search SDK: the places found by a POI search (null when none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> mAllPoi;

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
