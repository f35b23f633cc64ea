/*
 * Bundles a chosen city and place into one object: city name, location, address, end station id
 * and a flag telling whether the choice is for the start side. The constructor sets all five
 * values at once, setters allow changing any of them later, and toString prints them for logging.
 */
package com.elbevo.passanger.beautiful.entity.event;

public class ChartedCarChooseEvent {

    private String cityName;
    private String location;
    /**
     * Exposed as isStartCity and setStartCity, so accessor-based tools name this property
     * startCity.
     */
    private boolean isStartCity;
    private String address;
    private String endStationId;

    /**
     * location comes before address, and both are Strings, so swapping these two arguments still
     * compiles and silently mixes them up.
     */
    public ChartedCarChooseEvent(String cityName, String location, boolean isStartCity, String address , String endStationId) {
        this.cityName = cityName;
        this.location = location;
        this.isStartCity = isStartCity;
        this.address = address;
        this.endStationId = endStationId;
    }

    @Override
    public String toString() {
        return "ChartedCarChooseEvent{" +
                "cityName='" + cityName + '\'' +
                ", location='" + location + '\'' +
                ", isStartCity=" + isStartCity +
                ", address='" + address + '\'' +
                ", endStationId='" + endStationId + '\'' +
                '}';
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isStartCity() {
        return isStartCity;
    }

    public void setStartCity(boolean startCity) {
        isStartCity = startCity;
    }
}
