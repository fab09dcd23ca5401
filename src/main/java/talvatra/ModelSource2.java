package talvatra;

/**
 * Supplies the text transformation (for example the bug tracker link formatting) for displayed
 * messages.
 */
public interface ModelSource2 {
  Access getModel();
}
