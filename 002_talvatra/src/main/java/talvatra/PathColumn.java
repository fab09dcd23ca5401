package talvatra;

/**
 * Selectable column that shows an item's path display name.
 */
final class PathColumn extends AbstractColumn {
  public PathColumn() {
    // The public constructor wraps a second PathColumn built with no other column and passes it as
    // otherColumn.
    this(new PathColumn(null));
  }

  private PathColumn(final AbstractColumn otherColumn) {
    super("Path", otherColumn);
  }

  protected String getDisplayName(final PathItem item) {
    return PathUtils.toPathString(item.getPath());
  }

  protected boolean isSelectable(final PathItem item) {
    return true;
  }

  protected boolean isSelected(final PathItem item) {
    return item.isSelected();
  }

  protected void setSelected(final PathItem item, final boolean selected) {
    item.setSelected(selected);
  }

  /**
   * The Object overloads cast to PathItem, so any other type throws ClassCastException.
   */
  protected String getDisplayName(final Object item) {
    return getDisplayName((PathItem)item);
  }

  protected void setSelected(final Object item, final boolean selected) {
    setSelected((PathItem)item, selected);
  }

  protected boolean isSelected(final Object item) {
    return isSelected((PathItem)item);
  }

  protected boolean isSelectable(final Object item) {
    return isSelectable((PathItem)item);
  }
}
