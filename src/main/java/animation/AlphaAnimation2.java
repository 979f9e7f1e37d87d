/*
 * Linearly maps the interpolated time onto fromValue..toValue and writes it as alpha; from 0.2 to
 * 1.0 at time 0.5 the alpha is 0.6.
 */
package animation;

public class AlphaAnimation2 extends BaseAnimation {


  public float fromValue = 0f;
  public float toValue = 1;
  public float value = 0;

  public AlphaAnimation2(float from, float to) {
    super();

    fromValue = from;
    toValue = to;
  }

  @Override
  protected void applyFrame(float interpolatedTime, AnimationValues value) {
    this.value = fromValue + (toValue - fromValue) * interpolatedTime;
    value.alpha = this.value;
  }

}
