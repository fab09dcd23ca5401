/*
 * Predicate that decides whether a tree path is accepted.
 */
package talvatra;

import javax.swing.tree.TreePath;

public interface TreePathFilter {

  public boolean accept(TreePath path);

}
