/*
 * Dialog that configures a backup export of a directory, either into a zip file or into a target
 * directory. Two radios pick the mode. onTargetChanged enables either the zip chooser, or the
 * directory chooser together with the wipe box. loadSettings fills the controls from
 * ExportBackupSettings and must run before saving, because it sets the export directory. doWork
 * checks the active target, and onSuccess asks before an existing zip is overwritten. saveSettings
 * writes the controls back and returns an ExportOperation whose writer depends on the mode.
 */
package talvatra;

import java.io.File;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ZipExportDialog extends AbstractPanel2 implements ChangeSetListener {
  public ZipExportDialog(ChangeAcceptor acceptor, ActionSource actionSource) {
    super(acceptor);
    // Kept for the overwrite confirmation and passed to ExportCopier and ExportOperation.
    context = Guard.requireNonNull(actionSource);
    setTitle(ExportMessages.exportBackupTitle());
    // Shows the export root path; loadSettings sets its text.
    includeHistoryField = Label.createSingleColumn(ExportMessages.rootDirectoryLabel());
    // Shows either the count of selected files or the all-files text; loadSettings sets it.
    revisionField = Label.createSingleColumn(ExportMessages.exportButtonText());
    ButtonGroup buttonGroup = new ButtonGroup();
    localModeRadio = new RadioButtonOption(ExportMessages.intoZipFileText(), buttonGroup);
    localModeRadio.addListener(this);
    remoteModeRadio = new RadioButtonOption(ExportMessages.intoDirectoryText(), buttonGroup);
    remoteModeRadio.addListener(this);
    // The wipe-directory option, stored through setWipeDirectory and used only in directory mode.
    keepLocksBox = new CheckBox(ExportMessages.wipeDirectoryLabel());
    targetFileChooser = new FileChooserField(ExportMessages.blankLabelAlt(), zipFileFilter(), actionSource);
    targetFileChooser.setColumnCount(30);
    TextFieldEditor directoryEditor = new TextFieldEditor(ExportMessages.blankLabel());
    directoryEditor.setColumnCount(30);
    remoteTargetChooser = new MultiLineTextPanel(directoryEditor, true, actionSource);
    // The zip mode is selected and the toggle applied here, before the two later check boxes
    // exist. This works because onTargetChanged touches only the choosers and keepLocksBox, which
    // are already built.
    localModeRadio.refresh2();
    onTargetChanged(localModeRadio);
    recursiveBox = new CheckBox(ExportMessages.includeIgnoredFilesLabel());
    ignoreExternalsBox = new CheckBox(ExportMessages.includeIgnoredDirectoriesLabel());
    // initialize is called only after every control has been created.
    initialize();
  }
  
  protected JComponent createPanel() {
    MnemonicAssigner mnemonics = MnemonicAssigner.create();
    mnemonics.addButton(localModeRadio);
    mnemonics.addButton(remoteModeRadio);
    mnemonics.addButton(keepLocksBox);
    mnemonics.addButton(recursiveBox);
    mnemonics.addButton(ignoreExternalsBox);
    mnemonics.finish();
    // The header grid holds the root path label and the scope label in two rows. It is placed as
    // one cell spanning three columns of the main grid.
    FormLayoutBuilder headerLayout = new FormLayoutBuilder();
    headerLayout.nextColumnIndex();
    headerLayout.nextMinorColumnIndex();
    headerLayout.nextResizeColumnIndex();
    headerLayout.nextRowIndex();
    headerLayout.nextRelatedRowIndex();
    headerLayout.nextRowIndex();
    headerLayout.addComponent(includeHistoryField, 0, 0);
    headerLayout.addComponent(revisionField, 2, 0);
    FormLayoutBuilder layout = new FormLayoutBuilder();
    layout.nextColumnIndex();
    layout.nextMinorColumnIndex();
    layout.nextResizeColumnIndex();
    layout.nextRowIndex();
    // Section-spacing rows separate the header, the zip block, the directory block and the check
    // boxes.
    layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    layout.nextRowIndex();
    layout.nextRelatedRowIndex();
    layout.nextRowIndex();
    layout.addComponent(headerLayout.getContainer(), 0, 0, 1, 3);
    layout.addComponent(localModeRadio, 2, 0);
    layout.addComponent(targetFileChooser, 4, 0);
    layout.addComponent(remoteModeRadio, 6, 0);
    layout.addComponent(remoteTargetChooser, 8, 0);
    // The wipe box starts in column 1, indented under the directory chooser, while the two check
    // boxes below start in column 0.
    layout.addComponent(keepLocksBox.getComponent(), 10, 1, 1, 2, true, true, true, false);
    layout.addComponent(recursiveBox.getComponent(), 12, 0, 1, 3, true, true, true, false);
    layout.addComponent(ignoreExternalsBox.getComponent(), 14, 0, 1, 3, true, true, true, false);
    return layout.getContainer();
  }
  
  public void onTargetChanged(ChangeEvent2 event) {
    if (event == localModeRadio || event == remoteModeRadio) {
      // Zip mode turns the zip chooser on and the directory chooser and wipe box off; directory
      // mode is the reverse.
      boolean bool = localModeRadio.isSelected2();
      targetFileChooser.setEnabledState(bool);
      remoteTargetChooser.setEnabledState(!bool);
      keepLocksBox.setEnabledState(!bool);
      if (bool) {
        targetFileChooser.show(true);
      } else {
        remoteTargetChooser.show(true);
      } 
    } 
  }
  
  protected void doWork() throws ItemException {
    // The zip chooser's enabled state stands for the selected mode, so only the active target is
    // checked. The ItemException names the control that failed.
    if (targetFileChooser.isEnabled()) {
      if (targetFileChooser.getSelectedFile() == null)
        throw new ItemException(targetFileChooser, ExportMessages.invalidFileNameMessage()); 
    } else if (remoteTargetChooser.getDirectory() == null) {
      throw new ItemException(remoteTargetChooser, ExportMessages.invalidDirectoryMessage());
    } 
  }
  
  protected void onSuccess() {
    if (targetFileChooser.isEnabled()) {
      File file = targetFileChooser.getSelectedFile();
      // When the file exists and the user declines to overwrite, the method returns before
      // super.onSuccess runs.
      if (file.exists() && !MessageDialogs.confirm(getTitle(), ExportMessages.overwriteQuestionHtml(file), ExportMessages.fileExistsHtmlMessage(file), ExportMessages.overwriteLabel(), true, context))
        return; 
    } 
    super.onSuccess();
  }
  
  public void loadSettings(File exportDirectory, Collection files, ExportBackupSettings exportBackupSettings) {
    if (exportBackupSettings.isToZipFile()) {
      localModeRadio.refresh2();
    } else {
      remoteModeRadio.refresh2();
    } 
    // Passing localModeRadio makes onTargetChanged apply the toggle in either mode, because it
    // reads localModeRadio's selection.
    onTargetChanged(localModeRadio);
    targetFileChooser.setText2(exportBackupSettings.getZipFileName());
    remoteTargetChooser.setPathText(exportBackupSettings.getDirectoryName());
    keepLocksBox.setSelected2(exportBackupSettings.isWipeDirectory());
    recursiveBox.setSelected2(exportBackupSettings.isIncludeIgnoredFiles());
    ignoreExternalsBox.setSelected2(exportBackupSettings.isIncludeIgnoredDirectories());
    this.exportDirectory = exportDirectory;
    includeHistoryField.setText(exportDirectory.getAbsolutePath());
    // When specific files are selected, the ignored-directories box is forced off and disabled.
    // saveSettings then leaves the stored value for that option unchanged.
    if (files.size() > 0) {
      revisionField.setText(ExportMessages.filesAndDirectoriesMessage(files.size()));
      ignoreExternalsBox.setSelected2(false);
      ignoreExternalsBox.setEnabledState(false);
    } else {
      revisionField.setText(ExportMessages.allFilesLabel());
    } 
  }
  
  public OperationTask2 saveSettings(AbstractFileList target, ExportBackupSettings exportBackupSettings) {
    exportBackupSettings.setToZipFile(localModeRadio.isSelected2());
    exportBackupSettings.setZipFileName(targetFileChooser.getNonEmptyText());
    exportBackupSettings.setDirectoryName(remoteTargetChooser.getPathText());
    exportBackupSettings.setWipeDirectory(keepLocksBox.isSelected4());
    exportBackupSettings.setIncludeIgnoredFiles(recursiveBox.isSelected4());
    // Only writes the option while the box is enabled, so a value stored earlier survives a
    // file-limited export.
    if (ignoreExternalsBox.isEnabled())
      exportBackupSettings.setIncludeIgnoredDirectories(ignoreExternalsBox.isSelected4()); 
    // createCopier reads the controls at this moment, so the operation uses the values as they
    // were at save time.
    return new ExportOperation(createCopier(), target, context);
  }
  
  private FileSetWriter createCopier() {
    boolean bool1 = recursiveBox.isSelected4();
    boolean bool2 = ignoreExternalsBox.isSelected4();
    // Zip mode ignores the wipe box, while directory mode passes it to ExportCopier ahead of the
    // two include flags.
    if (localModeRadio.isSelected2())
      return new ZipFileWriter(exportDirectory, targetFileChooser.getSelectedFile(), bool1, bool2); 
    boolean bool3 = keepLocksBox.isSelected4();
    return new ExportCopier(exportDirectory, remoteTargetChooser.getDirectory(), bool3, bool1, bool2, context);
  }
  
  /**
   * A filter that accepts "*.zip" and is labelled "Zip-files (*.zip)"; the two other create
   * arguments are null.
   */
  private static FileResolver zipFileFilter() {
    WildcardExtensionFilter localFileFilter = new WildcardExtensionFilter("Zip-files (*.zip)", "*.zip");
    return FileChooserBase.create(localFileFilter, null, localFileFilter, null);
  }
  
  /**
   * Set only by loadSettings. If saveSettings runs before it, createCopier passes null to the
   * writer.
   */
  private File exportDirectory;
  
  private final Label includeHistoryField;
  
  private final Label revisionField;
  
  private final RadioButtonOption localModeRadio;
  
  private final RadioButtonOption remoteModeRadio;
  
  private final FileChooserField targetFileChooser;
  
  private final MultiLineTextPanel remoteTargetChooser;
  
  private final CheckBox keepLocksBox;
  
  private final CheckBox recursiveBox;
  
  private final CheckBox ignoreExternalsBox;
  
  private final ActionSource context;
}
