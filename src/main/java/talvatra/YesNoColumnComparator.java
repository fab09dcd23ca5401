/*
 * Shows an on/off property as "Yes" or "No" text and orders rows by that flag.
 */
package talvatra;

public final class YesNoColumnComparator extends ValueRenderer {
  public YesNoColumnComparator() {
    super(PropertyLabels.getExecutableLabel());
  }

  /**
   * A null source or null value counts as off. In ascending order off sorts before on: (off, on,
   * true) gives -1, and descending gives 1.
   */
  public int compareFlags(ValueSource mv1, ValueSource mv2, boolean ascending) {
    boolean flag1 = mv1 != null && mv1.getValue() != null && mv1.getValue()
      .isOn();
    boolean flag2 = mv2 != null && mv2.getValue() != null && mv2.getValue()
      .isOn();

    if (flag1) {
      if (flag2) {
        return 0;
      } else {
        return ascending ? 1 : -1;
      }
    } else {
      if (flag2) {
        return ascending ? -1 : 1;
      } else {
        return 0;
      }
    }
  }

  /**
   * `mv` itself must not be null. A null value gives null text rather than "No".
   */
  protected String toYesNo(ValueSource mv) {
    if (mv.getValue() == null) {
      return null;
    } else {
      return mv.getValue()
        .isOn() ? "Yes" : "No";
    }
  }

  protected String renderText(Object mv) {
    return toYesNo((ValueSource)mv);
  }

  public int compare(Object o1, Object o2, boolean ascending) {
    return compareFlags((ValueSource)o1, (ValueSource)o2, ascending);
  }
}
