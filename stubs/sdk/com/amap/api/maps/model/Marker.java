// Stand-in for the AMap map SDK's Marker: a point on the map (a position, or a fixed screen pixel)
// with an object tag; showInfoWindow puts the window that the map's InfoWindowAdapter builds onto
// the MapView, hideInfoWindow takes it off.
package com.amap.api.maps.model;

public class Marker {

    /** Shows and hides a marker's info window; the map that made the marker implements it. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final InfoWindowHost host;
    private LatLng position;
    private final String title;
    private Object object;
    private int pixelX = -1;
    private int pixelY = -1;

    /**
     * Only position and title are taken from the options; icon, draggable and perspective are
     * dropped, where AMap draws the marker with them.
     */
    public Marker(InfoWindowHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixelX = pixelY = -1;
    }

    /** Pins the marker to a screen pixel of the map view; it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }
}
