/*
 * Edits an SslConnector's client-certificate settings: a checkbox turns certificate authentication
 * on, and the Binder makes the file chooser, passphrase field and save-passphrase checkbox depend
 * on it. bind (or load) fills the controls from the connector, and commit (or store) validates
 * them and writes the file and passphrase back through the connector's callback. createPanel lays
 * out the four controls, bindTo registers them for mnemonics, and dispose resets the passphrase
 * field.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class ClientCertificatePanel {
  private final CheckBox repoUrl;
  private final FileChooserField localPath;
  private final PasswordTextField revision;
  private final CheckBox externalsUrl;

  private final ActionSource context;
  private final ChangeAcceptor listener;
  private final Binder form;

  public ClientCertificatePanel(ActionSource context) {
    this.context = Guard.requireNonNull(context);
    this.listener = new ModelWrapper(context);

    repoUrl = new CheckBox(SslMessages.useClientAuthLabel());
    localPath = new FileChooserField(SslMessages.certificateFileLabel(), FileChooserBase.create(null, null, null),
        context);
    revision = new PasswordTextField(SslMessages.certificatePassphraseLabel());
    externalsUrl = new CheckBox(ProfileTexts.savePassphraseLabel());

    localPath.setColumns(30);

    // setEnabled only sets the repoUrl checkbox and then refreshes this binder, which passes the
    // checkbox state on to the three dependent controls.
    form = Binder.bindModel(repoUrl,
        new Toggle2[] { Binder.ofFlag(localPath), Binder.ofFlag(revision), Binder.ofFlag(externalsUrl), });
  }

  /**
   * Authentication counts as on exactly when the connector has a file, and the save-passphrase box
   * shows the result of the callback's canCancel.
   */
  public void bind(SslConnector pg) {
    repoUrl.setSelected2(pg.getFile() != null);
    localPath.setSelectedFile(pg.getFile());
    AuthenticationUtils.applyCredentials(revision, pg.getCallback(), listener, context);
    externalsUrl.setSelected2(pg.getCallback().canCancel());
  }

  public void setEnabled(boolean onoff) {
    repoUrl.setEnabledState(onoff);
    form.refresh(true);
  }

  public void commit(SslConnector pg) throws ItemException {
    Callback3 callback = pg.getCallback();

    // With authentication off, null is stored as the passphrase and the file is cleared; a
    // cancelled password access is reported against the passphrase field.
    if (!repoUrl.isSelected4()) {
      try {
        callback.store(null, false, listener, context);
      } catch (PasswordAccessCancelledException exc) {
        throw new ItemException(revision, exc.getMessage());
      }
      pg.setFile((File) null);
    } else {
      File certFile = localPath.getSelectedFile();
      // A null or nonexistent file is rejected before anything is written, so the connector keeps
      // its earlier settings.
      if (certFile == null || !certFile.exists()) {
        throw new ItemException(localPath, SslMessages.invalidCertificateMessage());
      }
      // The file is set before the passphrase is stored, so a cancelled store leaves the new file
      // set on the connector.
      pg.setFile(certFile);

      try {
        callback.store(AuthenticationUtils.getLabel(revision), externalsUrl.isSelected4(), listener, context);
      } catch (PasswordAccessCancelledException exc) {
        throw new ItemException(revision, exc.getMessage());
      }
    }
  }

  public JComponent createPanel(FlatItemList dataFile) {
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextWideColumnIndex();

    builder.columnAt(0, dataFile);
    builder.nextMinorColumnIndex();

    builder.nextResizeColumnIndex();
    builder.nextRow();
    builder.nextRelatedRowIndex();
    builder.nextRow();
    builder.nextRelatedRowIndex();
    builder.nextRow();
    builder.nextRelatedRowIndex();
    builder.nextRow();
    builder.add(repoUrl.getComponent(), 0, 0, 1, 4, true, true, true, false);
    builder.add(localPath, 2, 1);
    builder.add(revision, 4, 1);
    builder.add(externalsUrl.getComponent(), 6, 3, 1, 1, true, true, true, false);

    return builder.build();
  }

  public void bindTo(MnemonicAssigner m) {
    m.addButton(repoUrl);
    m.addEditor(localPath);
    m.addEditor(revision);
    m.addButton(externalsUrl);
  }

  /**
   * Calls show(true) on the file field only while no file is chosen and the field is enabled, and
   * on the passphrase field whenever it is enabled.
   */
  public void updateState() {
    if (localPath.getSelectedFile() == null && localPath.isEnabled()) {
      localPath.show(true);
    }
    if (revision.isEnabled()) {
      revision.show(true);
    }
  }
  // The forms the certificate dialog (DiffPanel) calls on its editor.
  public void load(SslConnector pg) {
    bind(pg);
  }

  public void store(SslConnector pg) throws ItemException {
    commit(pg);
  }

  public void assignMnemonics(MnemonicAssigner m) {
    bindTo(m);
  }

  public JComponent createComponent(FlatItemList dataFile) {
    return createPanel(dataFile);
  }

  /**
   * Overwrites the passphrase in the field once the dialog is done with it.
   */
  public void dispose() {
    revision.reset();
  }
}
