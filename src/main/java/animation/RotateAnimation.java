/*
 * Interpolates an angle between from and to and writes it as rotation; the constructor stores only
 * those two angles.
 */
package animation;

public class RotateAnimation extends BaseAnimation {


  public float from = 0f;
  public float to = 1;
  public float value = 0;

  private float pivotX = 0f;
  private float pivotY = 0;

  private float anchorX = 0f;
  private float anchorY = 0;

  public RotateAnimation(float from, float to, float anchorX, float anchorY, float pivot) {
    super();

    this.from = from;
    this.to = to;

  }

  @Override
  protected void applyFrame(float interpolatedTime, AnimationValues value) {
    final float factor = getScaleFactor();
    // From 0 to 90 at interpolated time 0.5 this gives 45.
    this.value = from + (to - from) * interpolatedTime;
    
    if (pivotX == 0.0f && pivotY == 0.0f ) {
      
      value.rotation = this.value;
           
    } else {
      value.rotation = this.value;
      
      
    }
  

  }

}
