/*
 * One city entry with numeric coordinates and an optional station id. History rows also carry a
 * title and a nested point whose coordinates are text.
 */
package com.elbevo.passanger.beautiful.entity;

import java.io.Serializable;

/**
 * A station city from the hot, start, end and history lists. Serializable because it travels as
 * the "city_info" extra to ChooseStartAddressActivity.
 */
public class HotCityListResult implements Serializable {

    private String name;
    private double lat;
    private double lng;
    // 站点id（定制车终点城市）
    private String stattionId;
    // 历史记录的地址与坐标
    private String title;
    private PointBean point;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getStattionId() {
        return stattionId;
    }

    public String getTitle() {
        return title;
    }

    public PointBean getPoint() {
        return point;
    }

    /**
     * Must be Serializable itself: as a field of a Serializable object, a non-null point would
     * otherwise make serialization fail.
     */
    public static class PointBean implements Serializable {

        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
