/*
 * An immutable EventBus message posted by ChooseStartAddressActivity_.choose. It carries the
 * place's city, the place's name as the address, and its coordinates as a Baidu LatLng.
 */
package com.elbevo.passanger.beautiful.entity.event;

import com.baidu.mapapi.model.LatLng;

/**
 * The in-city start address chosen in ChooseStartAddressActivity_, shown by InCityFragment.
 */
public class InCityStartStationEvent {

    private String cityName;
    private String address;
    private LatLng latLng;

    public InCityStartStationEvent(String cityName, String address, LatLng latLng) {
        this.cityName = cityName;
        this.address = address;
        this.latLng = latLng;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
