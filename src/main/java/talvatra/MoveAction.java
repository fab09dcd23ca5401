/*
 * Configures MoveCopyAction with a true flag and the move icon, and supplies the chooser, table
 * model and target dialog through its factory methods. It accepts only items whose working-copy
 * status is MISSING or DELETED.
 */
package talvatra;

public final class MoveAction extends MoveCopyAction {
  public MoveAction(ViewContext view, ModelSource source) {
    super(view, source, true);
    setIcon(Filter.getMoveIcon());
    view.register(this);
  }

  protected AbstractDirectoryChooser createMover(ModelSource source, ActionSource owner) {
    return new SingleItemTask(source, owner);
  }

  protected CellRenderer createCopier(ModelSource source, ActionSource owner) {
    return new ChangesTableModel(source, owner);
  }

  protected TargetDirectoryDialog createUpdater(ModelSource source, ActionSource owner) {
    return TargetDirectoryDialog.createTarget(source, owner);
  }

  protected boolean isSupported(WorkingCopyStatus2 status) {
    return status == WorkingCopyStatus2.MISSING || status == WorkingCopyStatus2.DELETED;
  }
}
