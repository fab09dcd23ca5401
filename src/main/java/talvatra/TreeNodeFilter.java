/*
 * Predicate that decides whether a tree node view is accepted.
 */
package talvatra;

public interface TreeNodeFilter {

  public boolean accept(TreeNodeView path);
}
