package talvatra;

/**
 * Thrown from constructors of utility classes, and by ObjectStack when it is empty.
 */
public final class UtilityInstantiationException extends RuntimeException {

  UtilityInstantiationException() {
  }
}
