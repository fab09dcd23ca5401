package talvatra;

/**
 * Interface to be implemented by objects which can have bounds.
 */
public interface BoundsListener {

  /**
   * Receives position and size together in one call.
   */
  void setBounds(int x, int y, int width, int height);

}
