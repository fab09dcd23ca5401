package talvatra;

/**
 * Removes a cached entry for the selected node after the user confirms.
 */
public final class CachedEntryRemover extends AbstractChangeHandler {
  public static CachedEntryRemover create(ChangeTarget target,
                                          RevisionPanelController handler,
                                          EntryCache filter) {

    // Returns null when there is no valid license, so callers must handle a missing handler.
    if (!License.getCurrent().isValid()) {
      return null;
    }
    return new CachedEntryRemover(target, handler, filter);
  }

  private final EntryCache filter;
  private final RevisionPanelController handler;

  private CachedEntryRemover(ChangeTarget target,
                             RevisionPanelController handler,
                             EntryCache filter) {
    super(target);
    this.handler = handler;

    this.filter = filter;
    // Registers itself while still under construction.
    target.register(this);
  }

  protected boolean matches(ChangeTarget event) {
    TreeNode2 node = event.getNode();
    return node != null && this.filter.findEntry(node.getUrl(), false) != null;
  }

  protected void processEntry(ChangeTarget event) {
    TreeNode2 node = event.getNode();
    // Looked up again because the cache may have changed since matches() ran.
    Entry cacheEntry = filter.findEntry(node.getUrl(), false);
    if (cacheEntry == null) {
      return;
    }

    // confirm removal:
    boolean confirm =
        MessageDialogs.confirm(RemovalStrings.confirmTitle(),
            RemovalStrings.confirmMessage(cacheEntry.getPath()),
            RemovalStrings.confirmYes(),
            RemovalStrings.confirmNo(),
            false, handler.getListener());

    // Declining leaves the cache and the GUI untouched.
    if (!confirm) {
      return;
    }

    // perform removal:
    this.filter.remove(cacheEntry);

    // update GUI:
    handler.getEventBus().fire();
  }

  protected void perform(ChangeBase item) {
    processEntry((ChangeTarget) item);
  }

  protected boolean isEnabledFor(ChangeBase item) {
    return matches((ChangeTarget) item);
  }
}
