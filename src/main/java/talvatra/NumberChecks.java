package talvatra;

/**
 * Class with helpers for numbers.
 */
public class NumberChecks {
  /**
   * False for NaN and both infinities.
   */
  public static boolean isFinite(double d) {
    return !Double.isNaN(d) && !Double.isInfinite(d);
  }
}
