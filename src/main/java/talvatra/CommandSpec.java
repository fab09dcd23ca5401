/*
 * Names a command and sorts items into labeled child groups of a HistoryNode. populateMenu files
 * an item under the Conflicts key when its status is MergeState.CONFLICT and the spec was built
 * with notifyOnChange true, and under Files otherwise. populateItem always files under Warnings,
 * wrapping the change in an item with MergeState.NORMAL. Entries from populateMenu are labeled by
 * describeStatus, so an item whose location is not a listed NotifyAction makes the call throw.
 */
package talvatra;

public final class CommandSpec implements ContextMenuProvider {

  public static final PropertyKey files = new PropertyKey("Files", 2, false, true);
  /**
   * Private, so only populateMenu adds to this group, and only when notifyOnChange is true.
   */
  private static final PropertyKey conflicts = new PropertyKey("Conflicts", 1, true, false);
  public static final PropertyKey warnings = new PropertyKey("Warnings", 0, true, false);

  public static CommandSpec named(String name) {
    // This form leaves notifyOnChange false, so conflicting items land under Files.
    return new CommandSpec(name, false);
  }

  public static CommandSpec named(String name, boolean notifyOnChange) {
    return new CommandSpec(name, notifyOnChange);
  }

  // The forms other files call: create and of are named.
  public static CommandSpec create(String name) {
    return named(name);
  }

  public static CommandSpec create(String name, boolean notifyOnChange) {
    return named(name, notifyOnChange);
  }

  public static CommandSpec of(String name) {
    return named(name);
  }

  /**
   * Compares by identity against each NotifyAction constant. Several map to one label: add,
   * commitAdded and updateAdd all give Added. Removal reads Removed for commitDeleted and removed,
   * but Deleted for updateDelete. Null or any other value throws UnexpectedStateException.
   */
  public static String describeStatus(NotifyAction bd) {
    if (bd == NotifyAction.add) {
      return "Added";
    } else if (bd == NotifyAction.commitAdded) {
      return "Added";
    } else if (bd == NotifyAction.commitDeleted) {
      return "Removed";
    } else if (bd == NotifyAction.commitModified) {
      return "Modified";
    } else if (bd == NotifyAction.commitReplaced) {
      return "Replaced";
    } else if (bd == NotifyAction.locked) {
      return "Locked";
    } else if (bd == NotifyAction.modified) {
      return "Modified";
    } else if (bd == NotifyAction.removed) {
      return "Removed";
    } else if (bd == NotifyAction.resolved) {
      return "Resolved";
    } else if (bd == NotifyAction.revert) {
      return "Reverted";
    } else if (bd == NotifyAction.unlocked) {
      return "Unlocked";
    } else if (bd == NotifyAction.updateAdd) {
      return "Added";
    } else if (bd == NotifyAction.updateDelete) {
      return "Deleted";
    } else if (bd == NotifyAction.updateModified) {
      return "Modified";
    } else {
      throw new UnexpectedStateException();
    }
  }

  private final boolean notifyOnChange;
  private final String name;


  private CommandSpec(String name, boolean notifyOnChange) {
    this.name = name;
    this.notifyOnChange = notifyOnChange;
  }

  public String getTitle() {
    return name;
  }

  public void populateMenu(HistoryNode cd, ItemMetadata l) {
    if (l.getStatus() == MergeState.CONFLICT && notifyOnChange) {
      cd.findOrAddChild(conflicts).addEntry(l, describeStatus(l.getLocation()));
    } else {
      cd.findOrAddChild(files).addEntry(l, describeStatus(l.getLocation()));
    }
  }

  public void populateItem(HistoryNode cd, NotifyAction bd, ChangeEntry2 e, String s) {
    cd.findOrAddChild(warnings).addEntry(new ItemMetadata(bd, MergeState.NORMAL, e, null, null, null), s);
  }
}
