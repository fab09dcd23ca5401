package talvatra;

/**
 * Gives the parent of a row value of a TreeTableModel; null for a top-level value.
 */
public interface ParentResolver {
  Object getParent(Object value);
}
