/*
 * Dialog for editing a repository profile's location, connection settings, name and text encoding,
 * shown modally through confirm. The constructor picks a connection editor by the profile's
 * concrete type and wraps the profile in a RepositoryCache. onShow copies the held values into the
 * fields every time the dialog appears. On close the fields are written back into the profile. If
 * the verify option is unticked, the profile is saved and the dialog closes. If it is ticked, the
 * dialog hands off to a ConnectionVerifyTask that is given a RelocateSaveTask for this dialog.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class RelocateDialog extends ButtonPanelBase {
  private final Registry profile;
  private final ActionSource parentWindow;
  private final Label urlField;
  private final PanelFactory relocationPanel;
  private final ChoicePanel profileSettings;
  private final EncodingForm revisionPanel;
  private final CheckBox enableOption;
  private final EventSink2 changeListener;
  private final RepositoryCache profileHolder;
  private final TwoWayOperation mergeAction;
  /**
   * One column group shared by the basic tab's first column and the connection editor's panel.
   */
  private final FlatItemList groupModel;

  public static boolean confirm(RepositoryConfig config, RepositoryProfiles profiles, EventSink2 changeListener,
                                TwoWayOperation mergeAction, SvnExecutables executables, Registry manager,
                                ActionSource owner) {
    // Returns the result of MessageDialogs.confirm for a new dialog. Saving the profile happens
    // only inside closeDialog.
    return MessageDialogs.confirm(
      new RelocateDialog(
        config, profiles, changeListener, mergeAction, executables, manager, owner), owner);
  }

  private RelocateDialog(RepositoryConfig config, RepositoryProfiles profiles,
                         EventSink2 changeListener, TwoWayOperation mergeAction,
                         SvnExecutables executables,
                         Registry manager, ActionSource owner) {
    // Only config, profiles, changeListener, mergeAction, manager and owner are null-checked;
    // executables is passed on as it is.
    Guard.requireNonNull(config);
    Guard.requireNonNull(profiles);
    Guard.requireNonNull(changeListener);
    Guard.requireNonNull(mergeAction);

    this.changeListener = changeListener;
    this.mergeAction = mergeAction;
    profile = Guard.requireNonNull(manager);
    parentWindow = Guard.requireNonNull(owner);

    groupModel = new FlatItemList();

    urlField = Label.create(ProfileTexts.svnLocationTitle());
    relocationPanel = createEditor(config, profiles.getProxySettings(), profiles.getTunnelSettings(), owner, executables);
    profileSettings = new ChoicePanel();
    revisionPanel = new EncodingForm(ProfileTexts.textEncodingLabel());
    enableOption = new CheckBox(ProfileTexts.verifyConnectionLabel());

    // onShow and closeDialog read the profile back from this holder through getModel, and
    // closeDialog also reads getOriginal.
    profileHolder = new RepositoryCache(config, new ModelHost(profiles.getSettings()));

    setTitle(ProfileTexts.editProfileTitle());
  }

  protected void onShow() {
    super.onShow();
    RepositoryConfig config = (RepositoryConfig) profileHolder.getModel();
    urlField.setText(config.getLocationText());
    profileSettings.setValue(config.getName2(), config.getLocationText());
    // The editor is disposed and then bound again to the held profile on every showing.
    relocationPanel.dispose();
    relocationPanel.bind(config);
    revisionPanel.setEncoding(config.getTextFileEncoding());
    // The verify option is ticked again every time the dialog is shown, whatever was chosen last
    // time.
    enableOption.setSelected2(true);
  }

  protected JComponent createPanel() {
    final JTabbedPane pane = new JTabbedPane();
    pane.add(ProfileTexts.basicLabel(), createProfileTab());
    pane.add(ProfileTexts.advancedLabel(), createRepositoryTab());

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.newRow();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(pane, 0, 0);
    builder.add(enableOption.getComponent(),
                2, 0,
                1, 1,
                true, true, true, false);

    return builder.getContainer();
  }

  protected void closeDialog() {
    ChangeAcceptor acceptor = new ModelWrapper(parentWindow);
    RepositoryConfig config = (RepositoryConfig) profileHolder.getModel();
    RepositoryConfig original = (RepositoryConfig) profileHolder.getOriginal();
    try {
      // Order matters here. The editor's values are loaded into the profile before
      // mergeAction.apply sees it, and the encoding is set last. An ItemException from any step
      // goes to the acceptor, and the dialog stays open because the superclass's closeDialog is
      // never reached.
      relocationPanel.load(config);
      mergeAction.apply(config, original, profileSettings);
      config.setTextFileEncoding(revisionPanel.getEncoding());
    } catch (ItemException ex) {
      acceptor.accept(ex);
      return;
    }
    // The name is taken from the choice panel only after every step above has succeeded.
    config.setName(profileSettings.findValue());

    if (enableOption.isSelected4()) {
      SvnAuthenticationProvider authProvider = new SvnAuthenticationProvider(config, parentWindow);

      // The pool uses a fresh MergeSettings2 and an authentication provider built for the edited
      // profile, so the check runs against the new settings.
      RepositoryPoolFactory repositoryPool = new RepositoryPoolFactory(MergeSettings2.create(), authProvider, null, null, new NullRevisionListener());

      final ConnectionVerifyTask verifyTask =
        new ConnectionVerifyTask((RepositoryConfig) profileHolder.getModel(), repositoryPool, parentWindow,
                                 new RelocateSaveTask(this), false, profile);
      // This branch neither saves nor closes; the verify task receives a RelocateSaveTask for this
      // dialog.
      ConfirmationDialog.showDialog(verifyTask, changeListener, getTitle(), false, parentWindow);
    } else {
      // Without verification, the profile is saved and the dialog closes at once.
      profileHolder.save();
      super.closeDialog();
    }
  }

  private JComponent createProfileTab() {
    final MnemonicAssigner mnemonics = MnemonicAssigner.create();
    // Mnemonics are registered for every control on this tab and finished before any layout is
    // built.
    relocationPanel.addTo(mnemonics);
    profileSettings.addButtons(mnemonics);
    mnemonics.addButton(enableOption);
    mnemonics.finish();
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, groupModel);
    builder.addColumnGap();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.addWideRowGap();
    builder.nextRowIndex();

    builder.add(urlField, 0, 0);
    builder.add(ImageFactory.createWrappedText(
            "If the location of the corresponding repository has been changed, you have to relocate " +
            "(Modify|Relocate) your working copies. A new Profile will be created correspondingly.",
            IconSet.getSmallSystemFont(), 400),
            2, 0, 1, 3);

    // The connection editor's panel uses the shared group model, which ties its columns to this
    // tab's first column.
    builder.add(relocationPanel.createPanel(groupModel, false), 4, 0, 1, 3);
    builder.add(profileSettings.buildPanel(), 6, 0, 1, 3);
    return builder.getContainer();
  }

  private JComponent createRepositoryTab() {
    final MnemonicAssigner mnemonics = MnemonicAssigner.create();
    revisionPanel.assignMnemonics(mnemonics);
    mnemonics.finish();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(revisionPanel.createComponent((FlatItemList)null),
                0, 0);
    builder.add(ImageFactory.createWrappedText(
      ProfileTexts.textEncodingHint(),
      IconSet.getSmallSystemFont(), 400), 2, 0);

    // The editor's advanced component is optional. The gap and the extra row are added only when
    // it exists, so no empty row is left behind.
    JComponent component = relocationPanel.createComponent();
    if (component != null) {
      builder.addWideRowGap();
      builder.nextRowIndex();
      builder.add(component, 4, 0);
    }

    return builder.getContainer();
  }

  private static PanelFactory createEditor(RepositoryConfig config, ProxySettings2 proxySettings,
                                           TunnelSettings tunnelSettings, ActionSource owner,
                                           SvnExecutables executables) {
    // The checks run in this order and the first matching type wins. A profile of any other type
    // throws UnexpectedStateException.
    if (config instanceof HttpLocation) {
      return new NodeEditorPanel(proxySettings, owner);
    }
    if (config instanceof DiffModel3) {
      return new ProfileConnectionPanel(proxySettings, owner);
    }
    if (config instanceof SvnLocation) {
      return new DualPanePanel(owner, executables);
    }
    if (config instanceof FileListModel) {
      return new AuthenticationPanel(tunnelSettings, owner);
    }
    throw new UnexpectedStateException();
  }

  /**
   * The verify task's success path: the edited profile is saved and the dialog closes as OK.
   */
  static void saveAndClose(RelocateDialog dialog) {
    dialog.profileHolder.save();
    dialog.closeAccepted();
  }

  /**
   * Calls the superclass's closeDialog directly, bypassing this class's override, which would
   * load, merge and verify all over again.
   */
  private void closeAccepted() {
    super.closeDialog();
  }
}
