package talvatra;

/**
 * Predicate on tree nodes. True accepts the node.
 */
public interface Filter3 {

  public boolean accept(TreeNodeView path);
}
