package talvatra;

/**
 * A tree node whose children are items of the same kind; subclasses copy the state of another item
 * through copyFromItem.
 */
public class CopyableItem extends TreeNodeBase {

  public void addChild(CopyableItem child) {
    appendChild(child);
  }

  /**
   * This class keeps no state beside the tree links, which stay with each node, so there is
   * nothing to copy here.
   */
  protected void copyFromItem(CopyableItem otherItem) {
  }
}
