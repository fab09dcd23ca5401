/*
 * Shows a FileChooserField as a 30-column, left-aligned editor and exposes its selected file.
 * requireFile and requireRegularFile turn an empty choice, or one that is not a file, into an
 * ItemException whose message names the field's title. commit returns the file and refresh only
 * checks it.
 */
package talvatra;

import java.io.File;

public class FileChooserPresenter extends ModelPresenter {
  FileChooserPresenter(FileChooserField model) {
    super(model, 30, TextAlignment.LEFT);
  }

  public void setFile(File file) {
    this.getSettings().setSelectedFile(file);
  }

  public File getFile() {
    return this.getSettings().getSelectedFile();
  }

  public File requireFile() throws ItemException {
    File file = this.getFile();
    if (file == null) {
      throw new ItemException(this.getModel(), Messages.getFileEditorEmptyMessage(this.getModel().getTitle()));
    }
    return file;
  }

  /**
   * Calls requireFile first, so an empty choice gets the empty-field message; isFile is false for
   * directories and for missing paths.
   */
  public File requireRegularFile() throws ItemException {
    File result = this.requireFile();
    if (!result.isFile()) {
      throw new ItemException(this.getModel(), Messages.getFileEditorDoesNotExistMessage(this.getModel().getTitle()));
    }
    return result;
  }

  // The form RevisionPickerPanel calls: getComponent() is getModel().
  public TextFieldEditor getComponent() {
    return getModel();
  }

  public File commit() throws ItemException {
    return requireFile();
  }

  // The form RevisionPickerPanel calls: the diff file must be chosen.
  public void refresh() throws ItemException {
    requireFile();
  }

  /**
   * The cast holds because the only constructor takes a FileChooserField.
   */
  private FileChooserField getSettings() {
    return (FileChooserField) this.getModel();
  }
}
