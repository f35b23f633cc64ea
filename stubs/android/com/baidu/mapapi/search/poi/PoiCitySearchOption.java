// Stand-in for the Baidu search SDK: a keyword search for places within a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mCity = "";
    String mKeyword = "";

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }
}
