// Stand-in for the map engine's GLMapState: the camera of the GL map, which the camera and
// scroll animations (map/animation) read and write under the engine's short method names:
//   i() / c(float)      zoom level                 h() / b(float)   rotation, degrees
//   k() / a(float)      tilt, degrees              a(IPoint)        reads the geo centre
//   a(int,int)          sets the geo centre        f()              the centre in GL units
//   a(float,float)      sets the centre, GL units  b(int,int,FPoint) a geo point in GL units
//   a(int,int,FPoint)   a screen pixel of the map view in GL units
// Geo and GL units are the same here: world pixels at zoom 20, so one screen pixel spans
// 2^(20-zoom) of them. The screen conversion looks straight down, unrotated, with the centre of
// the view (width/2, height/2) on the map centre.
package com.autonavi.ae.gmap;

import android.graphics.PointF;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

public class GLMapState {
    private final int width;
    private final int height;
    private float zoom = 10;
    private float angle;
    private float tilt;
    private double centerX;
    private double centerY;

    /** A camera over a map view of width x height pixels. */
    public GLMapState(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float i() {
        return zoom;
    }

    public void c(float zoom) {
        this.zoom = zoom;
    }

    public float h() {
        return angle;
    }

    public void b(float angle) {
        this.angle = angle;
    }

    public float k() {
        return tilt;
    }

    public void a(float tilt) {
        this.tilt = tilt;
    }

    public void a(IPoint geoCenter) {
        geoCenter.x = (int) Math.round(centerX);
        geoCenter.y = (int) Math.round(centerY);
    }

    public void a(int geoX, int geoY) {
        centerX = geoX;
        centerY = geoY;
    }

    public PointF f() {
        return new PointF((float) centerX, (float) centerY);
    }

    public void a(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void b(int geoX, int geoY, FPoint out) {
        out.x = geoX;
        out.y = geoY;
    }

    public void a(int screenX, int screenY, FPoint out) {
        double unitsPerPixel = Math.pow(2, 20 - zoom);
        out.x = (float) (centerX + (screenX - width / 2.0) * unitsPerPixel);
        out.y = (float) (centerY + (screenY - height / 2.0) * unitsPerPixel);
    }
}
