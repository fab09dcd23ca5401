/*
 * Removes the layout entry that belongs to the revision of the selected tree node once the user
 * confirms, then reloads the tree model. isEnabledFor and perform cast the item to
 * TreeSelectionProvider and hand it to matches and processEntry.
 */
package talvatra;

public final class CachedEntryRemover extends AbstractChangeHandler {
  public static CachedEntryRemover create(TreeSelectionProvider target,
                                          RevisionPanelController handler,
                                          TagBranchLayouts filter) {

    // With an invalid license no remover is built and null is returned, so callers must handle
    // null.
    if (!License.getCurrent().isValid()) {
      return null;
    }
    return new CachedEntryRemover(target, handler, filter);
  }

  private final TagBranchLayouts filter;
  private final RevisionPanelController handler;

  private CachedEntryRemover(TreeSelectionProvider target,
                             RevisionPanelController handler,
                             TagBranchLayouts filter) {
    super(target);
    this.handler = handler;

    this.filter = filter;
    // From construction on, the remover is registered as a listener of the selection target.
    target.addListener(this);
  }

  protected boolean matches(TreeSelectionProvider event) {
    TreeNode2 node = event.getNode();
    return node != null && this.filter.findLayout(node.resolveRevision(), false) != null;
  }

  protected void processEntry(TreeSelectionProvider event) {
    TreeNode2 node = event.getNode();
    // The layout is looked up again rather than reused from matches, and if none is found now,
    // nothing happens. This step assumes a non-null node, which matches checks.
    Entry cacheEntry = filter.findLayout(node.resolveRevision(), false);
    if (cacheEntry == null) {
      return;
    }

    // confirm removal:
    boolean confirm =
        MessageDialogs.confirm(TagBranchLayoutTexts.getDismissLayoutTitle(),
            TagBranchLayoutTexts.getDismissConfirmation(cacheEntry.getRoot()),
            TagBranchLayoutTexts.getDismissExplanation(),
            TagBranchLayoutTexts.getDismissButtonLabel(),
            false, handler.getActionSource());

    if (!confirm) {
      return;
    }

    // perform removal:
    this.filter.remove(cacheEntry);

    // update GUI:
    handler.getTreeModel().reload();
  }

  protected void perform(ChangeBase item) {
    processEntry((TreeSelectionProvider) item);
  }

  protected boolean isEnabledFor(ChangeBase item) {
    return matches((TreeSelectionProvider) item);
  }
}
