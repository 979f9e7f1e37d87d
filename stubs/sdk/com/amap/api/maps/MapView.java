// Stand-in for the AMap map SDK's MapView: a FrameLayout that draws a plain map-coloured
// placeholder instead of map tiles and holds the info window of the marker shown. Its AMap keeps
// the camera, markers and layers.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE8E6DF);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E6DF);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Empty here; AMap's MapView needs these lifecycle calls to create, pause, resume and free its
     * map.
     */
    public void onCreate(Bundle savedState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
