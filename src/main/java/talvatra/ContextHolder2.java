/*
 * Abstract holder of one mutable SortedTreeNode, which stays null until setValue is called.
 */
package talvatra;

public abstract class ContextHolder2
{
  private SortedTreeNode value;

  public final SortedTreeNode getValue()
  {
    return value;
  }

  public final void setValue(SortedTreeNode value)
  {
    this.value = value;
  }
}
