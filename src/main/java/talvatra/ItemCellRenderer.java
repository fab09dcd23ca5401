/*
 * Renders tree cells without icons, labelling PathSource nodes by their path name against the
 * model and giving the default PathSource instance a placeholder subtitle.
 */
package talvatra;

import javax.swing.Icon;

final class ItemCellRenderer extends FileTreeCellRenderer {

  private final MenuContext treeModel;

  public ItemCellRenderer(MenuContext model) {
    this.treeModel = model;
  }

  protected Icon getCellIcon(Object object, boolean expanded, boolean selected) {
    return null;
  }

  protected String getCellLabel(Object object) {
    // Any object that is not a PathSource gets a null label.
    if (!(object instanceof PathSource)) {
      return null;
    }
    final PathSource subtask = (PathSource)object;
    return subtask.getPathName(this.treeModel);
  }

  protected String getCellSubtitle(Object object) {
    return object == PathSource.DEFAULT_INSTANCE ? "< placeholder >" : null;
  }
}
