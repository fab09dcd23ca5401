/*
 * Dialog listing obsolete projects in a searchable two-column table: a selection column and a
 * root-directory column. The projects set starts with every passed project and is what getProjects
 * exposes. The static selectedSet and refreshOwner give other package classes direct access to
 * that set and to the button refresh. Remove is enabled only while the set is non-empty.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Shows a list of obsolete projects and lets the user select those to remove.
 */
public final class ObsoleteList extends ButtonPanelBase {

  /**
   * Starts with all passed projects, so getProjects returns every one of them until the set is
   * changed; duplicates in the input collapse here.
   */
  private final Set projects = new HashSet();
  private final ItemListModel table;
  private final ResizableTable tableComponent;

  public ObsoleteList(Collection obsoleteProjects) {
    this.projects.addAll(obsoleteProjects);
    BaseCellEditor filter = createFilter();

    List columns = new ArrayList();
    columns.add(filter);
    columns.add(new FilePathRenderer(this, ProjectDialogStrings.getRootDirectoryLabel()));
    table = ItemListModel.create(columns);

    tableComponent = ResizableTable.create(table);
    tableComponent.setExtraRows(8);
    TableRowSearch.install(tableComponent, new NameRenderer(this, tableComponent));
    // Needs the table component, so it can only run after that component is created.
    filter.bindKeyboard(tableComponent);

    getOkAction().setName("Remove");
    updateRemoveButton();

    setTitle("Obsolete Projects");

    // table is assigned before this point because createPanel reads it.
    initialize();

    // Rows are filled after initialize, from a new list, so the table does not hold the caller's
    // collection.
    table.setItems(new ArrayList(obsoleteProjects));
  }

  /**
   * Five rows: heading text, gap, explanation text, gap, and the table in the only row that takes
   * extra height.
   */
  protected JComponent createPanel() {
    TableScrollPane scrollPane = TableScrollPane.create(tableComponent);
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addFillColumn();
    builder.addPreferredRow();
    builder.addGapRow();
    builder.addPreferredRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.add(ImageFactory.createWrappedText("Following project(s) seem to be obsolete. Would you like to remove them?", IconSet.getEmphasizedSystemFont(), 400), 0, 0);
    builder.add(ImageFactory.createWrappedText("The root directories of the shown projects could not be found. Unselect projects to keep, e.g. moved projects or those on temporarily unavailable network shares or removable devices. Use the Project Manager to tell TalvaTra the new location of moved projects.", IconSet.getSmallSystemFont(), 400), 2, 0);
    builder.addComponent(scrollPane, 4, 0);
    return builder.getContainer();
  }

  public Set getProjects() {
    // A read-only view, so later changes to the set still show through it.
    return Collections.unmodifiableSet(projects);
  }

  private BaseCellEditor createFilter() {
    return new SelectionAdapter(this, new SelectionAdapter(this, null, null), null);
  }

  private void updateRemoveButton() {
    getOkAction().setEnabled(projects.size() > 0);
  }

  static Set selectedSet(ObsoleteList list) {
    return list.projects;
  }

  static void refreshOwner(ObsoleteList list) {
    list.updateRemoveButton();
  }

}
