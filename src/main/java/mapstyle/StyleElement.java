/*
 * Holder for an element id, with x and y offsets defaulting to 0 and a scale defaulting to 1.
 */
package mapstyle;

public class StyleElement {
  public int elementId;
  public int offsetX = 0;
  public int offsetY = 0;
  public float scale = 1;
}
