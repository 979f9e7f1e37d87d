// Stand-in for the AMap map SDK's BitmapDescriptor: a marker icon (a bitmap, or null for the
// default pin with its hue).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
