// Stand-in for the Baidu location SDK (not served): only the members this app calls; the fix comes from a setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's position is the system property "baidu.location":
 * "latitude,longitude,address;place name|place address;..." (address and places optional).
 * start() reports it once to the listeners on the main thread; when the property is empty no
 * fix ever arrives, as on a device that cannot locate itself.
 */
public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only needAddress and needPoiList are read from the option. A repeat interval set on it has
     * no effect here, while the SDK locates again at every interval.
     */
    public void start() {
        started = true;
        String setting = System.getProperty("baidu.location", "");
        if (TextUtils.isEmpty(setting)) return;
        String[] parts = setting.split(";");
        String[] fix = parts[0].split(",", 3);
        List<Poi> pois = new ArrayList<>();
        for (int i = 1; option.needPoiList && i < parts.length; i++) {
            String[] poi = parts[i].split("\\|", 2);
            pois.add(new Poi(poi[0], poi.length > 1 ? poi[1] : ""));
        }
        BDLocation location = new BDLocation(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()),
                option.needAddress && fix.length > 2 ? fix[2] : null, pois);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }
}
