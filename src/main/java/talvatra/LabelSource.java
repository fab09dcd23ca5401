/*
 * Turns any value into a label string for display.
 */
package talvatra;

public interface LabelSource {
  String getLabel(Object value);
}
