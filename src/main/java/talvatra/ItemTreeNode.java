/*
 * Tree node around a required item that adopts the given child nodes in list order; its name comes
 * from the item.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

class ItemTreeNode extends TreeNodeBase
{
  private final ItemProvider item;

  public ItemTreeNode(final ItemProvider item, final List children)
  {
    Guard.requireNonNull(item);
    this.item = item;
    for (Iterator i = children.iterator(); i.hasNext();)
    {
      // Every child must already be an ItemTreeNode, or this cast throws ClassCastException.
      ItemTreeNode child = (ItemTreeNode) i.next();
      appendChild(child);
    }
  }

  public String getName()
  {
    return item.getName();
  }

  public String toString()
  {
    return new StringBuffer().append(getName()).append(" ").append(getChildCount()).append("childs").toString();
  }

  public ItemProvider getItem()
  {
    return item;
  }
}
