/*
 * Runs on its own thread to close a stream and then delete a file or directory tree.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class TempFileDeleter extends Thread {
  final FileOutputStream stream;
  final File file;

  TempFileDeleter(String name, FileOutputStream stream, File file) {
    super(name);
    this.stream = stream;
    this.file = file;
  }

  public void run() {
    try {
      // A failed close is ignored so the deletion still runs; closing first matters where open
      // files cannot be deleted.
      stream.close();
    } catch (IOException duplicateStream) {
    }

    FileUtils.deleteRecursively(file);
  }
}
