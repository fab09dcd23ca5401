/*
 * Tree node for a named info item: the icon comes from its merge state and notify action, and the
 * title is the location name plus an optional detail in parentheses.
 */
package talvatra;

import javax.swing.Icon;

final class TreeNodeDescriptor extends IconNode {
  private final NamedInfo info;


  public TreeNodeDescriptor(NamedInfo info) {
    this.info = info;
  }


  public Icon getIcon() {
    NotifyAction status = info.getStatus();
    MergeState kind = info.getInfo();

    // Repository paths use the plain status icon, and any other location uses the padded variant.
    if (info.getLocation() instanceof RepositoryPath) {
      return pickIconKind(status, kind).getIcon();

    } else {
      return pickIconKind(status, kind).getPaddedIcon();
    }
  }


  public String getTitle() {
    String name = info.getLocation().getName();
    String detail = info.getName();

    if (detail == null) {
      return name;
    }

    // Example: the name trunk with the detail r5 gives "trunk (r5)".
    return new StringBuffer().append(name).append(" (").append(detail).append(")").toString();
  }

  public NamedInfo getNode() {
    return info;
  }


  /**
   * add, commitAdded and updateAdd map to ADDED; commitDeleted, removed and updateDelete map to
   * REMOVED; commitReplaced maps to REPLACED.
   */
  private static FileStatus pickIconKind(NotifyAction status, MergeState kind) {
    // A conflict state wins over any notify action; any status not listed below, including null,
    // falls back to MODIFIED.
    if (kind == MergeState.CONFLICT) {
      return FileStatus.CONFLICTED;
    }

    if (status == NotifyAction.add) {
      return FileStatus.ADDED;
    }

    if (status == NotifyAction.commitAdded) {
      return FileStatus.ADDED;
    }

    if (status == NotifyAction.commitDeleted) {
      return FileStatus.REMOVED;
    }

    if (status == NotifyAction.modified) {
      return FileStatus.MODIFIED;
    }

    if (status == NotifyAction.commitReplaced) {
      return FileStatus.REPLACED;
    }

    if (status == NotifyAction.commitModified) {
      return FileStatus.MODIFIED;
    }

    if (status == NotifyAction.removed) {
      return FileStatus.REMOVED;
    }

    if (status == NotifyAction.updateAdd) {
      return FileStatus.ADDED;
    }

    if (status == NotifyAction.updateDelete) {
      return FileStatus.REMOVED;
    }

    if (status == NotifyAction.updateModified) {
      return FileStatus.MODIFIED;
    }

    return FileStatus.MODIFIED;
  }
}
