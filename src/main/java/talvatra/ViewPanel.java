/*
 * An edit form for a repository profile that holds four form panels, one per RepositoryConfig
 * subtype: HttpLocation, DiffModel3, SvnLocation and FileListModel. setSelection loads the config
 * into the matching panel. save writes the panel back and passes the config to the
 * TwoWayOperation. commit either runs a connection check or goes straight on. Any other config
 * type, or a null selection, throws UnexpectedStateException. setSelection must therefore come
 * before save, commit or setEditable.
 */
package talvatra;

import javax.swing.JComponent;

final class ViewPanel extends AbstractPanel {
  private final NodeEditorPanel commitPanel;
  private final ProfileConnectionPanel logPanel;
  private final DualPanePanel propsPanel;
  private final AuthenticationPanel mergePanel;

  /**
   * The checkbox that enables the connection check, ticked by default.
   */
  private final CheckBox tabs;
  private final DeferredPanel worker;
  private final ComponentRegistry cardLayout;

  private final TwoWayOperation listener;
  private final JComponent component;
  private final ActionSource context;
  private final Registry errorHandler;

  private RepositoryConfig selection;

  public ViewPanel(ProxySettings2 pool, TunnelSettings settingsSource, RepositoryPanelHost repositoryPanel, TwoWayOperation listener, SvnExecutables changes, Registry errorHandler, ActionSource context) {
    super(ProfileTexts.editProfileTitle());

    this.listener = listener;
    this.errorHandler = Guard.requireNonNull(errorHandler);
    this.context = Guard.requireNonNull(context);

    commitPanel = new NodeEditorPanel(pool, context);
    logPanel = new ProfileConnectionPanel(pool, context);
    propsPanel = new DualPanePanel(context, changes);
    mergePanel = new AuthenticationPanel(settingsSource, context);

    tabs = new CheckBox(ProfileTexts.verifyConnectionLabel());
    tabs.setSelected(true);

    worker = new ToggleBinding(this, repositoryPanel, repositoryPanel);
    cardLayout = new ComponentRegistry();

    // All four panel views are registered once. setSelection later unregisters the one that
    // matches the new selection.
    cardLayout.register(commitPanel.createPanel(new FlatItemList(), true), commitPanel);
    cardLayout.register(logPanel.createPanel(new FlatItemList(), true), logPanel);
    cardLayout.register(propsPanel.createPanel(new FlatItemList(), true), propsPanel);
    cardLayout.register(mergePanel.createPanel(new FlatItemList(), true), mergePanel);

    component = buildComponent();
  }

  public JComponent getComponent() {
    return component;
  }

  public void save() throws ItemException {
    if (selection instanceof HttpLocation) {
      commitPanel.applyLocation((HttpLocation) selection);
    } else if (selection instanceof DiffModel3) {
      logPanel.saveToSettings((DiffModel3) selection);
    } else if (selection instanceof SvnLocation) {
      propsPanel.save((SvnLocation) selection);
    } else if (selection instanceof FileListModel) {
      mergePanel.save((FileListModel) selection);
    } else {
      throw new UnexpectedStateException();
    }

    // The listener is told only after the panel has written its fields without throwing.
    listener.apply(selection, null, null);
  }

  public void commit(ItemPage page) {
    // When ticked, a ConnectionVerifyTask is built from the selection and context and handed to
    // the worker, with ActionRunnable(this, page) passed to the task. When unticked, the page
    // proceeds at once through invokeLater.
    if (tabs.isSelected()) {
      SvnAuthenticationProvider provider = new SvnAuthenticationProvider(selection, context);
      RepositoryPoolFactory factory = new RepositoryPoolFactory(MergeSettings2.create(), provider, null, null, new NullRevisionListener());
      worker.applyResult(new ConnectionVerifyTask(selection, factory, context, new ActionRunnable(this, page), false, errorHandler));
    } else {
      page.invokeLater();
    }
  }

  public void setMessage(String name) {
    mergePanel.setUser(name);
  }

  // The forms the profile dialog calls: setKeyPath is setMessage; the page hooks: validate writes
  // the fields into the profile, restore goes on (after the connection check when it is ticked).
  public void setKeyPath(String name) { setMessage(name); }

  public void validate() throws ItemException { save(); }

  public void restore(ItemPage page) { commit(page); }

  public void setSelection(RepositoryConfig selection) {
    // The field is set before activePanel is called, so the panel that gets unregistered is the
    // one for the new selection.
    Guard.requireNonNull(selection);

    this.selection = selection;

    // All four panels are disposed before the matching one is loaded, whichever panel was in use
    // before.
    commitPanel.dispose();
    logPanel.dispose();
    propsPanel.dispose();
    mergePanel.dispose();
    cardLayout.unregister(activePanel());

    if (selection instanceof HttpLocation) {
      commitPanel.showLocation((HttpLocation) selection);
    } else if (selection instanceof DiffModel3) {
      logPanel.loadFromSettings((DiffModel3) selection);
    } else if (selection instanceof SvnLocation) {
      propsPanel.load((SvnLocation) selection);
    } else if (selection instanceof FileListModel) {
      mergePanel.load((FileListModel) selection);
    } else {
      throw new UnexpectedStateException();
    }
  }

  private JComponent buildComponent() {
    // One assigner covers the four panels and the checkbox, and finish is called only after all
    // five are added.
    MnemonicAssigner assigner = MnemonicAssigner.create();
    bindPanel(commitPanel, assigner);
    bindPanel(logPanel, assigner);
    bindPanel(propsPanel, assigner);
    bindPanel(mergePanel, assigner);
    assigner.addButton(tabs);
    assigner.finish();

    FormLayoutBuilder builder = new FormLayoutBuilder();
    // Rows 0, 2 and 4 hold the card view, the checkbox and the worker's content. Rows 1 and 3 only
    // add spacing between them.
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.rowAt(DialogSpaces.getCurrent().getButtonSpacing());
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();

    builder.add(cardLayout.getView(), 0, 0);

    builder.add(tabs.getFieldComponent(), 2, 0, 1, 1, true, true, true, false);

    builder.add(worker.getContent(), 4, 0);

    return builder.getContainer();
  }

  private void bindPanel(PanelFactory panel, MnemonicAssigner assigner) {
    panel.addTo(assigner.createChild());
  }

  private void setEditable(boolean editable) {
    // Only the panel for the current selection and the checkbox are toggled.
    activePanel().setEnabled(editable);
    tabs.setEnabled(editable);
  }

  private PanelFactory activePanel() {
    if (selection instanceof HttpLocation) {
      return commitPanel;
    }
    if (selection instanceof DiffModel3) {
      return logPanel;
    }
    if (selection instanceof SvnLocation) {
      return propsPanel;
    }
    if (selection instanceof FileListModel) {
      return mergePanel;
    }

    throw new UnexpectedStateException();
  }

  /**
   * Static entry points for code outside the class; applyEditable just forwards to setEditable.
   */
  static void setEditable(ViewPanel panel, boolean editable) {
    panel.setEditable(editable);
  }

  static void applyEditable(ViewPanel panel, boolean editable) {
    setEditable(panel, editable);
  }
}
