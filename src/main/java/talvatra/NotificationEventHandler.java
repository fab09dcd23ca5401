/*
 * Turns SVNKit events into reports on a Resolution. Skipped items and lock, unlock or revert
 * failures go to onOperation with a status text. Other mapped actions become ItemMetadata notes
 * sent through onSelection. Events that the Context cannot turn into a logical path are dropped,
 * as are update events whose contents and properties are unchanged. Commit notes wait in a set
 * until a COMMIT_COMPLETED event with a revision stamps them and clears the set. A note passed to
 * onSelection can therefore gain its revision afterwards.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class NotificationEventHandler implements ISVNEventHandler {

  /**
   * Returns true only for UPDATE_UPDATE when both the contents and the properties status are
   * UNCHANGED, INAPPLICABLE or UNKNOWN.
   */
  public static boolean isUpdateUnchanged(SVNEvent event) {
    if ((event.getAction() == SVNEventAction.UPDATE_UPDATE) && isUnchangedStatus(event.getContentsStatus())) {
      if (isUnchangedStatus(event.getPropertiesStatus())) {
        return true;
      }
    }

    return false;
  }

  private static boolean isUnchangedStatus(SVNStatusType statusType) {
    return (statusType == SVNStatusType.UNCHANGED) || (statusType == SVNStatusType.INAPPLICABLE) || (statusType == SVNStatusType.UNKNOWN);
  }


  private final Resolution reporter;
  private final Context resolver;
  /**
   * Holds commit notes across events, so one handler instance must receive the whole commit for
   * revisions to be filled in.
   */
  private final Set pendingNotifications;

  public NotificationEventHandler(Resolution reporter, Context resolver) {

    Guard.requireNonNull(reporter);
    Guard.requireNonNull(resolver);

    this.reporter = reporter;
    this.resolver = resolver;

    pendingNotifications = new HashSet();
  }

  public void handleEvent(SVNEvent event, double progress) throws SVNException {
    final SVNEventAction action = event.getAction();

    // This runs before the path lookup, so a completed event without a logical path still stamps
    // the pending notes; -1 is treated as no revision.
    if ((action == SVNEventAction.COMMIT_COMPLETED) && (event.getRevision() != -1)) {
      for (Iterator it = pendingNotifications.iterator(); it.hasNext(); ) {
        final ItemMetadata itemNotification = (ItemMetadata) it.next();

        itemNotification.setRevision(new Long(event.getRevision()));
      }

      pendingNotifications.clear();
    }

    // Events without a logical path stop here, before skip, failure or note handling.
    final ChangeEntry2 changeEntry = resolver.toLogicalPathFromEvent(event);
    if (changeEntry == null) {
      return;
    }

    // For a skipped item, an expected external or completed update is reported as updateModified
    // and a null expected action as modified. Any other expected action goes through toOperation,
    // and Guard rejects a null result, using the expected action as its message.
    if (action == SVNEventAction.SKIP) {
      final SVNEventAction expectedAction = event.getExpectedAction();

      final NotifyAction operation;
      if (expectedAction != null) {
        if ((expectedAction == SVNEventAction.UPDATE_EXTERNAL) || (expectedAction == SVNEventAction.UPDATE_COMPLETED)) {
          operation = NotifyAction.updateModified;
        } else {
          operation = toOperation(expectedAction);
        }
      } else {
        operation = NotifyAction.modified;
      }

      Guard.requireNonNull(operation, String.valueOf(expectedAction));
      // The reported text is the formatted error message when the event carries one, otherwise
      // "Skipped".
      reporter.onOperation(operation, changeEntry, event.getErrorMessage() != null ? SvnErrorFormatter.formatMessage(event.getErrorMessage().getFullMessage()) : "Skipped");

      return;
    }

    if (reportFailure(action, changeEntry)) {
      return;
    }

    if (isUpdateUnchanged(event)) {
      return;
    }

    final boolean isUpdate = (action == SVNEventAction.UPDATE_ADD) || (action == SVNEventAction.UPDATE_DELETE) || (action == SVNEventAction.UPDATE_UPDATE);
    final boolean isCommit = (action == SVNEventAction.COMMIT_ADDED) ||
        (action == SVNEventAction.COMMIT_DELETED) ||
        (action == SVNEventAction.COMMIT_REPLACED) ||
        (action == SVNEventAction.COMMIT_MODIFIED);


    final Long oldRevisionNumber;
    final Long newRevisionNumber;

    final Handler3 externalURL;
    final Handler3 newURL;

    if ((changeEntry != null) && (isUpdate || isCommit)) {
      oldRevisionNumber = (event.getPreviousRevision() != -1) ? new Long(event.getPreviousRevision()) : null;
      newRevisionNumber = (event.getRevision() != -1) ? new Long(event.getRevision()) : null;

      externalURL = (event.getURL() != null) ? Handler3.fromUrl(event.getURL()) : null;
      // newURL takes the previous URL when there is one and otherwise the current URL, so the two
      // fields are equal for events without a previous URL.
      newURL = (event.getPreviousURL() != null) ? Handler3.fromUrl(event.getPreviousURL()) : externalURL;
    } else {
      oldRevisionNumber = newRevisionNumber = null;
      externalURL = newURL = null;
    }

    // Actions that toOperation does not list, such as COMMIT_COMPLETED or UPDATE_COMPLETED,
    // produce no note.
    NotifyAction operation = toOperation(event.getAction());

    if (operation != null) {
      final MergeState resultKind = toResultKind(event);
      ItemMetadata note = new ItemMetadata(operation, resultKind, changeEntry,
          externalURL, oldRevisionNumber, newURL);

      // For commits this revision is often null, and it is set later when COMMIT_COMPLETED
      // arrives.
      note.setRevision(newRevisionNumber);

      // The same object given to the reporter is kept here and changed later by setRevision.
      if (isCommit) {
        pendingNotifications.add(note);
      }

      reporter.onSelection(note);
    }
  }

  /**
   * Never signals cancellation.
   */
  public void checkCancelled() {
  }

  /**
   * Returns true after reporting one of the three failure actions as modified with a fixed text;
   * any other action returns false and continues with normal handling.
   */
  private boolean reportFailure(SVNEventAction action, ChangeEntry2 changeEntry) {
    final String statusText;

    if (action == SVNEventAction.LOCK_FAILED) {
      statusText = "Locking failed";
    } else if (action == SVNEventAction.UNLOCK_FAILED) {
      statusText = "Unlocking failed";
    } else if (action == SVNEventAction.FAILED_REVERT) {
      statusText = "Revert failed";
    } else {
      return false;
    }


    reporter.onOperation(NotifyAction.modified, changeEntry, statusText);

    return true;
  }

  /**
   * A null action maps to modified; any non-null action not listed here maps to null.
   */
  private static NotifyAction toOperation(SVNEventAction action) {
    if (action == SVNEventAction.ADD) {
      return NotifyAction.add;
    } else if (action == SVNEventAction.COMMIT_ADDED) {
      return NotifyAction.commitAdded;
    } else if (action == SVNEventAction.COMMIT_DELETED) {
      return NotifyAction.commitDeleted;
    } else if (action == SVNEventAction.COMMIT_MODIFIED) {
      return NotifyAction.commitModified;
    } else if (action == SVNEventAction.COMMIT_REPLACED) {
      return NotifyAction.commitReplaced;
    } else if (action == SVNEventAction.DELETE) {
      return NotifyAction.removed;
    } else if (action == SVNEventAction.LOCKED) {
      return NotifyAction.locked;
    } else if (action == SVNEventAction.REVERT) {
      return NotifyAction.revert;
    } else if (action == SVNEventAction.RESOLVED) {
      return NotifyAction.resolved;
    } else if (action == SVNEventAction.UNLOCKED) {
      return NotifyAction.unlocked;
    } else if (action == SVNEventAction.UPDATE_ADD) {
      return NotifyAction.updateAdd;
    } else if (action == SVNEventAction.UPDATE_DELETE) {
      return NotifyAction.updateDelete;
    } else if (action == SVNEventAction.UPDATE_UPDATE) {
      return NotifyAction.updateModified;
    } else if (action == null) {
      return NotifyAction.modified;
    }

    return null;
  }

  /**
   * Only conflicted contents give CONFLICT; a property conflict alone is reported as NORMAL.
   */
  private static MergeState toResultKind(SVNEvent event) {
    MergeState kind = MergeState.CONFLICT;

    if (event.getContentsStatus() == SVNStatusType.CONFLICTED) {
      kind = MergeState.CONFLICT;
    } else {
      kind = MergeState.NORMAL;
    }

    return kind;
  }
}
