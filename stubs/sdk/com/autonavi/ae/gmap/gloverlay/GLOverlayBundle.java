// Stand-in for the map engine's GLOverlayBundle: a group of map overlays drawn together. The
// project only names it as a type (mapcore.OverlayItem keeps one).
package com.autonavi.ae.gmap.gloverlay;

public class GLOverlayBundle<E extends BaseMapOverlay<?, ?>> {
}
