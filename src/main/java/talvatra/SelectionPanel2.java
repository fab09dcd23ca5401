/*
 * Builds a form row holding one check box and turns the stored selection groups into a commit
 * request. applyChanges stores the groups and sets the box. refreshState enables the box from the
 * working copy's getKeepLocksOnCommit flag. prepare passes the box state and the merged groups to
 * the commit panel.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

final class SelectionPanel2 extends AbstractNodeCommand {
  private final CheckBox toggleModel;
  private final JComponent component;
  private final ViewContext3 context;
  /**
   * Null until applyChanges runs; holds the caller's own set, not a copy.
   */
  private Set selectedItems;

  public SelectionPanel2(ViewContext3 context) {
    this.context = context;
    toggleModel = new CheckBox(CommitStrings.getKeepLocksLabel());
    component = FormLayoutBuilder.editorRow(toggleModel);
  }

  public JComponent getComponent() {
    return component;
  }

  /**
   * The box is checked if any group has a selected item, then disabled until refreshState runs.
   */
  public void applyChanges(Set selected) {
    selectedItems = selected;
    boolean checked = false;
    for (SelectionGroup2 group : (Set<SelectionGroup2>) selected) {
      for (Iterator iterator = group.getItems().iterator();iterator.hasNext(); ) {
        CollectionFactory entry = (CollectionFactory) iterator.next();
        // The break ends only this group's loop, so later groups are still visited, but checked
        // never goes back to false once set.
        if (group.getSelected().contains(entry.createRoot())) {
          checked = true;
          break;
        }
      }
    }

    toggleModel.setSelected(checked);
    toggleModel.setEnabled(false);
  }

  protected void prepare(CommitPanel panel) {
    Set set = new HashSet();
    // Requires applyChanges first; before that, selectedItems is null.
    for (SelectionGroup2 group : (Set<SelectionGroup2>) selectedItems) {
      set.add(SelectionGroup2.merge(group, Collections.EMPTY_SET));
    }

    // Merged groups are gathered in a HashSet, so results that are equal to each other appear only
    // once.
    panel.setCommitRequest(toggleModel.isSelected4(), set);
  }

  public void refreshState(CommitPanel panel) {
    boolean flagged = context.getWorkingCopySettings().getKeepLocksOnCommit();
    // Only the enabled state changes here; the checked state stays as applyChanges left it.
    toggleModel.setEnabled(flagged);
  }

  public void load(ItemPage page) {
    // Every page must be a CommitPanel, or the cast throws ClassCastException.
    refreshState((CommitPanel) page);
  }
}
