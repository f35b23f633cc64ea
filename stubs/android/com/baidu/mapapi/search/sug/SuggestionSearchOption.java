// Stand-in for the Baidu search SDK: a suggestion request, a keyword in a city (only there with citylimit).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String mCity = "";
    boolean mCityLimit;
    String mKeyword = "";

    public SuggestionSearchOption city(String city) {
        mCity = city;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean cityLimit) {
        mCityLimit = cityLimit;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
