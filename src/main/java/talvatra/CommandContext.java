package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The directory selected in the tree: its node and the files shown for it. The checks ask the
 * same as {@link Event} does for the directory's node.
 */
public final class CommandContext {
  public static final CommandContext EMPTY = new CommandContext(null);

  private final FileNode directory;
  private final Event event;

  public CommandContext(FileNode directory) {
    this.directory = directory;
    this.event = directory != null ? new Event(Collections.singletonList(directory.getNode())) : Event.EMPTY;
  }

  /**
   * The selected directory's node, or null when no directory is selected.
   */
  public Fetcher getItem() {
    return directory != null ? directory.getNode() : null;
  }

  // The form CopyUrlAction calls: the selected directory's node.
  public Fetcher getFetcher() {
    return getItem();
  }

  public boolean canEdit(boolean nonActionable) {
    return event.canEdit(nonActionable);
  }

  public boolean canApply(NodeState state, boolean nonActionable) {
    return event.canApply(state, nonActionable);
  }

  // The forms the commit action calls: isFlagged is canEdit; getDetails is the change set of the
  // selected directory's node, null when no directory is selected.
  public boolean isFlagged(boolean nonActionable) {
    return canEdit(nonActionable);
  }

  public Filter2 getDetails() {
    return directory != null ? directory.getRoot2() : null;
  }

  /**
   * The files shown for the selected directory.
   */
  public List getFiles() {
    return directory != null ? directory.getChildren() : Collections.EMPTY_LIST;
  }

  // The form LocalChangesView calls: the selected directory, whose collectFiles gives its files and
  // those below it; null when no directory is selected.
  public FileNode getFileSet() {
    return directory;
  }
}
