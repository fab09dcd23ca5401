package talvatra;

import java.io.File;

/**
 * A change that the file monitor observed: the changed file and the kind of change.
 */
public final class FileChangeEvent {
  private final File file;
  private final int kind;

  public FileChangeEvent(File file, int kind) {
    this.file = Guard.requireNonNull(file);
    this.kind = kind;
  }

  public File getFile() {
    return file;
  }

  public int getKind() {
    return kind;
  }

  public String toString() {
    return file + " (" + kind + ")";
  }
}
