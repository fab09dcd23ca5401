package talvatra;

/**
 * Convenience class for rounding doubles.
 */
public class RoundingUtil {
    /**
     * Round a double value to an int. Mathematical rounding is applied (1.5 => 2, 1.49 => 1).
     */
    public static int roundToInt(final double value) {
        // Math.round rounds halves up, so -1.5 becomes -1.
        return (int) Math.round(value);
    }

    /**
     * Round a double value to an int. Ceiling rounding is applied (1.001 => 2, 1.0 => 1).
     */
    public static int ceilToInt(final double value) {
        // The result is cast to int, so values beyond the int range are clamped to its limits.
        return (int) Math.ceil(value);
    }
}
