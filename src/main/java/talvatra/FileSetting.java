/*
 * Presenter that reads and writes a File through its path field model.
 */
package talvatra;

import java.io.File;

public class FileSetting extends ModelPresenter {

  FileSetting(PathField field) {
    super(field, 30, TextAlignment.LEFT);
  }


  public void setFile(File file) {
    // A null file clears the field by passing null text.
    asPathField().setText(file != null ? file.getAbsolutePath() : null);
  }


  public File getFile() {
    return asPathField().getFile();
  }


  /**
   * Like getFile, but throws an ItemException that names the model's title when no file is set.
   */
  public File requireFile() throws ItemException {
    File file = getFile();

    if (file == null) {
      throw new ItemException(getModel(), Messages.getFileEditorEmptyMessage(getModel().getTitle()));
    }

    return file;
  }


  private PathField asPathField() {
    return (PathField) getModel();
  }
}
