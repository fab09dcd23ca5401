/*
 * Holds a list of top-level ResourceEntry nodes. list walks them and all their descendants breadth
 * first and returns those that survive two checks: a hidden-item check controlled by
 * includeHidden, and a name filter from the renderer factory.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class NodeFilter implements ItemLister {
  private final List items = new ArrayList();
  private boolean includeHidden;

  public NodeFilter() {
  }

  public List list(RendererFactory rendererFactory) {
    if (items == null) {
      return Collections.EMPTY_LIST;
    }
    StringFilter filter = rendererFactory.createRenderer(true, true);

    // The result keeps the walk order: all top-level items first, then their children level by
    // level.
    List allowedItems = new ArrayList(items.size());
    List remainingItems = new ArrayList(items);
    Set invisibleItems = new HashSet();
    while (!remainingItems.isEmpty()) {
      ResourceEntry iteratedItem = (ResourceEntry) remainingItems.remove(0);
      // Children are queued before the current item is tested, so the descendants of a skipped
      // item are still visited.
      remainingItems.addAll(iteratedItem.getChildren());
      // Every child seen is recorded, so a node counts as top-level here only if it never appeared
      // as a child.
      invisibleItems.addAll(iteratedItem.getChildren());
      // An item is dropped when includeHidden is set and it is a non-recursive top-level item. It
      // is also dropped when a filter exists and rejects both its normalized URL and its
      // normalized path.
      if (includeHidden && !iteratedItem.isRecursive() && !invisibleItems.contains(iteratedItem)
          || filter != null && !filter.accepts(NameNormalizer.normalize(iteratedItem.getRevision().getUrl())) && !filter.accepts(NameNormalizer.normalize(iteratedItem.getRevision().getPath()))) {
        continue;
      }
      allowedItems.add(iteratedItem);
    }
    return allowedItems;
  }

  public List getNodes() {
    return Collections.unmodifiableList(items);
  }

  /**
   * The given list's elements are copied in, so later changes to that list are not seen here.
   */
  public void setNodes(List nodeList) {
    items.clear();
    items.addAll(nodeList);
  }

  public boolean isIncludeHidden() {
    return includeHidden;
  }

  public void setIncludeHidden(boolean includeHidden) {
    this.includeHidden = includeHidden;
  }
}
