/*
 * A table model that passes the first two TableColumns to its base and turns each change item into
 * a single-path copy operation toward the target.
 */
package talvatra;

final class ChangesTableModel extends CellRenderer {
  public ChangesTableModel(final ModelSource modelSource, final ActionSource listener) {
    super(modelSource, TableColumns.first(),
        TableColumns.second(), listener);
  }

  protected SinglePathCopyOperation buildEntry(final ChangeItem item, final FilePath target) {
    return new SinglePathCopyOperation(item.getSvnTarget(), target, true);
  }
}
