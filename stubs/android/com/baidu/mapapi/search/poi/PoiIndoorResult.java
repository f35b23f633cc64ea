// Stand-in for the Baidu search SDK: an indoor place result (the stand-in offers no indoor search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {

    /** Parcelable flags: no special contents. */
    public int describeContents() {
        return 0;
    }
}
