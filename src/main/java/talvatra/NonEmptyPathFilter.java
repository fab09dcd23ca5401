/*
 * Accepts a tree path only when its last node holds an item, rejecting nodes without one, such as
 * end slots.
 */
package talvatra;

import javax.swing.tree.TreePath;

class NonEmptyPathFilter implements TreePathFilter
{
  final TreePanel model;

  NonEmptyPathFilter(final TreePanel model)
  {
    this.model = model;
  }

  public boolean accept(final TreePath path)
  {
    final TreeItemNode last = (TreeItemNode) path.getLastPathComponent();
    return last.getItem() != null;
  }
}
