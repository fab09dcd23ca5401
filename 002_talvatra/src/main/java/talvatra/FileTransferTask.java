package talvatra;

import java.io.File;

/**
 * Opens a file revision in a FileViewFrame.
 */
class FileTransferTask implements Runnable {
  final FileViewFrame remoteFile;
  final File file;
  final String revisionLabel;
  final RepositoryLocation location;
  final Handler3 handler;
  final CheckoutPage this$0;

  FileTransferTask(CheckoutPage owner, FileViewFrame remoteFile, File file, String revisionLabel,
      RepositoryLocation location, Handler3 handler) {
    this.this$0 = owner;
    this.remoteFile = remoteFile;
    this.file = file;
    this.revisionLabel = revisionLabel;
    this.location = location;
    this.handler = handler;
  }

  public void run() {
    remoteFile.setFile(file, ChoiceMode.FILE);
    remoteFile.setRevisionLabel(revisionLabel);
    remoteFile.setLocation(location);
    // The URL is resolved against the handler from the location's path.
    remoteFile.setUrl(handler.resolve(location.getLocation()), null);
    remoteFile.open();
  }
}
