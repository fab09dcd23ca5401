package talvatra;

/**
 * Tells the listeners of a component that its value changed. Changes made between
 * beginUpdate and endUpdate are told once, when the outermost update ends.
 */
public interface Updater {

  void beginUpdate();

  void endUpdate();

  /**
   * Reports a change: at once, or at the end of the running update.
   */
  void reset();
}
