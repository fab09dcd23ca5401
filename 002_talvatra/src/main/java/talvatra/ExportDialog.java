package talvatra;

import java.io.File;
import java.util.List;

import javax.swing.JComponent;

/**
 * Dialog that picks a cache plus ZIP and mapping target files.
 */
final class ExportDialog extends AbstractPanel2 {

  private final ModeSelector cacheSelector = new ModeSelector(ExportStrings.cacheLabel());
  private final FileSetting2 cacheDirChooser;
  private final FileSetting2 mappingChooser;

  public ExportDialog(ActionSource callback) {
    super(new ModelWrapper(callback));
    // Initialised before the body is built from it.
    cacheSelector.init();

    final WildcardExtensionFilter zipFiles = new WildcardExtensionFilter("ZIP-File", "*.zip");
    // Both choosers share the "Export" parent directory preparer.
    final ChooserField narrowChooser = FileChooserBase.create(zipFiles, TargetFileValidator.create("Export", callback),
        zipFiles, null);
    this.cacheDirChooser = SpinnerFactory.createSelectionField(
        ExportStrings.zipFileLabel(), narrowChooser, callback);

    final WildcardExtensionFilter mappingFiles = new WildcardExtensionFilter("Mapping File", "*.map");
    final ChooserField mappingChooserField = FileChooserBase.create(mappingFiles,
        TargetFileValidator.create("Export", callback),
        mappingFiles, null);
    this.mappingChooser = SpinnerFactory.createSelectionField(
        ExportStrings.mappingFileLabel(), mappingChooserField, callback);

    setTitle(ExportStrings.dialogTitle());
  }

  /**
   * A selected cache is required; the fields are committed only after that check passes.
   */
  protected void execute() throws ItemException {
    LogCache3 entry = (LogCache3) this.cacheSelector.getSelection();
    if (entry == null) {
      throw new ItemException(cacheSelector, "Please select a cache to rebuild.");
    }
    cacheDirChooser.commit();
    mappingChooser.commit();
  }

  /**
   * The group registers all three editors before the grid is built.
   */
  protected JComponent createPanel() {
    final MnemonicAssigner group = MnemonicAssigner.create();
    group.addEditor(cacheSelector);
    group.addEditor(cacheDirChooser.getComponent());
    group.addEditor(mappingChooser.getComponent());
    group.finish();
    final FormLayoutBuilder table = new FormLayoutBuilder();

    {
      table.beginForm();
      table.addHeading();

      table.beginRows();

      // Rows alternate between small and large gaps, and the even indices used below address them.
      table.addSmallGap();
      table.addLargeGap();
      table.addSmallGap();

      // Separator
      table.addDivider();

      table.addSmallGap();
      table.addLargeGap();
      table.addSmallGap();
      table.addLargeGap();
      table.addSmallGap();
      table.addLargeGap();
      table.addSmallGap();
      table.addLargeGap();
      table.addSmallGap();

      // Labels span three columns at rows 0, 2, 8 and 12; the editors sit at rows 4, 6 and 10.
      table.add(ImageFactory.create(ExportStrings.cacheTitle(), IconSet.headingStyle(), 400),
          0, 0, 1, 3);
      table.add(ImageFactory.create(ExportStrings.cacheDirTitle(), IconSet.labelStyle(), 400),
          2, 0, 1, 3);
      table.add(this.cacheSelector, 4, 0);
      table.add(this.cacheDirChooser.getComponent(), 6, 0);
      table.add(ImageFactory.create(ExportStrings.mappingTitle(), IconSet.labelStyle(), 400),
          8, 0, 1, 3);

      table.add(this.mappingChooser.getComponent(), 10, 0);

      table.add(ImageFactory.create(ExportStrings.zipTitle(), IconSet.labelStyle(), 400),
          12, 0, 1, 3);
    }
    return table.build();
  }

  public void setEntries(List entries) {
    this.cacheSelector.setEntries(entries);
  }

  public void select(LogCache3 entry) {
    this.cacheSelector.select(entry);
  }

  public LogCache3 getSelectedCache() {
    return (LogCache3) this.cacheSelector.getSelection();
  }

  public File getZipFile() {
    return this.cacheDirChooser.getFile();
  }

  public File getMappingFile() {
    return this.mappingChooser.getFile();
  }
}
