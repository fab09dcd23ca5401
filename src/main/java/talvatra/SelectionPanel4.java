/*
 * Commit-dialog page that lists candidate items, holds their selection in a shared HashSet and
 * offers a two-way choice between one commit message and individual messages. setSelection fills
 * both the set and the list model, then works out whether that choice is offered. validate rejects
 * an empty selection, and applyTo depends on this because updateState requires at least one item.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

final class SelectionPanel4 extends AbstractPanel {
  
  private final Set selection;
  private final ItemListModel listModel;
  private final BooleanPreference checkBox;
  private final FlatItemList actionBinding = new FlatItemList();
  private final JComponent panel;

  public SelectionPanel4() {
    super(CommitStrings.getExternalsLabel());
    selection = new HashSet();
    // The selection set itself, not a copy, is given to the list model's filter together with a
    // SetChangeHandler for this panel.
    listModel = createListener(selection, new SetChangeHandler(this));
    checkBox = BooleanPreference.createWith(CommitStrings.getCommitWithLabel(), 
        CommitStrings.getOneMessageLabel(),
        CommitStrings.getIndividualMessagesLabel(), actionBinding, false);
    checkBox.setValue(true);
    panel = buildComponent();
  }

  public JComponent getComponent() {
    return panel;
  }

  public void validate() throws ItemException {
    if (selection.isEmpty()) {
      throw new ItemException(listModel.getOwner(), CommitStrings.getNoFilesMessage());
    }
    super.validate();
  }

  public void applyTo(CommitPanel commitPanel) {
    updateState(commitPanel);
  }

  public void setSelection(Set items) {
    selection.clear();
    selection.addAll(items);
    listModel.setItems(new ArrayList(items));
    updateControls();
  }

  private void updateState(CommitPanel panel) {
    Guard.checkCondition(selection.size() >= 1);
    // Sends the inverse of the preference value, so a value of true arrives as false.
    panel.updateSelection(selection, !checkBox.isEnabled2());
  }

  private void updateControls() {
    if (selection.size() <= 1) {
      // with at most one element the option is disabled
      checkBox.setEnabledState(false);
    } else {
      RevisionId firstId = null;
      boolean same = true;
      boolean hasNull = false;
      // Items without a revision id are left out of the comparison. The first non-null id becomes
      // the reference, and the loop stops at the first status that differs from it.
      for (Iterator iter = selection.iterator(); iter.hasNext();) {
        SelectionGroup2 item = (SelectionGroup2) iter.next();
        if (item.getRevisionId() == null) {
          hasNull = true;
        } else if (firstId == null) {
          firstId = item.getRevisionId();
        } else if (!BugtraqProperties.isSameAs(
            RevisionId.statusOf(firstId), RevisionId.statusOf(item.getRevisionId()))) {
          same = false;
          break;
        }
      }
      if (!same) {
        // elements differ in status: force the option on and disable it
        checkBox.setValue(true);
        checkBox.setEnabledState(false);
      } else {
        checkBox.setEnabledState(true);
        // If any item lacks a revision id, the current value is kept. Example: two items whose ids
        // have the same status and none null give an enabled option set to false.
        if (!hasNull) {
          // every element has a revision id: turn the option off
          checkBox.setValue(false);
        }
      }
    }
  }
  
  private JComponent buildComponent() {
    // assign mnemonics
    MnemonicAssigner assigner = MnemonicAssigner.create();
    checkBox.register(assigner);
    assigner.finish();

    // build layout
    ColumnSelectionTable table = ColumnSelectionTable.create(listModel);
    table.deselectColumn(0, false);
    TableScrollPane scrollPane = TableScrollPane.create(table);
    FormLayoutBuilder f = new FormLayoutBuilder();
    f.nextColumnIndex();
      f.nextMinorColumnIndex();
        f.nextResizeColumnIndex();
        f.addRow();
        f.nextRelatedRowIndex();
        f.nextResizeRowIndex();
        f.nextRelatedRowIndex();
        f.rowAt(0, actionBinding);
        f.nextRow();
        f.add(ImageFactory.createWrappedText(CommitStrings.getWorkingCopiesMessage(), 
            IconSet.getSystemFont(), 500), 0, 0, 1, 3);
        f.add(scrollPane, 2, 0, 1, 3);
        f.add(checkBox, 4, 0, 2, 1);
    return f.getContainer();
  }

  /**
   * Combines a selection filter bound to the given set and handler with a ChangeSetNameModel into
   * one list model.
   */
  private static ItemListModel createListener(Set set, Command handler) {
    List subModels = new ArrayList();
    subModels.add(SetSelectionFilter.create(set, handler));
    subModels.add(new ChangeSetNameModel());
    
    return ItemListModel.create(subModels);
  }

  /**
   * Saving pushes the selection into the page, so the page must be a CommitPanel or the cast
   * fails.
   */
  public void save(ItemPage page) {
    applyTo((CommitPanel) page);
  }

  /**
   * Static hook that recomputes the option state of the given panel.
   */
  static void refresh(SelectionPanel4 panel) {
    panel.updateControls();
  }

}
