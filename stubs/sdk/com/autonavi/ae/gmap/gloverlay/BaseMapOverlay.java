// Stand-in for the map engine's BaseMapOverlay: the base type of the overlays a GLOverlayBundle
// holds (T the GL overlay, E the items drawn). The project only names it as a type.
package com.autonavi.ae.gmap.gloverlay;

public class BaseMapOverlay<T, E> {
}
