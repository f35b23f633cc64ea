// Stand-in for the Baidu search SDK: a place detail result (the stand-in offers no detail search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {

    List<PoiInfo> mPoiDetailInfoList;

    public List<PoiInfo> getPoiDetailInfoList() {
        return mPoiDetailInfoList;
    }
}
