// Stand-in for the AMap location SDK's AMapLocationClient: the device's locating service. After
// startLocation it delivers one fix to its listener, posted on the main looper, taken from the
// System property "amap.location" read at startLocation:
//     amap.location = "lat,lng,city,district,address"
//     e.g. "22.5431,114.0579,深圳市,福田区,广东省深圳市福田区福中三路"
// The address is the rest of the line and may hold commas; the province is left empty. Without
// the property (or with a latitude/longitude that is not a number) the fix is a failed one:
// latitude and longitude 0, no city, district or address. stopLocation and onDestroy drop a fix
// not yet delivered; both may be called from inside the listener.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String SETTING = "amap.location";

    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Delivers one fix per call whatever the option says; AMap's client keeps locating at the
     * option's interval until stopLocation, unless told to fix once.
     */
    public void startLocation() {
        final AMapLocation fix = readFix(System.getProperty(SETTING));
        pending = new Runnable() {
            @Override
            public void run() {
                if (pending == this) {
                    pending = null;
                    if (listener != null) {
                        listener.onLocationChanged(fix);
                    }
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(pending);
    }

    public void stopLocation() {
        pending = null;
    }

    public void onDestroy() {
        pending = null;
        listener = null;
    }

    static AMapLocation readFix(String setting) {
        AMapLocation fix = new AMapLocation("lbs");
        if (setting == null) {
            return fix;
        }
        String[] parts = setting.split(",", 5);
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return new AMapLocation("lbs");
        }
        // Every parsed fix claims a fixed 30 m accuracy, not a measured one.
        fix.setAccuracy(30.0f);
        fix.setTime(System.currentTimeMillis());
        fix.city = parts.length > 2 ? parts[2].trim() : "";
        fix.district = parts.length > 3 ? parts[3].trim() : "";
        fix.address = parts.length > 4 ? parts[4].trim() : "";
        return fix;
    }
}
