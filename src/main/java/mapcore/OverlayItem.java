/*
 * Pairs a z-index and timestamp with an overlay bundle that starts null and is assigned through
 * its public field; only the timestamp can be read back.
 */
package mapcore;

import com.autonavi.ae.gmap.gloverlay.BaseMapOverlay;
import com.autonavi.ae.gmap.gloverlay.GLOverlayBundle;

public class OverlayItem {
    private long timestamp = 0L;
    private int zIndex = 0;

    public GLOverlayBundle<BaseMapOverlay<?, ?>> bundle = null;

    public OverlayItem(int zIndex, long timestamp) {
      this.zIndex = zIndex;
      this.timestamp = timestamp;
    }

    public long getTimestamp() {
      return timestamp;
    }
  }
