// Stand-in for the Baidu search SDK: a planned route, its length in metres and duration in seconds.
package com.baidu.mapapi.search.core;

public class RouteLine {

    private final int mDistance;
    private final int mDuration;

    protected RouteLine(int distance, int duration) {
        mDistance = distance;
        mDuration = duration;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }
}
