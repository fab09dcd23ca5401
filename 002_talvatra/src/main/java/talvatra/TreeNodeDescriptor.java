package talvatra;

import javax.swing.Icon;

final class TreeNodeDescriptor extends IconNode {
  private final NamedInfo info;


  public TreeNodeDescriptor(NamedInfo info) {
    this.info = info;
  }


  public Icon getIcon() {
    NodeStatus status = info.getStatus();
    NodeKind kind = info.getInfo();

    // Repository paths get the plain icon; other locations get the padded one.
    if (info.getLocation() instanceof RepositoryPath) {
      return pickIconKind(status, kind).getIcon();

    } else {
      return pickIconKind(status, kind).getPaddedIcon();
    }
  }


  public String getTitle() {
    String name = PathUtils.getName(info.getLocation());
    String detail = info.getName();

    if (detail == null) {
      return name;
    }

    // Gives "name (detail)", e.g. "a.txt (r5)"; just the name when detail is null.
    return new StringBuffer().append(name).append(" (").append(detail).append(")").toString();
  }

  public NamedInfo getNode() {
    return info;
  }


  private static FileStatus pickIconKind(NodeStatus status, NodeKind kind) {
    // MARKED kind beats any status and shows as conflicted.
    if (kind == NodeKind.MARKED) {
      return FileStatus.CONFLICTED;
    }

    if (status == NodeStatus.ADDED) {
      return FileStatus.ADDED;
    }

    if (status == NodeStatus.ADDED_COPY) {
      return FileStatus.ADDED;
    }

    if (status == NodeStatus.DELETED) {
      return FileStatus.REMOVED;
    }

    if (status == NodeStatus.MODIFIED) {
      return FileStatus.MODIFIED;
    }

    if (status == NodeStatus.REPLACED) {
      return FileStatus.REPLACED;
    }

    if (status == NodeStatus.UNVERSIONED) {
      return FileStatus.MODIFIED;
    }

    if (status == NodeStatus.MISSING) {
      return FileStatus.REMOVED;
    }

    if (status == NodeStatus.RENAMED) {
      return FileStatus.ADDED;
    }

    if (status == NodeStatus.REMOVED_ALT) {
      return FileStatus.REMOVED;
    }

    if (status == NodeStatus.OBSTRUCTED) {
      return FileStatus.MODIFIED;
    }

    // Unlisted statuses, including null, show as modified.
    return FileStatus.MODIFIED;
  }
}
