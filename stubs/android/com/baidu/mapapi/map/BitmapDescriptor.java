// Stand-in for the Baidu map SDK: an overlay icon, kept as its drawable resource id (nothing is drawn).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
