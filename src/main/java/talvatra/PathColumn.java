/*
 * A checkbox column titled Path that shows each item's owner as a path string and ties the check
 * state to the item's enabled flag. Every item is editable.
 */
package talvatra;

final class PathColumn extends BaseCellEditor {
  public PathColumn() {
    // The public constructor passes a second PathColumn, built with null, as the other column.
    this(new PathColumn(null));
  }

  private PathColumn(final BaseCellEditor otherColumn) {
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
   * The Object-typed overrides cast to FlagHolder and forward to the typed methods, so items of
   * any other type fail with a ClassCastException.
   */
  protected String getText(final Object item) {
    return getDisplayName((FlagHolder)item);
  }

  protected void setValueChecked(final Object item, final boolean selected) {
    setSelected((FlagHolder)item, selected);
  }

  protected boolean isChecked(final Object item) {
    return isSelected((FlagHolder)item);
  }

  protected boolean isEditable(final Object item) {
    return isSelectable((FlagHolder)item);
  }
}
