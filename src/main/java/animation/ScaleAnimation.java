package animation;

/**
 * Interpolates the X and Y scale factors separately.
 */
public class ScaleAnimation extends BaseAnimation {

  private int anchorX = 0;
  private int anchorY = 0;

  private int pivotMode = 0;
  private int anchorMode = 0;
  private float fromX;
  private float toX;
  private float fromY;
  private float toY;
  private float pivotX = 0.0f;
  private float pivotY = 0.0f;
  
  /**
   * @param fromX The scale factor applied on the X axis when the animation
   *        starts.
   * @param toX The scale factor applied on the X axis when the animation ends.
   * @param fromY The scale factor applied on the Y axis when the animation
   *        starts.
   * @param toY The scale factor applied on the Y axis when the animation ends.
   */

  public ScaleAnimation(float fromX, float toX, float fromY, float toY) {


    this.fromX = fromX;
    this.toX = toX;

    this.fromY = fromY;
    this.toY = toY;

    pivotX = 0.0f;
    pivotY = 0.0f;
  }

  @Override
  protected void applyFrame(float interpolatedTime, AnimationValues value) {
    final float factor = getScaleFactor();
    float sx = 1.0f;
    float sy = 1.0f;

    // When an axis stays at 1 throughout, its scale is left at exactly 1.0 instead of being
    // interpolated.
    if (fromX != 1.0f || toX != 1.0f) {
      // Example: from 1 to 2 at a fraction of 0.5 gives 1.5.
      sx = fromX + ((toX - fromX) * interpolatedTime);
    }
    if (fromY != 1.0f || toY != 1.0f) {
      sy = fromY + ((toY - fromY) * interpolatedTime);
    }

    // Both branches write the same values, so the pivot does not change the output.
    if (pivotX == 0.0f && pivotY == 0.0f) {
      value.scaleX = sx;
      value.scaleY = sy;
    } else {
      value.scaleX = sx;
      value.scaleY = sy;
    }

  }

}
