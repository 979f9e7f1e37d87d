/*
 * Stores a target position only; its frame step writes nothing, so the values passed to it are
 * left as they are.
 */
package animation;

import com.amap.api.maps.model.LatLng;

public class MoveAnimation extends BaseAnimation {
  public LatLng target;

  public MoveAnimation(LatLng target) {
    super();
    this.target = target;
  }

  @Override
  protected void applyFrame(float interpolatedTime, AnimationValues value) {
  }

}
