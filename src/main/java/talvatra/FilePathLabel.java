package talvatra;

import java.io.File;

final class FilePathLabel extends EllipsisLabel {

  /**
   * Creates an Ellipsis label.
   */
  public FilePathLabel() {
    // no further setup required
  }

  /**
   * Sets the path to be displayed.
   *
   * @param file file
   */
  public void setFile(File file) {
    // A null file clears the label. Otherwise the absolute path is shown.
    if (file == null) {
      setText(null);
    } else {
      setText(file.getAbsolutePath());
    }
  }

}
