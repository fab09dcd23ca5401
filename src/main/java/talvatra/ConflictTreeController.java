/*
 * Holds a conflict tree table whose content is rebuilt from the current selection. setSelection
 * stores the selection and its target node and takes the selection's source as the current node.
 * It then rebuilds the tree through TreeBuilder, and a null selection empties it. The table is
 * built once in the constructor with three columns, and the first of them is hidden. Popup menus
 * for the tree and the table are attached separately through attachMenus.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * A controller for the conflict tree table.
 */
public final class ConflictTreeController {
  private final FlagChange treeModel;
  private final RevisionItem files;
  private final NodeLabelProvider labelProvider;
  private LogEntryData currentNode;
  private Handler3 currentTarget;
  private SourceProvider selection;

  public ConflictTreeController(RevisionItem files, NodeLabelProvider labelProvider) {
    this.files = files;
    this.labelProvider = labelProvider;
    // The controller is handed to the label column while construction is still running, before
    // treeModel is assigned.
    treeModel = createTree(this, labelProvider);
  }

  public RevisionItem getFiles() {
    return files;
  }

  public ColumnSelectionTable getRowModel() {
    return treeModel.getTable();
  }

  public FlagChange getTree() {
    return treeModel;
  }

  public SourceProvider getSelection() {
    return selection;
  }

  /**
   * A selection requires a target node; a null selection clears the tree root.
   */
  public void setSelection(SourceProvider value, Handler3 node) {
    Guard.checkCondition(value == null || node != null);
    selection = value;
    currentTarget = node;
    // The selection's source must be a LogEntryData, or this cast throws ClassCastException.
    currentNode = value != null ? (LogEntryData) value.getSource() : null;
    refreshView();
  }

  public void attachMenus(JPopupMenu tree, JPopupMenu table) {
    treeModel.getTree().setPopupProvider(PopupProviders.forMenu(tree));
    treeModel.getTable().setPopupProvider(new PopupMenuProvider(table));
  }

  public Handler3 getTarget() {
    return currentTarget;
  }

  /**
   * The current target is passed twice to the builder.
   */
  private void refreshView() {
    EntryTreeNode svnTreeNode;
    if (currentNode != null) {
      svnTreeNode = TreeBuilder.buildMergeTree(
          currentNode, currentTarget, currentTarget, labelProvider
      );
    } else {
      svnTreeNode = null;
    }

    // Keeps the tree's current auto-expand setting when its content is replaced.
    treeModel.setContent(svnTreeNode, treeModel.isAutoExpand());
  }

  private static FlagChange createTree(
      ConflictTreeController controller,
      NodeLabelProvider labelProvider
  ) {
    ViewContext5 builder = RelativeDirectoryNode.createDefault();
    // Column order matters: index 0, the status column, is hidden below.
    List columns = new ArrayList();

    columns.add(new StatusColumn());

    columns.add(new IconRenderer());

    columns.add(new ItemLabelRenderer(controller, labelProvider));

    FlagChange table = new FlagChange(
        columns, new RevisionTreeRenderer(labelProvider), builder.getController(),
        new ListAdapter(new ChildrenProvider()), new NameLabelProvider(),
        new NameLabelProvider()
    );

    // Column 0, the status column, is created but hidden.
    new ColumnToggleAction(table.getTable(), table.getTable().getColumnAt(0)).hideColumn();

    return table;
  }
}
