/*
 * An immutable message holding only the chosen coordinates, set once in the constructor.
 */
package com.elbevo.passanger.beautiful.entity.event;

import com.baidu.mapapi.model.LatLng;

/**
 * The boarding point chosen in ChooseStartAddressActivity; the intercity map recentres on it.
 */
public class StartStationEvent {

    private LatLng latLng;

    public StartStationEvent(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
