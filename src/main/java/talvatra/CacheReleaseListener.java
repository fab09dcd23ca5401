/*
 * Reacts only to node additions. It takes the tree currently selected in the tree view, clears
 * entries from the model behind that tree's root, and refreshes the tree. Removals, modifications
 * and replacements do nothing.
 */
package talvatra;

import java.util.HashSet;

class CacheReleaseListener implements NodeChangeListener {
  final TreePanel2 model;
  final ProjectStatusController owner;

  CacheReleaseListener(ProjectStatusController owner, TreePanel2 model) {
    this.owner = owner;
    this.model = model;
  }

  public void nodeAdded(FlagChange change) {
    ChangeSetTree tree = (ChangeSetTree) model.getTreeView().getSelectedObject();
    // Nothing happens when no tree is selected in the view.
    if (tree == null) {
      return;
    }
    SynchronizedModel syncModel = tree.getRootNode().getSynchronizedModel();
    ChildProvider provider = syncModel.getModel();
    try {
      // removeEntries gets a new, empty set.
      provider.removeEntries(syncModel, new HashSet());
    } finally {
      // The provider is put back in the finally block, so the model stays attached even if
      // removeEntries throws.
      syncModel.setModel(provider);
    }
    tree.refresh();
  }

  public void nodeRemoved(FlagChange change) {
  }

  public void nodeModified(FlagChange change) {
  }

  public void nodeReplaced(FlagChange change) {
  }
}
