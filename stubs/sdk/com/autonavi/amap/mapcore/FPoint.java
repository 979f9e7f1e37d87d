// Stand-in for the map engine's FPoint: a float point (x, y) taken from and given back to a small
// shared pool, so per-frame code makes no garbage.
package com.autonavi.amap.mapcore;

import android.graphics.PointF;

import java.util.ArrayList;

public class FPoint extends PointF {
    private static final ArrayList<FPoint> POOL = new ArrayList<FPoint>();

    /** A point from the pool, or a new one; x and y are 0. */
    public static FPoint obtain() {
        synchronized (POOL) {
            if (!POOL.isEmpty()) {
                return POOL.remove(POOL.size() - 1);
            }
        }
        return new FPoint();
    }

    /** Gives the point back; the caller must not use it afterwards. */
    public void recycle() {
        x = y = 0;
        synchronized (POOL) {
            if (POOL.size() < 32 && !POOL.contains(this)) {
                POOL.add(this);
            }
        }
    }
}
