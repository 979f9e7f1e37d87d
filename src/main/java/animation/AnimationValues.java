/*
 * Carries one frame's property outputs; NaN marks a property that no animation wrote, and reset()
 * puts every field back to NaN.
 */
package animation;

public class AnimationValues {

  public double x = Double.NaN, y = Double.NaN;

  public double alpha = Double.NaN;

  public double rotation = Double.NaN;

  public double scaleX = Double.NaN;
  public double scaleY = Double.NaN;

  public void reset() {
    x = Double.NaN;
    y = Double.NaN;
    alpha = Double.NaN;
    scaleX = Double.NaN;
    scaleY = Double.NaN;
    rotation = Double.NaN;

  }

}
