package talvatra;

/**
 * Asks for a name and inserts a new submenu of that name into the edited menu before the selected
 * node, or at the end of the menu when nothing is selected.
 */
final class AddMenuAction extends ConfirmableAction {
  final MenuEditorPanel owner;

  AddMenuAction(MenuEditorPanel owner) {
    this.owner = owner;
  }

  public void run() {
    GroupNameDialog dialog = new GroupNameDialog("Add Menu", MenuEditorPanel.getOwner(owner));
    if (!MessageDialogs.showDialog(dialog, MenuEditorPanel.getOwner(owner))) {
      return;
    }
    AutoscrollTree tree = MenuEditorPanel.getMenuTree(owner);
    MenuEditorPanel.getTreeModel(owner).insertNamedNode(dialog.getGroupName(), tree.getSelectionPath(), tree);
  }
}
