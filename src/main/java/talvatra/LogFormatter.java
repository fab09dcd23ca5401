/*
 * Contract that turns a Rankable value into a label string and a tooltip string.
 */
package talvatra;

public interface LogFormatter {
  public String getTooltip(Rankable value);

  public String getLabel(Rankable value);
}
