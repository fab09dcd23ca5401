package talvatra;

/**
 * Inserts a separator into the edited menu before the selected node, or at the end of the menu
 * when nothing is selected.
 */
final class AddSeparatorAction extends ConfirmableAction {
  final MenuEditorPanel owner;

  AddSeparatorAction(MenuEditorPanel owner) {
    this.owner = owner;
  }

  public void run() {
    AutoscrollTree tree = MenuEditorPanel.getMenuTree(owner);
    MenuEditorPanel.getTreeModel(owner).insertEmptyNode(tree.getSelectionPath(), tree);
  }
}
