/*
 * When run, closes the owner's writer before deleting the file, and silently drops any exception
 * from either step.
 */
package talvatra;

import java.io.File;

class FileCleanupThread extends Thread {
  final File file;
  final BugLog owner;

  FileCleanupThread(BugLog _owner, File _file) {
    this.owner = _owner;
    this.file = _file;
  }

  public void run() {
    try {
      BugLog.getWriter(this.owner).close();
      this.file.delete();
    } catch (Exception _ex) {
    }
  }
}
