package talvatra;

/**
 * Decides which compared entries are taken as unchanged without a diff.
 */
public interface Selectable {
  boolean canHandle(NodeView view);
}
