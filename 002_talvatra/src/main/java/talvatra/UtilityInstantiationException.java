package talvatra;

/**
 * Thrown from constructors of utility classes; its own constructor is private, so it can only be
 * created inside this class.
 */
public final class UtilityInstantiationException extends RuntimeException {

  private UtilityInstantiationException() {
  }
}
