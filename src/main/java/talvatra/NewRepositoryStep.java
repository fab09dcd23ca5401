package talvatra;

import java.io.File;

import javax.swing.JComponent;

/**
 * Page of the local repository setup: picks the empty directory in which the repository is
 * created, and hands it to the MainWindowModel as its root.
 */
final class NewRepositoryStep extends AbstractPanel {

  private final PathField directoryField;
  private final JComponent content;

  public NewRepositoryStep(ActionSource actionSource) {
    super(LocalRepositoryTexts.getRepositoryLabel());

    this.directoryField = new PathField(CreateModuleTexts.getLocalDirectoryLabel(), actionSource);
    this.content = buildPanel();
  }

  public JComponent getComponent() {
    return content;
  }

  /**
   * The directory may be missing; if it exists it must be an empty directory.
   */
  public void validate() throws ItemException {
    File directory = directoryField.getFile();
    String[] children = directory != null ? directory.list() : null;
    if (directory == null || directory.exists() && (children == null || children.length > 0)) {
      throw new ItemException(directoryField, LocalRepositoryTexts.getEmptyDirectoryHint());
    }
  }

  public void save(ItemPage page) {
    ((MainWindowModel) page).setWorkingCopyRoot(directoryField.getFile());
    super.save(page);
  }

  private JComponent buildPanel() {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.addColumn();
    builder.addColumnGap();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(ImageFactory.createWrappedText(LocalRepositoryTexts.getEmptyDirectoryHint(), IconSet.getSystemFont(), 400), 0, 0, 1, 3);
    builder.addEditor(directoryField, 2, 0);

    return builder.getContainer();
  }
}
