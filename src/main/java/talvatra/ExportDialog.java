/*
 * Dialog that collects a cache selection, plus a ZIP file and a mapping file as export targets.
 * The constructor builds both file fields from extension filters and a target-file validator.
 * createPanel assigns mnemonics and lays the parts out, doWork validates and commits, and the
 * getters hand the results to the caller.
 */
package talvatra;

import java.io.File;
import java.util.List;

import javax.swing.JComponent;

final class ExportDialog extends AbstractPanel2 {

  private final ModeSelector cacheSelector = new ModeSelector(ExportStrings.cacheLabel());
  private final FileChooserPresenter cacheDirChooser;
  private final FileChooserPresenter mappingChooser;

  public ExportDialog(ActionSource callback) {
    super(new ModelWrapper(callback));
    // The selector is initialized here, before any items can arrive through setEntries.
    cacheSelector.initialize();

    final WildcardExtensionFilter zipFiles = new WildcardExtensionFilter("ZIP-File", "*.zip");
    // Each file field is built the same way: its extension filter is passed as both the first and
    // the third argument, with a validator named Export that receives the callback.
    final FileResolver narrowChooser = FileChooserBase.create(zipFiles, TargetFileValidator.create("Export", callback),
        zipFiles, null);
    this.cacheDirChooser = SpinnerFactory.createSelectionField(
        ExportStrings.zipFileLabel(), narrowChooser, callback);

    final WildcardExtensionFilter mappingFiles = new WildcardExtensionFilter("Mapping File", "*.map");
    final FileResolver mappingChooserField = FileChooserBase.create(mappingFiles,
        TargetFileValidator.create("Export", callback),
        mappingFiles, null);
    this.mappingChooser = SpinnerFactory.createSelectionField(
        ExportStrings.mappingFileLabel(), mappingChooserField, callback);

    setTitle(ExportStrings.dialogTitle());
  }

  protected void doWork() throws ItemException {
    // Without a selected cache the dialog fails with an ItemException tied to the selector, and
    // neither file field is committed; both commit only after this check passes.
    ResourceDescriptor entry = (ResourceDescriptor) this.cacheSelector.getSelectedItem();
    if (entry == null) {
      throw new ItemException(cacheSelector, "Please select a cache to rebuild.");
    }
    cacheDirChooser.commit();
    mappingChooser.commit();
  }

  protected JComponent createPanel() {
    // finish completes the mnemonic group over the editors added before it, so all three must be
    // added first.
    final MnemonicAssigner group = MnemonicAssigner.create();
    group.addEditor(cacheSelector);
    group.addEditor(cacheDirChooser.getComponent());
    group.addEditor(mappingChooser.getComponent());
    group.finish();
    final FormLayoutBuilder table = new FormLayoutBuilder();

    {
      // Three columns are declared, and section spacing rows sit between the content rows added
      // below.
      table.nextResizeColumnIndex();
      table.nextMinorColumnIndex();

      table.nextColumnIndex();

      table.nextRowIndex();
      table.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      table.nextRowIndex();

      // Separator
      table.nextRelatedRowIndex();

      table.nextRowIndex();
      table.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      table.nextRowIndex();
      table.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      table.nextRowIndex();
      table.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      table.nextRowIndex();
      table.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
      table.nextRowIndex();

      // The first position argument steps by two, from 0 for the cache title to 12 for the ZIP
      // title; wrapped texts are added with an extra 1, 3 span, while the editors are added
      // without one.
      table.add(ImageFactory.createWrappedText(ExportStrings.cacheTitle(), IconSet.getEmphasizedSystemFont(), 400),
          0, 0, 1, 3);
      table.add(ImageFactory.createWrappedText(ExportStrings.cacheDirTitle(), IconSet.getSystemFont(), 400),
          2, 0, 1, 3);
      table.add(this.cacheSelector, 4, 0);
      table.addEditor(this.cacheDirChooser.getModel(), 6, 0);
      table.add(ImageFactory.createWrappedText(ExportStrings.mappingTitle(), IconSet.getSystemFont(), 400),
          8, 0, 1, 3);

      table.addEditor(this.mappingChooser.getModel(), 10, 0);

      table.add(ImageFactory.createWrappedText(ExportStrings.zipTitle(), IconSet.getSystemFont(), 400),
          12, 0, 1, 3);
    }
    return table.build();
  }

  public void setEntries(List entries) {
    this.cacheSelector.setItems(entries);
  }

  public void select(ResourceDescriptor entry) {
    this.cacheSelector.setSelectedItem3(entry);
  }

  /**
   * Returns null when no cache is selected.
   */
  public ResourceDescriptor getSelectedCache() {
    return (ResourceDescriptor) this.cacheSelector.getSelectedItem();
  }

  public File getZipFile() {
    return this.cacheDirChooser.getFile();
  }

  public File getMappingFile() {
    return this.mappingChooser.getFile();
  }
}
