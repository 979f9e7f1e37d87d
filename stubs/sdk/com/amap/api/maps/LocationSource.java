// Stand-in for the AMap map SDK's LocationSource: what feeds the map's my-location layer. The map
// calls activate with the listener that takes the fixes, and deactivate when the layer is off.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
