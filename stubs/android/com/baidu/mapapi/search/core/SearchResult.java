// Stand-in for the Baidu search SDK: the base of every search result, with its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error;

    /**
     * Only three codes exist here; the SDK's ERRORNO has more, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
