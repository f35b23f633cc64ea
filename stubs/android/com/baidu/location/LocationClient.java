// Stand-in for the Baidu location SDK: reports the device position (-Ddevice.location=lat,lng, else the first place).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final float GPS_ACCURACY = 10;
    private static final float NETWORK_ACCURACY = 40;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * This stub ignores the context, while the SDK's client needs it to run its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    /** Asks for a fix now; only a started client answers. */
    public void requestLocation() {
        if (mStarted) {
            mHandler.post(mReport);
        }
    }

    private BDLocation locate() {
        String setting = System.getProperty("device.location");
        LatLng position = PlaceData.all().get(0).location;
        if (setting != null) {
            String[] parts = setting.split(",");
            position = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        }
        // Each fix is the same point, with accuracy set only by the GPS option, where the SDK
        // reports a measured position and accuracy.
        return new BDLocation(position.latitude, position.longitude, mOption.mOpenGps ? GPS_ACCURACY : NETWORK_ACCURACY);
    }
}
