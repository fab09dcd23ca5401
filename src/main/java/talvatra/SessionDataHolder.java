package talvatra;

/**
 * Object which can return the current repository.
 *
 */
public interface SessionDataHolder
{
  /**
   * Return the current data source.
   *
   * @return the current source
   */
  SessionData getRepository();
}
