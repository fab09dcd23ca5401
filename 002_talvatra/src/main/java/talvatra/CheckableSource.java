package talvatra;

/**
 * A {@link CancelToken} that can be started.
 */
public interface CheckableSource extends CancelToken
{
  /**
   * Starts processing.
   */
  void start();
}
