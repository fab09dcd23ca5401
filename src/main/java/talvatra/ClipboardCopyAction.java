/*
 * Copies items to the system clipboard as text, one formatItem result per item. Subclasses decide
 * which items are copyable and how each is written. Three apply methods cover the three selection
 * sources: an event target, the selection state's items, and the command context's files or single
 * item. All three funnel into copyToClipboard, which joins the formatted items with the platform
 * line separator.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract class ClipboardCopyAction extends ContextActionHandler {

  protected abstract boolean isCopyable(Node item);

  protected abstract String formatItem(Node item, ModelSource viewContext);

  protected ClipboardCopyAction(ViewContext viewContext) {
    super(viewContext);
  }

  /**
   * The checks run in order: a single event selection decides alone, then the selected items, then
   * the command context item.
   */
  protected final boolean isApplicable(SelectionState2 selectionState, Event event, CommandContext changeInfo) {
    Fetcher treeNode = event.getSingleSelection();
    if (treeNode != null) {
      return isCopyable(treeNode);
    }
    Collection selectedItems = selectionState.getItems();
    // An empty selection falls through to the context check rather than returning true.
    if (!selectedItems.isEmpty()) {
      Iterator iterator = selectedItems.iterator();
      while (iterator.hasNext()) {
        // Every selected item must be a ChangeItem, otherwise this cast throws ClassCastException.
        ChangeItem model = (ChangeItem) iterator.next();
        if (!isCopyable(model)) {
          return false;
        }
      }
      return true;
    }
    // The context item is accepted without asking isCopyable.
    if (changeInfo.getItem() != null) {
      return changeInfo.getItem() != null;
    }
    return false;
  }

  protected final void applyEntry(ViewContext viewContext, Event event) {
    List nodes = Collections.singletonList(event.getTarget());
    copyToClipboard(nodes, viewContext.getWorkspace());
  }

  protected final void applyNode(ViewContext viewContext, SelectionState2 selectionState) {
    copyToClipboard(selectionState.getItems(), viewContext.getWorkspace());
  }

  protected final void applyFilter(ViewContext viewContext, CommandContext changeInfo) {
    List item;
    if (!changeInfo.getFiles().isEmpty()) {
      List result = new ArrayList(changeInfo.getFiles());
      // The files are copied and sorted by NodeKindComparator, so the clipboard order does not
      // depend on the context's order.
      Collections.sort(result, new NodeKindComparator());
      item = result;
    } else {
      // With no files, the single item is used, and it is passed on even if it is null.
      item = Collections.singletonList(changeInfo.getItem());
    }
    copyToClipboard(item, viewContext.getWorkspace());
  }

  private void copyToClipboard(Collection items, ModelSource viewContext) {
    StringBuffer buffer = new StringBuffer();
    boolean first = true;
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      Node model = (Node) iterator.next();
      // A separator goes before each item except the first, so three items give "a", newline, "b",
      // newline, "c" with no trailing separator.
      if (!first) {
        buffer.append(Platform.getLineSeparator());
      }
      buffer.append(formatItem(model, viewContext));
      first = false;
    }
    StringSelection selection = new StringSelection(buffer.toString());
    // The selection object is passed both as the contents and as its own clipboard owner.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
  }
}
