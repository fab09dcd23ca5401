/*
 * Dialog for picking entries to update and an update mode. The list model starts with one
 * DefaultEntry and is replaced through setEntries or apply; buildPanel lays out the
 * multi-selection table beside the mode switch. validate, run by doWork, fails unless at least one
 * entry is selected, and getSelectedEntries and getRevision expose the choices.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

final class RevisionDialog extends FileTrackingPanel {
  private final ItemListModel entries;
  private final ViewModeSwitch revisionSelector;

  public RevisionDialog(ModelSource modelSource, PanelProvider panelProvider, ActionSource actionSource) {
    super(modelSource);
    setTitle(UpdateActionText.getUpdateMoreKey());
    // Both fields are set before initialize(), so any panel building it triggers finds them
    // non-null.
    entries = createModel();
    revisionSelector = new ViewModeSwitch(panelProvider, actionSource);
    initialize();
  }

  protected void validate() throws ItemException {
    List selectedEntries = Selections.getSelectedObjects(entries.getOwner());
    if (selectedEntries.isEmpty()) {
      // The exception names the table's owner component with the message.
      throw new ItemException(entries.getOwner(), "Please select entries to update.");
    }
  }

  protected void doWork() throws ItemException {
    validate();
  }

  protected JComponent createView() {
    return buildPanel();
  }

  // The form the dialog base calls: createPanel is createView.
  protected JComponent createPanel() {
    return createView();
  }

  public void onFileChanged(boolean changed) {
    // The flag is ignored; any file change resets the mode to INFINITY.
    revisionSelector.setMode(ChoiceMode.INFINITY);
  }

  public ChoiceMode getRevision() {
    return revisionSelector.getMode();
  }

  public List getSelectedEntries() {
    return Selections.getSelectedObjects(entries.getOwner());
  }

  public void setEntries(List entries) {
    // Sorts by name first, folders (RepositoryPath) first on ties. The caller's list is sorted in place.
    Collections.sort(entries, new CompositeComparator(new RevisionEntryNameComparator(this), new FolderFirstComparator(this), new Comparator[0]));
    this.entries.setItems(entries);
  }

  private JComponent buildPanel() {
    MnemonicAssigner assigner = MnemonicAssigner.create();
    // The selector's mnemonics are registered and finished before its component is built.
    revisionSelector.registerWith(assigner);
    assigner.finish();
    ResizableTable resizableTable = ResizableTable.create(entries);
    resizableTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    TableScrollPane scrollPane = TableScrollPane.create(resizableTable);
    scrollPane.setFixedWidth(300);
    scrollPane.setHeight(300);
    FormLayoutBuilder formLayoutBuilder = new FormLayoutBuilder();
    FlatItemList flatItemList = new FlatItemList();
    formLayoutBuilder.addRow(0, flatItemList);
    formLayoutBuilder.nextResizeColumnIndex();
    formLayoutBuilder.nextResizeRowIndex();
    formLayoutBuilder.nextMinorColumnIndex();
    formLayoutBuilder.nextColumnIndex();
    formLayoutBuilder.nextRow();
    // The table takes column 0 and the selector column 2, each spanning three rows.
    formLayoutBuilder.add(scrollPane, 0, 0, 1, 3);
    formLayoutBuilder.add(revisionSelector.buildComponent(flatItemList), 2, 0, 1, 3);
    return formLayoutBuilder.build();
  }

  private ItemListModel createModel() {
    List arrayList = new ArrayList();
    arrayList.add(new DefaultEntry());
    return ItemListModel.create(arrayList);
  }

  // The form the log loader calls: apply(entries) is setEntries(entries).
  public void apply(List entries) {
    setEntries(entries);
  }
}
