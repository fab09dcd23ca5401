/*
 * Three named constants that describe how to change a boolean: RESET yields false, SET yields true
 * and DONT_CHANGE keeps the given value. valueOf maps true to SET and false to RESET, so it never
 * returns DONT_CHANGE.
 */
package talvatra;

final class TriStateChange extends NamedConstant implements Named
{
  public static TriStateChange valueOf(boolean flag)
  {
    return flag ? SET : RESET;
  }

  public static final TriStateChange RESET = new TriStateChange("Reset");
  public static final TriStateChange DONT_CHANGE = new TriStateChange("Don't change");
  public static final TriStateChange SET = new TriStateChange("Set");

  private TriStateChange(String name)
  {
    super(name);
  }

  public String getName()
  {
    return toString();
  }

  public boolean applyTo(boolean flag)
  {
    if (this == RESET) {
      return false;
    }
    if (this == SET) {
      return true;
    }
    return flag;
  }
}
