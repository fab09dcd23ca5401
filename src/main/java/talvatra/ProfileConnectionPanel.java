package talvatra;

import javax.swing.JComponent;

/**
 * Preferences panel for login credentials, connector options and a tree selection, read from and
 * written to a DiffModel3.
 */
final class ProfileConnectionPanel extends PanelFactory {
  private final UserNamePanel workspaceTable;
  private final ClientCertificatePanel optionsPanel;
  private final ModeSelector statusBadge;
  private final ProxySettings2 projectContext;

  public ProfileConnectionPanel(final ProxySettings2 projectContext1,
      final ActionSource actionSource1) {
    // Both arguments must be non-null. The context is kept so dispose can reset the tree to it.
    Guard.requireNonNull(projectContext1);
    Guard.requireNonNull(actionSource1);
    this.projectContext = projectContext1;
    this.workspaceTable = new UserNamePanel(ProfileTexts.svnLoginLabel(), true, actionSource1);
    this.optionsPanel = new ClientCertificatePanel(actionSource1);
    this.statusBadge = NodeEditorPanel.createTree();
  }

  public JComponent createPanel(final FlatItemList actions, final boolean hiddenButton) {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(0, actions);
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    // The subpanels are built without an action list of their own.
    builder.add(this.workspaceTable.createPanel((FlatItemList) null), 0, 0, 1, 3);
    builder.add(this.optionsPanel.createPanel((FlatItemList) null), 2, 0, 1, 3);
    builder.add(this.statusBadge, 4, 0);
    return builder.getContainer();
  }

  public JComponent createComponent() {
    return null;
  }

  public void loadFromSettings(final DiffModel3 settings) {
    this.workspaceTable.apply(settings.getUsername(), settings.getPassword());
    NodeEditorPanel.selectNode(this.statusBadge, settings.getProxy());
    this.optionsPanel.bind(settings.getConnector());
  }

  public void saveToSettings(final DiffModel3 settings)
      throws ItemException {
    // The user name is read first. If that throws, settings is left unchanged.
    settings.setUsername(this.workspaceTable.requireUserName());

    try {
      this.workspaceTable.storeTo(settings.getPassword());
    } catch (PasswordAccessCancelledException ex) {
      throw new ItemException(this.workspaceTable.getUserNameModel(), ex.getMessage());
    }

    // Username and password are already stored at this point, so a failure from here on leaves
    // settings partly updated.
    settings.setProxy(NodeEditorPanel.getSelectedNode(this.statusBadge));
    this.optionsPanel.commit(settings.getConnector());
  }

  public void setEnabled(final boolean enabled) {
    this.workspaceTable.setEnabled(enabled);
    this.optionsPanel.setEnabled(enabled);
    this.statusBadge.setEnabledState(enabled);
  }

  public void addTo(final MnemonicAssigner mnemonicAssigner) {
    this.workspaceTable.addTo(mnemonicAssigner);
    this.optionsPanel.bindTo(mnemonicAssigner);
    mnemonicAssigner.addItem(this.statusBadge);
  }

  public void dispose() {
    NodeEditorPanel.populateTree(this.statusBadge, this.projectContext);
  }

  /**
   * load copies the panel into config and bind copies config into the panel. Both require a
   * DiffModel3, otherwise the cast throws ClassCastException.
   */
  public void load(RepositoryConfig config) throws ItemException {
    saveToSettings((DiffModel3)config);
  }

  public void bind(RepositoryConfig prefs) {
    loadFromSettings((DiffModel3)prefs);
  }
}
