package talvatra;

import javax.swing.Icon;

/**
 * Renders the directory nodes (StatusTreeNode2) of the change report tree: a selected node gets
 * the selected icon, a directory without changes in or below it the disabled icon, any other the
 * normal one.
 */
final class ChangeStatusRenderer implements IconTextProvider {
  private final StateIconProvider icons;

  ChangeStatusRenderer(StateIconProvider icons) {
    this.icons = Guard.requireNonNull(icons);
  }

  public Icon getIcon(Object value, boolean selected, boolean expanded) {
    if (selected) {
      return icons.getSelectedIcon(expanded);
    }
    if (((StatusTreeNode2) value).getStatus() == ModificationState.NO_CHANGES) {
      return icons.getDisabledIcon(expanded);
    }
    return icons.getNormalIcon(expanded);
  }

  public String getText(Object value) {
    return ((StatusTreeNode2) value).getName();
  }

  /**
   * Appends the node's path to the caller's buffer and returns the buffer's whole contents.
   */
  public String format(StringBuffer buffer, Object value) {
    buffer.append(((StatusTreeNode2) value).getValue());
    return buffer.toString();
  }
}
