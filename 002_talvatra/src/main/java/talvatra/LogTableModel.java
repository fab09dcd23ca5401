package talvatra;

import java.util.Collections;

/**
 * Directory chooser for copying. The chosen node's source is copied to the destination.
 */
final class LogTableModel extends AbstractDirectoryChooser {

  public LogTableModel(final ModelSource model, final ActionSource r) {
    super(model, CopyTexts.dialogTitle(), CopyTexts.dialogMessage(), r);
  }

  protected CommandHandler createTarget(final Fetcher node, final RepositoryLocation destination) {
    return new CopyOperation(Collections.singletonList(node.getSource2()), destination, false);
  }
}
