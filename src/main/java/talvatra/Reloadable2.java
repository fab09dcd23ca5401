package talvatra;

/**
 * Methods for objects that can be reloaded.
 */
public interface Reloadable2 {
  /**
   * Reloads the object.
   */
  void reload();
}
