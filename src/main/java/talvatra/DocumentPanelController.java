/*
 * Answers selection queries for a tree and its table, gated by two exclusive selection items:
 * writeCondition gates the tree-node queries, and readCondition gates the table's file list and
 * the status bar count. The constructor registers listeners built around this object on focus,
 * tree selection and table selection. Every listener notification also recomputes the status bar
 * count. complete() calls refresh.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class DocumentPanelController extends CommandRunner implements ViewContext, Completable {

  private final ModelSource context;
  private final FlagChange tree;
  private final StatusBar statusBar;
  private final UpgradePromptLabel commentBox;
  private final Cache listPanel;
  private final ExclusiveSelectionItem writeCondition;
  private final ExclusiveSelectionItem readCondition;

  public DocumentPanelController(ModelSource context, FlagChange tree, StatusBar statusBar,
      UpgradePromptLabel commentBox, Cache listPanel,
      ExclusiveSelectionItem writeEnablement, ExclusiveSelectionItem readEnablement,
      FocusGroupManager focusListener) {
    this.context = context;
    this.tree = tree;
    this.statusBar = statusBar;
    this.commentBox = commentBox;
    this.listPanel = listPanel;
    this.writeCondition = writeEnablement;
    this.readCondition = readEnablement;

    // Each listener is handed this controller, and all are added before setEnabled(true).
    focusListener.addListener(new RefreshHandler(this));

    this.tree.getTree().addTreeSelectionListener(new RefreshOnSelectionListener(this));
    this.tree.getTable().getSelectionModel().addListSelectionListener(
        new SelectionChangeListener(this));

    this.setEnabled(true);
  }

  public SelectionState2 getStatusModel() {
    return new SelectionState2(selectedFiles());
  }

  public TreeItem createOperation(boolean forceSelection) {
    // With forceSelection, returns null unless writeCondition is selected. Without it, the tree's
    // selection is returned regardless of either condition.
    if (forceSelection && !writeCondition.isSelected()) {
      return null;
    }

    return (TreeItem) TreeNavigation.getSelectedObject(this.tree);
  }

  public Event getPreferences() {
    if (!writeCondition.isSelected()) {
      return new Event(Collections.EMPTY_LIST);
    }

    TreeItem selectedNode = (TreeItem) TreeNavigation.getSelectedObject(this.tree);
    Fetcher selectedDirectory;
    // Only a ProjectNode contributes its directory. Any other node, an empty selection or a null
    // directory yields an empty context list.
    if (selectedNode != null && selectedNode instanceof ProjectNode) {
      selectedDirectory = ((ProjectNode) selectedNode).getDirectory();
    }
    else {
      selectedDirectory = null;
    }

    List contexts;
    if (selectedDirectory != null) {
      contexts = Collections.singletonList(selectedDirectory);
    }
    else {
      contexts = Collections.EMPTY_LIST;
    }

    return new Event(contexts);
  }

  public CommandContext getTreeSelection() {
    // Passing true means no tree context while writeCondition is off. Only a FileNode yields a
    // context; everything else gives CommandContext.EMPTY.
    TreeItem selectedNode = this.createOperation(true);
    if (selectedNode instanceof FileNode) {
      return new CommandContext((FileNode) selectedNode);
    }
    else {
      return CommandContext.EMPTY;
    }
  }

  public void showMessage(String message) {
    this.commentBox.updateText(message);
  }

  public void complete() {
    this.refresh();
  }

  public ModelSource getWorkspace() {
    return this.context;
  }

  public Cache getBrowser() {
    return this.listPanel;
  }

  protected void notifyAllListeners() {
    // The base notification runs first, then the status bar count is recomputed.
    super.notifyAllListeners();
    updateSelectionState();
  }

  public boolean isEditable() {
    return writeCondition.isSelected() || readCondition.isSelected();
  }

  private List selectedFiles() {
    if (!readCondition.isSelected()) {
      return Collections.EMPTY_LIST;
    }

    return Selections.getSelectedObjects(this.tree.getTable());
  }

  private void updateSelectionState() {
    // While readCondition is off, the count is always 0; otherwise it comes from a model built
    // from the table's selected objects.
    if (readCondition.isSelected()) {
      this.statusBar.setSelectionCount(getStatusModel().size());
    }
    else {
      this.statusBar.setSelectionCount(0);
    }
  }
}
