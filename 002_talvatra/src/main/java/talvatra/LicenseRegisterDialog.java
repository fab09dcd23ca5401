package talvatra;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

final class LicenseRegisterDialog extends AbstractPanel2
{
  private static final Logger2 logger = LoggerFactory2.lookupService("talvatra.license.register");

  private final ProjectModel model;
  private final ActionSource source;
  private final FileChooserField fileField;

  public LicenseRegisterDialog(ProjectModel model, ActionSource actionSource)
  {
    super(new ModelWrapper(actionSource));
    this.model = (ProjectModel) Guard.requireNonNull(model);
    this.source = (ActionSource) Guard.requireNonNull(actionSource);

    ChooserModel chooserModel = FileChooserBase.create(null, null, null);
    this.fileField = new FileChooserField(DialogTexts.getFileLabel(), chooserModel, actionSource);

    setTitle(DialogTexts.getTitle());
  }

  protected JComponent createPanel()
  {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(ImageFactory.createLabel(DialogTexts.getDescription(), IconSet.getTextStyle(), 400), 0, 0, 1, 3);
    builder.addEditor(this.fileField, 2, 0);
    return builder.getContainer();
  }

  /**
   * The file is checked in order: readable, not the installed license file itself, then parseable.
   * Each failure is reported on the file field.
   */
  protected void doRegister()
    throws ItemException
  {
    File licenseFile = this.fileField.getSelectedFile();

    if (!FileValidator.isReadable(licenseFile, true)) {
      throw new ItemException(this.fileField, DialogTexts.getNotReadableMessage());
    }

    // Registering the installed license file would make finish copy that file onto itself.
    if (licenseFile.equals(License.licenseFile)) {
      throw new ItemException(this.fileField, DialogTexts.getSameFileMessage());
    }

    try {
      RevisionSpec revisionSpec = License.readLicense(licenseFile);
      if (revisionSpec != null) {
        revisionSpec.apply(this.source);
      }
    }
    catch (ServiceException ex) {
      logger.logError("invalid license " + ex.getMessage());
      throw new ItemException(this.fileField, DialogTexts.getInvalidLicense(), DialogTexts.getInvalidLicenseDetail());
    }
    catch (Exception ex) {
      logger.logError("invalid license " + ex.getMessage());
      throw new ItemException(this.fileField, DialogTexts.getInvalidLicense());
    }
  }

  /**
   * The file is copied into place before the question is asked. The dialog closes only if the copy
   * succeeded; after an IOException it stays open.
   */
  protected void finish()
  {
    try {
      FileUtils.downloadFile(this.fileField.getSelectedFile().toURI().toURL(), License.licenseFile);
      if (MessageDialogs.confirm(DialogTexts.getTitle(),
        DialogTexts.getRegisteredMessage(),
        DialogTexts.getYesText(),
        DialogTexts.getNoText(),
        false,
        this.source)) {
        this.model.refresh();
      }
      super.finish();
    }
    catch (IOException ex) {
      String message = MessageFormatter.format(DialogTexts.getErrorFormat(), ex.getMessage());
      MessageDialogs.showWarningDialog(DialogTexts.getTitle(), message, null, this.source);
    }
  }
}
