/*
 * Cell editor model for selectable nodes: each node is labelled by its path name, is always
 * editable, and shows as checked when the node is enabled. The untyped hooks cast to
 * SelectableItem and forward to the typed methods.
 */
package talvatra;

final class ChangeNodeModel extends BaseCellEditor
{
  /**
   * Builds a nested model with a null inner model and passes it to the private constructor, giving
   * a two-level chain.
   */
  public ChangeNodeModel()
  {
    this(new ChangeNodeModel(null));
  }

  private ChangeNodeModel(ChangeNodeModel moveDetectModel) {
    super(MoveDetectionTexts.getTargetHeader(), moveDetectModel);
  }

  protected String nodeLabel(SelectableItem node) {
    return node.getPath().getName();
  }

  protected boolean isVisibleNode(SelectableItem node)
  {
    return true;
  }

  /**
   * A null node counts as unchecked.
   */
  protected boolean isSelectedNode(SelectableItem node) {
    return (node != null) && (node.isEnabled());
  }

  protected void setNodeChecked(SelectableItem node, boolean selected) {
    node.setEnabled(selected);
  }

  protected String getText(Object object)
  {
    return nodeLabel((SelectableItem)object);
  }

  protected void setValueChecked(Object object, boolean checked)
  {
    setNodeChecked((SelectableItem)object, checked);
  }

  protected boolean isChecked(Object object)
  {
    return isSelectedNode((SelectableItem)object);
  }

  protected boolean isEditable(Object object)
  {
    return isVisibleNode((SelectableItem)object);
  }
}
