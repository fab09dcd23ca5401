/*
 * Implements a browser command that acts on the selected entries that have a change in the current
 * working-copy state. isApplicable enables it only when that selection is non-empty.
 * handleSelection maps the entries to their ChangeItems and passes them, with the callback, to
 * TreeNavigation.selectCommonAndSync. The ChangeBase overloads cast to BrowserPanel4 and forward,
 * so the command expects that context type.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RevertConflictAction extends AbstractChangeHandler {
  private final WorkingCopyStateProvider model;
  private final FlagChange callback;

  public static RevertConflictAction create(BrowserPanel4 context, WorkingCopyStateProvider provider, FlagChange callback) {
    // Returns null instead of an action when the current license is not valid, so callers must
    // handle a missing command.
    if (!License.getCurrent().isValid())
      return null;

    return new RevertConflictAction(context, provider, callback);
  }

  private RevertConflictAction(BrowserPanel4 context, WorkingCopyStateProvider provider, FlagChange callback) {
    super(context);
    model = Guard.requireNonNull(provider);
    this.callback = callback;

    // The new action registers itself with the context during construction.
    context.register(this);
  }

  protected boolean isApplicable(BrowserPanel4 context) {
    return !findSelectedEntries(model, context).isEmpty();
  }

  protected void handleSelection(BrowserPanel4 context) {
    List list = findSelectedEntries(model, context);
    if (list == null)
      return;

    WorkingCopyState state = context.getProvider().getQueryGroup();
    // Changes are looked up in the state from the context's provider, while the entries were
    // chosen using the state from model.
    Set set = toChanges(list, state);

    TreeNavigation.selectCommonAndSync(state.getNode(), set, callback, new ListExtractor(), new ListExtractor(), true);
  }

  // Recursively collects the entries of the node and its children that have a change in the working copy
  private static List collectEntries(HistoryNode node, WorkingCopyState state, List list) {
    for (NamedInfo info : (List<NamedInfo>)node.getEntries()) {
      ChangeEntry2 location = info.getLocation();
      if (!(location instanceof FilePath))
        continue;

      if (EntryUtil.findChange(state.getNode(), (FilePath)location) == null)
        continue;

      list.add(info);
    }

    for (HistoryNode child : (List<HistoryNode>)node.getChildren())
      collectEntries(child, state, list);

    return list;
  }

  private static Set toChanges(List list, WorkingCopyState state) {
    Guard.requireNonNull(state);
    // A set, so entries that resolve to the same change yield it once; entries that are not file
    // paths or have no change are skipped.
    Set set = new HashSet();
    for (NamedInfo info : (List<NamedInfo>)list) {
      ChangeEntry2 location = info.getLocation();
      if (!(location instanceof FilePath))
        continue;

      ChangeItem change = EntryUtil.findChange(state.getNode(), (FilePath)location);
      if (change != null)
        set.add(change);
    }
    return set;
  }


  private static List findSelectedEntries(WorkingCopyStateProvider provider, BrowserPanel4 context) {
    WorkingCopyState state = provider.getQueryGroup();
    // With no working-copy state the selection counts as empty, which also disables the command.
    if (state == null)
      return Collections.EMPTY_LIST;

    // A selected node takes precedence over a single selected entry, and its whole subtree is
    // searched.
    if (context.getNode() != null)
      return collectEntries(context.getNode(), state, new ArrayList());
    
    NamedInfo info = context.getSelectedInfo();
    // A single entry counts only when it is a file path with a change: a changed file gives a
    // one-element list, an unchanged one gives an empty list.
    if (info != null && info.getLocation() instanceof FilePath) {
      if (EntryUtil.findChange(state.getNode(), (FilePath)info.getLocation()) == null)
        return Collections.EMPTY_LIST;

      return Collections.singletonList(info);
    }

    return Collections.EMPTY_LIST;
  }

  /**
   * Both overloads cast the base to BrowserPanel4, so any other ChangeBase causes a
   * ClassCastException.
   */
  protected void handleSelection(ChangeBase base) {
    handleSelection((BrowserPanel4)base);
  }

  protected boolean isApplicable(ChangeBase base) {
    return isApplicable((BrowserPanel4)base);
  }

  // The forms AbstractChangeHandler calls.
  protected void perform(ChangeBase base) {
    handleSelection(base);
  }

  protected boolean isEnabledFor(ChangeBase base) {
    return isApplicable(base);
  }
}
