// Stand-in for the Baidu location SDK: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    boolean mOpenGps;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    // Fixes are always bd09ll, like the place data, and come one per start or request: the device
    // position does not move on its own, so neither setting changes anything.
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
