/*
 * Interpolates a longitude and latitude from the start fields to the target given to the
 * constructor, writing longitude to x and latitude to y. The start fields begin at 0 and are set
 * only from outside this class.
 */
package animation;

import com.amap.api.maps.model.LatLng;

public class LatLngAnimation extends BaseAnimation {
  public double startLng = 0;
  public double startLat = 0;

  public double endLng = 0;
  public double endLat = 0;

  public double currentLng = 0;
  public double currentLat = 0;

  public LatLngAnimation(LatLng target) {
    super();
    endLng = target.longitude;
    endLat = target.latitude;
  }

  @Override
  protected void applyFrame(float interpolatedTime, AnimationValues value) {
    this.currentLng = this.startLng;
    this.currentLat = this.startLat;

    // An unchanged coordinate keeps its start value exactly instead of going through the multiply.
    if (startLng != endLng) {
      this.currentLng = this.startLng + (endLng - this.startLng) * interpolatedTime;
    }
    if (startLat != endLat) {
      this.currentLat = this.startLat + (endLat - this.startLat) * interpolatedTime;
    }

    value.x = currentLng;
    value.y = currentLat;

  }

}
