/*
 * Directory chooser with the copy label and description. For the chosen node, it creates a
 * CopyOperation that copies that node's source, as a one-element list, to the destination.
 */
package talvatra;

import java.util.Collections;

final class LogTableModel extends AbstractDirectoryChooser {

  public LogTableModel(final ModelSource model, final ActionSource r) {
    super(model, CopyMoveStrings.getCopyLabel(), CopyMoveStrings.getCopyDescription(), r);
  }

  protected CommandHandler createTarget(final Fetcher node, final RepositoryPath destination) {
    return new CopyOperation(Collections.singletonList(node.getSource2()), destination, false);
  }
}
