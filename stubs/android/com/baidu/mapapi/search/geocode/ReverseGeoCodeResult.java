// Stand-in for the Baidu search SDK: the address at a point and the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    LatLng mLocation;
    AddressComponent mAddressDetail;
    List<PoiInfo> mPoiList;

    /** The point asked about. */
    public LatLng getLocation() {
        return mLocation;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    /** The requested page of places within the radius, nearest first; null when there are none. */
    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }

    public static class AddressComponent {

        public final String province, city, district, town, street;

        AddressComponent(PlaceData.Place place) {
            province = place.province;
            city = place.city;
            district = place.district;
            town = place.town;
            street = place.street;
        }
    }
}
