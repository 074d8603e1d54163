// Stand-in for the Baidu location SDK's LocationClient (a device; not rebuilt): reports the fix set in the "shadowside.location" setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The setting "shadowside.location" holds "latitude,longitude", taken to be in the coordinate type
 * the option asks for. start, and requestLocation while started, post one fix to the main looper
 * for every registered listener; when the setting is unset or unreadable the fix has no position
 * (both coordinates Double.MIN_VALUE). Nothing is reported once stopped.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The stand-in reports alike for every option. */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            postFix();
        }
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (started) postFix();
    }

    private void postFix() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation location = readFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix() {
        String setting = System.getProperty("shadowside.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length == 2) {
                try {
                    return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0, 0);
                } catch (NumberFormatException e) {
                    // falls through to no position
                }
            }
        }
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0, 0);
    }
}
