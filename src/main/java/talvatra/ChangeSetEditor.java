/*
 * Shows commit candidates grouped by repository in one of two views and turns the user's choice
 * into commit entries. setGroups labels and sorts the groups, then picks the single-group view for
 * exactly one group and the multi-group view otherwise; both views live in one container and the
 * chosen one is selected. collectSelection gathers the selected entries per group and validates
 * each group's message against its issue-tracker properties. That validation may rewrite the label
 * with the issue text, and getComments maps each repository to its group's label.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import net.sf.retrotranslator.runtime.java.lang._String;

final class ChangeSetEditor implements RevisionHandler {
  private final ContainerPanel container;
  private final DocumentView singleEditor;
  private final DocumentView multiEditor;
  private final ViewContext3 context;

  /**
   * The view in use; it starts as the single-group view and changes only in setGroups.
   */
  private DocumentView current;
  /**
   * Null until setGroups runs; getComments checks for that, but collectSelection needs it to be
   * set.
   */
  private List groups;

  public ChangeSetEditor(CommitPanel panel, ModelListener navigator, ViewContext3 context,
                         ViewContext2 viewContext, ActionSource actionSource) {
    this.context = context;

    container = new ContainerPanel();

    singleEditor = new SingleGroupView(panel, navigator, context, viewContext, actionSource, this);
    multiEditor = new MultiGroupView(panel, navigator, context, viewContext, actionSource, this);

    current = singleEditor;

    container.add(singleEditor.createComponent());
    container.add(multiEditor.createComponent());
  }

  public List getItems() {
    return Selections.getSelectedObjects(current.getModel().getList().getSelectionModel());
  }

  public WorkingCopyFile prepareItem(Object item, RepositoryPoolFactory object, Context tag) {
    // prepareItem and createEditor act only on typed entries whose source entry is a file path,
    // and they return null for anything else.
    if (!(item instanceof TypedEntry)) {
      return null;
    }

    ChangeEntry2 source = ((TypedEntry)item).getSource().getEntry();
    if (!(source instanceof FilePath)) {
      return null;
    }

    return WorkingCopyFile.open((FilePath)source, tag, object);
  }

  public DiffModel createEditor(Object item, RepositoryPoolFactory object, Context tag) {
    if (!(item instanceof TypedEntry)) {
      return null;
    }

    ChangeEntry2 source = ((TypedEntry)item).getSource().getEntry();
    if (!(source instanceof FilePath)) {
      return null;
    }

    return DiffModel.create((FilePath)source, tag, object);
  }

  public boolean canHandle(Object item) {
    if (!(item instanceof TypedEntry)) {
      return false;
    }

    TypedEntry e = (TypedEntry)item;

    // Tests the result of createRoot, whereas prepareItem and createEditor test getEntry.
    return e.getSource().createRoot() instanceof FilePath;
  }

  // The forms RevisionHandler declares.
  public boolean isSelectable(Object item) {
    return canHandle(item);
  }

  public void applySelection(Object item) {
    selectItem(item);
  }

  public void selectItem(Object item) {
    if (!(item instanceof TypedEntry)) {
      return;
    }

    ResizableTable model = current.getModel().getList().getSelectionModel();
    TypedEntry selected = (TypedEntry)Selections.getSingleSelectedObject(model);
    // The selection moves only when the current single selection is non-null and differs from the
    // item.
    if (item != null && selected != null && selected != item) {
      Selections.selectObject(model, item);
    }
  }

  public JComponent getComponent() {
    return container;
  }

  public void setGroups(Set set, String defaultLabel) {
    groups = new ArrayList(set);
    // Every label is overwritten: with defaultLabel when it is given, otherwise with the name the
    // settings store gives for the group's repository.
    for (final Iterator iCenter = set.iterator(); iCenter.hasNext(); ) {
      ChangeSetGroup group = (ChangeSetGroup)iCenter.next();

      if (defaultLabel != null) {
        group.setLabel(defaultLabel);
      }
      else {
        group.setLabel(context.getSettingsStore().nameFor(group.getRepository()));
      }
    }

    Collections.sort(groups, new ItemComparator(this));

    // With no groups, both lists are cleared and the current view and container selection stay as
    // they were.
    if (groups.isEmpty()) {
      singleEditor.getModel().getList().setItems(Collections.EMPTY_LIST);
      multiEditor.getModel().getList().setItems(Collections.EMPTY_LIST);
      return;
    }

    // Exactly one group uses the single-group view; two or more use the multi-group view.
    current = groups.size() == 1 ? singleEditor : multiEditor;
    current.setItems(groups);

    container.select(current.createComponent());
  }

  public Map getComments() {
    if (groups == null) {
      return null;
    }

    current.refresh();

    Map result = new HashMap();
    for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
      ChangeSetGroup group = (ChangeSetGroup)iterator.next();

      // The map is keyed by repository, so two groups for the same repository leave only the later
      // label in sorted order.
      result.put(group.getRepository(), group.getLabel());
    }

    return result;
  }

  public Set collectSelection(ActionSource r) {
    current.refresh();

    Set set = new HashSet();

    for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
      ChangeSetGroup group = (ChangeSetGroup)iterator.next();

      List entries = group.getEntries();
      KeyedEntrySet filter = new KeyedEntrySet();

      for (Iterator entryIterator = entries.iterator(); entryIterator.hasNext();) {
        TypedEntry entry = (TypedEntry)entryIterator.next();
        // Only entries marked selected contribute their sources, and a group with none is skipped
        // without validation.
        if (entry.isSelected()) {
          filter.add(entry.getSource());
        }
      }

      if (filter.isEmpty()) {
        continue;
      }

      // One failed validation aborts the whole collection with null, even if earlier groups
      // already added entries.
      if (!validateGroup(group, context, current, r)) {
        return null;
      }

      // Entries are grouped under the label that validateGroup may just have rewritten.
      set.addAll(group.groupEntries(filter, group.getLabel()));
    }

    // If no group had a selected entry, the user is warned and null is returned.
    if (set.isEmpty()) {
      MessageDialogs.showWarningDialog(CommitStrings.getCommitLabel(), CommitStrings.getNoFilesMessage(), null, r);
      return null;
    }

    return set;
  }

  public void reload() {
    current.reload();
  }

  private boolean validateGroup(ChangeSetGroup group, ViewContext3 viewContext, DocumentView editor, ActionSource r) {
    LogBrowserPanel browser = editor.getModel();

    // This local current holds the group's label text and hides the field of the same name for the
    // rest of the method.
    String current = group.getLabel();
    // A blank label prompts only when the settings store is empty. Declining resets the detail
    // panel and fails; accepting continues with an empty label.
    if ((current == null || current.trim().length() == 0) && viewContext.getSettingsStore().isEmpty()) {
      editor.setSelection(group);

      boolean confirmed = MessageDialogs.confirm(CommitStrings.getCommitReminderTitle(),
                                                 CommitStrings.getNoMessageQuestion(),
                                                 CommitStrings.getNoMessageWarning(),
                                                 CommitStrings.getContinueCommitLabel(),
                                                 false, r);

      if (!confirmed) {
        browser.getDetailPanel().reset();
        return false;
      }

      current = "";
    }

    BugtraqProperties props = RevisionId.findBugtraqProperties(group.getFilter());
    // Without issue-tracker properties, the label is kept as it is and the group passes.
    if (props == null) {
      group.setLabel(current);
      return true;
    }

    String label = props.getLabel() != null ? props.getLabel() : CommitStrings.getIssueIdLabel();
    String pattern = props.getMessage();
    boolean hasIssue;
    // With a message pattern, the issue comes from the title field; without one, the label itself
    // is searched for issue segments.
    if (pattern != null) {
      String issue = browser.getTitleLabel().getNonEmptyText();

      hasIssue = issue != null;
      if (issue != null) {
        // parseInt only checks the form of the number: text outside int range such as 99999999999
        // fails, while -5 passes.
        if (props.isRequireNumber()) {
          try {
            //noinspection ResultOfMethodCallIgnored
            Integer.parseInt(issue);
          }
          catch (NumberFormatException e) {
            editor.setSelection(group);
            MessageDialogs.showWarningDialog(label,
                                             "The " + label + " must be numeric.",
                                             null, r);
            return false;
          }
        }

        // Example: pattern "Issue %BUGID%", issue 42 and label "Fix" give "Fix\nIssue 42" when
        // appending and "Issue 42\nFix" otherwise.
        String issueString = _String.replace(pattern, "%BUGID%", issue);
        if (props.isAppend()) {
          current += "\n" + issueString;
        }
        else {
          current = issueString + "\n" + current;
        }
      }
    }
    else {
      PatternSegmenter matcher = new PatternSegmenter(props);

      hasIssue = !matcher.findSegments(current).isEmpty();
    }

    // Warns only when no issue was found and the properties ask for it; any choice result other
    // than 8 cancels.
    if (!hasIssue && props.isWarnIfNoIssue()) {
      editor.setSelection(group);
      int result = MessageDialogs.showChoice(label,
                                                   "You have entered no " + label + ", do you want to continue?",
                                                   null, "Continue", "Cancel", false, r);
      if (result != 8) {
        return false;
      }
    }

    group.setLabel(current);

    return true;
  }

  public Map getEntries() {
    // Returns the same map as getComments.
    return getComments();
  }
}
