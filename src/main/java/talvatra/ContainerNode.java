/*
 * Holds a named tree node that sorts each added node into one of two lists: ContainerNode
 * children, returned by getItems, and NamedEntry leaves, returned by getSelectedItems. Both lists
 * are created empty in the constructor and handed out directly, so callers see later additions.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class ContainerNode extends LongCell implements ItemProvider {
  public ContainerNode(RevisionItem item, String name, boolean flag) {
    super(item, name);
    this.flag = flag;
    childNodes = new ArrayList();
    leafNodes = new ArrayList();
  }
  
  public List getItems() {
    return childNodes;
  }
  
  public List getSelectedItems() {
    return leafNodes;
  }
  
  public boolean getFlag() {
    return flag;
  }
  
  /**
   * A node that is not a ContainerNode must be a NamedEntry, or the cast throws
   * ClassCastException; add(Change) routes through here with the same rule.
   */
  public void addNode(LongCell node) {
    if (node instanceof ContainerNode) {
      childNodes.add((ContainerNode)node);
    } else {
      leafNodes.add((NamedEntry)node);
    } 
  }

  public void add(Change node) {
    addNode((LongCell) node);
  }
  
  private final List childNodes;
  
  private final List leafNodes;
  
  private final boolean flag;

  public Long getIdentifier() {
    return getDeletedAt();
  }
}
