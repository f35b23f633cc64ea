/*
 * Pairs a label name with the stations listed under it; unlike the answer beans it has setters, so
 * code fills it by hand.
 */
package com.elbevo.passanger.bean;

import java.util.List;

/**
 * One label group of stations in the station picker.
 */
public class CityBean {

    private String name;
    private List<StationListBean> stationBeanList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StationListBean> getStationBeanList() {
        return stationBeanList;
    }

    public void setStationBeanList(List<StationListBean> stationBeanList) {
        this.stationBeanList = stationBeanList;
    }
}
