/*
 * Interface that turns any value into a short label and a long label.
 */
package talvatra;

public interface StringFormatter {
  String toShortLabel(Object value);

  String toLongLabel(Object value);
}
