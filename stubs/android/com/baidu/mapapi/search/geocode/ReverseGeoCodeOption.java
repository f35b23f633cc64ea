// Stand-in for the Baidu search SDK: a reverse geocoding request (point, radius in metres, page of nearby places).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng mLocation;
    int mRadius = 1000;
    int mPageNum;
    int mPageSize = 10;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        mRadius = radius;
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }
}
