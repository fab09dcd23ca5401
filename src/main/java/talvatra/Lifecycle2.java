package talvatra;

/**
 * Declares a start and stop pair with no return values.
 */
public interface Lifecycle2 {
  void start();

  void stop();
}
