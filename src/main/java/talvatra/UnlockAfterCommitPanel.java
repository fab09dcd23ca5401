/*
 * Commit-dialog panel that chooses between keeping locks and unlocking, and lists the files from
 * the change sets, each with a check flag. applyChanges fills the list and remembers the change
 * sets, and prepare then turns the checked files into per-change-set unlock requests on the commit
 * configuration. updateEnabledState runs after each new list and each change event, so the list
 * and its buttons stay disabled while there are no rows or while keeping locks is selected.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Radio choice between the two lock options plus a checkable file list. The list only has an
 * effect when unlockAll is selected.
 */
final class UnlockAfterCommitPanel extends AbstractNodeCommand implements ChangeSetListener {

  private final RadioButtonOption keepLocks;
  private final RadioButtonOption unlockAll;
  private final ItemListModel unlockList;
  private final JComponent mainPanel;
  private final DataChangeAction actCheckAll;
  private final DataChangeAction actUncheckAll;
  private final JComponent lblExplanation;
  private final ViewContext3 context;
  /**
   * Null until applyChanges runs, and read by prepare.
   */
  private Set changesets;

  public UnlockAfterCommitPanel(ViewContext3 context) {
    this.context = context;

    ButtonGroup group = new ButtonGroup();
    this.keepLocks = new RadioButtonOption(CommitStrings.getKeepLocksLabel(), group);
    this.unlockAll = new RadioButtonOption(CommitStrings.getUnlockLabel(), group);
    // The list is created before the two actions because both actions are built on it.
    this.unlockList = createFileList();

    this.actCheckAll = new DataChangeAction(unlockList, true, CommitStrings.getSelectAllLabel());
    this.actUncheckAll = new DataChangeAction(unlockList, false, CommitStrings.getDeselectAllLabel());
    this.lblExplanation = ImageFactory.createWrappedText("Select which additional files to unlock after the commit.", IconSet.getSystemFont(), 400);

    // apply tweaks
    ColumnSelectionTable.create(unlockList).selectColumn(0, false);

    // build panel
    this.mainPanel = buildPanel();

    // init listeners
    this.keepLocks.addListener(this);
    // Listeners are added last, after the panel is built, so no event reaches the panel while it
    // is still under construction.
    this.unlockAll.addListener(this);
  }

  public JComponent getComponent() {
    return mainPanel;
  }

  /**
   * Every change event recomputes the enabled state, so switching between the two options turns
   * the list on or off.
   */
  public void onTargetChanged(ChangeEvent2 evt) {
    updateEnabledState();
  }

  public void applyChanges(Set changesets) {
    this.changesets = changesets;

    List rows = new ArrayList();
    for (Iterator it = changesets.iterator(); it.hasNext();) {
      SelectionGroup2 changeSet = (SelectionGroup2) it.next();
      Set changes = changeSet.getEntries();
      // Works on a copy, so removing exclusions leaves the change set's own entries untouched.
      Set items = new HashSet(changes);
      for (Iterator it1 = changeSet.getExclusions().iterator(); it1.hasNext();) {
        CollectionFactory exclude = (CollectionFactory) it1.next();
        ChangeEntry2 e = exclude.createRoot();
        // Only exclusions that are real entries of this change set are removed. Others are
        // ignored.
        if (changes.contains(e)) {
          items.remove(e);
        }
      }
      // Rows are collected across all change sets, so a file that appears in two sets gets two
      // rows.
      for (Iterator it2 = items.iterator(); it2.hasNext();) {
        FilePath entry = (FilePath) it2.next();
        rows.add(new FlagHolder(entry));

      }
    }

    unlockList.setRows(rows);
    updateEnabledState();
  }

  /**
   * Requires applyChanges to have run first, since changesets is null until then. With keepLocks
   * selected, unlocked stays empty and every change set is restricted to no files.
   */
  protected void prepare(CommitPanel cfg) {
    Set unlocked = new HashSet();
    if (unlockAll.isSelected2()) {
      List rows = unlockList.getRows();
      for (Iterator it = rows.iterator(); it.hasNext();) {
        FlagHolder row = (FlagHolder) it.next();
        if (row.isEnabled()) {
          unlocked.add(row.getOwner());
        }
      }
    }

    Set cs = new HashSet();
    // Each change set keeps only the checked files it contains. For example, checked {a, b} and
    // set entries {b, c} give a restriction of {b}.
    for (Iterator it = changesets.iterator(); it.hasNext();) {
      SelectionGroup2 changeSet = (SelectionGroup2) it.next();
      Set locks = new HashSet(unlocked);
      locks.retainAll(changeSet.getEntries());
      cs.add(SelectionGroup2.restrictTo(changeSet, locks));
    }

    cfg.setCommitRequest(keepLocks.isSelected2(), cs);
  }

  public void loadSettings(CommitPanel cfg) {
    // The base settings are loaded first, then one radio option is refreshed according to the
    // working copy's keep-locks setting.
    super.load(cfg);

    WorkingCopySettings cd = context.getWorkingCopySettings();
    if (cd.getKeepLocksOnCommit()) {
      keepLocks.refresh2();
    } else {
      unlockAll.refresh2();
    }
  }

  private void updateEnabledState() {
    // The list and its actions are usable only when there are rows and unlockAll is selected.
    boolean enabled = unlockList.getRowCount() > 0 && unlockAll.isSelected2();
    unlockList.getOwner().setEnabled(enabled);
    actCheckAll.setEnabled(enabled);
    actUncheckAll.setEnabled(enabled);
    lblExplanation.setEnabled(enabled);
  }

  private JComponent buildPanel() {
    JButton btnCheckAll = ActionComponentFactory2.createButton(actCheckAll);
    JButton btnUncheckAll = ActionComponentFactory2.createButton(actUncheckAll);

    // add mnemonics
    MnemonicAssigner mnemonics = MnemonicAssigner.create();
    mnemonics.addItem(keepLocks);
    mnemonics.addItem(unlockAll);
    mnemonics.addButton(btnCheckAll);
    mnemonics.addButton(btnUncheckAll);
    // Mnemonics for the two options and the two buttons are registered on one assigner before
    // finish is called.
    mnemonics.finish();

    TableScrollPane sclFiles = TableScrollPane.create(unlockList.getOwner());

    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextWideColumnIndex();

    // define columns
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextResizeColumnIndex();

    // define rows
    builder.nextRow();

    builder.nextRelatedRowIndex();
    builder.nextRow();
    builder.nextRelatedRowIndex();
    builder.nextRow();
    builder.nextRelatedRowIndex();
    builder.nextResizeRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRow();

    // add components
    builder.add(keepLocks.getComponent(), 0, 0, 1, 5);
    builder.add(unlockAll.getComponent(), 2, 0, 1, 5);
    builder.add(lblExplanation, 4, 1, 1, 4);
    builder.add(sclFiles, 6, 1, 1, 4);
    builder.add(btnCheckAll, 8, 1);
    builder.add(btnUncheckAll, 8, 3);

    return builder.build();
  }

  private static ItemListModel createFileList() {
    // create layout
    List layout = new ArrayList();

    // The list has a single path column.
    layout.add(new PathColumn());

    return ItemListModel.create(layout);
  }

  /**
   * Works only with a CommitPanel; any other ItemPage fails at the cast.
   */
  public void load(ItemPage cfg) {
    loadSettings((CommitPanel) cfg);
  }
}
