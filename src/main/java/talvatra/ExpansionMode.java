/*
 * Fixed set of four expansion modes as singleton constants. The private constructor allows no
 * others, so instances can be compared by identity, and toString gives the display label.
 */
package talvatra;

public final class ExpansionMode {

  public static final ExpansionMode NEVER = new ExpansionMode("never");
  public static final ExpansionMode FIRST_LEVEL = new ExpansionMode("1st level");
  public static final ExpansionMode SINGLE = new ExpansionMode("single");
  public static final ExpansionMode ALL = new ExpansionMode("all");

  private final String label;

  private ExpansionMode(final String label) {
    this.label = label;
  }

  public String toString() {
    return this.label;
  }
}
