// Stand-in for the Baidu search SDK: a route result of a kind the stand-in does not plan (only driving).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
