package talvatra;

/**
 * Type-ahead search over the accelerator rows, by the name of each row's menu item.
 */
class RowSearchListener extends RowSearchLabelProvider {
  final ReferenceOwner owner;

  RowSearchListener(ReferenceOwner owner, ResizableTable table) {
    super(table);
    this.owner = owner;
  }

  protected String labelOf(Object item) {
    return ((ReferenceItem) item).getName();
  }
}
