/*
 * Finds the denied items for one child node by walking the whole root with a DeniedItemCollector
 * built from the filter, then reading what the collector gathered.
 */
package talvatra;

public class ChildNodeResolver {
  private final Handler2 root;
  private final TreeNodeFilter filter;

  public ChildNodeResolver(Handler2 root, TreeNodeFilter filter) {
    Guard.requireNonNull(filter);
    Guard.requireNonNull(root);

    this.filter = filter;
    this.root = root;
  }

  public Handler2[] resolveChildren(Handler2 child) throws KeywordSubstitutionException {
    Guard.requireNonNull(child);

    try {
      DeniedItemCollector updater = new DeniedItemCollector(child, filter);
      root.visitFile(updater);
      return updater.getDeniedItems();
    } catch (AttemptCounter e) {
      return new Handler2[0];
    }
  }
}
