/*
 * Copy variant of MoveCopyAction. It supplies the table model, the item factory and the recursive
 * target dialog that the base action builds on, and accepts only five working-copy statuses.
 */
package talvatra;

/**
 * Sets the copy icon and runs itself as a command from the constructor.
 */
public final class LogRevisionPanel extends MoveCopyAction {
  public LogRevisionPanel(ViewContext context, ModelSource modelSource) {
    super(context, modelSource, false);

    setIcon(Filter.getCopyIcon());
    // This runs after setIcon, so the command starts with the copy icon already in place.
    context.runCommand(this);
  }

  protected AbstractDirectoryChooser createMover(ModelSource modelSource, ActionSource actions) {
    return new LogTableModel(modelSource, actions);
  }

  protected CellRenderer createCopier(ModelSource modelSource, ActionSource actions) {
    return new RevisionItemFactory(modelSource, actions);
  }

  protected TargetDirectoryDialog createUpdater(ModelSource modelSource, ActionSource actions) {
    return TargetDirectoryDialog.createTargetRecursive(modelSource, actions);
  }

  protected boolean isSupported(WorkingCopyStatus2 status) {
    // Any other status, including null, returns false.
    return status == WorkingCopyStatus2.MISSING || status == WorkingCopyStatus2.MERGED || status == WorkingCopyStatus2.MODIFIED || status == WorkingCopyStatus2.DELETED || status == WorkingCopyStatus2.UNCHANGED;
  }
}
