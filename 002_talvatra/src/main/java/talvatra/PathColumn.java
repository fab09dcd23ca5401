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

  protected String getDisplayName(final FlagHolder item) {
    return PathUtils.toPathString(item.getOwner());
  }

  protected boolean isSelectable(final FlagHolder item) {
    return true;
  }

  protected boolean isSelected(final FlagHolder item) {
    return item.isEnabled();
  }

  protected void setSelected(final FlagHolder item, final boolean selected) {
    item.setEnabled(selected);
  }

  /**
   * The Object overloads cast to PathItem, so any other type throws ClassCastException.
   */
  protected String getDisplayName(final Object item) {
    return getDisplayName((FlagHolder)item);
  }

  protected void setSelected(final Object item, final boolean selected) {
    setSelected((FlagHolder)item, selected);
  }

  protected boolean isSelected(final Object item) {
    return isSelected((FlagHolder)item);
  }

  protected boolean isSelectable(final Object item) {
    return isSelectable((FlagHolder)item);
  }
}
