// Stand-in for the AMap search SDK's GeocodeSearch: reverse-geocodes a point from the stand-in's
// table (com.amap.api.services.core.PlaceTable) instead of the maker's servers. The answer is the
// district whose centre is nearest (within PlaceTable.NEAR_KM): formatted address
// "广东省" + city + district, and the city; farther away both are null. It is posted on the main
// looper with rCode 0, the success code the callers check.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The query's radius and coordinate type are ignored here; the SDK searches within that
        // radius, in metres, and reads the point in the given type.
        Object[] place = PlaceTable.nearestDistrict(query.point.getLatitude(), query.point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(place == null ? new RegeocodeAddress(null, null)
                : new RegeocodeAddress(PlaceTable.PROVINCE + place[2] + place[1], (String) place[2]));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 0);
                }
            }
        });
    }
}
