// Stand-in for the Baidu search SDK: a place detail result (the stand-in offers no detail search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    String mAddress;

    public String getAddress() {
        return mAddress;
    }
}
