/*
 * Runnable that replays a quick checkout's values into the wizard and ends with checkCurrent. The
 * directory goes in with ChoiceMode.INFINITY, then the label and the repository. Last comes the
 * path taken relative to that repository's location, before checkCurrent runs.
 */
package talvatra;

import java.io.File;

/**
 * Hands a quick checkout's directory, project name, repository and path to the checkout page, then moves on.
 */
class FileTransferTask implements Runnable {
  final CommitController wizard;
  final File file;
  final String revisionLabel;
  final RepositoryConfig location;
  final Handler3 handler;
  /**
   * The owning page is stored, but run does not use it.
   */
  final CheckoutPage this$0;

  FileTransferTask(CheckoutPage owner, CommitController wizard, File file, String revisionLabel,
      RepositoryConfig location, Handler3 handler) {
    this.this$0 = owner;
    this.wizard = wizard;
    this.file = file;
    this.revisionLabel = revisionLabel;
    this.location = location;
    this.handler = handler;
  }

  public void run() {
    wizard.process(file, ChoiceMode.INFINITY);
    wizard.accept(revisionLabel);
    wizard.setSelection(location);
    // The path is computed against the selected repository's location, and null is passed as the
    // second argument.
    wizard.setRevision(handler.pathRelativeTo(location.getLocation()), null);
    wizard.checkCurrent();
  }
}
