/*
 * Three read-only strings. lat and lng stay text here, unlike HotCityListResult, whose top-level
 * coordinates are doubles.
 */
package com.elbevo.passanger.beautiful.entity;

/**
 * One city served by the in-city ride. The coordinates come as text and are parsed by the caller.
 */
public class GetStartCityListResult {

    private String name;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
