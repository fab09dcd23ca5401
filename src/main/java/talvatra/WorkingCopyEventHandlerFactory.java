/*
 * Supplies an SVN event handler for the working copy node and turns change notifications into
 * select, unselect or exclude calls. A FilePath reason excludes its parent. Any other reason is
 * matched to a node. For AS_IS, IMMEDIATES or INFINITY that node is selected when propagateState
 * finds an INCOMPLETE node in its subtree, and unselected otherwise. Any other mode excludes it.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public final class WorkingCopyEventHandlerFactory implements EventHandlerFactory {
  private final WorkingCopyState context;
  private final Long revision;

  private static void dispatchNotification(final Fetcher statusEntry, final Callbacks callbacks, final ChoiceMode findChildEntry) {
    final ChildProvider locator = statusEntry.getLocation2().getModel();

    try {
      if (findChildEntry == ChoiceMode.AS_IS || findChildEntry == ChoiceMode.IMMEDIATES || findChildEntry == ChoiceMode.INFINITY) {
        if (propagateState(statusEntry, locator)) {
          callbacks.select(statusEntry.getSource2());
        } else {
          callbacks.unselect(statusEntry.getSource2());
        }
      } else {
        callbacks.exclude(statusEntry.getSource2());
      }
    } finally {
      // Sets the entry's location model back to the one captured at the start, even when a
      // callback throws.
      statusEntry.getLocation2().setModel(locator);
    }
  }

  public WorkingCopyEventHandlerFactory(final WorkingCopyState context, final Long revision) {
    this.context = context;
    this.revision = revision;
  }

  public ISVNEventHandler createEventHandler(final Context context) {
    // Passes whether the revision is null as the third argument.
    return new SvnEventForwarder(this.context.getNode(), context, revision == null);
  }

  public void handleEvent(final ChangeEntry2 reason, final Callbacks callbacks, final ChoiceMode status) {
    if (reason instanceof FilePath) {
      callbacks.exclude(reason.getParent());
    } else {
      // Any reason that is not a FilePath is cast to RepositoryPath; another type throws
      // ClassCastException.
      final Fetcher statusEntry = EntryUtil.findMatchingNode(this.context.getNode(), (RepositoryPath)reason);

      // No matching node means no callback is made.
      if (statusEntry != null) {
        dispatchNotification(statusEntry, callbacks, status);
      }
    }
  }

  private static boolean propagateState(final Fetcher entry, final ChildProvider statusBean) {
    // Starts as true when this entry is INCOMPLETE; children can also make it true.
    boolean contentChanged = entry.getStatus() == NodeState.INCOMPLETE;
    final List parents = statusBean.getParents(entry);

    // Invalidates each parent's revision on every call, including recursive ones, so ancestors are
    // invalidated once per visited descendant.
    for (int pos = 0; pos < parents.size(); ++pos) {
      ((ChangeItem)parents.get(pos)).invalidateRevision();
    }

    final List children = statusBean.getChildren(entry);

    for (int pos = 0; pos < children.size(); ++pos) {
      final Fetcher childEntry = (Fetcher)children.get(pos);
      // Only children without a revision value are invalidated.
      if (!childEntry.hasRevisionValue()) {
        childEntry.invalidateRevision();
      }
      // The recursion runs for every child, even after one has already returned true.
      contentChanged |= propagateState(childEntry, statusBean);
    }

    return contentChanged;
  }
}
