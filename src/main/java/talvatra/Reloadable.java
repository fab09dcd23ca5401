package talvatra;

/**
 * Methods for objects that can be reloaded.
 */
public interface Reloadable {
  /**
   * Reloads the object.
   */
  void reload();
}
