/*
 * Registers a license file the user picks. createPanel lays out a purchase note above a file
 * field, doWork validates and applies the chosen file, and on success finish copies it over the
 * installed license file and offers to close all windows. The file field is the single source of
 * the path for both steps, so validation and copy read the same selection. Validation failures
 * surface as an ItemException tied to that field.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

final class LicenseRegisterDialog extends AbstractPanel2
{
  private static final Logger2 logger = LoggerFactory2.lookupService("talvatra.license.register");

  private final WindowRegistry model;
  private final ActionSource source;
  private final FileChooserField fileField;

  public LicenseRegisterDialog(WindowRegistry model, ActionSource actionSource)
  {
    super(new ModelWrapper(actionSource));
    // Both references pass through Guard.requireNonNull here; the action source is used later to
    // show the restart question and the copy warning.
    this.model = (WindowRegistry) Guard.requireNonNull(model);
    this.source = (ActionSource) Guard.requireNonNull(actionSource);

    FileResolver chooserModel = FileChooserBase.create(null, null, null);
    this.fileField = new FileChooserField(RegistrationStrings.getLicenseFileLabel(), chooserModel, actionSource);

    setTitle(RegistrationStrings.getRegisterDialogTitle());
  }

  protected JComponent createPanel()
  {
    // The FormLayoutBuilder constructor checks for the Swing event dispatch thread, so createPanel
    // must run on it.
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(ImageFactory.createLabel(RegistrationStrings.getPurchaseText(), IconSet.getSmallSystemFont(), 400), 0, 0, 1, 3);
    // The file field goes at index 2, which leaves the related-spacing track at index 1 between it
    // and the purchase text.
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

    if (!FileLinkUtil.isNonLinkFile(licenseFile, true)) {
      throw new ItemException(this.fileField, RegistrationStrings.getChooseValidFileMessage());
    }

    // Registering the installed license file would make finish copy that file onto itself.
    if (licenseFile.equals(License.licenseFile)) {
      throw new ItemException(this.fileField, RegistrationStrings.getSameFileMessage());
    }

    try {
      RevisionSpec revisionSpec = License.readLicense(licenseFile);
      // A null result is not an error: nothing is applied, doRegister returns normally, and finish
      // still copies the file.
      if (revisionSpec != null) {
        revisionSpec.apply(this.source);
      }
    }
    catch (ServiceException ex) {
      // Only a ServiceException adds the invalid-file error text to the hint; any other exception
      // gives just the hint.
      logger.error("invalid license " + ex.getMessage());
      throw new ItemException(this.fileField, RegistrationStrings.getInvalidFileHint(), RegistrationStrings.getInvalidFileError());
    }
    catch (Exception ex) {
      logger.error("invalid license " + ex.getMessage());
      throw new ItemException(this.fileField, RegistrationStrings.getInvalidFileHint());
    }
  }

  protected void doWork()
    throws ItemException
  {
    doRegister();
  }

  protected void onSuccess()
  {
    finish();
  }

  /**
   * The file is copied into place before the question is asked. The dialog closes only if the copy
   * succeeded; after an IOException it stays open.
   */
  protected void finish()
  {
    try {
      FileUtils.downloadFile(this.fileField.getSelectedFile().toURI().toURL(), License.licenseFile);
      // With defaultYes false and a null no label, yesNoDialog shows this question with the
      // warning icon and makes no the default button.
      if (MessageDialogs.confirm(RegistrationStrings.getRegisterDialogTitle(),
        RegistrationStrings.getRestartNotice(),
        null,
        RegistrationStrings.getExitLabel(),
        false,
        this.source)) {
        this.model.closeAll();
      }
      // This runs whatever the user answered, so the dialog completes even when the windows are
      // left open.
      super.onSuccess();
    }
    catch (IOException ex) {
      String message = MessageFormatter.format(RegistrationStrings.getCopyErrorMessage(), ex.getMessage());
      MessageDialogs.showWarningDialog(RegistrationStrings.getRegisterDialogTitle(), message, null, this.source);
    }
  }
}
