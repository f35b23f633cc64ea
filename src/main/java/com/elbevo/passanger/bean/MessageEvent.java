/*
 * Event payload that carries an address string together with a latitude and longitude. The
 * constructor takes the coordinates as double values and stores them in Object fields, so the
 * getters return Double values unless a setter has replaced them with another type.
 */
package com.elbevo.passanger.bean;

public class MessageEvent {
    private String address;
    private Object backLatitude;
    private Object backLongitude;

    public MessageEvent(String address, double latitude, double longitude){
        this.address=address;
        this.backLatitude=latitude;
        this.backLongitude=longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getBackLatitude() {
        return backLatitude;
    }

    public void setBackLatitude(Object backLatitude) {
        this.backLatitude = backLatitude;
    }

    public Object getBackLongitude() {
        return backLongitude;
    }

    public void setBackLongitude(Object backLongitude) {
        this.backLongitude = backLongitude;
    }
}
