/*
 * Row search label provider that labels each table row by the name of its source's root handler.
 */
package talvatra;

class LabelTextProvider extends RowSearchLabelProvider<NamedModelHolder> {
  final RevisionSelectionDialog owner;

LabelTextProvider(RevisionSelectionDialog owner, ResizableTable table) {
super(table);
this.owner = owner;
}

protected String labelOf(NamedModelHolder object) {
  Handler3 root = object.getSource().getRoot();
  return root.getName();
}
}
