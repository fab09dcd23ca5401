package talvatra;

/**
 * A {@link CancelToken} whose state can be reset.
 */
public interface CheckableSource extends CancelToken
{
  /**
   * Resets the state once the work is over.
   */
  void reset();
}
