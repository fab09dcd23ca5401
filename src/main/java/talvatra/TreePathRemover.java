/*
 * Menu visitor that, for a path source or an action id, passes its one tree path to
 * MenuEditorPanel.moveItems for the owner's owner panel; menus and names are ignored.
 */
package talvatra;

import java.util.Collections;

import javax.swing.tree.TreePath;

class TreePathRemover implements MenuVisitor {
  final TreePath path;
  final TreeClickHandler owner;

  TreePathRemover(TreeClickHandler owner, TreePath path) {
    this.owner = owner;
    this.path = path;
  }

  public void accept(PathSource pathSource) {
    removePath();
  }

  public void accept(ActionId actionId) {
    removePath();
  }

  public void accept(MenuStructure menu) {
  }

  public void accept(String name) {
  }

  private void removePath() {
    MenuEditorPanel.moveItems(owner.owner, Collections.singletonList(path));
  }
}
