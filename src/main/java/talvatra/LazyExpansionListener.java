/*
 * Loads tree children on demand. When an unsorted node other than a placeholder is about to
 * expand, it hands a PathScanTask to the task list and vetoes the expansion. A busy flag allows
 * one scan at a time, and reset must clear it after the scan, or every later expansion of such
 * nodes is vetoed.
 */
package talvatra;

import java.util.Collections;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

final class LazyExpansionListener implements TreeWillExpandListener {
  private final TaskList handler;
  private final BrowserPanel nodeFactory;
  private final ActionSource context;
  private final DataSourceProvider listenerProvider;
  private boolean busy;

  public LazyExpansionListener(final TaskList handler, final BrowserPanel nodeFactory, final ActionSource context,
                               final DataSourceProvider listenerProvider) {
    this.handler = handler;
    this.nodeFactory = nodeFactory;
    this.context = context;
    this.listenerProvider = listenerProvider;
  }

  public void treeWillExpand(final TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {
    final TreePath treePath = treeExpansionEvent.getPath();
    final TreeNode2 modelNode = (TreeNode2)((ValueWrapper)treePath.getLastPathComponent()).getValue();

    // Placeholders and sorted nodes expand normally without a scan.
    if (modelNode instanceof UnscannedPlaceholder || modelNode.isSorted()) {
      return;
    }

    // ensure that we're not busy
    synchronized (this) {
      if (busy) {
        throw new ExpandVetoException(treeExpansionEvent);
      }
      busy = true;
    }

    final PathScanTask childrenLoader = PathScanTask.create(nodeFactory.getSelectedTree(),
        modelNode.getNodeModel(), Collections.EMPTY_SET, nodeFactory,
        listenerProvider.getDataSource(), context);
    handler.onItemSelected(childrenLoader);

    // The scan has been started, but the expansion is still vetoed, so the node stays collapsed
    // for now.
    throw new ExpandVetoException(treeExpansionEvent);
  }

  public void treeWillCollapse(final TreeExpansionEvent treeExpansionEvent) {
    // ignored
  }

  public synchronized void reset() {
    busy = false;
  }

}
