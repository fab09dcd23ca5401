package talvatra;

import java.io.File;

/**
 * Hands a quick checkout's directory, project name, repository and path to the checkout page, then moves on.
 */
class FileTransferTask implements Runnable {
  final CommitController remoteFile;
  final File file;
  final String revisionLabel;
  final RepositoryConfig location;
  final Handler3 handler;
  final CheckoutPage this$0;

  FileTransferTask(CheckoutPage owner, CommitController remoteFile, File file, String revisionLabel,
      RepositoryConfig location, Handler3 handler) {
    this.this$0 = owner;
    this.remoteFile = remoteFile;
    this.file = file;
    this.revisionLabel = revisionLabel;
    this.location = location;
    this.handler = handler;
  }

  public void run() {
    remoteFile.process(file, ChoiceMode.INFINITY);
    remoteFile.accept(revisionLabel);
    remoteFile.setSelection(location);
    // The URL is resolved against the handler from the location's path.
    remoteFile.setRevision(handler.pathRelativeTo(location.getLocation()), null);
    remoteFile.checkCurrent();
  }
}
