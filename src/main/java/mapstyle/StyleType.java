/*
 * Keeps style elements keyed by integer id for one style type id; toString reports that id and the
 * element count.
 */
package mapstyle;

import java.util.HashMap;
import java.util.Map;

public class StyleType {

  private int styleTypeId;
  private Map<Integer, StyleElement> elements = new HashMap<>();

  public StyleType(int styleTypeId) {
    this.styleTypeId = styleTypeId;
  }

  public StyleElement getElement(int id) {
    // Returns null when no element has this id.
    return elements.get(id);
  }

  public void putElement(int id, StyleElement styleElement) {
    // Putting an existing id replaces its element.
    elements.put(id, styleElement);
  }

  public boolean hasElements() {
    return (0 < elements.size());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("styleTypeId:").append(styleTypeId).append("\n");
    sb.append("styleElements.size :").append(elements.size());
    return sb.toString();
  }
}
