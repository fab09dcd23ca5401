/*
 * Text field for entering a repository directory. A PathFormatter parses the text into a
 * RepositoryPath, with a strict accessor that rejects bad input and a lenient one that yields
 * null.
 */
package talvatra;

public final class DirectoryField extends AbstractValue {

  public DirectoryField(final String value) {
    this(new TextFieldEditor(value));
  }

  private DirectoryField(final TextFieldEditor editor) {
    super(editor, new PathFormatter());
    // Sets the field to ten columns wide.
    editor.setColumnCount(10);
  }

  private RepositoryPath selectedDirectory() throws ItemException {
    return (RepositoryPath)this.parseField();
  }

  public RepositoryPath requireDirectory(final boolean allowRoot) throws ItemException {
    final RepositoryPath result = this.selectedDirectory();
    // A null result, or the root when allowRoot is false, is reported as an ItemException tied to
    // the editor.
    if (result == null || !allowRoot && result.isRoot()) {
      throw new ItemException(this.getEditor(), "Please enter a valid directory");
    }
    return result;
  }

  public RepositoryPath reparse() {
    try {
      return this.selectedDirectory();
    } catch (final ItemException e) {
      // A parse failure becomes null instead of an exception.
      return null;
    }
  }

  public void setDirectory(final RepositoryPath directory) {
    this.applyText(directory);
  }

  public void selectLastComponent() {
    final String text = this.getModel().getText3();
    final int slashPos = text.lastIndexOf('/');
    // Selects the text after the last slash: in "a/b/c" it selects "c". With no slash the whole
    // text is selected, and with a trailing slash nothing is.
    if (slashPos + 1 < text.length()) {
      this.getEditor().getTextComponent().select(slashPos + 1, text.length());
    }
  }

  public TextFieldEditor getField() {
    return this.getModel();
  }

  private TextFieldEditor getEditor() {
    return this.getModel();
  }
}
